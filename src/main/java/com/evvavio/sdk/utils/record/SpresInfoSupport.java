/*
 * Wraps one SharedPreferences file and its editor in static fields behind a lazily built
 * singleton, giving string get, save and remove calls. getSingleton runs initial once, which loads
 * the file through the SDK context. If that context is null or loading throws, both fields stay
 * null: getI returns "", saveI returns false, and remove and clear do nothing.
 */
package com.evvavio.sdk.utils.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHSDK;

/**
 * SharedPreferences 数据存储的快速读取工具类
 * 
 */
public class SpresInfoSupport {

    private static volatile SpresInfoSupport singleton;

    

    protected static final String SHAREDKEY_PREFERENCES = "f3sd2nt3a30gxc";

    private static SharedPreferences preferences;

    private static SharedPreferences.Editor editor;

    private SpresInfoSupport() {
    }

    public static SpresInfoSupport getSingleton() {

        // Double-checked locking over the volatile field makes initial run once even under
        // concurrent calls; since singleton is assigned first, a failed initial is not retried.
        if (singleton == null) {
            synchronized (SpresInfoSupport.class) {
                if (singleton == null) {
                    singleton = new SpresInfoSupport();
                    SpresInfoSupport.initial();
                }
            }
        }
        return singleton;
    }

    public static SpresInfoSupport initial() {

        try {
            if (YHSDK.getInstance().getContext() != null) {
                preferences = YHSDK.getInstance().getContext()
                        .getSharedPreferences(SHAREDKEY_PREFERENCES,
                                Context.MODE_PRIVATE);
                editor = preferences.edit();
                editor.apply();
            } else {
                YHLogger.getInstance().e("context is null");
            }
        } catch (Exception e) {
        	YHLogger.getInstance().e("SpresInfoSupport init error" + e.getMessage());
        }
        return singleton;
    }

    public void clear() {
        if (editor != null) {
            editor.clear();
            editor.commit();
        }
    }

    public Object getI(String key, String defValue) {
        return preferences != null ? preferences.getString(key, defValue) : "";
    }

    public void remove(String key) {
        if (editor != null) {
            editor.remove(key);
            editor.commit();
        }
    }

    public boolean saveI(String key, String value) {
        boolean result = false;
        if (editor != null) {
            editor.putString(key, value);
            // commit writes synchronously, and its result is returned, false when the write
            // failed.
            result = editor.commit();
        }
        return result;
    }

    /**
     * Replaces the static fields, so every later call through the singleton uses the named file.
     */
    public void setShMODE(String name) {
        preferences = YHSDK.getInstance().getContext()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }
}
