/*
 * Contract for one billing backend. It is created with the activity and JSON order data, receives
 * the activity's lifecycle and result calls, runs purchases by order id, and reports to the
 * IPaymentResult callback it holds.
 */
package com.valvolia.fee;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public interface IPaymentAdaptor {
	public boolean onCreate(Activity activity, JSONObject orderInfo);
	public void setCallback(IPaymentResult callback);
	public IPaymentResult getCallback();
	public boolean onQuit();
	public boolean moreGame();
	public boolean isMusicOn();
	public void onResume();
	public void onPause();
	public void onDestroy();
	public void onStart();
	public void onStop();
	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
	public int getType();
	public void doBilling(int orderId);
	public void doBilling(int orderId, int number, String billingIndex);
	public boolean isBillingSupported();
	public boolean isBillingPurchased(int type);
	public JSONObject getPaymentInfo();
}
