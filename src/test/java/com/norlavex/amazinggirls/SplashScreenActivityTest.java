package com.norlavex.amazinggirls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.norlavex.hotgirlwallpaper.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import flickrstub.FlickrServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@Test
	public void onlineStartsTheMainScreen() throws Exception {
		FlickrServer flickr = TestSupport.startStandIn(TestSupport.PHOTOS);
		// Resets the page count so that the 1 asserted afterwards can only have been set by the
		// splash screen.
		Utils.NUMBER_PAGE = 0;
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The splash screen works in the background, so the main looper is run until it finishes.
		TestSupport.waitFor(splash::isFinishing);
		flickr.stop();
		assertEquals(1, Utils.NUMBER_PAGE);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void standInNotRunningSaysFailed() throws Exception {
		TestSupport.startStandIn(TestSupport.PHOTOS).stop();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		TestSupport.waitFor(splash::isFinishing);
		assertEquals("Failed.", ShadowToast.getTextOfLatestToast());
		// After the failure toast, the splash screen closes without opening the main screen.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void offlineShowsTheNoNetworkDialogWhoseOkCloses() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the network info for both mobile and Wi-Fi makes the device look offline.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The dialog is checked right after setup, with no waiting, so it has to be shown while
		// the activity is created.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No network connection.", shadowOf(dialog).getTitle());
		// Pressing OK must end with the splash screen finishing.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(splash::isFinishing);
	}
}
