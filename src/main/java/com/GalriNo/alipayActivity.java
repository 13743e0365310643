/*
 * Runs one Alipay payment for the subject, body and money given in its starting intent, then
 * reports back and closes. onCreate builds the quoted order string and calls PayTask.pay on a
 * worker thread. onPayResult then runs on the UI thread. It broadcasts a success intent carrying
 * status, subject, body and coin only when the result holds resultStatus={9000}. In every case it
 * shows the raw result in a dialog whose button finishes the activity.
 */
package com.GalriNo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alipay.android.appDemo4.BaseHelper;
import com.alipay.sdk.app.PayTask;

public class alipayActivity extends Activity
{
	private static final String alipayMotionACTION_RECV_MSG			= "com.Happymonkey.alipayMotionRECEIVE_MESSAGE";
	private static final String alipayMotionMESSAGE_status			= "alipayMotionmessage_status";
	private static final String alipayMotionMESSAGE_subject			= "alipayMotionmessage_subject";
	private static final String alipayMotionMESSAGE_body			= "alipayMotionmessage_body";
	private static final String alipayMotionMESSAGE_coin			= "alipayMotionmessage_coin";

	private String ms_ok										= "ok";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final String subject		= getIntent().getStringExtra("subject");
		final String body			= getIntent().getStringExtra("body");
		final String money			= getIntent().getStringExtra("money");
		// With subject "a", body "b" and money "4" this gives subject="a"&body="b"&total_fee="4";
		// a missing extra appears as null inside its quotes.
		final String orderInfo		= "subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + money + "\"";

		// the payment blocks, so it runs off the UI thread
		new Thread(new Runnable() {
			public void run() {
				final String result = new PayTask(alipayActivity.this).pay(orderInfo);
				runOnUiThread(new Runnable() {
					public void run() { onPayResult(result, subject, body, money); }
				});
			}
		}).start();
	}

	private void onPayResult(String result, String subject, String body, String money)
	{
		Log.e("alipayActivity", "result=" + result);
		if( result.contains("resultStatus={9000}") ) {
			Intent broadint = new Intent();
			broadint.setAction(alipayMotionACTION_RECV_MSG);
			broadint.addCategory(Intent.CATEGORY_DEFAULT);
			broadint.putExtra(alipayMotionMESSAGE_status, 	ms_ok);
			broadint.putExtra(alipayMotionMESSAGE_subject, 	subject);
			broadint.putExtra(alipayMotionMESSAGE_body, 	body);
			broadint.putExtra(alipayMotionMESSAGE_coin, 	money);
			sendBroadcast(broadint);
		}
		BaseHelper.showDialog(alipayActivity.this, "", result, R.drawable.infoicon, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){alipayActivity.this.finish();}
		});
	}
}
