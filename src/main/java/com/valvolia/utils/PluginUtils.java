package com.valvolia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.valvolia.define.PluginConfig;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;

public class PluginUtils {

	/**
	 * Shows a list dialog; posts to the UI thread when the caller has no looper.
	 * 
	 * @param context activity that owns the dialog
	 * @param title dialog title
	 * @param messages lines shown in the dialog
	 */
	public static void alert(final Activity context, final String title, final String...messages) {
		// Looper.myLooper() is null on a plain worker thread, and building a dialog there throws,
		// so the work is posted to the activity's UI thread instead. A thread that has its own
		// looper but is not the UI thread still takes the direct branch.
		if (Looper.myLooper() == null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(context).setTitle(title).setItems(messages, null).setPositiveButton("Ok",null).create().show();
				}
			});
		} else {
			new AlertDialog.Builder(context).setTitle(title).setItems(messages, null).setPositiveButton("Ok",null).create().show();
		}
	}

	/**
	 * 
	 * @param context your application context
	 * @param sub sub directory, just useful when using sdcard.
	 * @return &lt;sdcard&gt;/&lt;sub&gt;/ if external storage is mounted, otherwise the app's files directory
	 */
	public static String autoSetRootPath(Context context, String sub) {
		String path = "";

		// check is there a sdcard.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The result always ends with a slash, so callers can append file names directly. For
			// example, sub "game" gives "<sdcard>/game/".
			path = Environment.getExternalStorageDirectory().getPath() + "/"	+ sub + "/";
			// mkdirs creates the missing parents too, and its result is ignored, so a path that
			// already exists is returned the same way.
			new File(path).mkdirs();
		} else {
			// sub is ignored here, so files go straight into the app's private files directory.
			path = context.getFilesDir().getPath() + "/";
		}

		return path;
	}

	public static HashMap<String, String> getPhoneInfo(Context ctx) {
		String imsi, imei, android_id;
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing SIM gives a null subscriber id, which is stored as "". The device id and the
		// ANDROID_ID are stored as they come, so either may be null.
		imsi = (telephonyManager.getSubscriberId() == null) ? "": telephonyManager.getSubscriberId();
		imei = telephonyManager.getDeviceId();
		android_id = Settings.Secure.getString(ctx.getContentResolver(),Settings.Secure.ANDROID_ID);

		// The map holds three keys: "imsi", "imei" and "android_id".
		HashMap<String, String> phoneMap = new HashMap<String, String>(6);
		phoneMap.put("imsi", imsi);
		phoneMap.put("imei", imei);
		phoneMap.put("android_id", android_id);

		return phoneMap;
	}
	
	public static boolean hasAmazon(Context c) {
		return hasPackage(c, PluginConfig.AMAZON_PACKAGE_NAME);
	}

	public static boolean hasGooglePlay(Context c) {
		return hasPackage(c, PluginConfig.GOOGLE_PLAY_PACKAGE_NAME);
	}

	public static boolean hasPackage(Context c, String packageName) {
		PackageManager pm = c.getPackageManager();
		try {
			// GET_ACTIVITIES is only a detail flag. A package that is not installed is reported
			// through NameNotFoundException, which is mapped to false.
			if (pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null) {
				return true;
			} else {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * check network status.
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connMan = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netinfo = connMan.getActiveNetworkInfo();
		// A network that is reported but not yet connected still counts as unavailable.
		return (netinfo != null && netinfo.isAvailable() && netinfo.isConnected());
	}

	public static String lang() {
		String lang = Locale.getDefault().getLanguage();
		// Only Chinese is split by country. "zh" with country "CN" becomes "zh-CN", and every
		// other "zh" country, for example "HK", becomes "zh-TW". Other languages are returned as
		// the bare language code.
		if (lang.equals("zh")) {
			if (Locale.getDefault().getCountry().equals("CN")) { // zh-CN
				lang = "zh-CN";
			} else { // zh-TW
				lang = "zh-TW";
			}
		}
		
		return lang;
	}
	
	public static void loadUrl(Context c, String url) {
		c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	/**
	 * Returns the MD5 hash of the given string as lowercase hex,
	 * or a fixed fallback string if hashing fails.
	 * 
	 * @param str
	 * @return MD5
	 */
	public static String md5(final String str) {
		// Callers get this fixed fallback string whenever hashing throws, so they should not
		// assume the result is always 32 hex characters.
		String result = "1111111huale111111";
		try {
			// getBytes() uses the platform default charset, so the same text hashes the same only
			// where that charset matches. A null str is caught and gives the fallback.
			byte[] srcBytes = str.getBytes();
			MessageDigest md = MessageDigest.getInstance("md5");
			byte[] mdBytes = md.digest(srcBytes);
			StringBuilder sb = new StringBuilder(mdBytes.length << 1);
			for (int i = 0; i < mdBytes.length; i++) {
				// Each byte becomes two lowercase hex digits, high nibble first. For example, 0x0A
				// gives "0a", keeping leading zeros so 16 bytes give 32 characters.
				sb.append(Character.forDigit((mdBytes[i] >> 4) & 0xf, 16));
				sb.append(Character.forDigit(mdBytes[i] & 0xf, 16));
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * print to console.
	 * 
	 * @param s words needed to be printed.
	 */
	public static void println(String s) {
		System.out.println("[HualeSdk] >> " + s);
	}

	public static void rate(Context c) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Any platform other than "android" or "amazon" leaves the bare package name as the data,
		// and that is unlikely to resolve to a viewer activity.
		String storeUrl = c.getPackageName();
		if (PluginConfig.CONF_PLATFORM.equals("android")) {
			if (PluginUtils.hasGooglePlay(c)) {
				storeUrl = PluginConfig.GOOGLE_SCHEME + storeUrl;
				intent.setPackage(PluginConfig.GOOGLE_PLAY_PACKAGE_NAME);
			} else {
				storeUrl = PluginConfig.GOOGLE_URL + storeUrl;
			}
		} else if (PluginConfig.CONF_PLATFORM.equals("amazon")) {
			if (PluginUtils.hasAmazon(c)) {
				storeUrl = PluginConfig.AMAZON_SCHEME + storeUrl;
				intent.setPackage(PluginConfig.AMAZON_PACKAGE_NAME);
			} else {
				// Without the store app installed, the web page opens in whatever handles http
				// links.
				storeUrl = PluginConfig.AMAZON_URL + storeUrl;
			}
		}

		intent.setData(Uri.parse(storeUrl));
		c.startActivity(intent);
	}

	/**
	 * toast.
	 * 
	 * @param context
	 *            activity used to show the toast
	 * @param text
	 *            string to be showed
	 * @param longTime
	 *            display time is long or not.
	 */
	public static void toast(final Activity context, final String text, final boolean longTime) {
		// The same looper check as alert. Toasts need a looper thread.
		if (Looper.myLooper() == null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, (longTime) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(context, text, (longTime) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		}
	}
}
