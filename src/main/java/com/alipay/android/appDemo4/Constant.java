/*
 * Holds one public static string constant for other code to read.
 */
package com.alipay.android.appDemo4;

public class Constant
{
	public static final String	server_url	= "";
}
