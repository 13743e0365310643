package com.alipay.android.appDemo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class BaseHelper
{
	// A dialog with the icon, title and message, whose one button calls lOk
	public static void showDialog(Activity context, String strTitle, String strText, int icon, DialogInterface.OnClickListener lOk)
	{
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setIcon(icon);
		tDialog.setTitle(strTitle);
		tDialog.setMessage(strText);
		tDialog.setPositiveButton(android.R.string.ok, lOk);
		tDialog.show();
	}
}
