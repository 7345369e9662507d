/*
 * Wraps three child interstitial ads and routes each request to one of them. load must run first:
 * it creates the children, loads each with the same activity, props and listener, and makes
 * isLoaded true. The position-based show reads a setting digit for the game moment, then either
 * hands off to another shower or picks a child slot into current_ads and calls the varargs show
 * with a wrapping listener that records show, click and failure events before forwarding them.
 */
package com.valvolia.ad;

import android.app.Activity;

import com.valvolia.HualeFacade;
import com.valvolia.define.PluginConfig;

import java.util.Random;

import org.json.JSONObject;

public class InterstitialAd extends AbsAndroidAd  {
	
	/**
	 * Must match the number of children built in load; random slot picks wrap modulo this.
	 */
	static final int AD_NUM	= 3;
	
	
	/**
	 * Index into ads of the child chosen by the last show; the wrapping listener reads it when
	 * each callback runs.
	 */
	int current_ads;
	IAndroidAD ads[]	= null;
	

	
	public void onPause() {
		
	}
	
	public void onStop() {
		
	}
	
	public void onStart() {
		
	}
	
	public void onResume() {
		
	}
	
	public void onDestroy() {
		
	}
	

	/* (non-Javadoc)
	 * @see com.valvolia.ad.AbsAndroidAd#destroy()
	 */
	@Override
	public void destroy() {
		if(ads != null && ads.length > 0) {
			for(int i = 0; i < ads.length; i++) {
				ads[i].destroy();
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.valvolia.ad.AbsAndroidAd#show(boolean, com.valvolia.ad.IAdListener, java.lang.Object[])
	 */
	@Override
	public void show(boolean load, IAdListener listener, Object... args) {
		// Stores the wrapper as this object's listener before passing it to the chosen child.
		super.show(load, listener);
		ads[current_ads].show(load, listener);
	}
	
	
	/* (non-Javadoc)
	 * @see com.valvolia.ad.AbsAndroidAd#isLoaded()
	 */
	@Override
	public boolean isLoaded() {
		// True once load has built the array, whether or not any child has finished loading.
		return ads != null;
	}
	
	/**
	 * Shows an interstitial for the given game position, choosing the ad source from the configured setting.
	 */
	public void show(boolean load, IAdListener listener, IAd.AD_POS pos) {
		// Defaults to the start-ad setting, so positions without a case below, such as GAME_EXIT
		// or a grid position, use that digit.
		PluginConfig.INTERSTITIAL_MODE adtype	= PluginConfig.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.START_AD)); 
		switch(pos) {
        case GAME_START: adtype = PluginConfig.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.START_AD)); break;
        case GAME_PAUSE: adtype = PluginConfig.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.PAUSE_AD)); break;
        case GAME_PASSLEVEL: adtype = PluginConfig.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.PASSLEVEL_AD)); break;
        case GAME_CUSTOM: adtype = PluginConfig.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.CUSTOM_AD)); break;
      }
		
		switch(adtype) {
			case DISABLE: return;
			case HUALE: 
				HualeInterstitialAd.instance().show(true, listener, pos);
				return;
			case HUALE_FULL:
				HualeInterstitialAd.instance().showFullAd(true, listener, pos);
				return;
			case WEBVIEW: 
				HualeFacade.Instance().showInWebView(PluginConfig.HLAD_URL);
				HualeFacade.Instance().trackEvent(pos.toString(), PluginConfig.HLAD_URL, 0L);
				return;
			case ADMOB: 
			case CHARTBOOST: 
				 // ADMOB has mode 3 and CHARTBOOST mode 4, giving slots 0 and 1; the next line
				 // sends any slot past the end back to 0.
				 current_ads    = adtype.getMode() - 3;
				 current_ads    = current_ads >= AD_NUM ? 0 : current_ads;
				 break;
			default:
				 // Picks a slot from 0 to 2. If that child has not loaded it falls back to slot 0,
				 // which is not checked.
				 current_ads   		= new Random(System.currentTimeMillis()).nextInt(1000*100)%AD_NUM;
				 if(!ads[current_ads].isLoaded()) {
					 current_ads	= 0;
				 }
				 break;
		}
		
		 
		// Two arguments select the varargs show overload above, not this method.
		show(load, new IAdListener() {

			@Override
			public void onAdHide(Object... args) {
				 if(listener != null) {
						listener.onAdHide(args);
					}
			}

			@Override
			public void onAdFailed(Object... args) {
				HualeFacade.Instance().trackEvent(pos.toString(), ads[current_ads].getName() + "_FAILED", 0L);
				 if(listener != null) {
						listener.onAdFailed(args);
					}
			}

			@Override
			public void onAdShow(Object... args) {
				HualeFacade.Instance().trackEvent(pos.toString(), ads[current_ads].getName() + "_SHOW", 0L);
				 if(listener != null) {
						listener.onAdShow(args);
					}
			}

			@Override
			public void onAdClick(Object... args) {
				HualeFacade.Instance().trackEvent(pos.toString(), ads[current_ads].getName() + "_CLICK", 0L);
				 if(listener != null) {
						listener.onAdClick(args);
					}
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see com.valvolia.ad.AbsAndroidAd#load(android.app.Activity, org.json.JSONObject, com.valvolia.ad.IAdListener)
	 */
	@Override
	public void load(Activity context, JSONObject props, IAdListener listener) {
		super.load(context, props, listener);
		// Slot order matters: it fixes which child the ADMOB and CHARTBOOST slots and the slot 0
		// fallback refer to.
		ads	= new IAndroidAD[] { new AdmobInterstitialAd(), new ChartboostInterstitialAd(), HualeInterstitialAd.instance() };
		for(int i = 0; i < ads.length; i++) {
			ads[i].load(context, props, listener);
		}
	}
	
}
