/*
 * Stand-in for the AdMob SDK's ad listener (Google Mobile Ads is an outside service).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
