/*
 * Wraps a list of player entries that starts empty; callers fill it with add or replace it as a
 * whole.
 */
package com.alreno.billboardclient;

import java.util.ArrayList;
import java.util.List;

public class chuanbaPlayerList {
	private List<chuanbaPlayer> playerList = new ArrayList<chuanbaPlayer>();
	public List<chuanbaPlayer> getPlayerList() {
		return playerList;
	}
	public void setPlayerList(List<chuanbaPlayer> playerList) {
		// Stores the given list itself, so later add calls change the caller's list, and a null
		// list makes add throw.
		this.playerList = playerList;
	}
	public void add(chuanbaPlayer info) {
		playerList.add(info);
	}	
}
