/*
 * Base implementation of the payment adaptor interface that the concrete payment adaptors build
 * on. onCreate stores the activity and order info, and onQuit and getPaymentInfo later read them,
 * so onCreate has to run first. A result callback is held for subclasses to report to. Lifecycle
 * hooks do nothing, billing reports as supported and purchased, and the one-argument doBilling
 * forwards to the three-argument form, which is empty here.
 */
package com.valvolia.fee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valvolia.HualeFacade;

import org.json.JSONObject;

public abstract class AbsPaymentAdaptor implements IPaymentAdaptor {
	protected Activity context;
	protected JSONObject paymentInfo;
	/**
	 * Returned by getType; nothing in this class changes it from 0.
	 */
	protected int _type = 0;

	protected IPaymentResult callback;

	@Override
	public boolean onCreate(Activity activity, JSONObject orderInfo) {
		this.context = activity;
		this.paymentInfo = orderInfo;
		return true;
	}

	@Override
	public void setCallback(IPaymentResult callback) {
		this.callback = callback;
	}

	@Override
	public IPaymentResult getCallback() {
		return this.callback;
	}

	@Override
	public boolean onQuit() {
		// The dialog is built on the UI thread. onQuit returns false at once, without waiting for
		// the user's answer.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				// A language code beginning with "zh" in any case, such as "zh-CN", gets Chinese
				// labels. Any other code gets English labels.
				if(HualeFacade.Instance().getLangCode().toLowerCase().startsWith("zh")){
					alert.setTitle("退出").setMessage("您确认退出吗?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Finishing the activity and then calling System.exit(0) ends the
							// whole process, not only this screen.
							context.finish();
							System.exit(0);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
				else{
					alert.setTitle("EXIT").setMessage("Are you sure?")
					.setPositiveButton("YES", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.finish();
							System.exit(0);
						}
					}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
						}
					}).show();
				}
			}
		});
		return false;
	}

	@Override
	public boolean moreGame() {
		return false;
	}

	@Override
	public boolean isMusicOn() {
		return false;
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public int getType() {
		return _type;
	}

	@Override
	public void doBilling(int orderId) {
		// Forwards with a quantity of 1 and no billing index.
		doBilling(orderId, 1, null);
	}
	
	@Override
	public void doBilling(int orderId,int number,String billingIndex) {
		
	}

	@Override
	public boolean isBillingSupported() {
		return true;
	}

	@Override
	public boolean isBillingPurchased(int type) {
		return true;
	}

	@Override
	public JSONObject getPaymentInfo() {
		return paymentInfo;
	}
}
