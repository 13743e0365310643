/*
 * Stand-in for Alipay's payment SDK (PayTask), as alipayActivity calls it; nobody is charged here.
 * pay() answers unpaid (resultStatus 6001, cancelled) unless a test's own call sets it paid (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public PayTask(Activity activity) {
	}

	/** Pays the order; call it off the UI thread. */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={cancelled};result={}";
	}
}
