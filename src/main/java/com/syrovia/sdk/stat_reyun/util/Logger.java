/*
 * Static info logger that stays silent until setLog(true); the flag is shared by all callers in
 * the process.
 */
package com.syrovia.sdk.stat_reyun.util;

import android.util.Log;

/**
 * 热云统计插件日志
 */
public class Logger {
    private static final String TAG = "YF_REYUN";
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
