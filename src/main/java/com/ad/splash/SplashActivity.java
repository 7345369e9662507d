/*
 * Launcher screen that shows the app's icon centred on black. After SPLASH_TIME it starts the
 * activity named MainActivity under the application's package name, then finishes itself so back
 * does not return to it.
 */
package com.ad.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Launcher splash: shows the app's icon centred for about two seconds, then starts the game
 * activity (the package's MainActivity) and finishes.
 */
public class SplashActivity extends Activity {

	/**
	 * Milliseconds before the game activity is started.
	 */
	static final long SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		ImageView icon = new ImageView(this);
		// getApplicationInfo().icon is the resource id of the manifest's application icon.
		icon.setImageResource(getApplicationInfo().icon);
		layout.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(layout);

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				// The target is resolved by name at run time, so the app needs an activity with
				// exactly this name under its package name.
				intent.setClassName(SplashActivity.this, getPackageName() + ".MainActivity");
				startActivity(intent);
				finish();
			}
		}, SPLASH_TIME);
	}
}
