/*
 * Stand-in for the StartApp SDK (an outside ad service): once initialised, an ad loads and is
 * ready; showing it is a toast naming the app id, and it is then used up.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class StartAppAd {

	private static boolean initialized;
	private static String appId;

	private final Context context;
	private boolean ready;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public static void init(Activity activity, String devId, String id) {
		Log.i("StartApp", "init dev " + devId + ", app " + id);
		appId = id;
		initialized = true;
	}

	public void loadAd() {
		ready = initialized;
	}

	public boolean isReady() {
		return ready;
	}

	public void showAd() {
		if (!ready) {
			return;
		}
		ready = false;
		Toast.makeText(context, "StartApp interstitial " + appId, Toast.LENGTH_SHORT).show();
	}
}
