/*
 * Contract for one network's ad: load it with the JSON config and a listener, then show it, check
 * isLoaded, and destroy it.
 */
package com.valvolia.ad;

import android.app.Activity;

import org.json.JSONObject;

public interface IAndroidAD {
	public void load(Activity context, JSONObject props, IAdListener listener);
	public void setListener(IAdListener listener);
	public void destroy();
	public void show(boolean load);
	public void show(boolean load, IAdListener listener, Object... args);
	public String getName();
	public boolean isLoaded();
}
