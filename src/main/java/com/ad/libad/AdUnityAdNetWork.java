/*
 * Wraps the static UnityAds SDK for one game id. init starts it after a delay on the main looper
 * and registers a listener whose onHide clears isShow. ShowVideoUnityAd sets isShow only when the
 * SDK can show. onResume hands the stored activity back to the SDK.
 */
package com.ad.libad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;

/**
 * UnityAds video ads for one game id.
 */
public class AdUnityAdNetWork {

	/** True while a video is on screen. */
	public boolean isShow;

	private final Activity activity;
	private final String gameId;

	public AdUnityAdNetWork(Activity activity, String gameId) {
		this.activity = activity;
		this.gameId = gameId;
	}

	public void init(int delay) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				UnityAds.init(activity, gameId, new UnityAds.Listener() {
					@Override
					public void onHide() {
						isShow = false;
					}
				});
			}
		}, delay);
	}

	public void ShowVideoUnityAd() {
		// When canShow is false, for example before init's post has run, the call does nothing and
		// isShow is unchanged.
		if (UnityAds.canShow()) {
			isShow = true;
			UnityAds.show();
		}
	}

	public void onResume() {
		UnityAds.changeActivity(activity);
	}

	public void onDestroy() {
		UnityAds.destroy();
	}
}
