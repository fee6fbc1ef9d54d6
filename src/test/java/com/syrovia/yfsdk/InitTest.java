/*
 * Starts the example game once and checks what init leaves behind: device info in
 * Constant.deviceMsg, one config map merged from channel, jhsdk, package and manifest values, and
 * an init event in Tracking.events. It then waits for the init reply's debug toast and the update
 * prompt. It ends by calling init a second time to show that the config object is not replaced.
 */
package com.syrovia.yfsdk;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;

import com.reyun.tracking.sdk.Tracking;
import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;
import com.syrovia.yfsdk.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The game's init, up to the channel's callback, the init reply and the update offer. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initMergesConfigAndOffersUpdate() throws Exception {
        // The Android id is set before the game starts so that init reads this value into
        // Constant.deviceMsg.androidId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        GameActivity game = GameHost.startGame(); // waits for "initCallback success:初始化成功"
        YFSDK sdk = YFSDK.getInstance(game);

        assertEquals("device-1", Constant.deviceMsg.androidId);
        assertNotNull(Constant.deviceMsg.userua);
        assertTrue(Constant.deviceMsg.widthPixels > 0);
        // The trailing comments below name where each key comes from, showing that values from
        // every source land in this one SDKConfigData.
        SDKConfigData config = sdk.getSDKParams();
        assertEquals("true", config.getString("show_log")); // channel
        assertEquals("1.1.1", config.getString("Syrovia_jh_version_name")); // jhsdk
        assertEquals("1", config.getString("version_code")); // package
        assertEquals("1001", config.getString("game_id")); // manifest
        assertEquals("20", config.getString("channel_id"));
        assertEquals("true", config.getString("toast_debug"));
        assertTrue(Tracking.events.contains("init:reyun-app-key,_default_"));

        // the init reply: a debug toast (its heartbeat minutes are used by RoleUploadTest)
        GameHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("初始化完成");
            }
        });

        // version 1 is older than the stand-in's 2: a prompt that may be closed
        Dialog tips = GameHost.dialogWith("tv_dialog_tip_yfjh");
        assertEquals("游戏更新", GameHost.text(tips, "tv_dialog_title_yfjh"));
        assertEquals("新版本(2)已发布，当前版本(1)，请更新后继续游戏", GameHost.text(tips, "tv_dialog_tip_yfjh"));
        assertEquals(View.VISIBLE, tips.findViewById(GameHost.id("tv_dialog_close_yfjh")).getVisibility());

        // a second init changes nothing
        sdk.init(game, new YFListener() {
            public void YFLoginCallback(LoginResult r, int s, String m) { }
            public void payCallback(int s, String m) { }
            public void gameDataUploadCallback(int s, String m) { }
            public void logoutCallback() { }
            public void exitGameCallback() { }
            public void initCallback(String m) { }
            public void switchAccout(LoginResult r) { }
        });
        assertSame(config, sdk.getSDKParams());
    }
}
