/*
 * Stand-in for China Mobile MM SMS billing, which sends no SMS here and charges nobody.
 * Every order answers unpaid (ORDER_FAIL); only a test's own call to setPaid(true) makes it answer ORDER_OK.
 */
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_FAIL = 1002;

	private static final SMSPurchase instance = new SMSPurchase();
	private static boolean paid;

	public static SMSPurchase getInstance() {
		return instance;
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) {
		listener.onBillingFinish(paid ? ORDER_OK : ORDER_FAIL);
	}
}
