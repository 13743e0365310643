/*
 * Checks the two leaderboard clients, CGMclient through the activity's command lines and
 * chuanbaclient directly, and how CGMclient signs and keys its answers. Each board ranks players
 * by one score and is compared as the joined entries the game or the test builds from it.
 */
package com.alreno.billboardclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.GalriNo.GalriNoActivity;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.UnityStart;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

	@Test
	public void cgmBoardsRankThePlayersTheGameRegistered() throws Exception {
		GalriNoActivity activity = UnityStart.launch().get();
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// Each player gets a new MAC before registering, and the board lists them as two players;
		// each has three scores.
		for (String[] player : new String[][] { { "aa:00:00:00:00:01", "Lin=1", "12|3400|560" },
				{ "aa:00:00:00:00:02", "Mei", "15|2900|800" } }) {
			shadowOf(wifi.getConnectionInfo()).setMacAddress(player[0]);
			shadowOf(wifi).setConnectionInfo(wifi.getConnectionInfo());
			UnityStart.call(activity, "CGMRegUser|1.0|1.0|sp01");
			UnityStart.call(activity, "CGMChangeNickNameUser|1.0|1.0|" + player[1]);
			UnityStart.call(activity, "CGMUpdateScore|1.0|1.0|" + player[2]);
		}
		// Board types 0, 1 and 2 rank by the second, third and first score: 3400 over 2900, 800
		// over 560, 15 over 12.
		for (int type = 0; type < 3; type++) {
			UnityStart.call(activity, "CGMGetScore|1.0|1.0|" + type);
		}
		List<String> told = UnityPlayer.messages;
		// Five messages in all; only the first and the three boards are checked, each board entry
		// being id~rank~score~name followed by ?.
		assertEquals(5, told.size());
		assertTrue(told.get(0), told.get(0).matches("Main Camera\\.RegUserSetNickName\\(.+\\)"));
		// The nickname Lin=1 must reach the board with its = intact.
		assertTrue(told.get(2), told.get(2).matches("paihangbang\\.WorldBillBoard_AllPointLoaded\\(\\d+~1~3400~Lin=1\\?\\d+~2~2900~Mei\\?\\)"));
		assertTrue(told.get(3), told.get(3).matches("paihangbang\\.WorldBillBoard_EndListPointLoaded\\(\\d+~1~800~Mei\\?\\d+~2~560~Lin=1\\?\\)"));
		assertTrue(told.get(4), told.get(4).matches("paihangbang\\.WorldBillBoard_EndListNumberLoaded\\(\\d+~1~15~Mei\\?\\d+~2~12~Lin=1\\?\\)"));
	}

	@Test
	public void playerListTakesPlayersFromTheStart() {
		chuanbaPlayerList list = new chuanbaPlayerList();
		list.add(new chuanbaPlayer());
		assertEquals(1, list.getPlayerList().size());
	}

	@Test
	public void soapBoardsRankPlayersWithTheirNames() throws Exception {
		UnityStart.launch();
		int lin = chuanbaclient.ClientRegistUser("dev-lin");
		int mei = chuanbaclient.ClientRegistUser("dev-mei");
		// Registering the same device id again returns the same uid.
		assertEquals("the same device keeps its uid", lin, chuanbaclient.ClientRegistUser("dev-lin"));
		assertEquals(1, chuanbaclient.ClientSetname(lin, "dev-lin", "Lin"));
		assertEquals("Lin", chuanbaclient.ClientGetName(lin, "dev-lin"));
		chuanbaclient.ClientUpdateAllPoint(lin, "dev-lin", 300);
		chuanbaclient.ClientUpdateAllPoint(mei, "dev-mei", 500);
		chuanbaclient.ClientUpdateEndlessPoint(lin, "dev-lin", 90);
		chuanbaclient.ClientUpdateEndlessPoint(mei, "dev-mei", 40);
		assertEquals(1, chuanbaclient.ClientUpdateEndlessNumber(lin, "dev-lin", 7));
		chuanbaclient.ClientUpdateEndlessNumber(mei, "dev-mei", 9);
		assertEquals(2, chuanbaclient.ClientGetSelfIndex(lin, "dev-lin"));
		// An unnamed player's name prints as empty, and Lin ranks 2 on total points, 300 under
		// Mei's 500, matching ClientGetSelfIndex above.
		assertEquals(mei + ":1:500:," + lin + ":2:300:Lin,", board(chuanbaclient.GetAllPointList()));
		assertEquals(lin + ":1:90:Lin," + mei + ":2:40:,", board(chuanbaclient.GetEndListPointList()));
		assertEquals(mei + ":1:9:," + lin + ":2:7:Lin,", board(chuanbaclient.GetEndListNumberList()));
	}

	private static String board(List<chuanbaPlayer> players) {
		StringBuilder board = new StringBuilder();
		for (chuanbaPlayer player : players) {
			board.append(player.uID + ":" + player.index + ":" + player.point + ":" + player.name + ",");
		}
		return board.toString();
	}

	@Test
	public void registrationAnswerCountsOnlyWithItsSign() throws Exception {
		UnityStart.launch();
		long time = 1700000000005L;
		String answer = CGMclient.ClientRegistUser(time, "1.0", "1.0", "sp01", "aa:00:00:00:00:09");
		assertTrue(CGMclient.CheckResultOK(time, answer, new StringBuffer()));
		// One millisecond later gives another key, so the same answer must fail; so must a changed
		// sign.
		assertFalse("another time's key", CGMclient.CheckResultOK(time + 1, answer, new StringBuffer()));
		assertFalse("a forged sign", CGMclient.CheckResultOK(time, answer.replaceFirst("sign=.", "sign=x"), new StringBuffer()));
	}

	@Test
	public void roundKeyStartsAtTheTimesLastThreeDigitsOrIsWholePastTheKey() {
		// Time 50 gives the whole key; 1700000000005 ends in 005 and gives the key from offset 5;
		// 1700000000105 ends in 105 and gives the whole key again.
		String whole = CGMclient.getRndKey(50L);
		assertEquals(whole.substring(5), CGMclient.getRndKey(1700000000005L));
		assertEquals(whole, CGMclient.getRndKey(1700000000105L));
	}
}
