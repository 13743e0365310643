/*
 * Stand-in for the Unity engine's UnityPlayer, which is not served here.
 * UnitySendMessage records each message the game's scripts would receive, in order, and logs it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;

	/** Each message as "gameObject.method(argument)", in the order sent. */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	public static void UnitySendMessage(String gameObject, String method, String argument) {
		String message = gameObject + "." + method + "(" + argument + ")";
		messages.add(message);
		Log.i("UnityPlayer", message);
	}
}
