/*
 * Stand-in for China Mobile MM SMS billing's result listener: what SMSPurchase reports to.
 */
package mm.sms.purchasesdk;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code);
}
