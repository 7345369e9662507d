/*
 * Stand-in for the UnityAds SDK (an outside video ad service): once started for a game id it can
 * show a video; playing it is a toast naming the game id, and the close is reported at once.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public final class UnityAds {

	public interface Listener {
		void onHide();
	}

	private static Activity activity;
	private static String gameId;
	private static Listener listener;
	private static boolean showing;

	private UnityAds() {
	}

	public static void init(Activity host, String id, Listener newListener) {
		Log.i("UnityAds", "started " + id);
		activity = host;
		gameId = id;
		listener = newListener;
		showing = false;
	}

	public static boolean canShow() {
		return gameId != null && !showing;
	}

	public static void show() {
		if (!canShow()) {
			return;
		}
		showing = true;
		Toast.makeText(activity, "UnityAds video " + gameId, Toast.LENGTH_SHORT).show();
		final Listener current = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				showing = false;
				current.onHide();
			}
		});
	}

	public static void changeActivity(Activity host) {
		if (gameId != null) {
			activity = host;
		}
	}

	public static void destroy() {
		activity = null;
		gameId = null;
		listener = null;
	}
}
