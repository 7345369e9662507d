/*
 * Drives every ad network for one activity from one AbsGameSDKADV. Each start or show method posts
 * its work to a main-looper handler after the given delay, so calls from any thread reach the SDKs
 * on the UI thread. startEngineSDK and initMobileCoreAndStartApp create the AdMob interstitial and
 * the StartApp ad that the show methods read. Until those posts have run, both fields are null and
 * the shows skip them. showBanner keeps its AdView for the pause, resume and destroy hooks.
 */
package com.ad.libad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;

/**
 * Starts the ad networks and shows their banner, interstitials and more-apps page. Every delay is
 * in milliseconds on the main looper.
 */
public class GameSDKADV {

	/**
	 * The single ChartBoost location used for caching, checking and showing.
	 */
	private static final String CHARTBOOST_LOCATION = "Default";

	private final Activity activity;
	private final AbsGameSDKADV config;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;
	private AdView adView;

	public GameSDKADV(Activity activity, AbsGameSDKADV config) {
		this.activity = activity;
		this.config = config;
	}

	/**
	 * Builds a fresh request on each call, so every AdMob load here, banner or interstitial,
	 * carries the test device.
	 */
	private AdRequest adRequest() {
		return new AdRequest.Builder().addTestDevice(config.getidDeviceTest()).build();
	}

	/**
	 * Loads the AdMob interstitial (and its next after each close), and starts ChartBoost when
	 * both of its ids are given.
	 */
	public void startEngineSDK(int delay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				interstitialAd = new InterstitialAd(activity);
				interstitialAd.setAdUnitId(config.getIdPopupAdomb());
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// A shown AdMob interstitial can't be shown again, so each close loads the
						// next one. Without this reload, the fallback in showInteristitial would
						// pass AdMob by from then on.
						interstitialAd.loadAd(adRequest());
					}
				});
				interstitialAd.loadAd(adRequest());

				String appId = config.getChartBoostAppId();
				String appSignature = config.getChartBoostAppSignature();
				if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature)) {
					Chartboost.startWithAppId(activity, appId, appSignature);
					Chartboost.onStart(activity);
					Chartboost.cacheInterstitial(CHARTBOOST_LOCATION);
				}
			}
		}, delay);
	}

	public void initMobileCoreAndStartApp(int delay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				MobileCore.init(activity, config.getDevHashMobileCore(), config.getLogTypeMobileCore(),
						config.getAdUnitsMobileCore());
				StartAppAd.init(activity, config.getIdDevStartapp(), config.getIdAppStartapp());
				startAppAd = new StartAppAd(activity);
				startAppAd.loadAd();
			}
		}, delay);
	}

	public void showBanner(int delay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				adView = new AdView(activity);
				adView.setAdSize(config.getAdSizeAdmob());
				adView.setAdUnitId(config.getidAdmob());
				// With any other attach type, the AdView is still built and loaded but is added to
				// no layout.
				if (config.getTypeAttachBanner() == TypeAttachBanner.TYPE_CONTENT_VIEW) {
					activity.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, config.getGravity()));
				}
				adView.loadAd(adRequest());
			}
		}, delay);
	}

	/**
	 * Shows the first ready interstitial of AdMob, ChartBoost (when started) and StartApp.
	 */
	public void showInteristitial(int delay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The order sets the priority: AdMob, then ChartBoost, then StartApp. At most one
				// ad is shown per call, and nothing happens when none is ready.
				if (interstitialAd != null && interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else if (Chartboost.isStarted() && Chartboost.hasInterstitial(CHARTBOOST_LOCATION)) {
					Chartboost.showInterstitial(CHARTBOOST_LOCATION);
				} else if (startAppAd != null && startAppAd.isReady()) {
					startAppAd.showAd();
				}
			}
		}, delay);
	}

	public void showInteristitial(int delay, final AdvInteristitialType type) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Unlike the fallback version, this shows the chosen network without checking
				// readiness; only a null AdMob or StartApp object is skipped.
				switch (type) {
				case TYPE_ADMOB:
					if (interstitialAd != null) {
						interstitialAd.show();
					}
					break;
				case TYPE_CHARTBOOST:
					Chartboost.showInterstitial(CHARTBOOST_LOCATION);
					break;
				case TYPE_STARTAPP:
					if (startAppAd != null) {
						startAppAd.showAd();
					}
					break;
				case TYPE_MOBILDECORE:
					MobileCore.showInterstitial(activity);
					break;
				}
			}
		}, delay);
	}

	/**
	 * Runs at once on the calling thread, unlike the delayed shows.
	 */
	public void showMore() {
		MobileCore.showMoreApps(activity, config.getCategory());
	}

	/**
	 * Asks before leaving: No only dismisses the dialog, and Yes finishes the activity.
	 */
	public void onBackPress() {
		new AlertDialog.Builder(activity)
				.setMessage("Do you want to leave the game?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton("No", null)
				.show();
	}

	public void onStart() {
		Chartboost.onStart(activity);
	}

	public void onStop() {
		Chartboost.onStop(activity);
	}

	/**
	 * The AdView hooks do nothing until showBanner's post has run.
	 */
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
	}

	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
	}
}
