/*
 * Checks the plugin's helper classes on a bare Activity. CommonUtil and PluginUtils are tested for
 * dialogs, toasts, opened pages, hashing and locale names. PluginConfig is tested for reading and
 * writing its digit settings string and for the int mappings of its enums. AbsPaymentAdaptor is
 * tested for its default billing and quit behaviour. JUnit builds a new instance, and so a new
 * activity, for each test, but PluginConfig fields and the default Locale are static, so each test
 * sets what it relies on.
 */
package com.valvolia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvolia.ad.IAd.AD_MODE;
import com.valvolia.ad.IAd.AD_POS;
import com.valvolia.define.PluginConfig;
import com.valvolia.define.PluginConfig.INTERSTITIAL_MODE;
import com.valvolia.define.PluginConfig.SETTING_IDX;
import com.valvolia.fee.AbsPaymentAdaptor;
import com.valvolia.utils.CommonUtil;
import com.valvolia.utils.PluginUtils;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginHelpersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Pops the next activity started from this activity and returns its data URI, so each call
	 * consumes one started intent.
	 */
	private String nextPage() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void uiHelpersShowDialogsToastsAndPages() {
		// CommonUtil works through this static context, so the context must be set before its
		// helpers run.
		CommonUtil.context = activity;
		CommonUtil.ShowAlertDialog("T", "M", null, "Left", null, true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Unity absent
		CommonUtil.Toast("hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		CommonUtil.GoToUrl("http://a.example/");
		assertEquals("http://a.example/", nextPage());

		PluginUtils.alert(activity, "T", "one", "two");
		// Each extra string becomes one list item.
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		PluginUtils.toast(activity, "yo", false);
		assertEquals("yo", ShadowToast.getTextOfLatestToast());
		PluginUtils.rate(activity);
		assertEquals(PluginConfig.GOOGLE_URL + activity.getPackageName(), nextPage());
		// md5 returns the lowercase hex digest, checked against the known digest of abc.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", PluginUtils.md5("abc"));
		// A Hong Kong Chinese default locale is reported as zh-TW. The default locale set here
		// stays for later code in the same JVM until it is reset.
		Locale.setDefault(new Locale("zh", "HK"));
		assertEquals("zh-TW", PluginUtils.lang());
		assertTrue(PluginUtils.isNetworkAvailable(activity) && PluginUtils.autoSetRootPath(activity, "g").endsWith("/"));
	}

	@Test
	public void settingsAreDigitsAndNumbersMapBack() {
		PluginConfig.load(activity); // no raw/cf: the defaults stay
		assertNull(PluginConfig.getConfObject());
		PluginConfig.setSetting(SETTING_IDX.CUSTOM_AD, INTERSTITIAL_MODE.CHARTBOOST);
		assertEquals("20111411110", PluginConfig.CONF_SETTING);
		// With a one-digit string every index reads that digit, and writing any index rewrites it,
		// as the next lines show.
		PluginConfig.CONF_SETTING = "5"; // too short: every index is the first digit
		assertEquals(5, PluginConfig.getSetting(SETTING_IDX.BANNER_TYPE));
		PluginConfig.setSetting(SETTING_IDX.FREECOIN, INTERSTITIAL_MODE.HUALE_FULL);
		assertEquals("6", PluginConfig.CONF_SETTING);
		// Every constant of the three enums must survive a round trip through its int.
		for (INTERSTITIAL_MODE m : INTERSTITIAL_MODE.values())
			assertEquals(m.name(), INTERSTITIAL_MODE.valueOf(m.getMode()).toString());
		for (AD_POS p : AD_POS.values())
			assertEquals(p.name(), AD_POS.valueOf(p.getPos()).toString());
		for (AD_MODE m : AD_MODE.values())
			assertEquals(m.name(), AD_MODE.valueOf(m.getMode()).toString());
		// Fixed numbers also pin single lookups, independent of the loop above.
		assertEquals(INTERSTITIAL_MODE.RANDOM, INTERSTITIAL_MODE.valueOf(9));
		assertEquals(AD_POS.LEFT_TOP, AD_POS.valueOf(42));
		assertEquals(AD_MODE.INTERSTITIAL, AD_MODE.valueOf(0));
	}

	@Test
	public void paymentBaseBillsOneItemAndAsksBeforeQuitting() {
		final StringBuilder bills = new StringBuilder();
		AbsPaymentAdaptor payment = new AbsPaymentAdaptor() {
			@Override
			public void doBilling(int orderId, int number, String billingIndex) {
				bills.append(orderId).append('x').append(number).append(billingIndex);
			}
		};
		payment.onCreate(activity, null);
		// The one-argument overload bills one unit with no billing index, so the subclass receives
		// 7, 1 and null.
		payment.doBilling(7);
		assertEquals("7x1null", bills.toString());
		Locale.setDefault(Locale.US);
		// onQuit returns false and shows a confirmation whose title follows the default locale.
		assertFalse(payment.onQuit());
		assertEquals("EXIT", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Locale.setDefault(Locale.CHINA);
		payment.onQuit();
		assertEquals("退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
