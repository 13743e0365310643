/*
 * Stand-in for China Telecom's SMS billing SDK: only the exit call the game makes. It holds nothing to release.
 */
package cn.game189.sms;

import android.app.Activity;
import android.util.Log;

public class SMS {
	public static void gameExit(Activity activity) {
		Log.i("SMS", "gameExit");
	}
}
