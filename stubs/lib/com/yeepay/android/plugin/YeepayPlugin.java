/*
 * Stand-in for Yeepay's payment plug-in activity; nobody is charged here.
 * It ends unpaid (RESULT_CANCELED, no data) unless a test's own call sets it paid. Paid, it answers the
 * order's customerNumber, requestId and amount, signed with HMAC-MD5 (the scheme YeepayUtils.hmacSign computes)
 * under the key Yeepay holds for the merchant.
 */
package com.yeepay.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.GalriNo.YeepayUtils;

public class YeepayPlugin extends Activity {
	/** The merchant key Yeepay holds for this merchant. */
	private static final String MERCHANT_KEY = "";
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paid) {
			Intent order = getIntent();
			Intent result = new Intent();
			String[] names = { "returnCode", "customerNumber", "requestId", "amount", "appId", "errorMessage", "time" };
			String[] values = { "0", order.getStringExtra("customerNumber"), order.getStringExtra("requestId"),
					order.getStringExtra("amount"), "", "", String.valueOf(System.currentTimeMillis()) };
			for (int i = 0; i < names.length; i++) {
				result.putExtra(names[i], values[i]);
			}
			result.putExtra("hmac", YeepayUtils.hmacSign(String.join("$", values), MERCHANT_KEY));
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
