package com.norlavex.amazinggirls;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.norlavex.hotgirlwallpaper.util.FlickrUtils;

import java.util.ArrayList;

/**
 * The Class MainActivity.
 * The activity of the grid of the photo of the current page
 */
public class MainActivity extends Activity {

	/** The grid view. */
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		gridView = (GridView) findViewById(R.id.gridview_main);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap inserts a new row. No column is unique, so the same photo tapped twice
				// is stored twice.
				BikiniGirlsApp.dbHelper.addLink((ImageItem) parent.getItemAtPosition(position));
				Toast.makeText(MainActivity.this, "Added to favorite.", Toast.LENGTH_SHORT).show();
			}
		});
		// The page is fetched off the main thread. The grid has no adapter until onPostExecute
		// runs.
		new getPhotos().execute(FlickrUtils.getCurrentPage(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Favorite");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only one item is added to the menu, so every selection opens the favorites.
		startActivity(new Intent(this, FavoriteActivity.class));
		return true;
	}

	/**
	 * The Class getPhotos.
	 * Fetches the photo of a page in the background and shows them in the grid
	 */
	public class getPhotos extends AsyncTask<Integer, Void, ArrayList<ImageItem>> {

		@Override
		protected ArrayList<ImageItem> doInBackground(Integer... params) {
			return FlickrUtils.getLinkOfPage(params[0]);
		}

		@Override
		protected void onPostExecute(ArrayList<ImageItem> result) {
			// Runs on the main thread, so the grid can be touched here.
			gridView.setAdapter(new AdapterImage(MainActivity.this, result));
		}
	}
}
