/*
 * Runs a scripted session through the aggregated SDK under Robolectric: it starts StandInServer,
 * builds GameActivity, then calls notice, login, role upload, pay, logout and exit in turn. After
 * each call it waits for the matching callback that GameActivity records. Dialogs are found by the
 * resource name of a view they contain, through GameHost helpers, and their text is printed. The
 * steps depend on each other: the account login reuses the user name and password read from the
 * registration dialog, and a logout runs before that second login.
 */
package com.syrovia.example;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evvavio.sdk.ui.WebViewActivity;
import com.reyun.tracking.sdk.Tracking;
import com.stubs.StandInServer;
import com.syrovia.yfsdk.PayParams;
import com.syrovia.yfsdk.RoleParams;
import com.syrovia.yfsdk.YFSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.syrovia.support.GameHost.awaitCallback;
import static com.syrovia.support.GameHost.dialogWith;
import static com.syrovia.support.GameHost.id;
import static com.syrovia.support.GameHost.text;
import static com.syrovia.support.GameHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * 示例的启动：在Robolectric宿主中以YFApplication运行GameActivity，连接stubs/的替身服务器，
 * 依次调用聚合SDK的各个接口并打印返回的内容。运行：见README。
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Assigned at the start of run(); step() reads the recorded callbacks through it, so step must
     * not be called before this is set.
     */
    private GameActivity game;

    @Test
    public void run() throws Exception {
        // Started before the activity is built, because setup() runs onCreate, which initialises
        // the SDK.
        StandInServer.start();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        YFSDK sdk = YFSDK.getInstance(game);

        // Init was already started by onCreate during setup(), so this only waits for its
        // callback.
        step("初始化", "initCallback");
        Dialog update = dialogWith("tv_dialog_tip_yfjh");
        System.out.println("[example] 更新提示: " + text(update, "tv_dialog_tip_yfjh"));
        // Dismissed before the next SDK call so it does not stay open over the notice.
        update.dismiss();

        System.out.println("[example] showNotice (15秒后请求公告)");
        sdk.showNotice(game);
        Dialog notice = dialogWith("tv_notic_title_yfjh");
        System.out.println("[example] 公告: " + text(notice, "tv_notic_title_yfjh") + " / " + text(notice, "tv_notice_content_yfjh"));
        notice.dismiss();

        System.out.println("[example] login: 一键注册");
        sdk.login(game);
        Dialog main = dialogWith("pj_main_regist_onekey");
        // performClick runs the registration handler directly, with no touch event.
        main.findViewById(id("pj_main_regist_onekey")).performClick();
        // One-key registration reports through the login callback, so that prefix is awaited here.
        step("一键注册", "YFLoginCallback");
        Dialog registered = dialogWith("pj_quick_regist_username");
        // The generated credentials are kept for the account login further down.
        String user = text(registered, "pj_quick_regist_username");
        String password = text(registered, "pj_quick_regist_password");
        System.out.println("[example] 注册成功对话框: " + user + " / " + password);
        System.out.println("[example] 激活对话框显示: " + (dialogWith("yh_verify_key") != null));

        sdk.logout(game);
        step("注销", "logoutCallback");
        Thread.sleep(3100);

        System.out.println("[example] login: 账号登录 " + user);
        sdk.login(game);
        // The form is filled with the registered credentials; MainDialog trims and validates them
        // before starting the login task.
        main = dialogWith("pj_main_login_entry");
        ((TextView) main.findViewById(id("pj_main_login_username"))).setText(user);
        ((TextView) main.findViewById(id("pj_main_login_password"))).setText(password);
        main.findViewById(id("pj_main_login_entry")).performClick();
        step("账号登录", "YFLoginCallback");

        RoleParams role = new RoleParams();
        role.setRoleid("r1");
        role.setRoleName("勇者");
        role.setRoleLevel("1");
        role.setServerId("1");
        role.setServerName("一区");
        role.setDataType(1);
        sdk.gameDataUpload(game, 1, role);
        step("角色上报", "gameDataUploadCallback");

        PayParams pay = new PayParams();
        pay.setPrice(6);
        pay.setProductId("p1");
        pay.setProductName("60钻石");
        pay.setRoleId("r1");
        pay.setRoleName("勇者");
        pay.setRoleLevel("1");
        pay.setServerId("1");
        pay.setServerName("一区");
        sdk.pay(game, pay);
        // A one-element array lets the anonymous Callable hand the Intent out, since locals
        // captured by an inner class must be final.
        final Intent[] page = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity consumes the recorded intent, so it is kept in page[0] on
                // the call that finds it.
                page[0] = shadowOf(game).getNextStartedActivity();
                return page[0] != null;
            }
        });
        System.out.println("[example] 支付页面: " + page[0].getStringExtra("urlMSDK"));
        // The payment page is built from the captured Intent and finished at once; the following
        // step waits for the payCallback that closing it produces.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page[0]).setup().get();
        web.finish();
        step("关闭支付页面", "payCallback");

        sdk.logout(game);
        step("注销", "logoutCallback");
        sdk.exitGame(game);
        step("退出游戏", "exitGameCallback");
        System.out.println("[example] 统计(Tracking): " + Tracking.events);
    }

    /** 等到游戏收到以prefix开头的下一个回调 */
    private void step(String name, String prefix) {
        System.out.println("[example] " + name + " ...");
        awaitCallback(game, prefix);
    }
}
