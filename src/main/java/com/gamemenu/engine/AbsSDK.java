package com.gamemenu.engine;

/**
 * Game menu callbacks, answered by the game activity.
 */
public interface AbsSDK {

	/**
	 * Each call arrives through the static SDK methods, on whatever thread called them.
	 */
	void onExit();

	void onRate();

	void onShare();

	void onGameOver();

	void onGamePause();

	void onGameResume();

	void onGameNextLevel();

	void onShowInteristitial();

	void onShowBanner(int position);

	void onShowBanner();

	void onHideBanner();

	void onShowMore();

	void onShowAd(String type);
}
