/*
 * Lazily created singleton logger under one tag. i, d, w and setTesting print only while the
 * public static DEBUG_MODES flag is true, which it is by default; e always prints.
 */
package com.evvavio.sdk;

import android.util.Log;

/**
 * 银狐SDK日志，i/d/w 只在调试模式下输出
 */
public class YHLogger {
    private static final String TAG = "YHSDK";
    public static boolean DEBUG_MODES = true;

    private static YHLogger instance;

    private YHLogger() {
    }

    public static YHLogger getInstance() {
        if (instance == null) {
            instance = new YHLogger();
        }
        return instance;
    }

    public void i(String msg) {
        if (DEBUG_MODES) {
            // String.valueOf makes a null message log as the text null.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public void w(String msg) {
        if (DEBUG_MODES) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 调试日志，带调用方的编号和级别
     */
    public void setTesting(int code, int level, String msg) {
        if (DEBUG_MODES) {
            // Example: code 3, level 2 and message x log as "3:2 x".
            Log.d(TAG, code + ":" + level + " " + msg);
        }
    }
}
