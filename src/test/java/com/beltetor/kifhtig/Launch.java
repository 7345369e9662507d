/*
 * Runs the launcher activity, then the activity it starts, each on a simulated clock. It prints
 * every new view, log line, toast, dialog and started activity as it appears. The splash gets 3000
 * ms and the game gets 20000 ms. The last intent the splash starts names and configures the game
 * activity. The counters and the seen set carry over between the two runs, so only new items are
 * printed.
 */
package com.beltetor.kifhtig;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, not a test: starts the app from its launcher as Android would, and prints what
 * it shows and logs. Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * Views already printed. HashSet compares them by identity, since View does not override
	 * equals.
	 */
	private final Set<View> seen = new HashSet<View>();
	private int toasts;
	private int logs;
	private Dialog dialog;

	@Test
	public void launch() throws Exception {
		Activity splash = Robolectric.buildActivity(HomeLauncherActivity.class).setup().get();
		Intent started = run(splash, 3000);
		Class<? extends Activity> game = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
		run(Robolectric.buildActivity(game, started).setup().get(), 20000);
	}

	/** Idles the main looper for the given app time in steps of 100 ms, printing what changed. */
	private Intent run(Activity activity, long millis) {
		Intent last = null;
		// Checks happen before each step, so t=0 reports the state right after setup, and the last
		// check is at millis, with one more idle after it.
		for (long t = 0; t <= millis; t += 100) {
			String at = "[launch " + activity.getClass().getSimpleName() + " +" + t + " ms] ";
			print(at, activity.findViewById(android.R.id.content));
			for (; logs < ShadowLog.getLogs().size(); logs++) {
				ShadowLog.LogItem item = ShadowLog.getLogs().get(logs);
				System.out.println(at + "log " + item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
			}
			for (; toasts < ShadowToast.shownToastCount(); toasts++) {
				System.out.println(at + "toast: " + ShadowToast.getTextOfLatestToast());
			}
			// Only the latest dialog is compared, so if two dialogs appear in one 100 ms step,
			// only the second is printed.
			if (ShadowDialog.getLatestDialog() != dialog) {
				dialog = ShadowDialog.getLatestDialog();
				System.out.println(at + "dialog shown: " + dialog.getClass().getName());
			}
			// Drains every started intent and keeps the last one for the caller.
			for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; last = next) {
				System.out.println(at + "activity started: " + next);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println("[launch] " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " finished" : " running"));
		return last;
	}

	private void print(String at, View view) {
		if (seen.add(view)) {
			System.out.println(at + "view added: " + view.getClass().getName());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(at, ((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
