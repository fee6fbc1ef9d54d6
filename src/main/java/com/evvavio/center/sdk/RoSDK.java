/*
 * Static helpers for the account center, all working through the Activity returned by YHSDK. They
 * read manifest meta-data, device identifiers and the app version, return the user id from Consts,
 * and add a floating icon that opens CustomerCenterDialog. The isLogined flag set through
 * setLogined gates that icon, and mFloatView keeps it from being added twice to the same activity.
 */
package com.evvavio.center.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvavio.center.sdk.dialog.CustomerCenterDialog;
import com.evvavio.center.sdk.utils.Logger;
import com.evvavio.center.sdk.utils.ResourceUtils;
import com.evvavio.sdk.YHSDK;

public class RoSDK {
    /**
     * Stays false until setLogined(true); until then showFloatingView does nothing.
     */
    private static boolean isLogined = false;
    /**
     * Last inflated icon; its context is compared with the current activity to skip re-adding.
     */
    private static View mFloatView;

    public static Activity getContext() {
        return YHSDK.getInstance().getContext();
    }

    public static String getAppId() {
        return getMetaData("SYROVIA_APPID");
    }

    public static String getChannelId() {
        return getMetaData("CHANNELID");
    }

    /**
     * Returns "" when metaData is null, when the key is absent or when the package lookup fails.
     * Non-string values become text through String.valueOf, so an integer 1001 comes back as
     * "1001".
     */
    private static String getMetaData(String name) {
        try {
            ApplicationInfo info = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("读取meta-data失败: " + name);
        }
        return "";
    }

    public static String getUDID() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a denied permission, is logged and yields ""; a null id also
            // becomes "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            Logger.e("获取IMEI失败: " + e.getMessage());
            return "";
        }
    }

    public static String getMAC() {
        try {
            // The Wi-Fi service is taken from the application context, not the activity.
            WifiManager wm = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            Logger.e("获取MAC失败: " + e.getMessage());
            return "";
        }
    }

    public static String getAppVersion() {
        try {
            // Returns "" if the package info cannot be found.
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getUserID() {
        return Consts.LOGIN_USEID;
    }

    public static void setLogined(boolean logined) {
        isLogined = logined;
    }

    /**
     * 登录后在游戏界面上显示一次悬浮图标，点击打开客服中心
     */
    public static void showFloatingView() {
        final Activity activity = getContext();
        if (activity == null || !isLogined) {
            return;
        }
        // If the icon already belongs to this activity it is present, so nothing is added; a
        // different activity gets a fresh icon, and the old reference is replaced.
        if (mFloatView != null && mFloatView.getContext() == activity) {
            return;
        }
        // Inflated with no parent so that addContentView supplies the layout params.
        mFloatView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "pj_widget_float_view_new"), null);
        View icon = mFloatView.findViewById(ResourceUtils.getId(activity, "pj_float_view_icon_imageView"));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomerCenterDialog(activity).show();
            }
        });
        // Placed over the existing content, at the left edge and vertically centred.
        activity.addContentView(mFloatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }
}
