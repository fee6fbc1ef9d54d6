/*
 * Debug logging under a fixed tag that stays off until setLog(true); a null message prints as the
 * text null.
 */
package com.sdk.channel_evvavio.utils;

import android.util.Log;

/**
 * 渠道日志，开关由 channel_config_yf.properties 的 show_log 决定
 */
public class Logger {
    private static final String TAG = "channel_evvavio";
    private static boolean showLog = false;

    public static void setLog(boolean log) {
        showLog = log;
    }

    public static void msg(String msg) {
        if (showLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
