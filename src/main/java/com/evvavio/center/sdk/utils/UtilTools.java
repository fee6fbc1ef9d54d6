/*
 * Helpers built on the Context held by RoSDK: per-user tokens and a remembered account list kept
 * in two private SharedPreferences files, a request signature over sorted parameters, and small
 * checks for external storage, permissions and a short toast. The preference and toast helpers
 * need RoSDK.getContext() to return a Context already.
 */
package com.evvavio.center.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.evvavio.center.sdk.RoSDK;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

public class UtilTools {
    private static final String PREFS_TOKEN = "pj_user_token";
    private static final String PREFS_USER = "pj_user_info";
    private static final String KEY_USER_NAMES = "user_names";

    /**
     * The token is keyed by user name, and commit writes it synchronously before returning.
     */
    public static void saveUserToken(String user, String token) {
        RoSDK.getContext().getSharedPreferences(PREFS_TOKEN, Context.MODE_PRIVATE)
                .edit().putString(user, token).commit();
    }

    /**
     * Returns an empty string when no token was saved for that user.
     */
    public static String getTokenByUserName(String user) {
        return RoSDK.getContext().getSharedPreferences(PREFS_TOKEN, Context.MODE_PRIVATE)
                .getString(user, "");
    }

    /**
     * 记住的帐号列表，最近登录的在前
     */
    public static void updateUserNameList(String userName) {
        SharedPreferences sp = RoSDK.getContext().getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
        // The new list starts with this name, and old entries follow in stored order with this
        // name skipped, e.g. stored [b, a, c] with name a gives [a, b, c].
        JSONArray names = new JSONArray();
        names.put(userName);
        try {
            JSONArray old = new JSONArray(sp.getString(KEY_USER_NAMES, "[]"));
            for (int i = 0; i < old.length(); i++) {
                if (!userName.equals(old.optString(i))) {
                    names.put(old.optString(i));
                }
            }
        } catch (JSONException e) {
            // If the stored value can't be parsed, the saved list becomes just the new name.
            Logger.e("帐号列表解析失败: " + e.getMessage());
        }
        sp.edit().putString(KEY_USER_NAMES, names.toString()).commit();
    }

    /**
     * 参数按名称排序后拼接 name=value&... 再取MD5
     */
    public static String getParamsSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys, so the signature doesn't depend on the caller's map order, e.g.
        // {b=2, a=1} becomes a=1&b=2; a null value is appended as the text null.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(sb.toString().getBytes("UTF-8"));
            // Signum 1 keeps the digest positive, and %032x pads leading zeros, so the result is
            // always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            Logger.e("签名失败: " + e.getMessage());
            // Any failure gives an empty signature instead of an exception.
            return "";
        }
    }

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean checkPermission(Context context, String permission) {
        // True if either the calling process or this app holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showToast(String msg) {
        Toast.makeText(RoSDK.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
