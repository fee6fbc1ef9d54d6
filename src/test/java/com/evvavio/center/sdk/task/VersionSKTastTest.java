package com.evvavio.center.sdk.task;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.evvavio.center.sdk.bean.VersionBean;
import com.evvavio.center.sdk.listener.VersionAuthenListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** VersionSKTast asks the centre whether the game (versionName 1.0) has an update. */
@RunWith(RobolectricTestRunner.class)
public class VersionSKTastTest {

    private final Center center = new Center();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Center.activity();
    }

    private void check() {
        new VersionSKTast(activity, null, new VersionAuthenListener() {
            public void onSuccess(JSONObject object, String msg, VersionBean versionBean) {
                // VersionBean's toString prints the fields in the order compared below.
                center.calls.add(msg + " " + versionBean);
            }

            public void onFailure(String msg) {
                center.calls.add("failure " + msg);
            }

            public void onExcetion(String msg) {
                center.calls.add("exception " + msg);
            }
        }).start();
    }

    @Test
    public void reportsTheNewVersion() {
        check();
        // The expected values are the centre's answer for versionName 1.0. Any change to
        // VersionBean.toString's format breaks this string.
        assertEquals("有新版本 VersionBean{isUpdate=1,"
                + " downloadUrl=https://sdkapi.game.example/download/game-1.1.apk, sdkVersion=4.3,"
                + " gameVersion=1.1, fileSize=31, isForce=0, updateLog=新版本1.1已发布}", center.next());
    }

    @Test
    public void refusalGoesToOnFailure() {
        // The centre refuses (code 0) a request without a game version (HttpTask sends versionName).
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // The shadow's package info is mutable and shared, so the version is kept and restored in
        // finally.
        String version = info.versionName;
        // An empty versionName makes the request carry no game version, which the centre refuses.
        info.versionName = "";
        try {
            check();
            // HttpTask passes every code other than "1" to onFailure(code, msg), so the listener
            // gets the code, never VersionSKTast's "This code :0 is NULL".
            assertEquals("failure 0", center.next());
        } finally {
            // Restoring here keeps later checks in the run from seeing an empty version.
            info.versionName = version;
        }
    }
}
