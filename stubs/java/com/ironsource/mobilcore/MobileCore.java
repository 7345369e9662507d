/*
 * Stand-in for the MobileCore SDK (an outside ad service): it keeps the dev hash and the ad units
 * it was initialised with; its interstitial and its more-apps page are toasts naming them.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

public final class MobileCore {

	public enum LOG_TYPE {
		PRODUCTION
	}

	public enum AD_UNITS {
		INTERSTITIAL
	}

	private static String devHash;
	private static List<AD_UNITS> adUnits;

	private MobileCore() {
	}

	public static void init(Activity activity, String hash, LOG_TYPE logType, AD_UNITS... units) {
		Log.i("MobileCore", "init " + hash + " " + Arrays.toString(units));
		devHash = hash;
		adUnits = Arrays.asList(units);
	}

	public static void showInterstitial(Activity activity) {
		if (adUnits != null && adUnits.contains(AD_UNITS.INTERSTITIAL)) {
			Toast.makeText(activity, "MobileCore interstitial " + devHash, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showMoreApps(Activity activity, String category) {
		if (adUnits != null) {
			Toast.makeText(activity, "MobileCore more apps " + (category == null ? "all" : category),
					Toast.LENGTH_SHORT).show();
		}
	}
}
