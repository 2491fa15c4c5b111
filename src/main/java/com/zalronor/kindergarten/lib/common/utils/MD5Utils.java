/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as hex.
 */
package com.zalronor.kindergarten.lib.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes, as 32 lowercase hex digits.
 */
public class MD5Utils {

	public static String MD5(String s) {
		try {
			// A null s throws NullPointerException. MD5 is required on every Java platform, so the
			// catch is not expected to run.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps leading zeros (0x0a prints as 0a), so the result is always 32 chars.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
