/*
 * Static wrappers that write info and error messages to the Android log under one fixed tag.
 */
package com.evvavio.center.sdk.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "RoSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
