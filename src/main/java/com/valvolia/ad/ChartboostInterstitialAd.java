package com.valvolia.ad;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

import org.json.JSONObject;

/**
 * ChartBoost interstitial at the "Default" location; the app id and signature are
 * "chartboost_app_id" and "chartboost_app_signature" in the config, empty without one.
 */
public class ChartboostInterstitialAd extends AbsAndroidAd {

	/**
	 * Same location as GameSDKADV uses, so both read the same cached ad.
	 */
	static final String LOCATION = "Default";

	@Override
	public String getName() {
		return "CHARTBOOST";
	}

	@Override
	public void load(Activity context, JSONObject props, IAdListener listener) {
		super.load(context, props, listener);
		Chartboost.startWithAppId(context, props == null ? "" : props.optString("chartboost_app_id"),
				props == null ? "" : props.optString("chartboost_app_signature"));
		Chartboost.setDelegate(new Chartboost.Delegate() {
			@Override
			public void didDismissInterstitial(String location) {
				// An interstitial shows once; cache the next one for the next show.
				Chartboost.cacheInterstitial(LOCATION);
				// Only a snapshot taken right after the cache request; show asks the SDK again.
				isLoaded = Chartboost.hasInterstitial(LOCATION);
				if (ChartboostInterstitialAd.this.listener != null) {
					ChartboostInterstitialAd.this.listener.onAdHide();
				}
			}
		});
		Chartboost.cacheInterstitial(LOCATION);
		isLoaded = Chartboost.hasInterstitial(LOCATION);
	}

	@Override
	public void show(boolean load, IAdListener listener, Object... args) {
		super.show(load, listener);
		// Cleared up front; it is set again only by a dismiss or a new load.
		isLoaded = false;
		// The SDK is shared with the ad library, which may have shown the cached ad itself.
		if (!Chartboost.hasInterstitial(LOCATION)) {
			if (listener != null) {
				listener.onAdFailed();
			}
			return;
		}
		Chartboost.showInterstitial(LOCATION);
		if (listener != null) {
			// Sent right after the show call; onAdHide comes later from the delegate.
			listener.onAdShow();
		}
	}
}
