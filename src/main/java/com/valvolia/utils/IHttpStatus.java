/*
 * Callback that reports whether an HTTP request completed or failed.
 */
package com.valvolia.utils;

public interface IHttpStatus {
	public void onComplete();
	public void onFail();
}
