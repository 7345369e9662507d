/*
 * Exercises HualeFacade's routing through Game, a subclass of MainActivity. Digits of
 * PluginConfig.CONF_SETTING choose which network serves each position, and the tests observe the
 * result through toasts, dialogs holding a WebView, the content frame and started activities.
 * startGame resets the setting and builds a new Game before each test, and endGame destroys it. A
 * shared recorder appends every ad event to log, so the order of events across calls can be
 * checked as one string.
 */
package com.valvolia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.beltetor.kifhtig.MainActivity;
import com.talralin.KOF.HelloCpp;
import com.valvolia.ad.IAd.AD_MODE;
import com.valvolia.ad.IAd.AD_POS;
import com.valvolia.ad.IAdListener;
import com.valvolia.define.PluginConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HualeFacadeTest {

	public static class Game extends MainActivity {
		/**
		 * Running total of coins handed over through onResult; the free-coin test reads it.
		 */
		int coins;

		@Override
		public void onResult(int coin) {
			coins += coin; // on its way to the native side
			super.onResult(coin);
		}
	}

	private ActivityController<Game> game;
	/**
	 * Events in arrival order, each followed by a space.
	 */
	private final StringBuilder log = new StringBuilder();
	private final IAdListener recorder = new IAdListener() {
		public void onAdShow(Object... p) { log.append("show "); }
		public void onAdFailed(Object... p) { log.append("failed "); }
		public void onAdHide(Object... p) { log.append("hide "); }
		public void onAdClick(Object... p) { log.append("click "); }
	};

	@Before
	public void startGame() {
		PluginConfig.CONF_SETTING = "20000000000";
		game = Robolectric.buildActivity(Game.class).setup();
	}

	@After
	public void endGame() {
		game.pause().stop().destroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static WebView page() {
		// The dialog's content frame holds the WebView as its first child.
		return (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
	}

	private static boolean clickedFullScreen() {
		// Simulates a tap by having the page's client handle a link, then reports whether the
		// dialog's window is full screen.
		page().getWebViewClient().shouldOverrideUrlLoading(page(), "http://ad.example/");
		return (ShadowDialog.getLatestDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	private void show(String customAd) {
		// The five fixed digits keep the earlier settings at zero, so customAd lands at index 5,
		// the digit read for the custom position.
		PluginConfig.CONF_SETTING = "20000" + customAd;
		HualeFacade.Instance().showAd(AD_MODE.INTERSTITIAL, AD_POS.GAME_CUSTOM, recorder);
	}

	@Test
	public void gameAdsShowTheSetInterstitialAndTheTopBanner() {
		PluginConfig.CONF_SETTING = "20030000000"; // PAUSE_AD 3: AdMob
		HelloCpp.showAd(1);
		assertEquals("AdMob interstitial ", ShadowToast.getTextOfLatestToast());
		ViewGroup content = game.get().findViewById(android.R.id.content);
		HelloCpp.showAd(4); // MIDDLE_TOP
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams()).gravity);
		// showAd(6) removes the banner again, leaving only the game's own view in the frame.
		HelloCpp.showAd(6);
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void eachPositionsDigitRoutesItsInterstitial() {
		PluginConfig.CONF_SETTING = "20034000000"; // START 0, PAUSE 3, PASSLEVEL 4
		for (AD_POS pos : new AD_POS[] { AD_POS.GAME_START, AD_POS.GAME_PAUSE, AD_POS.GAME_PASSLEVEL, AD_POS.GAME_PASSLEVEL })
			HualeFacade.Instance().showAd(AD_MODE.INTERSTITIAL, pos, recorder); // the 2nd ChartBoost: none cached yet
		// Only two toasts result. The START digit 0 shows none, and the second ChartBoost request
		// finds its location's cache already emptied by the first request.
		assertEquals("ChartBoost interstitial Default", ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals(2, ShadowToast.shownToastCount());

		show("6"); // HUALE_FULL
		assertTrue(clickedFullScreen());
		// A tap on the full-screen page opens the link in another activity.
		assertEquals("http://ad.example/", shadowOf(game.get()).getNextStartedActivity().getDataString());
		// Dismissing the dialog and idling lets the hide event reach the log before the next ad.
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		show("2"); // HUALE
		assertFalse(clickedFullScreen());
		// The log holds every event since the loop above, in order.
		assertEquals("show show failed hide hide show click hide show click ", log.toString());
		show("5"); // WEBVIEW: no events
		assertEquals(PluginConfig.HLAD_URL, shadowOf(page()).getLastLoadedUrl());
		// Cleared so the next check sees only RANDOM's events; a single show means exactly one ad
		// was picked.
		log.setLength(0);
		show("1"); // RANDOM: any of the three, all loaded again
		assertEquals("show ", log.toString());
	}

	@Test
	public void moreGamesOpenInTheAppOrTheBrowser() {
		PluginConfig.SHOW_MORE_IN_VEBVIEW = true;
		// With the flag on, more games load in a dialog's WebView; with it off, the same URL goes
		// to a browser activity.
		HelloCpp.moreGame();
		assertEquals(PluginConfig.CONF_MORE_URL, shadowOf(page()).getLastLoadedUrl());
		PluginConfig.SHOW_MORE_IN_VEBVIEW = false;
		HelloCpp.moreGame();
		assertEquals(PluginConfig.CONF_MORE_URL, shadowOf(game.get()).getNextStartedActivity().getDataString());
	}

	@Test
	public void freeCoinClicksHandTheDigitsCoinsToTheGame() {
		HelloCpp.showFreeCoin(); // FREECOIN 0: no offer
		assertNull(ShadowDialog.getLatestDialog());
		// The digit at the free-coin index is 3, and a tap on the offer must credit exactly that
		// many coins.
		PluginConfig.CONF_SETTING = "20000030000";
		HelloCpp.showFreeCoin();
		assertTrue(clickedFullScreen());
		idle(); // runOnGLThread, then nativeAdCallback
		assertEquals(3, game.get().coins);
	}
}
