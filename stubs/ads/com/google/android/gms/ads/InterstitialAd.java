/*
 * Stand-in for the Google Mobile Ads interstitial, which cannot be had here. It shows nothing:
 * loadAd makes the ad ready at once, and show() closes it at once through onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		// Closes at once here. The real ad calls onAdClosed only when the user closes it.
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
