/*
 * Returns the MD5 of the text's UTF-8 bytes as 32 lowercase hex characters, each byte padded to
 * two digits (for example 0x0a becomes "0a").
 */
package com.syrovia.yfsdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5（32位小写）
 */
public class Md5Util {

	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this only turns the checked exception
			// into an unchecked one.
			throw new RuntimeException(e);
		}
	}
}
