/*
 * Drives MainActivity under Robolectric on a simulated clock and checks the ad networks through
 * what they leave behind: toasts, the banner view in the content frame, started activities and
 * dialogs. game() records the uptime just before setup, and at(ms) idles the main looper up to
 * that uptime plus ms, so every test reads its times as offsets from the game's start. The ad SDKs
 * keep static state, and the timing test sorts first by name, so it is the one that sees fresh
 * SDKs.
 */
package com.beltetor.kifhtig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gamemenu.engine.SDK;
import com.google.android.gms.ads.AdView;
import com.talralin.KOF.HelloCpp;

import java.time.Duration;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Game start, exit, game menu and lifecycle. The ad SDKs keep static state, so the game start test
 * (fresh SDKs) must run first: its name sorts first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainActivityTest {

	/**
	 * Uptime captured by game() just before setup; at() measures every offset from it.
	 */
	private long start;

	private ActivityController<MainActivity> game() {
		start = SystemClock.uptimeMillis();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Runs the main looper until ms after the game's onCreate. */
	private void at(long ms) {
		// Idles only for the remaining gap. With start 100 and the clock at 3099, at(3000) idles 1
		// ms and runs whatever is due by 3100.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + ms - SystemClock.uptimeMillis()));
	}

	private static AdView banner(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			// Only an AdView with the banner unit id counts, so other AdViews in the frame are
			// skipped; null means the banner is not attached yet.
			if (content.getChildAt(i) instanceof AdView
					&& "YOUR_ADMOB_BANNER_UNIT_ID".equals(((AdView) content.getChildAt(i)).getAdUnitId())) {
				return (AdView) content.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void gameStartBringsUpEachNetworkAtItsDelay() {
		MainActivity activity = game().get();
		// Each network is probed one millisecond before its delay and then exactly at it, which
		// pins the boundary.
		at(2999);
		SDK.onShowMore();
		assertFalse(ShadowToast.showedToast("MobileCore more apps all"));
		at(3000);
		SDK.onShowMore();
		assertTrue(ShadowToast.showedToast("MobileCore more apps all"));

		at(3999);
		assertNull(banner(activity));
		at(4000);
		AdView banner = banner(activity);
		assertEquals("AdMob", banner.getText().toString());
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		String adMob = "AdMob interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
		at(4999);
		SDK.onShowInteristitial();
		// The AdMob interstitial toast is posted to the main looper, so the looper is drained
		// before the toast is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowToast.showedToast(adMob));
		at(5000);
		SDK.onShowInteristitial();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast(adMob));

		String adColony = "AdColony video YOUR_ADCOLONY_ZONE_ID";
		at(9999);
		SDK.onShowInteristitial();
		assertFalse(ShadowToast.showedToast(adColony));
		at(10000);
		SDK.onShowInteristitial();
		assertEquals(adColony, ShadowToast.getTextOfLatestToast());

		// AdColony comes first; UnityAds plays while AdColony's video is on screen.
		String unityAds = "UnityAds video YOUR_UNITY_ADS_GAME_ID";
		// Just before the UnityAds delay, even a second call made while AdColony plays yields no
		// UnityAds video.
		at(14999);
		SDK.onShowInteristitial();
		SDK.onShowInteristitial();
		assertFalse(ShadowToast.showedToast(unityAds));
		at(15000);
		SDK.onShowInteristitial();
		assertEquals(adColony, ShadowToast.getTextOfLatestToast());
		SDK.onShowInteristitial();
		assertEquals(unityAds, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showAd5ConfirmsLeavingAndShowsMobileCore() {
		MainActivity activity = game().get();
		at(15000);
		HelloCpp.showAd(5);
		// The leave-confirmation dialog is taken before the looper runs. The MobileCore
		// interstitial toast appears while the dialog is open, and the activity keeps running
		// until the positive button is pressed.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast("MobileCore interstitial YOUR_MOBILECORE_DEV_HASH"));
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensTheStoreAndShowMoreShowsMoreAppsInterstitialAndVideo() {
		MainActivity activity = game().get();
		at(15000);
		SDK.onRate();
		assertEquals("https://play.google.com/store/apps/details?id=com.beltetor.kifhtig",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Clears the toast record so the checks below see only what onShowMore produced.
		ShadowToast.reset();
		SDK.onShowMore();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast("MobileCore more apps all"));
		assertTrue(ShadowToast.showedToast("AdMob interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID"));
		assertTrue(ShadowToast.showedToast("AdColony video YOUR_ADCOLONY_ZONE_ID"));
	}

	@Test
	public void pauseStopDestroyTakesDownTheBannerAndTheVideos() {
		ActivityController<MainActivity> controller = game();
		at(15000);
		AdView banner = banner(controller.get());
		controller.pause().stop().destroy();
		// Destroying the banner clears its text, so the empty string shows that destroy reached
		// it. After that, an interstitial request shows no toast at all.
		assertEquals("", banner.getText().toString());
		ShadowToast.reset();
		SDK.onShowInteristitial();
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
