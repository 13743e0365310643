/*
 * Client for a score-board web API. Each call builds a form-encoded body, signs it with MD5 over
 * that body plus extra fields and a key slice chosen by the timestamp, and posts it with the sign
 * in the URL query. getRndKey derives the key slice from the same time value that is sent in the
 * body, so both sides can compute the same sign; CheckResultOK uses the same slice to verify a
 * reply. Every signing and checking call reads the one static key. Errors inside the two request
 * helpers are caught, and those helpers then return null.
 */
package com.alreno.billboardclient;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class CGMclient {
	/**
	 * Base signing key; getRndKey returns a suffix of it, and it is not final, so it can be
	 * reassigned.
	 */
	private static String key = "YOUR_SIGN_KEY";
	private static final String regUserUrl = "http://scores.example:8576/cgm_api/register.jsp?";
	private static final String changeNickNameUrl = "http://scores.example:8576/cgm_api/update_nickname.jsp?";
	private static final String updateScoreUrl = "http://scores.example:8576/cgm_api/update_score.jsp?";
	private static final String getScoreUrl = "http://scores.example:8576/cgm_api/top_score.jsp";
	
	/**
	 * Returns the lowercase hex MD5 of sourceMsg as 32 characters, or an empty string if the MD5
	 * algorithm is unavailable.
	 */
	public static String MD5(String sourceMsg){
		
		MessageDigest md5 = null;
		
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		char[] mychar = sourceMsg.toCharArray();
		byte[] myByte = new byte[mychar.length];
		for (int i = 0; i < mychar.length; i++) {
			// Each char keeps only its low 8 bits, so only chars up to U+00FF map one-to-one to
			// bytes; for example U+4E2D becomes 0x2D.
			myByte[i] = (byte) mychar[i];
		}
		
		byte[] md5Byte = md5.digest(myByte);
		
		StringBuffer hexValue = new StringBuffer();
		int val = 0;
		
		for (int i = 0; i < md5Byte.length; i++) {
			val = md5Byte[i] & 0xff; // 此处记住一定要和0xff做与运算
			if (val < 16) {
				// 每个字节由两个字符表示，位数不够，高位补评 0
				hexValue.append("0");
			}
			// Example: byte -1 gives val 255 and "ff"; byte 10 gives "a" after a padding "0", so
			// every byte adds exactly two chars.
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
	
	// The last three digits of the time select the offset into the key
	public static String getRndKey(String time)
	{
		// Without a usable time, the whole key is used.
		String strkey = key;
		if(time != null && time.length() > 3)
		{
		String strtime;
		// Requires more than three chars; "1700000123" yields offset 123, and a non-numeric tail
		// or an offset past the key length is caught, which leaves the full key.
		strtime = time.substring(time.length()-3,time.length());
		try
		{
			int offset = Integer.parseInt(strtime);		
			strkey = strkey.substring(offset);		
		}
		catch(Exception e)
		{
			
		}
		}
		return strkey;
	}
	
	public static String getRndKey(long time)
	{		
		String strkey = key;
		// Values above 100 always have at least three digits, so the substring cannot fail; 100
		// itself and negative values keep the full key. For example, 1234567 gives offset 567.
		if(time > 100)
		{			
		String strtime;		
		strtime = String.valueOf(time);
		strtime = strtime.substring(strtime.length()-3,strtime.length());		
		int offset = Integer.parseInt(strtime);
		try
		{
		// An offset past the key length throws and is swallowed, so the full key is used; an
		// offset equal to the length gives an empty key.
		strkey = strkey.substring(offset);		
		}
		catch(Exception e)
		{
		}
		
		
		
		}
		return strkey;
	}
	
	/**
	 * Reads a whole GET response and joins its lines without separators; returns null on any
	 * exception, including HTTP error statuses that make getInputStream throw.
	 */
	public static String executeHttpGet(String strurl) {
		String result = null;
		URL url = null;
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		try {
			url = new URL(strurl);
			conn = (HttpURLConnection) url.openConnection();
			in = new InputStreamReader(conn.getInputStream());
			BufferedReader buffer = new BufferedReader(in);
			String inputLine = null;
			StringBuffer strBuffer = new StringBuffer();
			while (((inputLine = buffer.readLine()) != null)) {
				strBuffer.append(inputLine);
			}
			result = strBuffer.toString();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both resources are null-checked because an early failure can leave either one unset.
			if (conn != null) {
				conn.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
/**
 * POSTs data as the form body and returns the response lines concatenated, or null on any
 * exception.
 */
public static String executeHttpPost(String strurl,String data) {
		
		String result = null;
		URL url = null;
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		try {
			url = new URL(strurl);		
		conn = (HttpURLConnection)url.openConnection();
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		conn.setRequestProperty("Charset","utf-8");
    	DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
		// writeBytes sends only the low byte of each char, so data has to be ASCII already, as the
		// URL-encoded nickname is.
		dos.writeBytes(data);
		dos.flush();
		dos.close();
		in = new InputStreamReader(conn.getInputStream());
		BufferedReader buffer = new BufferedReader(in);
		String inputLine = null;
		StringBuffer strBuffer = new StringBuffer();
		while (((inputLine = buffer.readLine()) != null)) {
			strBuffer.append(inputLine);
		}
		result = strBuffer.toString();
		// Logs every successful response body at error level.
		Log.e(" executeHttpPost", " strBuffer "+ strBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

public static String ClientRegistUser(long ltime,String clientver,String apiver,
		String sp,String mac)
{
	String strPost = "clientver="+clientver+"&apiver="+apiver+"&time="+ltime+"&mac="+mac+"&sp="+sp;
	// The registration sign is MD5(body + key slice for ltime); the sign travels in the URL query
	// and the body travels in the POST.
	String strData = strPost + getRndKey(ltime);
	strData = MD5(strData);
	strData = regUserUrl+"sign="+strData;
	strData = executeHttpPost(strData, strPost);
	return strData;
	
}

public static String ClientChangeNickName(long ltime,String clientver,String apiver,
		String userid,String nickname,String mac,String passwd) throws UnsupportedEncodingException
{
	// Only nickname is URL-encoded, and the sign is computed over this encoded form.
	String strPost = "clientver="+clientver+"&apiver="+apiver+"&time="+ltime+"&userid="+userid+"&nickname="+URLEncoder.encode(nickname,"utf-8") ;
	// mac and passwd go into the sign but are not part of the posted body.
	String strData = strPost + mac+passwd+getRndKey(ltime);
	strData = MD5(strData);
	strData = changeNickNameUrl+"sign="+strData;
	strData = executeHttpPost(strData, strPost);
	return strData;
}

public static String ClientUpdateScore(long ltime,String clientver,String apiver,
		String userid,String toplevel,String topscore,String roundscore,
		String mac,String passwd)
{
	String strPost = "clientver="+clientver+"&apiver="+apiver+"&time="+ltime+
			"&userid="+userid+"&toplevel="+toplevel+"&topscore="+topscore+"&roundscore="+roundscore ;
	// The order is body, mac, passwd, then key slice; any change of order changes the sign.
	String strData = strPost + mac+passwd+getRndKey(ltime);
	strData = MD5(strData);
	strData = updateScoreUrl+"sign="+strData;
	strData = executeHttpPost(strData, strPost);
	return strData;
}

public static String ClientGetScoreList(long ltime,String clientver,String apiver,
		String userid,String type) {
	String strPost = "clientver="+clientver+"&apiver="+apiver+"&time="+ltime+"&userid="+userid+"&type="+type ;
	
	// Unlike the other calls, this one computes no sign, and the URL has no query part.
	String strData = getScoreUrl;
	strData = executeHttpPost(strData, strPost);
	return strData;
}

// Expects "sign=...&data=..." and verifies the sign against the data
public static boolean CheckResultOK(long time,String res, StringBuffer resData)
{
	// Throws ArrayIndexOutOfBoundsException if res has no '&' or a field has no '=', and
	// NullPointerException if res is null.
	String[] resFields = res.split("&");
	String[] resSign = resFields[0].split("=");
	// Only the text between the first and second '=' is kept, so a value that contains '=' or '&'
	// is cut short.
	String[] resdata = resFields[1].split("=");
	
	Log.e("CheckResultOK  resSign",""+resSign[1]);
	Log.e("CheckResultOK  resdata",""+resdata[1]);
	// time must equal the value the server used, so that getRndKey picks the same key slice.
	String strData = MD5(resdata[1]+getRndKey(time));
	
	Log.e("CheckResultOK  doSign",""+strData);
	// The data is appended even when the sign does not match, so callers must check the return
	// value.
	resData.append(resdata[1]);
	if(strData.compareTo(resSign[1]) == 0)
		return true;
	else
		return false;
}

}
