/*
 * Delivers billing results on the main looper, whatever thread posts them: each message closes
 * GalriNoActivity's progress dialog and toasts msg.obj, which must be a String, whatever its what
 * code.
 */
package com.GalriNo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

// Shows the MM SMS billing results on the main thread
public class IAPHandler extends Handler {
	public static final int BILL_FINISH = 10001;

	private GalriNoActivity context;

	public IAPHandler(GalriNoActivity context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		context.dismissProgressDialog();
		Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
	}
}
