/*
 * Writes info-level messages under one tag, but only after setLog(true), because logging starts
 * off.
 */
package com.syrovia.yfsdk.utils;

import android.util.Log;

/**
 * 聚合SDK日志
 */
public class Logger {
	private static final String TAG = "YF_SDK";
	private static boolean isLog = false;

	public static void setLog(boolean log) {
		isLog = log;
	}

	public static void msg(String msg) {
		if (isLog) {
			Log.i(TAG, msg);
		}
	}
}
