package com.norlavex.amazinggirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.widget.GridView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import flickrstub.FlickrServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void gridShowsThePagePhotosATapAddsAFavoriteAndTheMenuOpensFavorites() throws Exception {
		FlickrServer flickr = TestSupport.startStandIn(TestSupport.PHOTOS);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gridview_main);
		// getPhotos fetches in the background and sets the adapter in onPostExecute, so the looper
		// is run until it is set.
		TestSupport.waitFor(() -> grid.getAdapter() != null);
		flickr.stop();
		// Expects one grid item per entry of the photo folder.
		assertEquals(TestSupport.PHOTOS.list().length, grid.getCount());
		ImageItem photo = (ImageItem) grid.getItemAtPosition(1);
		assertTrue(photo.getUrlThumb().startsWith(flickr.getBase() + "/"));

		// The click listener passes the item at position 1 to addLink; that item's URL is then
		// compared with the stored row.
		grid.performItemClick(null, 1, 1);
		assertEquals("Added to favorite.", ShadowToast.getTextOfLatestToast());
		ArrayList<ImageItem> favorites = BikiniGirlsApp.dbHelper.getLinkFavorite();
		assertEquals(1, favorites.size());
		assertEquals(photo.getUrl(), favorites.get(0).getUrl());

		// The menu is built by hand so that onCreateOptionsMenu and onOptionsItemSelected can be
		// called directly.
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		MenuItem item = menu.getItem(0);
		assertEquals("Favorite", item.getTitle());
		main.onOptionsItemSelected(item);
		assertEquals(FavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
