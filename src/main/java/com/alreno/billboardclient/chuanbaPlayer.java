/*
 * Plain mutable holder for one ranked player's index, name, points and id.
 */
package com.alreno.billboardclient;

public class chuanbaPlayer {	
	public int index;
	public String name;	
	public int point;
	public int uID;

}
