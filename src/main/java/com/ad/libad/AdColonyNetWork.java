/*
 * Wraps the static AdColony SDK for one app id and zone. init configures it after a delay on the
 * main looper. show plays a video only when the zone reports one ready, and isShow stays true
 * until the finish callback. The lifecycle hooks forward to the SDK.
 */
package com.ad.libad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jirbo.adcolony.AdColony;

/**
 * AdColony video ads for one zone.
 */
public class AdColonyNetWork {

	/** True while a video is on screen. */
	public boolean isShow;

	private final Activity activity;
	private final String appId;
	private final String zoneId;

	public AdColonyNetWork(Activity activity, String appId, String zoneId) {
		this.activity = activity;
		this.appId = appId;
		this.zoneId = zoneId;
	}

	public void init(int delay) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				AdColony.configure(activity, appId, zoneId);
			}
		}, delay);
	}

	public boolean isReady() {
		return AdColony.isVideoReady(zoneId);
	}

	public void show() {
		// Before init's delayed configure has run, or while no video is cached, show does nothing
		// and isShow stays false.
		if (!isReady()) {
			return;
		}
		isShow = true;
		AdColony.showVideo(zoneId, new AdColony.Listener() {
			@Override
			public void onVideoFinished(String zone) {
				isShow = false;
			}
		});
	}

	public void onPause() {
		AdColony.pause();
	}

	public void onResume() {
		AdColony.resume(activity);
	}

	public void onDestroy() {
		AdColony.destroy();
	}
}
