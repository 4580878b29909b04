package com.norlavex.amazinggirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norlavex.hotgirlwallpaper.util.Utils;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import flickrstub.FlickrServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private FavoriteActivity favorites;

	private ListView list;

	private FlickrServer flickr;

	@Before
	public void storeTwoFavorites() throws Exception {
		flickr = TestSupport.startStandIn(TestSupport.PHOTOS);
		// Row heights are derived from this screen width, so it must be set before the activity
		// builds its rows.
		Utils.WIDTH_SCREEN = app.getResources().getDisplayMetrics().widthPixels;
		BikiniGirlsApp.dbHelper.addLink(photo(flickr.getBase() + "/photos/photo1.png", 60, 90));
		// A width of 0 is stored on purpose, to check the zero-width case in the row height test.
		BikiniGirlsApp.dbHelper.addLink(photo(flickr.getBase() + "/photos/photo2.png", 0, 60));
		favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		list = (ListView) favorites.findViewById(R.id.listviewfavorite);
	}

	@After
	public void stopStandIn() {
		flickr.stop();
	}

	private static ImageItem photo(String url, int width, int height) {
		ImageItem item = new ImageItem();
		// Drops the path and the ".png" extension, e.g. ".../photos/photo1.png" gives "photo1";
		// reading the row back yields "photo1.jpg".
		item.setTitle(url.replaceAll(".*/|\\.png", ""));
		item.setUrl(url);
		item.setWidth(width);
		item.setHeight(height);
		return item;
	}

	/**
	 * Builds a fresh row view from the adapter rather than reading a child of the list, so the
	 * check does not depend on the rows being laid out.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsTheFavoritesWithHeightsFollowingTheWidth() {
		assertEquals(2, list.getCount());
		// The image width is the screen width less a margin on each side; the height scales by
		// height/width, e.g. a width of 300 gives 90 * 300 / 60 = 450. Multiplying before dividing
		// keeps the integer result exact.
		int width = Utils.WIDTH_SCREEN - 2 * (int) app.getResources().getDimension(R.dimen.margin_image);
		assertEquals(90 * width / 60, row(0).findViewById(R.id.itemviewfavorite_image).getLayoutParams().height);
		assertEquals(0, row(1).findViewById(R.id.itemviewfavorite_image).getLayoutParams().height);
	}

	@Test
	public void theHeartRemovesTheFavorite() {
		// The heart on row 0 deletes photo1 from both the list and the database, leaving only
		// photo2.
		row(0).findViewById(R.id.itemviewfavorite_imagefavorite).performClick();
		assertEquals(1, list.getCount());
		ArrayList<ImageItem> stored = BikiniGirlsApp.dbHelper.getLinkFavorite();
		assertEquals(1, stored.size());
		assertEquals("photo2.jpg", stored.get(0).getTitle());
	}

	@Test
	public void aTapOpensTheViewerOnThatPhoto() throws Exception {
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(favorites).getNextStartedActivity();
		assertEquals(ViewPhotoFavoriteActivity.class.getName(), intent.getComponent().getClassName());
		// The intent carries the position and the whole list, so the viewer can index into the
		// list itself.
		assertEquals(1, intent.getIntExtra("position", -1));
		assertEquals(2, ((ArrayList<?>) intent.getSerializableExtra("list_photo")).size());

		ViewPhotoFavoriteActivity viewer = Robolectric.buildActivity(ViewPhotoFavoriteActivity.class, intent).setup().get();
		ImageView image = (ImageView) viewer.findViewById(R.id.viewphotofavorite_image);
		// Picasso loads in the background, so the main looper is run until the drawable arrives.
		// The bitmap size comes from the served file, not from the stored width of 0.
		TestSupport.waitFor(() -> image.getDrawable() != null);
		assertEquals(90, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void backAndUpCloseTheScreenThroughTheAd() {
		favorites.onBackPressed();
		assertTrue(favorites.isFinishing());

		// A new activity is built for the Up check because the first one is already finishing.
		FavoriteActivity again = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		shadowOf(again).clickMenuItem(android.R.id.home);
		assertTrue(again.isFinishing());
	}

	@Test
	public void favoritesSurviveARestart() throws Exception {
		DatabaseHelper restarted = new DatabaseHelper(app);
		// openDataBase must follow, because getLinkFavorite queries the database that it stores.
		// The rows come back ordered by id, so photo1 is first.
		restarted.CreateDataBase();
		restarted.openDataBase();
		ArrayList<ImageItem> stored = restarted.getLinkFavorite();
		assertEquals(2, stored.size());
		assertEquals("photo1.jpg", stored.get(0).getTitle());
		assertEquals(90, stored.get(0).getHeight());
	}
}
