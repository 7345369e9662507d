package com.valvolia.free;

/**
 * Receives the coins earned from the free-coin offer.
 */
public interface IFreeResultListener {
	/**
	 * Called once per click on the offer; coin is always above 0.
	 */
	public void onResult(int coin);
}
