/*
 * Stand-in for the Google Mobile Ads listener, which cannot be had here: the one event the app
 * listens to.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
