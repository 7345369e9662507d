/*
 * Static client for a ranking HTTP service at PluginConfig.RANK_API_URL. Each request sends
 * key/value pairs: "a" names the action, and "id" carries the app id. Results reach an
 * IRankResultListener as zero or more string maps. Call initialize first: it stores the Context
 * that getV needs to identify the device, and it fetches the tag map. The static maps leftTimes
 * and tags are filled by responses and read by the getters.
 */
package com.valvolia.rank;

import android.content.Context;

import com.valvolia.define.PluginConfig;
import com.valvolia.utils.Base64;
import com.valvolia.utils.Base64DecoderException;
import com.valvolia.utils.HttpUtils;
import com.valvolia.utils.PluginUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankUtil {

	public interface IRankResultListener {
		void onResult(HashMap<String, String>... ranks);
	}

	/**
	 * Holds the weekly time left for each tag, taken from the "lt" field of object-shaped
	 * responses in getRank.
	 */
	static HashMap<String, Long> leftTimes = new HashMap<String, Long>(
			1);
	/**
	 * Filled from the keys of the "tags" response. A later response overwrites entries with the
	 * same key.
	 */
	static HashMap<String, String> tags = new HashMap<String, String>(
			1);
	static Context context;

	/**
	 * s and e are sent as range bounds, and weekly chooses the "getw" action over "get". A null
	 * body gives the listener an empty array, and a failure calls it with no arguments.
	 */
	public static void getCommonRank(final String tag, int s, int e,
			boolean weekly, final IRankResultListener listener) {
		HttpUtils.makeRequest(
				false,
				PluginConfig.RANK_API_URL,
				new HttpUtils.IReceiveListener() {
					@Override
					public void onSuccess(byte[] bytes) throws Exception {
						@SuppressWarnings("unchecked")
						HashMap<String, String>[] res = new HashMap[0];
						if (bytes != null) {
							res = getRank(tag, bytes, res);
						}
						listener.onResult(res);
					}

					@Override
					public void onFailure(String result) {
						listener.onResult();
					}
				}, "a", weekly ? "getw" : "get", "tag", tag, "id",
				String.valueOf(PluginConfig.CONF_APPID), "s", String.valueOf(s),
				"e", String.valueOf(e));
	}

	public static void getLevelRank(final String tag, int s, int e, int l,
			boolean weekly, final IRankResultListener listener) {
		HttpUtils.makeRequest(
				false,
				PluginConfig.RANK_API_URL,
				new HttpUtils.IReceiveListener() {
					@Override
					public void onSuccess(byte[] bytes) throws Exception {
						@SuppressWarnings("unchecked")
						HashMap<String, String>[] res = new HashMap[0];
						if (bytes != null) {
							res = getRank(tag, bytes, res);
						}
						listener.onResult(res);
					}

					@Override
					public void onFailure(String result) {
						listener.onResult();
					}
				}, "a", weekly ? "getw" : "get", "tag", tag, "id",
				String.valueOf(PluginConfig.CONF_APPID), "l", String.valueOf(l),
				"s", String.valueOf(s), "e", String.valueOf(e));
	}

	/**
	 * The player is identified by the v string from getV, not by name alone.
	 */
	public static void getMyselfRank(final String tag, final String name,
			boolean weekly, final IRankResultListener listener) {
		HttpUtils.makeRequest(
				false,
				PluginConfig.RANK_API_URL,
				new HttpUtils.IReceiveListener() {
					@Override
					public void onSuccess(byte[] bytes) throws Exception {
						getMyselfResult(bytes, name, listener);
					}

					@Override
					public void onFailure(String result) {
						getMyselfResult(null, name, listener);
					}
				}, "a", weekly ? "getw" : "get", "tag", tag, "id",
				String.valueOf(PluginConfig.CONF_APPID), "v", getV(name));
	}

	/**
	 * An empty or missing body yields value "0" and rank "1000000". Otherwise the body is read as
	 * "rank|value", so "12|3400" gives rank "12" and value "3400". The body must contain a '|', or
	 * indexing infos[1] throws.
	 */
	static void getMyselfResult(byte[] bytes, String name,
			IRankResultListener listener) {
		HashMap<String, String> res = new HashMap<String, String>(0);
		res.put("name", name);
		res.put("country", Locale.getDefault().getCountry());
		if (bytes == null || bytes.length <= 0) {
			res.put("value", "0");
			res.put("rank", "1000000");
		} else {
			String[] infos = new String(bytes).split("\\|");
			res.put("rank", infos[0]);
			res.put("value", infos[1]);
		}
		listener.onResult(res);
	}

	/**
	 * The body is either an object {"lt":…, "lst":[…]} or a bare array. The array alternates
	 * "country$base64(name)" with the value, so ["US$…", "500", "DE$…", "420"] gives two maps.
	 */
	@SuppressWarnings("unchecked")
	static HashMap<String, String>[] getRank(String tag, byte[] bytes,
			HashMap<String, String>[] res) {
		String result = new String(bytes);
		try {
			PluginUtils.println(result);
			JSONArray list = null;
			if (result.charAt(0) == '{') {
				JSONObject json = new JSONObject(result);
				leftTimes.put(tag, json.getLong("lt"));
				list = json.getJSONArray("lst");
			} else
				list = new JSONArray(result);
			int len = list.length();

			// entries come in pairs: "country$base64(name)", value
			res = new HashMap[len >> 1];
			for (int i = 0, j = 0; i < len; i += 2) {
				HashMap<String, String> user = new HashMap<String, String>(3);
				String info = list.getString(i);
				String parts[] = info.split("\\$");
				byte[] bs = Base64.decode(parts[1]);
				// A skipped entry does not advance j, which leaves a null slot at the end of the
				// result.
				if (bs == null)
					continue;
				user.put("country", parts[0]);
				user.put("name", new String(bs));
				user.put("value", list.getString(i + 1));
				res[j++] = user;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res = new HashMap[0];
		} catch (Base64DecoderException e) {
			e.printStackTrace();
			res = new HashMap[0];
		}
		return res;

	}

	/**
	 * The listener may be null. It is called with no arguments on both success and failure, so it
	 * cannot tell the two apart.
	 */
	public static void setCommonRank(final String tag, final String name,
			int score, final IRankResultListener listener) {
		HttpUtils.makeRequest(false, PluginConfig.RANK_API_URL,
				new HttpUtils.IReceiveListener() {
					@Override
					public void onSuccess(byte[] bytes) throws Exception {
						if (listener != null)
							listener.onResult();
					}

					@Override
					public void onFailure(String result) {
						if (listener != null)
							listener.onResult();
					}
				}, "a", "set", "s", String.valueOf(score), "tag", tag, "id",
				String.valueOf(PluginConfig.CONF_APPID), "v", getV(name));
	}

	/**
	 * Same as setCommonRank, with the level added as "l".
	 */
	public static void setLevelRank(final String tag, final String name,
			int score, int level, final IRankResultListener listener) {
		HttpUtils.makeRequest(false, PluginConfig.RANK_API_URL,
				new HttpUtils.IReceiveListener() {
					@Override
					public void onSuccess(byte[] bytes) throws Exception {
						if (listener != null)
							listener.onResult();
					}

					@Override
					public void onFailure(String result) {
						if (listener != null)
							listener.onResult();
					}
				}, "a", "set", "s", String.valueOf(score), "tag", tag, "id",
				String.valueOf(PluginConfig.CONF_APPID), "l",
				String.valueOf(level), "v", getV(name));
	}

	/**
	 * Builds "country$base64(name)$md5(imsi+imei+android_id)". The first two parts use the same
	 * format that getRank decodes. Any exception, such as a null name, is logged and null is
	 * returned.
	 */
	static String getV(String name) {
		HashMap<String, String> info = PluginUtils.getPhoneInfo(context);
		String v = null;
		try {
			v = Locale.getDefault().getCountry()
					+ "$"
					+ Base64.encode(name.getBytes())
					+ "$"
					+ PluginUtils.md5(info.get("imsi") + info.get("imei")
							+ info.get("android_id"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public static long getWeeklyRankLeftTime(String tag) {
		// A tag with no weekly response yet gives 0.
		return leftTimes.containsKey(tag) ? leftTimes.get(tag) : 0;
	}

	public static String getTags(String tag) {
		return tags.containsKey(tag) ? tags.get(tag) : "unknown";
	}

	public static HashMap<String, String> getTags() {
		// Returns the shared static map itself, so changes made by the caller affect
		// getTags(String).
		return tags;
	}

	/**
	 * The context is stored before the tags request, because getV needs it for every request that
	 * carries a player.
	 */
	public static void initialize(Context context) {
		RankUtil.context = context;
		getTags(context);
	}

	public static void getTags(Context context) {
		// The request sends the app id and the language. Each key of the response object is stored
		// in tags. A JSON error stops parsing but keeps the keys already stored.
		HttpUtils.makeRequest(false, PluginConfig.RANK_API_URL,
				new HttpUtils.IReceiveListener() {

					@Override
					public void onSuccess(byte[] bytes) throws Exception {
						if (bytes != null) {
							try {
								JSONObject json = new JSONObject(new String(
										bytes));
								Iterator<String> itr = json.keys();
								while (itr.hasNext()) {
									String key = itr.next();
									tags.put(key, json.getString(key));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(String result) {
						PluginUtils.println(result);
					}
				}, "a", "tags", "id", String.valueOf(PluginConfig.CONF_APPID),
				"l", PluginUtils.lang());
	}
}
