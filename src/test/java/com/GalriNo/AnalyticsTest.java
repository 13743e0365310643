package com.GalriNo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.UnityStart;

// The Umeng SDK binds to the first application it sees, so this class runs alone in its JVM (surefire reuseForks=false)
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private GalriNoActivity activity;

	@Test
	public void sessionAndEventReachUmeng() throws Exception {
		ActivityController<GalriNoActivity> controller = UnityStart.launch();
		activity = controller.get();
		assertEquals("the session starts on resume", 1, umengRows("select count(*) from __is", new String[0]));
		UnityStart.call(activity, "MobclickAgentEvent|shop_open");
		controller.pause();
		assertEquals(1, umengRows("select count(*) from __et where __e = ?", new String[] { "shop_open" }));
	}

	/** Counts rows in the store the Umeng SDK keeps its sessions and events in, once it has written some. */
	private long umengRows(String sql, String[] args) throws InterruptedException {
		File store = activity.getDatabasePath("ua.db");
		for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (store.exists() && count(store, sql, args) > 0) {
				break;
			}
		}
		return store.exists() ? count(store, sql, args) : 0;
	}

	private static long count(File store, String sql, String[] args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(store.getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, args);
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		db.close();
		return count;
	}
}
