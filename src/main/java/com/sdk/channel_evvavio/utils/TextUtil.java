/*
 * String blank checks: whitespace-only counts as empty, and " 0 " counts as zero but "00" does
 * not.
 */
package com.sdk.channel_evvavio.utils;

public class TextUtil {
	
	/**
	 * 判断字符串是否空或null
	 */
	public static boolean isStrNull(String strV) {
		return strV == null || strV.trim().equals("");
	}
	
	/**
	 * 判断字符串是否空或null或者为0
	 */
	public static boolean isStrNullOrZero(String strV) {
		return strV == null || strV.trim().equals("") || "0".equals(strV.trim());
	}
}
