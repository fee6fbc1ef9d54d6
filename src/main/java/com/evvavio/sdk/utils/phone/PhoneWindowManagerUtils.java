package com.evvavio.sdk.utils.phone;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;

/** 系统获取设备的宽度和高度 */
public class PhoneWindowManagerUtils {
    /**
     * Static, so every later getWindow call reads the display of the Activity passed most recently
     * to getInstance; held weakly, so a destroyed Activity is not kept alive.
     */
    private static WeakReference<Activity> activity;
    private static PhoneWindowManagerUtils instance;
    private DisplayMetrics metrics; // 设备的宽度和高度

    private PhoneWindowManagerUtils(Activity currentActivity) {
        activity = new WeakReference<Activity>(currentActivity);
    }

    public static PhoneWindowManagerUtils getInstance(Activity currentActivity) {
        // Replaced on every call, even when the singleton already exists, so callers always
        // measure against their own Activity.
        activity = new WeakReference<Activity>(currentActivity);
        if (instance == null) {
            instance = new PhoneWindowManagerUtils(currentActivity);
        }
        return instance;
    }

    /**
     * Reuses one DisplayMetrics but refills it on each call, so values follow rotation. Callers
     * holding the returned object see it change.
     */
    public DisplayMetrics getWindow() {
        if (metrics == null) {
            metrics = new DisplayMetrics();
        }
        activity.get().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public int getWindowHeight() {
        return getWindow().heightPixels;
    }

    public int getWindowWidth() {
        return getWindow().widthPixels;
    }
}
