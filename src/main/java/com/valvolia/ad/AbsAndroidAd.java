/*
 * Base for ad objects: load stores the activity, props and listener that subclasses use, destroy
 * drops all three, and setListener or any show call replaces the listener. The show methods and
 * getName do no ad work here beyond storing that listener.
 */
package com.valvolia.ad;

import android.app.Activity;

import org.json.JSONObject;

public abstract class AbsAndroidAd implements IAndroidAD {
	protected IAdListener 	listener;
	protected Activity 		context;
	protected JSONObject	props;
	/**
	 * Public flag returned by isLoaded; nothing in this class sets it, so it stays false unless a
	 * subclass or caller does.
	 */
	public boolean isLoaded = false;
	

	
	/* (non-Javadoc)
	 * @see com.valvolia.ad.IAndroidAD#load(android.app.Activity, org.json.JSONObject, com.valvolia.ad.IAdListener)
	 */
	@Override
	public void load(Activity context, JSONObject props, IAdListener listener)  {
		this.context 	= context;
		this.props		= props;
		this.listener	= listener;
	}
	
	/* (non-Javadoc)
	 * @see com.valvolia.ad.IAndroidAD#setListener(com.valvolia.ad.IAdListener)
	 */
	@Override
	public void setListener(IAdListener listener) {
		this.listener	= listener;
	}
	
	/* (non-Javadoc)
	 * @see com.valvolia.ad.IAndroidAD#destroy()
	 */
	@Override
	public void destroy() {
		this.context 	= null;
		this.props		= null;
		this.listener	= null;
	}
	
	/* (non-Javadoc)
	 * @see com.valvolia.ad.IAndroidAD#show(boolean)
	 */
	@Override
	public void show(boolean load) {
		// Passing null clears any listener set earlier.
		show(load, null);
	}
	
	/* (non-Javadoc)
	 * @see com.valvolia.ad.IAndroidAD#show(boolean, com.valvolia.ad.IAdListener, java.lang.Object[])
	 */
	@Override
	public void show(boolean load, IAdListener listener,Object... args) {
		this.listener	= listener;
	}
	
	/* (non-Javadoc)
	 * @see com.valvolia.ad.IAndroidAD#getName()
	 */
	@Override
	public String getName() {
		return "";
	}
	
	/* (non-Javadoc)
	 * @see com.valvolia.ad.IAndroidAD#isLoaded()
	 */
	@Override
	public boolean isLoaded() {
		return this.isLoaded;
	}
}
