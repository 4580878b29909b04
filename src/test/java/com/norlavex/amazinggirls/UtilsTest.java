/*
 * Tests the Utils helpers: the round trip of KingEncode and KingDecode, and the two time checks
 * kept in the "config" and "update" preference files. Each time check moves the stored
 * install_date back, calls the matching start method, then the check.
 */
package com.norlavex.amazinggirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlavex.hotgirlwallpaper.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 3600000L;

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void kingDecodeGivesBackWhatKingEncodeGaveOnlyUnderTheSameKey() throws Exception {
		String encoded = Utils.KingEncode("photoset 42");
		assertFalse(encoded.contains("photoset"));
		assertEquals("photoset 42", Utils.KingDecode(encoded));
		// Text encoded under a different 16-character key must not decode, and KingDecode gives
		// null instead.
		assertNull(Utils.KingDecode(Utils.AES_Encode("photoset 42", "anotherkey123456")));
	}

	@Test
	public void updateCountsWholeHoursCappedAt48AndStoresTheNewTime() {
		SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		// 90 minutes ago counts as one whole hour.
		pref.edit().putLong("install_date", now - 90 * 60000L).commit();
		Utils.onStart(context);
		assertTrue(Utils.update(context));
		assertEquals(1, Utils.hours);
		// A successful update stores the current time, so the next count starts from now.
		assertTrue(pref.getLong("install_date", 0) >= now);

		// 100 hours is capped at 48.
		pref.edit().putLong("install_date", now - 100 * HOUR).commit();
		Utils.onStart(context);
		assertTrue(Utils.update(context));
		assertEquals(48, Utils.hours);

		// Under an hour has passed since the stored time was reset, so update gives false.
		Utils.onStart(context);
		assertFalse(Utils.update(context));
	}

	@Test
	public void updateFlickrTurnsTrueOnce24HoursHavePassedSinceStartUpdate() {
		SharedPreferences pref = context.getSharedPreferences("update", Context.MODE_PRIVATE);
		// At 23 hours the check is still false; at 24 hours it turns true.
		pref.edit().putLong("install_date", System.currentTimeMillis() - 23 * HOUR).commit();
		Utils.startUpdate(context);
		assertFalse(Utils.updateFlickr(context));

		pref.edit().putLong("install_date", System.currentTimeMillis() - 24 * HOUR).commit();
		Utils.startUpdate(context);
		assertTrue(Utils.updateFlickr(context));
	}
}
