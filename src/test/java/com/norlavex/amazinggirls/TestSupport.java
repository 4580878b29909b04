package com.norlavex.amazinggirls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import flickrstub.FlickrServer;

/**
 * Helpers of the tests: the Flickr stand-in and the wait for background work.
 */
public class TestSupport {

	/** The photos that the stand-in serves for the start and the tests. */
	public static final File PHOTOS = new File("stubs/flickr/photos");

	/**
	 * Starts the Flickr stand-in on a folder, with the app's settings pointing at it.
	 */
	public static FlickrServer startStandIn(File folder) throws IOException {
		FlickrServer server = new FlickrServer(folder);
		// System properties are global, so the last server started receives every later request.
		server.pointAppHere();
		return server;
	}

	/**
	 * Runs the main looper, on its clock too, until the condition holds; fails after 10 seconds.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// Fails after 10 seconds of real time.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			// Each round advances the looper clock by 100 ms, so delayed posts fire sooner than in
			// real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
