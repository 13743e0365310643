/*
 * Stand-in for China Unicom's Unipay SDK: only the result listener type the game declares.
 */
package com.unicom.dcLoader;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int price, String desc);
	}
}
