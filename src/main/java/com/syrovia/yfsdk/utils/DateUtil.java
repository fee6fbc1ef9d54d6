/*
 * Formats times as text with a Locale.CHINA SimpleDateFormat. A new formatter is built on each
 * call, so no formatter state is shared between threads.
 */
package com.syrovia.yfsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {
	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static DateUtil newInstance() {
		return new DateUtil();
	}

	/**
	 * 以默认格式格式化Unix时间（秒）
	 */
	public String getCurrentDateFormatDefult(long seconds) {
		// Seconds are scaled to milliseconds (for example 90 becomes 90000) and then formatted in
		// the device's default time zone.
		return new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).format(new Date(seconds * 1000));
	}

	/**
	 * 以指定格式格式化当前时间
	 */
	public String getCurrentDateFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}
