/*
 * Stand-in for the ChartBoost SDK (an outside ad service): it keeps whether it was started and
 * which locations hold a cached interstitial; showing one is a toast naming the location, and the
 * dismissal is reported to the delegate at once.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {

	public interface Delegate {
		void didDismissInterstitial(String location);
	}

	private static boolean started;
	private static Activity activity;
	private static Delegate delegate;
	private static final Set<String> cached = new HashSet<String>();

	private Chartboost() {
	}

	public static void startWithAppId(Activity host, String appId, String appSignature) {
		Log.i("ChartBoost", "started " + appId);
		activity = host;
		started = true;
	}

	public static boolean isStarted() {
		return started;
	}

	public static void onStart(Activity host) {
		activity = host;
	}

	public static void onStop(Activity host) {
	}

	public static void setDelegate(Delegate newDelegate) {
		delegate = newDelegate;
	}

	public static void cacheInterstitial(String location) {
		cached.add(location);
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	public static void showInterstitial(final String location) {
		if (!cached.remove(location)) {
			return;
		}
		if (activity != null) {
			Toast.makeText(activity, "ChartBoost interstitial " + location, Toast.LENGTH_SHORT).show();
		}
		final Delegate listener = delegate;
		if (listener != null) {
			// Dismissal is reported at once here; the real SDK reports it when the user closes the
			// ad.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.didDismissInterstitial(location);
				}
			});
		}
	}
}
