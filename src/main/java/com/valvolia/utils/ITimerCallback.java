package com.valvolia.utils;

public interface ITimerCallback {
	/**
	 * @param count for a count-down timer, the calls left including this one
	 */
	public void onTimesUp(short id, Object param, int count);
}
