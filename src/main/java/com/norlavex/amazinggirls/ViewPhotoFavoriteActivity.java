/*
 * Shows one favorite photo full-screen: it takes the photo list and the tapped position from the
 * starting intent and has Picasso load that photo's full-size URL into the screen's image view.
 */
package com.norlavex.amazinggirls;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The Class ViewPhotoFavoriteActivity.
 * The activity that shows a photo favorite in full
 */
public class ViewPhotoFavoriteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_view_photo_favorite);
		@SuppressWarnings("unchecked")
		ArrayList<ImageItem> listPhoto = (ArrayList<ImageItem>) getIntent().getSerializableExtra("list_photo");
		// With no "position" extra the index falls back to 0, so the first photo of the list is
		// shown.
		ImageItem item = listPhoto.get(getIntent().getIntExtra("position", 0));
		Picasso.with(this).load(item.getUrl()).into((ImageView) findViewById(R.id.viewphotofavorite_image));
	}
}
