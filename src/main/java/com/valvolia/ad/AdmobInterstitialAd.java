/*
 * Loads an AdMob interstitial as soon as load is called and keeps the inherited isLoaded flag in
 * step with it. onAdLoaded sets the flag and show clears it before showing, so a second show
 * before the next load completes reports onAdFailed instead. Opening and closing are reported to
 * the listener field inherited from AbsAndroidAd, and each close starts the next load.
 */
package com.valvolia.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONObject;

/**
 * AdMob interstitial; its unit id is "admob_interstitial_id" in the config, empty without one.
 */
public class AdmobInterstitialAd extends AbsAndroidAd {

	private com.google.android.gms.ads.InterstitialAd interstitial;

	@Override
	public String getName() {
		return "ADMOB";
	}

	@Override
	public void load(Activity context, JSONObject props, IAdListener listener) {
		super.load(context, props, listener);
		interstitial = new com.google.android.gms.ads.InterstitialAd(context);
		interstitial.setAdUnitId(props == null ? "" : props.optString("admob_interstitial_id"));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				isLoaded = true;
			}

			@Override
			public void onAdOpened() {
				if (AdmobInterstitialAd.this.listener != null) {
					AdmobInterstitialAd.this.listener.onAdShow();
				}
			}

			@Override
			public void onAdClosed() {
				if (AdmobInterstitialAd.this.listener != null) {
					AdmobInterstitialAd.this.listener.onAdHide();
				}
				// An interstitial shows once; request the next one for the next show.
				interstitial.loadAd(new AdRequest.Builder().build());
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void show(boolean load, IAdListener listener, Object... args) {
		super.show(load, listener);
		// Nothing is loaded here when no ad is ready: show only reports the failure, and the load
		// argument is just passed up.
		if (!isLoaded) {
			if (listener != null) {
				listener.onAdFailed();
			}
			return;
		}
		isLoaded = false;
		interstitial.show();
	}
}
