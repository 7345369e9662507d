package com.valvolia.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvolia.define.PluginConfig;
import com.valvolia.utils.PluginUtils;

import org.json.JSONObject;

/**
 * The house ad: the page at PluginConfig.HLAD_URL in a WebView dialog. A link the player follows
 * on it opens outside the app and counts as a click.
 */
public class HualeInterstitialAd extends AbsAndroidAd {

	/**
	 * Lazily created on the first instance() call; not synchronised.
	 */
	private static HualeInterstitialAd _instance = null;

	public static HualeInterstitialAd instance() {
		if (_instance == null) {
			_instance = new HualeInterstitialAd();
		}
		return _instance;
	}

	@Override
	public String getName() {
		return "HUALE";
	}

	@Override
	public void load(Activity context, JSONObject props, IAdListener listener) {
		super.load(context, props, listener);
		// The page is fetched when shown, so there is nothing to wait for.
		isLoaded = true;
	}

	/**
	 * Shows the house ad in a dialog; serves both its slot in InterstitialAd and the HUALE
	 * setting, which passes the game position as the only arg.
	 */
	@Override
	public void show(boolean load, IAdListener listener, Object... args) {
		// Neither load nor args is read.
		showPage(false, listener);
	}

	/**
	 * Shows the house ad full screen.
	 */
	public void showFullAd(boolean load, IAdListener listener, Object... args) {
		showPage(true, listener);
	}

	private void showPage(boolean fullScreen, final IAdListener listener) {
		// Reports onAdFailed and shows nothing until load has run.
		if (!isLoaded) {
			if (listener != null) {
				listener.onAdFailed();
			}
			return;
		}
		// Captured for the click handler below.
		final Activity activity = context;
		Dialog dialog = showWebDialog(activity, PluginConfig.HLAD_URL, fullScreen, new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				PluginUtils.loadUrl(activity, url);
				if (listener != null) {
					listener.onAdClick();
				}
				return true;
			}
		});
		// Any close, including the back key, reports onAdHide.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onAdHide();
				}
			}
		});
		// Sent once the dialog is up, before the page has finished loading.
		if (listener != null) {
			listener.onAdShow();
		}
	}

	/**
	 * Shows url in a WebView dialog, full screen or not, that the back key closes. Must be called
	 * on the UI thread.
	 */
	public static Dialog showWebDialog(Activity activity, String url, boolean fullScreen, WebViewClient client) {
		// The full-screen theme also hides the status bar; the plain dialog keeps its default
		// size.
		Dialog dialog = fullScreen ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(client);
		webView.loadUrl(url);
		dialog.setContentView(webView);
		dialog.show();
		return dialog;
	}
}
