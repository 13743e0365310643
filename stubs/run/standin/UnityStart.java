/*
 * The start. It plays the Unity game's part, since Unity is not served here: it launches GalriNoActivity under
 * Robolectric with the app's manifest and resources, starts the game servers' stand-in, and makes the calls in
 * the file named by -Dcalls, one a line: "Method|arg|..." on the activity, "package.Class.method|arg|..." on a
 * class, as Unity's AndroidJavaObject.Call and AndroidJavaClass.CallStatic make them. After each call it prints
 * what the call returned or threw, lets Android do what comes next (the worker threads the call started, waited
 * for within a bound; the main looper; each activity started, launched with its intent; a finished activity's
 * result handed back to its caller), and prints each UnitySendMessage, toast and dialog that followed.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.GalriNo.GalriNoActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UnityStart {
	private static final long WAIT_MILLIS = 15000;

	private static final List<Activity> launched = new ArrayList<Activity>();
	private static int messagesShown;
	private static int toastsShown;
	private static int dialogsShown;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Play.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Play {
		@Test
		public void play() throws Exception {
			GalriNoActivity activity = launch().get();
			for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					call(activity, line);
				}
			}
		}
	}

	/** Starts the servers' stand-in and launches GalriNoActivity as the Unity player does. */
	public static ActivityController<GalriNoActivity> launch() throws Exception {
		GameServers.start();
		launched.clear();
		UnityPlayer.messages.clear();
		messagesShown = 0;
		toastsShown = ShadowToast.shownToastCount();
		dialogsShown = ShadowDialog.getShownDialogs().size();
		ActivityController<GalriNoActivity> controller = Robolectric.buildActivity(GalriNoActivity.class).setup();
		launched.add(controller.get());
		settle(threads());
		return controller;
	}

	/** Makes one call as Unity does, lets Android go on, and returns what the call returned. */
	public static Object call(Activity activity, String line) throws Exception {
		System.out.println("> " + line);
		String[] parts = line.split("\\|", -1);
		int dot = parts[0].lastIndexOf('.');
		Class<?> target = dot < 0 ? activity.getClass() : Class.forName(parts[0].substring(0, dot));
		String name = parts[0].substring(dot + 1);
		Set<Thread> before = threads();
		Object returned = null;
		for (Method method : target.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(name) && types.length == parts.length - 1) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String arg = parts[i + 1];
					args[i] = types[i] == int.class ? Integer.valueOf(arg) : types[i] == long.class ? Long.valueOf(arg) : arg;
				}
				try {
					returned = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity, args);
					if (method.getReturnType() != void.class) {
						System.out.println("  returned " + describe(returned));
					}
				} catch (InvocationTargetException e) {
					System.out.println("  threw " + e.getCause());
				}
				settle(before);
				return returned;
			}
		}
		System.out.println("  no method " + parts[0] + " with " + (parts.length - 1) + " arguments");
		return null;
	}

	private static void settle(Set<Thread> before) throws Exception {
		long deadline = System.currentTimeMillis() + WAIT_MILLIS;
		boolean busy = true;
		while (busy && System.currentTimeMillis() < deadline) {
			busy = false;
			for (Thread thread : threads()) {
				if (!before.contains(thread) && thread.getState() == Thread.State.RUNNABLE) {
					busy = true;
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			IntentForResult started = shadowOf(launched.get(0)).getNextStartedActivityForResult();
			if (started != null) {
				Activity caller = launched.get(launched.size() - 1);
				Class<?> type = Class.forName(started.intent.getComponent().getClassName());
				Activity next = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), started.intent)
						.setup().get();
				launched.add(next);
				if (next.isFinishing() && started.requestCode >= 0) {
					shadowOf(caller).callOnActivityResult(started.requestCode, shadowOf(next).getResultCode(),
							shadowOf(next).getResultIntent());
				}
				busy = true;
			}
			report();
			if (busy) {
				Thread.sleep(10);
			}
		}
	}

	private static Set<Thread> threads() {
		return new HashSet<Thread>(Thread.getAllStackTraces().keySet());
	}

	private static void report() {
		while (messagesShown < UnityPlayer.messages.size()) {
			System.out.println("  UnitySendMessage " + UnityPlayer.messages.get(messagesShown++));
		}
		if (toastsShown < ShadowToast.shownToastCount()) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		while (dialogsShown < dialogs.size()) {
			Dialog dialog = dialogs.get(dialogsShown++);
			if (dialog instanceof AlertDialog) {
				AlertDialog alert = (AlertDialog) dialog;
				System.out.println("  dialog \"" + shadowOf(alert).getTitle() + "\" \"" + shadowOf(alert).getMessage() + "\"");
			}
		}
	}

	private static String describe(Object value) throws IllegalAccessException {
		if (value instanceof List) {
			StringBuilder items = new StringBuilder("[");
			for (Object item : (List<?>) value) {
				items.append(items.length() > 1 ? ", " : "").append(describe(item));
			}
			return items + "]";
		}
		if (value == null || value.getClass().getName().startsWith("java.")) {
			return String.valueOf(value);
		}
		StringBuilder fields = new StringBuilder("{");
		for (Field field : value.getClass().getFields()) {
			fields.append(fields.length() > 1 ? " " : "").append(field.getName()).append('=').append(field.get(value));
		}
		return fields + "}";
	}
}
