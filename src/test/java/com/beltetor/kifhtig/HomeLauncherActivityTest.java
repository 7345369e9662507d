/*
 * Checks the splash timing on a clock advanced by hand. The icon is set at once. At 1900 ms
 * nothing has started and the activity is not finishing. By 2100 ms MainActivity has been started
 * and the splash is finishing.
 */
package com.beltetor.kifhtig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeLauncherActivityTest {

	@Test
	public void splashStartsTheGameAfterTwoSecondsAndFinishes() {
		HomeLauncherActivity splash = Robolectric.buildActivity(HomeLauncherActivity.class).setup().get();
		// The content view's first child is the splash layout, and the layout's first child is the
		// icon.
		ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(((ImageView) splashLayout.getChildAt(0)).getDrawable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// 200 ms more passes the 2000 ms mark with a margin on either side.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
