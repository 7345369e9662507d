/*
 * Stand-in for the AdColony SDK (an outside video ad service): once configured, the zone's video
 * is ready; playing it is a toast naming the zone, and the finish is reported at once.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public final class AdColony {

	public interface Listener {
		void onVideoFinished(String zoneId);
	}

	private static Activity activity;
	private static String zone;
	private static boolean playing;

	private AdColony() {
	}

	public static void configure(Activity host, String appId, String zoneId) {
		Log.i("AdColony", "configured " + appId + ", zone " + zoneId);
		activity = host;
		zone = zoneId;
		playing = false;
	}

	public static boolean isVideoReady(String zoneId) {
		return zone != null && zone.equals(zoneId) && !playing;
	}

	public static void showVideo(final String zoneId, final Listener listener) {
		if (!isVideoReady(zoneId)) {
			return;
		}
		playing = true;
		Toast.makeText(activity, "AdColony video " + zoneId, Toast.LENGTH_SHORT).show();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				playing = false;
				listener.onVideoFinished(zoneId);
			}
		});
	}

	public static void pause() {
	}

	public static void resume(Activity host) {
		if (zone != null) {
			activity = host;
		}
	}

	public static void destroy() {
		activity = null;
		zone = null;
	}
}
