/*
 * Drives GalriNoActivity as the Unity scripts would, through UnityStart.call lines of the form
 * command|field|field. Each test checks what reaches the game in UnityPlayer.messages, which
 * toasts and dialogs show, and whether receivers are live. Two tests build yeepayActivity on its
 * own and feed it plug-in results with a wrong sign, a wrong amount or a recreated activity.
 */
package com.GalriNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;
import com.yeepay.android.plugin.YeepayPlugin;

import java.util.Arrays;
import java.util.Collections;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.UnityStart;

@RunWith(RobolectricTestRunner.class)
public class GalriNoActivityTest {
	/**
	 * Broadcast action that, while the activity is running, turns into a shop1.yeepaybuySucess
	 * message, as the first test shows.
	 */
	private static final String YEEPAY_ACTION = "com.Happymonkey.yeepayMotionRECEIVE_MESSAGE";

	private ActivityController<GalriNoActivity> controller;
	private GalriNoActivity activity;

	@Before
	public void launch() throws Exception {
		// Each paid switch is a static field, so it is set back to unpaid before every launch.
		SMSPurchase.setPaid(false);
		PayTask.setPaid(false);
		YeepayPlugin.setPaid(false);
		controller = UnityStart.launch();
		activity = controller.get();
	}

	private void call(String line) throws Exception {
		UnityStart.call(activity, line);
	}

	/**
	 * Compares the whole recorded list in order, so an extra or missing message fails; no
	 * arguments means the game must have been told nothing.
	 */
	private void assertGameTold(String... messages) {
		assertEquals(Arrays.asList(messages), UnityPlayer.messages);
	}

	private static Intent yeepayPaid(String subject) {
		return new Intent(YEEPAY_ACTION).addCategory(Intent.CATEGORY_DEFAULT)
				.putExtra("yeepayMotionmessage_status", "ok").putExtra("yeepayMotionmessage_subject", subject);
	}

	/** What the Yeepay plug-in hands back for a request, with returnCode 0 and time 1. */
	private static Intent yeepayResult(String requestId, String amount, String hmac) {
		// The hmac is passed in, not computed, so a test can send a wrong sign or a right sign
		// over other fields.
		return new Intent().putExtra("returnCode", "0").putExtra("customerNumber", "").putExtra("requestId", requestId)
				.putExtra("amount", amount).putExtra("appId", "").putExtra("errorMessage", "").putExtra("time", "1")
				.putExtra("hmac", hmac);
	}

	@Test
	public void startRegistersReceiversUntilDestroyed() throws Exception {
		assertSame(activity, UnityPlayer.currentActivity);
		activity.sendBroadcast(yeepayPaid("a"));
		shadowOf(Looper.getMainLooper()).idle();
		// The broadcast carried no body or coin extras, so both show as null in the message.
		assertGameTold("shop1.yeepaybuySucess(status={ok};subject={a};body={null};coin={null})");
		// Once destroyed, the activity must have dropped its receiver: a second broadcast, after
		// clearing the list, must tell the game nothing.
		controller.pause().stop().destroy();
		UnityPlayer.messages.clear();
		activity.sendBroadcast(yeepayPaid("b"));
		shadowOf(Looper.getMainLooper()).idle();
		assertGameTold();
	}

	@Test
	public void buyOnSmsPaidGrantsWhatWasBought() throws Exception {
		SMSPurchase.setPaid(true);
		// The toast is IAPListener's success prefix plus the order's description, which is not the
		// call's own "2000 coins" field.
		call("BuyOnSMS|com.chuanba.daojuA|2000 coins|2");
		assertEquals("订购成功：金币2000", ShadowToast.getTextOfLatestToast());
		call("BuyOnSMS|com.chuanba.daojuF|28888 coins|20");
		call("BuyOnSMS|com.chuanba.jiesuo|unlock|4");
		// daojuA and daojuF are the first and last item paycodes, and jiesuo goes to a different
		// object and method.
		assertGameTold("shop1.SMSbuySucess(com.chuanba.daojuA)", "shop1.SMSbuySucess(com.chuanba.daojuF)",
				"jiehuo_ui.SMSJieSuoSucess(com.chuanba.jiesuo)");
	}

	@Test
	public void buyOnSmsUnpaidOrUnknownGrantsNothing() throws Exception {
		call("BuyOnSMS|com.chuanba.unknown|nothing|1");
		// An SMS order always ends in exactly one toast, paid or not, so no toast means no order
		// was placed.
		assertEquals("an unknown subject orders nothing", 0, ShadowToast.shownToastCount());
		call("BuyOnSMS|com.chuanba.daojuB|3500 coins|4");
		// Unpaid, the order still toasts, with the failure prefix, but grants nothing.
		assertEquals("订购失败：金币3500", ShadowToast.getTextOfLatestToast());
		assertGameTold();
	}

	@Test
	public void buyAliPayItemGrantsOnlyWhenPaid() throws Exception {
		// Unpaid, PayTask answers resultStatus 6001, so alipayActivity sends no broadcast; paid,
		// 9000 carries status, subject, body and coin through to the shop.
		call("BuyAliPayItem|com.chuanba.daojuB|3500 coins|4");
		assertGameTold();
		PayTask.setPaid(true);
		call("BuyAliPayItem|com.chuanba.daojuB|3500 coins|4");
		assertGameTold("shop1.alipaybuySucess(status={ok};subject={com.chuanba.daojuB};body={3500 coins};coin={4})");
	}

	@Test
	public void buyYeepayItemPaidReachesTheGame() throws Exception {
		YeepayPlugin.setPaid(true);
		// Paid, the plug-in hands back the order's own requestId and amount with a valid sign, so
		// subject, body and coin reach the shop.
		call("BuyYeepayItem|1|com.chuanba.daojuC|6000 coins|6");
		assertGameTold("shop1.yeepaybuySucess(status={ok};subject={com.chuanba.daojuC};body={6000 coins};coin={6})");
	}

	@Test
	public void yeepayResultMustMatchHmacRequestAndAmount() throws Exception {
		Intent order = new Intent().putExtra("subject", "com.chuanba.daojuC").putExtra("money", "6");
		Activity yeepay = Robolectric.buildActivity(yeepayActivity.class, order).setup().get();
		// The id the activity handed the plug-in; both results below reuse it, so only the sign or
		// the amount is off.
		String requestId = shadowOf(yeepay).getNextStartedActivityForResult().intent.getStringExtra("requestId");
		// a wrong hmac, then a right hmac for another amount
		for (String[] result : new String[][] { { "6", "00000000000000000000000000000000" },
				{ "60", YeepayUtils.hmacSign("0$$" + requestId + "$60$$$1", "") } }) {
			// Request code 200 with RESULT_OK, as the plug-in answers; idling runs anything the
			// result posts before the final check.
			shadowOf(yeepay).callOnActivityResult(200, Activity.RESULT_OK, yeepayResult(requestId, result[0], result[1]));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertGameTold();
	}

	@Test
	public void yeepayRecreatedKeepsItsRequestAndTakesItsResult() throws Exception {
		Intent order = new Intent().putExtra("subject", "com.chuanba.daojuC").putExtra("money", "6");
		ActivityController<yeepayActivity> yeepay = Robolectric.buildActivity(yeepayActivity.class, order).setup();
		String requestId = shadowOf(yeepay.get()).getNextStartedActivityForResult().intent.getStringExtra("requestId");
		// Recreating runs onCreate again with the saved state; the check below requires that it
		// start no second payment.
		yeepay.recreate();
		assertNull("no second payment", shadowOf(yeepay.get()).getNextStartedActivityForResult());
		// The sign covers the seven result fields joined by $, as YeepayPlugin builds it:
		// returnCode 0, empty customerNumber, the requestId, amount 6, empty appId and
		// errorMessage, time 1, giving 0$$<requestId>$6$$$1.
		shadowOf(yeepay.get()).callOnActivityResult(200, Activity.RESULT_OK,
				yeepayResult(requestId, "6", YeepayUtils.hmacSign("0$$" + requestId + "$6$$$1", "")));
		shadowOf(Looper.getMainLooper()).idle();
		// The order intent had no body extra, so body shows null, while subject and coin come from
		// that intent.
		assertGameTold("shop1.yeepaybuySucess(status={ok};subject={com.chuanba.daojuC};body={null};coin={6})");
	}

	@Test
	public void yeepayWithoutSubjectShowsToastAndPaysNothing() throws Exception {
		YeepayPlugin.setPaid(true);
		// The empty third field is the subject; without one a toast shows and no dialog appears,
		// although payment is set to succeed.
		call("BuyYeepayItem|1||6000 coins|6");
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("the plug-in never ran", Collections.emptyList(), ShadowDialog.getShownDialogs());
		assertGameTold();
	}

	@Test
	public void cancelPayItemTellsTheShop() throws Exception {
		call("CancelPayItem");
		assertGameTold("shop1.CancelGameOtherMoney()");
	}

	@Test
	public void isConnectInternetAnswersTheBillboardWhenOnline() throws Exception {
		call("isConnectInternet|billboard");
		call("isConnectInternet|shop");
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// a wifi-only tablet has no mobile network
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Mobile info is null rather than disconnected, so the check must cope with a missing
		// network type.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		call("isConnectInternet|billboard");
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		call("isConnectInternet|billboard");
		// Robolectric starts online, so the first call answers and "shop" gets no answer; wifi
		// alone still answers, both networks down answers nothing, giving two billboard messages.
		assertGameTold("paihangbang.billBoardIsConnect()", "paihangbang.billBoardIsConnect()");
	}

	@Test
	public void deviceIdsComeFromTelephonyAndWifi() throws Exception {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The expected ID below holds only for these device, SIM, Android id and MAC values.
		shadowOf(telephony).setDeviceId("866123");
		shadowOf(telephony).setSimSerialNumber("8986001");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("ac:de:48:00:11:22");
		shadowOf(wifi).setConnectionInfo(wifi.getConnectionInfo());
		assertEquals("ffffffff-a865-e830-ffff-fffff6cf9c12", UnityStart.call(activity, "GetDeviceID"));
		// The MAC comes back upper-cased.
		assertEquals("AC:DE:48:00:11:22", UnityStart.call(activity, "GetMacAddress"));
	}
}
