/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project): a plain
 * FrameLayout with a solid background stands for the game's GL surface, and tasks meant for the
 * GL thread run on the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	private final Handler glHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout surface = new FrameLayout(this);
		surface.setBackgroundColor(Color.rgb(20, 40, 90));
		setContentView(surface);
	}

	public void runOnGLThread(Runnable runnable) {
		glHandler.post(runnable);
	}
}
