package com.valvolia.ad;

/**
 * Callbacks of an ad; the params are whatever the ad chooses to report, often none.
 */
public interface IAdListener {
	public void onAdShow(Object... params);
	public void onAdFailed(Object... params);
	public void onAdHide(Object... params);
	/**
	 * Can fire several times per show, once for each link followed.
	 */
	public void onAdClick(Object... params);
}
