/*
 * Checks the game's first start through HualeFacade. The configuration string and Google services
 * are set before setup; the facade then takes the activity as its context, initialises Google at
 * once, and about a second later shows the start ad page in a dialog and the banner at its
 * configured corner. A later pause and resume must not repeat that setup.
 */
package com.valvolia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.beltetor.kifhtig.MainActivity;
import com.valvolia.define.PluginConfig;
import com.valvolia.google.HualeGooglePlay;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HualeFacadeStartTest {

	@Test
	public void firstResumeSetsUpAndShowsTheStartAdsOneSecondLater() {
		PluginConfig.CONF_SETTING = "29211111110"; // BANNER 9 (right bottom), START_AD 2 (HUALE)
		PluginConfig.HAS_GOOGLE_SERVICE = true;
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		// The facade's context must be this exact activity instance.
		assertSame(game.get(), HualeFacade.Instance().context());
		assertEquals("Initialize Google Service", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// 1100 ms passes the one-second delay with margin. The web page is the first child of the
		// dialog's content, and the banner is the second child of the game's content.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(PluginConfig.HLAD_URL, shadowOf(page).getLastLoadedUrl());
		View banner = ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(1);
		assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		game.pause().resume(); // onCreate again: no second setup, so no second Google init
		assertEquals(1, ShadowToast.shownToastCount());
		// Google Play still accepts a score after the resume and reports it by toast.
		HualeGooglePlay.GetInstance().submitScore("best", 5);
		assertEquals("Submit Google Score : 5", ShadowToast.getTextOfLatestToast());
	}
}
