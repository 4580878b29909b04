/*
 * Shows the favorite images stored in the database as a full-screen list under a translucent,
 * overlaid action bar, and loads an interstitial ad. onCreate reads the favorites from the shared
 * DatabaseHelper into a list that AdapterFavorite also holds, so rows the adapter removes drop out
 * of the same list. That list is later passed to the detail screen. Tapping a row opens
 * ViewPhotoFavoriteActivity with the whole list and the tapped position. Leaving through Back or
 * the up arrow shows the ad if it has loaded, and closing the ad finishes the activity.
 */
package com.norlavex.amazinggirls;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The Class FavoriteActivity.
 * The activity of the list of the photo favorite
 */
public class FavoriteActivity extends Activity {

	/** The list photo. */
	private ArrayList<ImageItem> listPhoto;
	
	/** The list view. */
	private ListView listView;
	
	/** The adapter. */
	private AdapterFavorite adapter;
	
	/** The m interstitial ad. */
	private InterstitialAd mInterstitialAd;
	
    /** The ad request. */
    private AdRequest adRequest;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags and feature must be set before setContentView, because requestFeature
		// throws once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55263238")));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#55263238")));
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.layout_listphoto_favorite);
		mInterstitialAd = new InterstitialAd(FavoriteActivity.this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
		adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		// Closing the ad is what ends the activity, since onBackPressed shows the ad instead of
		// going back.
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				FavoriteActivity.this.finish();
			}
		});
		mInterstitialAd.loadAd(adRequest);
		setTitle("Favorite");
		
		listPhoto = BikiniGirlsApp.dbHelper.getLinkFavorite();
		listView = (ListView) findViewById(R.id.listviewfavorite);
		adapter = new AdapterFavorite(this, listPhoto);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(FavoriteActivity.this, ViewPhotoFavoriteActivity.class);
				// The whole list is sent as an extra, so ImageItem has to stay Serializable, and
				// the list includes any removals made in the adapter.
				i.putExtra("list_photo", listPhoto);
				i.putExtra("position", position);
				startActivity(i);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow goes through onBackPressed, so it shows the ad as well.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
}
