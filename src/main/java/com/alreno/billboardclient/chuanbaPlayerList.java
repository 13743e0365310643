package com.alreno.billboardclient;

import java.util.ArrayList;
import java.util.List;

public class chuanbaPlayerList {
	private List<chuanbaPlayer> playerList = new ArrayList<chuanbaPlayer>();
	public List<chuanbaPlayer> getStuList() {
		return playerList;
	}
	public void setStuList(List<chuanbaPlayer> stuList) {
		this.playerList = stuList;
	}
	public void add(chuanbaPlayer info) {
		playerList.add(info);
	}	
}
