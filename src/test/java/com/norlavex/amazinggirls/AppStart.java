package com.norlavex.amazinggirls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import flickrstub.FlickrServer;

/**
 * The start: runs the app in Robolectric against the Flickr stand-in, which serves
 * stubs/flickr/photos, from the launcher activity of the manifest on, following the screens that
 * the app opens and printing what each shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		FlickrServer flickr = TestSupport.startStandIn(TestSupport.PHOTOS);
		System.out.println("Flickr stand-in on " + flickr.getBase() + ", serving " + TestSupport.PHOTOS);
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Follows the chain of started screens. The loop ends when a screen starts no other.
		while (intent != null) {
			// Cleared so that a printed toast belongs to this screen.
			ShadowToast.reset();
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			// A screen is shown for up to 3 seconds, or until it closes or opens another.
			long end = System.currentTimeMillis() + 3000;
			while (System.currentTimeMillis() < end && !activity.isFinishing()
					&& shadowOf(activity).peekNextStartedActivity() == null) {
				// The real sleep lets background threads and the HTTP server run. idleFor then
				// runs the looper's due and delayed work.
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			System.out.println("Screen " + screen.getSimpleName() + ", title \"" + activity.getTitle() + "\"");
			if (ShadowToast.shownToastCount() > 0) {
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
			// Only a screen with this grid prints photos. Other screens give null.
			GridView grid = (GridView) activity.findViewById(R.id.gridview_main);
			if (grid != null) {
				System.out.println("  photos in the grid: " + grid.getCount());
				for (int i = 0; i < grid.getCount(); i++) {
					ImageItem item = (ImageItem) grid.getItemAtPosition(i);
					System.out.println("    " + item.getTitle() + " " + item.getWidth() + "x" + item.getHeight() + ", thumbnail " + item.getUrlThumb());
				}
			}
			// This takes the intent out of the queue. null ends the loop.
			intent = shadowOf(activity).getNextStartedActivity();
			if (activity.isFinishing()) {
				System.out.println("  closed");
			}
		}
		flickr.stop();
	}
}
