package com.GalriNo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class YeepayUtilsTest {
	@Test
	public void hmacSignMatchesRfc2104Vectors() {
		String key = new String(new char[16]).replace('\0', '\u000b');
		assertEquals("9294727a3638bb1c13f48ef8158bfc9d", YeepayUtils.hmacSign("Hi There", key));
		assertEquals("750c783e6ab0b503eaa86e310a5db738", YeepayUtils.hmacSign("what do ya want for nothing?", "Jefe"));
		assertEquals("74e6f7298a9c2d168935f58c001bad88", YeepayUtils.hmacSign("", ""));
	}
}
