/*
 * Static helpers for the channel. They read ids from manifest metadata into Constant, make local
 * order ids and random digit strings, read the WebView user agent, check for two fixed installed
 * packages and show failure toasts. channelConfigMap is filled by YHApplicationListener.onCreate.
 */
package com.sdk.channel_evvavio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.syrovia.yfsdk.net.NetResultCode;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Util {
    private static final String TAG = "Util";
    public static Map<String, String> channelConfigMap;

    /**
     * 获取游戏id，appid
     */
    public static boolean getGameAndAppId(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                // getInt returns 0 for a missing key, so an absent app or game id is stored as
                // "-1", and a real 0 becomes "-1" too. The client id has no such mapping and stays
                // "0", and a missing client key leaves CLIENTKEY null.
                Constant.APPID = (bundle.getInt("SYROVIA_APPID") == 0 ? -1 : bundle.getInt("SYROVIA_APPID")) + "";
                Constant.GAMEID = (bundle.getInt("SYROVIA_GAMEID") == 0 ? -1 : bundle.getInt("SYROVIA_GAMEID")) + "";
                Constant.CLIENTID = bundle.getInt("SYROVIA_CLIENTID") + "";
                Constant.CLIENTKEY = bundle.getString("SYROVIA_CLIENTKEY");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when metaData is null or the package is not found. In that case Constant keeps
        // its earlier values.
        return false;
    }

    public static String getOrderId() {
        // Returns milliseconds since the epoch as text, so two calls within the same millisecond
        // return the same id.
        return System.currentTimeMillis() + "";
    }

    public static String getRandom16() {
        Random random = new Random();
        // The first digit is 1 to 9 and the loop adds 15 digits of 0 to 9, so the result always
        // has exactly 16 digits with no leading zero.
        String result = "" + (random.nextInt(9) + 1);
        for (int i = 0; i < 15; i++) {
            result += random.nextInt(10);
        }
        return new BigInteger(result).toString();
    }

    /**
     * 获取WebView的UA
     */
    public static String getUserUa(Context context) {
        // Creates a throwaway WebView only to read its default user agent and destroys it right
        // after. A WebView must be created on the UI thread, so call this from there.
        WebView webView = new WebView(context);
        webView.layout(0, 0, 0, 0);
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        webView.destroy();
        Logger.msg(ua);
        return ua;
    }

    /**
     * 判断qq是否可用
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Scans every installed package's name in order and returns true on the first
                // match.
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断微信是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示网络请求失败的提示
     * action 无后台消息时的默认提示
     * result 后台结果
     */
    public static void showNetFailToast(Context mContext, String action, NetResultCode result) {
        // Example: a result with msg "x" shows "x" as a long toast, while a null result or empty
        // msg shows the action text as a short toast.
        if (result != null && result.msg != null && !result.msg.equals("")) {
            Logger.msg(result.msg);
            Toast.makeText(mContext, result.msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, action, Toast.LENGTH_SHORT).show();
        }
    }
}
