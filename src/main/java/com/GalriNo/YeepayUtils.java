package com.GalriNo;

import java.math.BigInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class YeepayUtils {
	// HMAC-MD5 (RFC 2104) of data under key, in lower-case hex
	public static String hmacSign(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacMD5");
			// HMAC pads the key with zero bytes, so an empty key is the one zero byte
			byte[] keyBytes = key.isEmpty() ? new byte[1] : key.getBytes("UTF-8");
			mac.init(new SecretKeySpec(keyBytes, "HmacMD5"));
			return String.format("%032x", new BigInteger(1, mac.doFinal(data.getBytes("UTF-8"))));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
