package com.valvolia.utils;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Unity message sending.
 * 
 */
public final class UnityMassager {

	private static final String DEFAULT_UNITY_LISTENER = "HualeListener";

	/**
	 * Lazily created and not synchronized, so concurrent first calls may each build an instance.
	 */
	private static UnityMassager _instance = null;

	// reflection
	private Class<?> unityPlayer = null;
	private Method send = null;
	
	private UnityMassager() {
		try {
			// The Unity runtime is looked up by reflection, so this class works without Unity. If
			// it is absent, unityPlayer stays null and every send is silently dropped.
			unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
			if (unityPlayer != null)
				send = unityPlayer.getMethod("UnitySendMessage", String.class,String.class, String.class);
		} catch (Exception e) {
			unityPlayer = null;
			Log.e("[UnityMassager]", e.getLocalizedMessage());
		}
	}

	/**
	 * send msg to listener named DEFAULT_UNITY_LISTENER.
	 * 
	 * @param method method in UNITY message accepter
	 * @param msg message
	 */
	public static void Send(String method, String msg) {
		Send(DEFAULT_UNITY_LISTENER, method, msg);
	}

	/**
	 * send msg to listener named 'listener'
	 * 
	 * @param listener
	 * @param method
	 * @param msg
	 */
	public static void Send(String listener, String method, String msg) {
		if (method != null) {
			_GetInstance()._send(listener, method, msg);
		}
	}

	private static UnityMassager _GetInstance() {
		if (_instance == null) {
			_instance = new UnityMassager();
		}
		return _instance;
	}

	private void _send(String lis, String method, String msg) {
		if (unityPlayer != null) {
			try {
				Log.i("[UnityMessage : " + lis + "]", method + " :: " + msg);
				// UnitySendMessage is static, so the receiver argument is ignored. Failures are
				// only logged.
				send.invoke(unityPlayer, lis, method, msg);
			} catch (Exception e) {
				Log.i("[UnityMessage : " + lis + "]", method + " failed", e);
			}
		}
	}
}
