/*
 * Holds process-wide static configuration. load reads the asset raw/cf once, decodes it with
 * decrypt, parses it as JSON and overwrites the static fields that have matching keys, so fields
 * keep their defaults until load runs. CONF_SETTING is a string of digits, one per SETTING_IDX
 * slot, read by getSetting and rewritten by setSetting; those digits decide which interstitial and
 * banner ads run. InitializeComplete runs once, after the facade has an activity, and requests
 * start and banner ads from those digits one second later.
 */
package com.valvolia.define;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.valvolia.HualeFacade;
import com.valvolia.ad.IAd;
import com.valvolia.utils.PluginUtils;

import java.io.DataInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public final class PluginConfig {
	public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
	  public static final String GOOGLE_URL = "https://play.google.com/store/apps/details?id=";
	  public static final String GOOGLE_SCHEME = "market://details?id=";
	  public static final String AMAZON_PACKAGE_NAME = "com.amazon.venezia";
	  public static final String AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?s=";
	  public static final String AMAZON_SCHEME = "amzn://aps/android?p=";
	  
	  public static int LOAD_TIME_OUT	= 30*1000;
	  public static String CONF_PUSH_URL	= "http://www.gameportal.example/mobile/push.php";
	  public static String FETCH_GAME_ERROR_URL = "http://gameportal.example/mobile/more";
	  public static String INACTIVE		= "http://gameportal.example/mobile/inactive.php";
	  public static String RANK_URL		= "http://gameportal.example/mobile/rank.php";
	  public static String CONF_MORE_URL	= "http://gameportal.example/mobile/more";
	  public static String HLAD_URL	= "http://gameportal.example/mobile/hlad.php";
	  public static String RANK_API_URL	= "";
	  public static String CONF_PLATFORM 	= "android";
	  public static int CONF_APPID 		= 0;
	  
	  public static boolean SHOW_MORE_IN_VEBVIEW	= true;
	  public static boolean HAS_RANK	= false;
	  public static boolean HAS_GOOGLE_SERVICE	= false;
	  public static boolean HAS_PAYMENT	= false;
	  
	  public static String GOOGLE_MARKET	=  "market://";
	  public static String GOOGLE_MARKET_HTTPS	=  "https://play.google.com/store/apps/";
	  public static String GOOGLE_PLAY_STORE_PACKAGE	= "com.android.vending";
	  
	  /**
	   * Defaults of 86400 and 864000; the config keys sleep and reask override them.
	   */
	  public static int PUSH_SLEEP_TIME	= 24*60*60;
	  public static int REASK_PUSH_TIME	= 24*60*60*10;
	  
	  /**
	   * One digit per SETTING_IDX index; for example index 0 holds '2', so getSetting(PUSH)
	   * returns 2.
	   */
	  public static String CONF_SETTING="20111111110";
	  private static JSONObject confObj = null;
	  private static String confData = null;
	  private static boolean hasInit = false;

	  public static void InitializeComplete()
	  {
	    PluginUtils.println("call method InitializeComplete()");

	    Activity activity = HualeFacade.Instance().context();
	    // With no activity nothing happens and hasInit stays false, so a later call can still
	    // finish initialization; once set, the flag stops any repeat.
	    if ((activity != null) && (!hasInit)) {
	      hasInit = true;
	      HualeFacade.Instance().onInitializeComplete();
	      activity.runOnUiThread(new Runnable() {
	        public void run() {
	          // A one-second timer with a one-second interval fires onFinish once; it is created
	          // inside runOnUiThread so its callbacks run on the UI thread.
	          new CountDownTimer(1000L, 1000L) {

	        	  @Override
	        	public void onTick(long millisUntilFinished) {
	        		
	        	}
	        	  
	            public void onFinish()
	            {
	              // A start-ad digit of 0 means DISABLE, so no start interstitial is requested.
	              if (PluginConfig.getSetting(PluginConfig.SETTING_IDX.START_AD) > 0) {
	                HualeFacade.Instance().showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_START);
	              }
	              int type = PluginConfig.getSetting(PluginConfig.SETTING_IDX.BANNER);
	              // The banner digit doubles as a grid position code: 3 would place it at
	              // RIGHT_TOP, and the default digit 0 shows no banner.
	              if (type > 0) {
	                PluginUtils.println("On show banner ad by background admin.");
	                HualeFacade.Instance().showAd(IAd.AD_MODE.BANNER, IAd.AD_POS.valueOf(type));
	              }
	            }
	          }
	          .start();
	        }
	      });
	    }
	  }

	  // Reads a key byte and a length-prefixed payload, then subtracts the key from each payload byte.
	  public static String decrypt(InputStream stream)
	  {
	    try
	    {
	      DataInputStream dataStream = new DataInputStream(stream);
	      // readInt then reads the length as four big-endian bytes, so a short or empty stream
	      // throws and the method returns null.
	      int key = dataStream.read();
	      byte[] data = new byte[dataStream.readInt()];
	      dataStream.readFully(data);
	      int length = data.length;
	      for (int index = 0; index < length; index++)
	      {
	        int value = data[index];
	        if ((value + key > 255) && (value >= 128)) {
	          value = (byte)value;
	        }
	        else {
	          // The byte cast keeps only the low eight bits, so the subtraction wraps modulo 256.
	          value = (byte)(value - key);
	        }
	        data[index] = ((byte)value);
	      }
	      dataStream.close();

	      // Uses the platform default charset to turn the bytes into text.
	      String result = new String(data);
	      return result;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    return null;
	  }

	  public static String getConfData()
	  {
	    return confData;
	  }

	  public static JSONObject getConfObject() {
	    return confObj;
	  }

	  public static void load(Context context)
	  {
	    // Runs only while no config object exists; a failed parse leaves it null, so a later call
	    // reads the asset again.
	    if (confObj == null) {
	      // Any exception is caught below and stops the remaining assignments, so fields set
	      // before it keep their new values.
	      try {
	        InputStream inputStream = context.getApplicationContext().getAssets().open("raw/cf");
	        confData = decrypt(inputStream);
	        confObj = new JSONObject(confData);
	        FETCH_GAME_ERROR_URL = confObj.optString("error_url", FETCH_GAME_ERROR_URL);
	        GOOGLE_MARKET = confObj.optString("market", GOOGLE_MARKET);
	        GOOGLE_MARKET_HTTPS = confObj.optString("mk_http", GOOGLE_MARKET_HTTPS);
	        GOOGLE_PLAY_STORE_PACKAGE = confObj.optString("ps_pkg_name", GOOGLE_PLAY_STORE_PACKAGE);
	        // Unlike the other keys, a missing timeout does not keep the current value but sets
	        // 60*1000.
	        LOAD_TIME_OUT = confObj.optInt("timeout", 60*1000);
	        HAS_GOOGLE_SERVICE = confObj.optInt("has_gs",0) == 1;
	        CONF_PUSH_URL = confObj.optString("hp_url", CONF_PUSH_URL);
	        CONF_PLATFORM = confObj.optString("platform", CONF_PLATFORM);
	        CONF_APPID = confObj.optInt("appid", CONF_APPID);
	        INACTIVE = confObj.optString("inactive", INACTIVE);
	        RANK_URL = confObj.optString("rank_url", RANK_URL);
	        HLAD_URL = confObj.optString("hlad_url", HLAD_URL);
	        RANK_API_URL = confObj.optString("rank_api_url", RANK_API_URL);
	        // Rank support follows the URL: true only when it starts with http in any letter case,
	        // so the empty default gives false.
	        HAS_RANK = RANK_API_URL.toLowerCase().startsWith("http");
	        CONF_MORE_URL = confObj.optString("moreurl", CONF_MORE_URL);
	        SHOW_MORE_IN_VEBVIEW = confObj.optInt("more_in", 1) == 1;
	        // Changed only when the key exists; a non-numeric value throws JSONException, which
	        // skips the assignments after it.
	        HAS_PAYMENT         		= confObj.has("payment") ? confObj.getInt("payment") != 0 : HAS_PAYMENT;
	        PUSH_SLEEP_TIME = confObj.optInt("sleep", PUSH_SLEEP_TIME);
	        REASK_PUSH_TIME = confObj.optInt("reask", REASK_PUSH_TIME);
	      }
	      catch (Exception e) {
	        e.printStackTrace();
	      }
	    }
	  }

	  public static int getSetting(SETTING_IDX settingIdx)
	  {
	    int index = settingIdx.getIdx();
	    byte[] bytes = CONF_SETTING.getBytes();
	    // Indexes past the end of the string read slot 0 instead.
	    if (index >= bytes.length) {
	      index = 0;
	    }
	    // Subtracting 48, the code of '0', turns a digit character into its value, e.g. '1' gives
	    // 1.
	    return bytes[index] - 48;
	  }

	  public static void setSetting(SETTING_IDX settingIdx, INTERSTITIAL_MODE mode)
	  {
	    int index = settingIdx.getIdx();
	    byte[] bytes = CONF_SETTING.getBytes();
	    if (index >= bytes.length) {
	      index = 0;
	    }
	    // Writes the mode's digit; for example setSetting(PAUSE_AD, HUALE) turns the default
	    // string into 20121111110.
	    bytes[index] = (byte)(mode.getMode() + 48);
	    CONF_SETTING = new String(bytes);
	  }

	  /**
	   * Each constant's idx is its character position in CONF_SETTING.
	   */
	  public static enum SETTING_IDX
	  {
	    PUSH(0), BANNER(1), START_AD(2), PAUSE_AD(3), PASSLEVEL_AD(4), CUSTOM_AD(5), FREECOIN(6), AD_CLICK_EVENT(7), PUSH_CLICK_EVENT(8), BANNER_TYPE(9);

	    private int idx;

	  SETTING_IDX(int idx)
	    {
	      this.idx = idx;
	    }

	  public int getIdx()
	    {
	      return this.idx;
	    }
	  }

	  public static enum INTERSTITIAL_MODE
	  {
	    
		    DISABLE(0),
		    RANDOM(1),
		    HUALE(2),
		    ADMOB(3),
		    CHARTBOOST(4),
		    WEBVIEW(5),
		    HUALE_FULL(6);
	    private int type;

	    /**
	     * Overloads the built-in valueOf(String); 1 and any unlisted value, such as 7, give
	     * RANDOM.
	     */
	    public static INTERSTITIAL_MODE valueOf(int mode)
	    {
	    	 switch (mode){
		        case 0: return INTERSTITIAL_MODE.DISABLE;
		        case 2: return INTERSTITIAL_MODE.HUALE;
		        case 3: return INTERSTITIAL_MODE.ADMOB;
		        case 4: return INTERSTITIAL_MODE.CHARTBOOST;
		        case 5: return INTERSTITIAL_MODE.WEBVIEW;
		        case 6: return INTERSTITIAL_MODE.HUALE_FULL;
		      }
		      return INTERSTITIAL_MODE.RANDOM;
	    }

	    public int getMode()
	    {
	      return this.type;
	    }

	    /**
	     * Prints each constant's name from its code; RANDOM is only the starting value.
	     */
	    public String toString()
	    {
	    	String text = "RANDOM";
		     switch (this.type){
		        case 0: text = "DISABLE"; break;
		        case 2: text = "HUALE"; break;
		        case 3: text = "ADMOB"; break;
		        case 4: text = "CHARTBOOST"; break;
		        case 5: text = "WEBVIEW"; break;
		        case 6: text = "HUALE_FULL"; break;
		      }
	      return text;
	    }

	    private INTERSTITIAL_MODE(int type)
	    {
	      this.type = type;
	    }
	  }

}
