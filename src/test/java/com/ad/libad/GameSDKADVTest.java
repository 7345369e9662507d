/*
 * Robolectric tests of GameSDKADV and AdColonyNetWork. They run the delayed posts by idling the
 * main looper and judge which ad was shown by the toast texts they expect.
 */
package com.ad.libad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameSDKADVTest {

	/**
	 * Fixed ids for every network; only ChartBoost's id and signature vary between cases.
	 */
	private static AbsGameSDKADV config(final String chartBoostId, final String chartBoostSignature) {
		return new AbsGameSDKADV() {
			public String getidDeviceTest() { return "device"; }
			public String getidAdmob() { return "banner"; }
			public MobileCore.LOG_TYPE getLogTypeMobileCore() { return MobileCore.LOG_TYPE.PRODUCTION; }
			public String getIdPopupAdomb() { return "popup"; }
			public String getIdDevStartapp() { return "dev"; }
			public String getIdAppStartapp() { return "app"; }
			public String getDevHashMobileCore() { return "hash"; }
			public MobileCore.AD_UNITS getAdUnitsMobileCore() { return MobileCore.AD_UNITS.INTERSTITIAL; }
			public AdSize getAdSizeAdmob() { return AdSize.BANNER; }
			public TypeAttachBanner getTypeAttachBanner() { return TypeAttachBanner.TYPE_CONTENT_VIEW; }
			public int getGravity() { return Gravity.BOTTOM; }
			public String getChartBoostAppId() { return chartBoostId; }
			public String getChartBoostAppSignature() { return chartBoostSignature; }
			public String getCategory() { return null; }
		};
	}

	@Test
	public void chartBoostNeedsBothIdsAndInterstitialsFallBackAdMobChartBoostStartApp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// An empty id and a null signature each fail the TextUtils.isEmpty check, so neither of
		// these two starts ChartBoost.
		new GameSDKADV(activity, config("", "sig")).startEngineSDK(0);
		new GameSDKADV(activity, config("id", null)).startEngineSDK(0);
		ShadowLooper.idleMainLooper();
		assertFalse(Chartboost.isStarted());

		GameSDKADV ads = new GameSDKADV(activity, config("id", "sig"));
		// Both inits are posted with delay 0 and run in order on the next idle.
		ads.startEngineSDK(0);
		ads.initMobileCoreAndStartApp(0);
		ShadowLooper.idleMainLooper();
		assertTrue(Chartboost.isStarted());
		// Four posts queue up before any of them runs, so each call's fallback sees the state the
		// previous shows left.
		for (int i = 0; i < 4; i++) {
			ads.showInteristitial(0);
		}
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (String shown : new String[] { "AdMob interstitial popup", "ChartBoost interstitial Default",
				"StartApp interstitial app" }) {
			// Runs exactly one queued post so each toast can be matched to its call: first AdMob,
			// then ChartBoost when AdMob has none ready, then StartApp.
			looper.runOneTask();
			assertEquals(shown, ShadowToast.getTextOfLatestToast());
		}
		// The fourth finds none ready; then AdMob's close loads its next.
		looper.idle();
		assertEquals(3, ShadowToast.shownToastCount());
		// A fresh call now goes to AdMob first again, which shows that the close-triggered reload
		// happened.
		ads.showInteristitial(0);
		looper.idle();
		assertEquals("AdMob interstitial popup", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adColonyIsShowOnlyWhileItsVideoPlays() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdColonyNetWork adColony = new AdColonyNetWork(activity, "app", "zone");
		adColony.init(0);
		ShadowLooper.idleMainLooper();
		// show sets isShow before the video ends. The finish callback only arrives on a later
		// looper turn, and the zone is not ready while the video plays.
		adColony.show();
		assertTrue(adColony.isShow);
		assertFalse(adColony.isReady());
		ShadowLooper.idleMainLooper();
		assertFalse(adColony.isShow);
		assertTrue(adColony.isReady());
	}
}
