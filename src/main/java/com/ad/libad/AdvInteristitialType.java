package com.ad.libad;

/**
 * The networks GameSDKADV shows interstitials from.
 */
public enum AdvInteristitialType {
	/**
	 * Picks the single network for showInteristitial(int, AdvInteristitialType), with no fallback.
	 */
	TYPE_ADMOB, TYPE_CHARTBOOST, TYPE_STARTAPP, TYPE_MOBILDECORE
}
