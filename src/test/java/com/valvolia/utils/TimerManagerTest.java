/*
 * Checks TimerManager's three modes and its pausing. run() interleaves real sleeps with
 * main-looper idling, and into() records each firing as its param followed by its count.
 * TimerManager is static, so the test clears it between phases and again at the end.
 */
package com.valvolia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerManagerTest {

	/** Timers compare wall-clock time, so real time passes while the main looper ticks. */
	private static void run(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	private static ITimerCallback into(final StringBuilder log) {
		return (id, param, count) -> log.append(param).append(count);
	}

	@Test
	public void timersFireOnceInALoopOrCountingDownAndOneCanPause() throws Exception {
		StringBuilder once = new StringBuilder(), loop = new StringBuilder(), down = new StringBuilder();
		// A timer added before Init still fires once, with count 0.
		TimerManager.addEventListener(into(once), 30, TimerManager.TIMER_MODE_ONCE, 0, "b"); // before Init
		run(200);
		assertEquals("b0", once.toString());
		TimerManager.clear();
		run(50);
		once.setLength(0);
		TimerManager.Init(Robolectric.buildActivity(Activity.class).setup().get());
		TimerManager.addEventListener(into(once), 30, TimerManager.TIMER_MODE_ONCE, 0, "o");
		// The returned id is what pause and resume take.
		short looping = TimerManager.addEventListener(into(loop), 30, TimerManager.TIMER_MODE_LOOP, 0, "l");
		TimerManager.addEventListener(into(down), 30, TimerManager.TIMER_MODE_COUNT_DOWN, 3, "d");
		run(400);
		assertEquals("o0", once.toString());
		// Count-down fires with 3, 2 and 1, then stops.
		assertEquals("d3d2d1", down.toString());
		// 400 ms at a 30 ms period leaves room for several loop firings; at least six characters
		// shows the timer fired repeatedly.
		assertTrue(loop.length() >= 6);

		TimerManager.pause(looping);
		// Length before the paused stretch: it must not grow while the timer is paused, and must
		// grow after resume.
		int fired = loop.length();
		run(200);
		assertEquals(fired, loop.length());
		TimerManager.resume(looping);
		run(200);
		assertTrue(loop.length() > fired);
		TimerManager.clear();
	}
}
