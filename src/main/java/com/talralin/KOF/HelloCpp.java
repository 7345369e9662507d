/*
 * Loads the native "hellocpp" library and runs it as the game activity, forwarding each lifecycle
 * event to the shared HualeFacade on the UI thread. Static methods give access to more-games,
 * free-coin and ad screens, and map small integer codes to ad placements through selectAd. When
 * the free-coin flow reports a result, the coin amount goes back to native code on the GL thread.
 */
package com.talralin.KOF;

import android.os.Bundle;
import android.view.View;

import com.gamemenu.engine.SDK;
import com.valvolia.HualeFacade;
import com.valvolia.ad.IAd;
import com.valvolia.ad.IAdListener;
import com.valvolia.free.IFreeResultListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HelloCpp extends Cocos2dxActivity implements View.OnClickListener, IFreeResultListener{

	/**
	 * Assigned in onCreate and used by the lifecycle runnables and selectAd, so static entry
	 * points using it or instance need onCreate to have run first.
	 */
	private static HualeFacade facade;
	static HelloCpp instance;

	static {
		System.loadLibrary("hellocpp");
	}

	@Override
	public void onClick(View v) {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		// init huale facade
		facade = HualeFacade.Instance();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each resume, including the first, initialises the facade with the shared ad
				// listener before forwarding onResume, both inside one UI-thread runnable so they
				// run in that order.
				facade.onCreate(instance, new HualeFacade.IHualeListener() {
					@Override
					public void success() {}
				}, listener, false);
				facade.onResume(instance);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.onPause();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.onDestroy();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.onStart();
			}
		});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facade.onStop();
			}
		});
	}
	
	/**
	 * Passed to every facade ad call; each callback ignores its event.
	 */
	static final IAdListener listener = new IAdListener () {
		@Override
		public void onAdShow(Object... params) {}
		@Override
		public void onAdFailed(Object... params) {}
		@Override
		public void onAdHide(Object... params) {}
		@Override
		public void onAdClick(Object... params) {}
	};
	
	public static void moreGame() {
		HualeFacade.Instance().showMoreGame();
	}
	
	public static void showFreeCoin() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HualeFacade.Instance().showFreeCoin();
			}
		});
	}
	
    static native void nativeAdCallback(int coin);

    /**
     * Moves the request to the UI thread; calling selectAd directly instead runs the facade call
     * on the caller's thread.
     */
    public static void showAd(final int which) {
       	instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				selectAd(which);
			}
		});
    }
    public static void selectAd(final int which) {
    	// Codes: 1 pause, 2 level passed, 3 custom interstitial, 4 top banner, 5 SDK exit, 6 close
    	// banner; any other value does nothing.
    	switch (which) {
		case 1:
			facade.showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_PAUSE, listener);
			break;
		case 2:
			facade.showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_PASSLEVEL, listener);
			break;
		case 3:
			facade.showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_CUSTOM, listener);
			break;
		case 4:
			facade.showAd(IAd.AD_MODE.BANNER, IAd.AD_POS.MIDDLE_TOP, listener);
			break;
		case 5:
			SDK.onExit();
			break;
		case 6:
			facade.closeBanner();
			break;
		}
    }
    
	@Override
	public void onResult(final int coin) {
		// Hands the amount to native code on the GL thread rather than the callback's thread, so
		// onResult(50) becomes nativeAdCallback(50) queued to the renderer.
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeAdCallback(coin);
			}
		});
	}


}
