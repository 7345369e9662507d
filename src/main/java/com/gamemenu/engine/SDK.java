/*
 * Holds one AbsSDK in a static field and forwards each static call to it, so code that can only
 * reach static methods can trigger the game's menu callbacks. init must run first; until then
 * every forwarding method throws a NullPointerException. A later init replaces the target.
 */
package com.gamemenu.engine;

/**
 * Static entry points through which the native game reaches the game menu callbacks.
 */
public class SDK {

	private static AbsSDK sdk;

	public static void init(AbsSDK absSDK) {
		sdk = absSDK;
	}

	public static void onExit() {
		sdk.onExit();
	}

	public static void onRate() {
		sdk.onRate();
	}

	public static void onShare() {
		sdk.onShare();
	}

	public static void onGameOver() {
		sdk.onGameOver();
	}

	public static void onGamePause() {
		sdk.onGamePause();
	}

	public static void onGameResume() {
		sdk.onGameResume();
	}

	public static void onGameNextLevel() {
		sdk.onGameNextLevel();
	}

	public static void onShowInteristitial() {
		sdk.onShowInteristitial();
	}

	public static void onShowBanner(int position) {
		sdk.onShowBanner(position);
	}

	public static void onShowBanner() {
		sdk.onShowBanner();
	}

	public static void onHideBanner() {
		sdk.onHideBanner();
	}

	public static void onShowMore() {
		sdk.onShowMore();
	}

	public static void onShowAd(String type) {
		sdk.onShowAd(type);
	}
}
