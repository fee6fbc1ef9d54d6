package com.syrovia.example;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * 示例的启动：在Robolectric宿主中以YFApplication运行GameActivity，连接stubs/的替身服务器，
 * 依次调用聚合SDK的各个接口并打印返回的内容。运行：见README。
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    private GameActivity game;
    private int cursor;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        YFSDK sdk = YFSDK.getInstance(game);

        step("初始化", "initCallback");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(ShadowDialog.getLatestDialog(), "tv_dialog_tip_yfjh") != null;
            }
        });
        System.out.println("[example] 更新提示: " + text(ShadowDialog.getLatestDialog(), "tv_dialog_tip_yfjh"));
        ShadowDialog.getLatestDialog().dismiss();

        System.out.println("[example] showNotice (15秒后请求公告)");
        sdk.showNotice(game);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(ShadowDialog.getLatestDialog(), "tv_notic_title_yfjh") != null;
            }
        });
        Dialog notice = ShadowDialog.getLatestDialog();
        System.out.println("[example] 公告: " + text(notice, "tv_notic_title_yfjh") + " / " + text(notice, "tv_notice_content_yfjh"));
        notice.dismiss();

        System.out.println("[example] login: 一键注册");
        sdk.login(game);
        Dialog main = waitForDialog("pj_main_regist_onekey");
        main.findViewById(id("pj_main_regist_onekey")).performClick();
        step("一键注册", "YFLoginCallback");
        Dialog registered = waitForDialog("pj_quick_regist_username");
        String user = text(registered, "pj_quick_regist_username");
        String password = text(registered, "pj_quick_regist_password");
        System.out.println("[example] 注册成功对话框: " + user + " / " + password);
        System.out.println("[example] 激活对话框显示: " + (waitForDialog("yh_verify_key") != null));

        sdk.logout(game);
        step("注销", "logoutCallback");
        Thread.sleep(3100);

        System.out.println("[example] login: 账号登录 " + user);
        sdk.login(game);
        main = waitForDialog("pj_main_login_entry");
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
        final Intent[] page = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                page[0] = shadowOf(game).getNextStartedActivity();
                return page[0] != null;
            }
        });
        System.out.println("[example] 支付页面: " + page[0].getStringExtra("urlMSDK"));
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
    private void step(String name, final String prefix) throws Exception {
        System.out.println("[example] " + name + " ...");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = cursor; i < game.callbacks.size(); i++) {
                    if (game.callbacks.get(i).startsWith(prefix)) {
                        cursor = i + 1;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private Dialog waitForDialog(final String viewId) throws Exception {
        final Dialog[] found = new Dialog[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d.findViewById(id(viewId)) != null) {
                        found[0] = d;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private int id(String name) {
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    private String text(Dialog dialog, String viewId) {
        View v = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id(viewId));
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("等待超时");
    }
}
