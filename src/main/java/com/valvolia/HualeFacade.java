package com.valvolia;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valvolia.ad.HualeInterstitialAd;
import com.valvolia.ad.IAd;
import com.valvolia.ad.IAdListener;
import com.valvolia.ad.InterstitialAd;
import com.valvolia.define.PluginConfig;
import com.valvolia.free.IFreeResultListener;
import com.valvolia.google.HualeGooglePlay;
import com.valvolia.rank.RankUtil;
import com.valvolia.utils.PluginUtils;

/**
 * The plug-in's single entry point for the game: setup from the config, interstitials by game
 * position, the banner, more games, free coins and tracking.
 */
public class HualeFacade implements IAd {

	public interface IHualeListener {
		void success();
	}

	/** Banner gravity by grid column and row: positions 1 to 9 read row by row. */
	static final int COLUMNS[]	= { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT };
	static final int ROWS[]		= { Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM };

	/**
	 * Created lazily on the first Instance() call; not synchronised, so call it from one thread.
	 */
	private static HualeFacade _instance = null;

	private Activity activity;
	private IHualeListener hualeListener;
	private IAdListener adListener;
	private InterstitialAd interstitial;
	private AdView banner;

	public static HualeFacade Instance() {
		if (_instance == null) {
			_instance = new HualeFacade();
		}
		return _instance;
	}

	/**
	 * Sets the plug-in up on the first call after construction or onDestroy; later calls only take
	 * the new activity. The last argument is not read.
	 */
	public void onCreate(Activity activity, IHualeListener listener, IAdListener adListener, boolean debug) {
		this.activity = activity;
		// interstitial doubles as the set-up flag: non-null means setup has already run.
		if (interstitial != null) {
			return;
		}
		this.hualeListener = listener;
		this.adListener = adListener;
		// Loaded first, because the flags and the ad config read below come from it.
		PluginConfig.load(activity);
		if (PluginConfig.HAS_RANK) {
			RankUtil.initialize(activity);
		}
		if (PluginConfig.HAS_GOOGLE_SERVICE) {
			HualeGooglePlay.GetInstance().init(activity);
		}
		interstitial = new InterstitialAd();
		interstitial.load(activity, PluginConfig.getConfObject(), adListener);
		PluginConfig.InitializeComplete();
	}

	/**
	 * Passes completion on to the listener given to the setting-up onCreate, if there is one.
	 */
	public void onInitializeComplete() {
		if (hualeListener != null) {
			hualeListener.success();
		}
	}

	/**
	 * Null before the first onCreate or onResume.
	 */
	public Activity context() {
		return activity;
	}

	// The lifecycle hooks may come before the first onCreate, when there is no interstitial yet.
	public void onResume(Activity activity) {
		this.activity = activity;
		if (interstitial != null) {
			interstitial.onResume();
		}
	}

	public void onPause() {
		if (interstitial != null) {
			interstitial.onPause();
		}
	}

	public void onStart() {
		if (interstitial != null) {
			interstitial.onStart();
		}
	}

	public void onStop() {
		if (interstitial != null) {
			interstitial.onStop();
		}
	}

	/**
	 * Destroys the interstitial and drops it, so the next onCreate sets up again.
	 */
	public void onDestroy() {
		if (interstitial != null) {
			interstitial.onDestroy();
			interstitial.destroy();
			interstitial = null;
		}
	}

	@Override
	public void showAd(AD_MODE mode, AD_POS pos) {
		// Uses the listener given to the setting-up onCreate.
		showAd(mode, pos, adListener);
	}

	@Override
	public void showAd(AD_MODE mode, AD_POS pos, IAdListener listener) {
		if (mode == AD_MODE.BANNER) {
			// Only one banner at a time: any previous one is removed and destroyed first.
			closeBanner();
			banner = new AdView(activity);
			banner.setAdSize(AdSize.BANNER);
			// Without a config the unit id is empty.
			banner.setAdUnitId(PluginConfig.getConfObject() == null ? "" : PluginConfig.getConfObject().optString("admob_banner_id"));
			// Positions run 1 to 9. For example, position 8 gives cell 7: column 7 % 3 = 1
			// (centre), row 7 / 3 = 2 (bottom). Any other position indexes past the arrays.
			int cell = pos.getPos() - 1;
			FrameLayout content = activity.findViewById(android.R.id.content);
			content.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, COLUMNS[cell % 3] | ROWS[cell / 3]));
			banner.loadAd(new AdRequest.Builder().build());
			if (listener != null) {
				// Sent once the banner is added, before its ad has loaded.
				listener.onAdShow();
			}
		} else {
			// Every non-banner mode goes to the interstitial, which exists only between setup and
			// onDestroy.
			interstitial.show(true, listener, pos);
		}
	}

	@Override
	public void hideAd(AD_MODE mode) {
		// Only BANNER is hidden and other modes are ignored. The parent is the content view that
		// showAd added it to.
		if (mode == AD_MODE.BANNER && banner != null) {
			((ViewGroup) banner.getParent()).removeView(banner);
			banner.destroy();
			banner = null;
		}
	}

	public void closeBanner() {
		hideAd(AD_MODE.BANNER);
	}

	/**
	 * Opens url in a full-screen WebView dialog inside the app; the back key closes it. May be
	 * called off the UI thread.
	 */
	public void showInWebView(final String url) {
		// Captured now, so the dialog uses the activity that is current at call time.
		final Activity activity = this.activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HualeInterstitialAd.showWebDialog(activity, url, true, new WebViewClient());
			}
		});
	}

	public void showMoreGame() {
		// Opens either in the in-app WebView dialog or through PluginUtils.loadUrl.
		if (PluginConfig.SHOW_MORE_IN_VEBVIEW) {
			showInWebView(PluginConfig.CONF_MORE_URL);
		} else {
			PluginUtils.loadUrl(activity, PluginConfig.CONF_MORE_URL);
		}
	}

	/**
	 * Shows the house ad full screen; each click on it earns the FREECOIN digit's coins, which go
	 * to the activity when it is an IFreeResultListener. A digit of 0 turns the offer off.
	 */
	public void showFreeCoin() {
		final int coin = PluginConfig.getSetting(PluginConfig.SETTING_IDX.FREECOIN);
		if (coin <= 0) {
			return;
		}
		HualeInterstitialAd.instance().showFullAd(true, new IAdListener() {
			@Override
			public void onAdShow(Object... params) {}
			@Override
			public void onAdFailed(Object... params) {}
			@Override
			public void onAdHide(Object... params) {}
			@Override
			public void onAdClick(Object... params) {
				// Checked at each click against the activity current then, which may not be the
				// one current at show time.
				if (activity instanceof IFreeResultListener) {
					((IFreeResultListener) activity).onResult(coin);
				}
			}
		});
	}

	/**
	 * Stands in for analytics: prints the event.
	 */
	public void trackEvent(String category, String action, long value) {
		PluginUtils.println("trackEvent: " + category + ", " + action + ", " + value);
	}

	public String getLangCode() {
		return PluginUtils.lang();
	}
}
