/*
 * Turns each MM SMS billing result into game grants and a user message. onBillingFinish reads the
 * order's paycode and description from static fields of GalriNoActivity, so these must be set
 * before the order starts. On ORDER_OK it tells the Unity scene which item was bought. Any other
 * code keeps the failure text. In every case it posts the result text to IAPHandler for the toast.
 */
package com.GalriNo;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

// MM SMS billing listener: tells the game what a paid order bought, and the handler the result
public class IAPListener implements OnSMSPurchaseListener {
	private static final String TAG = "IAPListener";
	private static final String[] DAOJU_PAYCODES = { "30000330801201", "30000330801202", "30000330801203",
			"30000330801204", "30000330801205", "30000330801206" };
	private static final String JIESUO_PAYCODE = "30000330801207";

	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
	}

	@Override
	public void onBillingFinish(int code) {
		String paycode = GalriNoActivity.mpaycodeReq;
		String result = "订购失败：" + GalriNoActivity.mpayDesReq;
		if (code == SMSPurchase.ORDER_OK) {
			result = "订购成功：" + GalriNoActivity.mpayDesReq;
			if (JIESUO_PAYCODE.equals(paycode)) {
				UnityPlayer.UnitySendMessage("jiehuo_ui", "SMSJieSuoSucess", "com.chuanba.jiesuo");
			}
			for (int i = 0; i < DAOJU_PAYCODES.length; i++) {
				if (DAOJU_PAYCODES[i].equals(paycode)) {
					// The index names the item by letter: the sixth paycode, i = 5, gives 'A' + 5
					// = 'F', so the argument is "com.chuanba.daojuF".
					UnityPlayer.UnitySendMessage("shop1", "SMSbuySucess", "com.chuanba.daoju" + (char) ('A' + i));
				}
			}
		}
		Log.d(TAG, "Billing finish, status code = " + code + " " + result);
		iapHandler.obtainMessage(IAPHandler.BILL_FINISH, result).sendToTarget();
	}
}
