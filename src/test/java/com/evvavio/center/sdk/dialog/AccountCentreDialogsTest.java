/*
 * Robolectric tests that log in through the game with GameHost.login and then check the dialogs
 * the account centre opens, how they validate input, and what they send to the server. Most tests
 * reuse GameHost.sharedGame(), so anything a first login stores, such as the ad record, is seen by
 * a later login in the same test.
 */
package com.evvavio.center.sdk.dialog;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvavio.center.sdk.bean.UserBean;
import com.evvavio.center.sdk.http.Api;
import com.evvavio.center.sdk.listener.LoginListener;
import com.evvavio.center.sdk.task.LoginTask;
import com.evvavio.center.sdk.utils.AdDao;
import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.syrovia.support.GameHost.dialogWith;
import static com.syrovia.support.GameHost.id;
import static com.syrovia.support.GameHost.text;
import static com.syrovia.support.GameHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account centre's dialogs after a login through YFSDK.login. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreDialogsTest {

    private static GameActivity game;

    /** A one-key registration through the game, once YHSdk's 3-second login throttle has passed. */
    private static void login() throws InterruptedException {
        game = GameHost.sharedGame();
        assertTrue(GameHost.login(game).startsWith("YFLoginCallback 200 "));
    }

    @Test
    public void oneKeyRegisterShowsAccountAndBindPrompt() throws Exception {
        login();
        Dialog account = dialogWith("pj_quick_regist_username");
        // The generated username must be yh plus six digits (for example yh123456), and the
        // password must be exactly 8 characters.
        assertTrue(text(account, "pj_quick_regist_username").matches("yh\\d{6}"));
        assertEquals(8, text(account, "pj_quick_regist_password").length());
        // After a one-key registration, the bind-phone prompt must also be open.
        assertEquals("绑定手机", text(dialogWith("tv_authentication_title"), "tv_authentication_title"));
    }

    @Test
    public void registerWithMobileCallsOnRegisterWithoutBindPrompt() throws Exception {
        // Registers directly through LoginTask with Api.REG instead of the login helper, and
        // supplies a mobile number.
        game = GameHost.sharedGame();
        final List<String> calls = new ArrayList<String>();
        Map<String, String> params = new HashMap<String, String>();
        // The nanoTime remainder adds a suffix of 0..99999 (for example player4271), so the name
        // varies between runs.
        params.put("userName", "player" + System.nanoTime() % 100000);
        params.put("password", "secret1");
        params.put("mobile", "13800138000");
        new LoginTask(game, Api.REG, params, new LoginListener() {
            public void onRegister(UserBean user) {
                calls.add("register " + user.getUserName());
            }

            public void onSuccess(UserBean user) {
                calls.add("success " + user.getUserName());
            }
        }, new MainDialog(game, null), 2).start();
        // Both callbacks must arrive, and onRegister is expected before onSuccess.
        waitFor(() -> calls.size() == 2);
        assertEquals("register " + params.get("userName"), calls.get(0));
        assertEquals("success " + params.get("userName"), calls.get(1));
        // With a mobile supplied, no visible dialog may hold the bind-phone title.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.findViewById(id("tv_authentication_title")) != null);
        }
    }

    @Test
    public void popUpAdStoredOnceAndNotTodayHidesIt() throws Exception {
        login();
        Dialog ad = dialogWith("pj_dialog_adpop_title");
        assertEquals("游戏3001活动", text(ad, "pj_dialog_adpop_title"));
        ((CheckBox) ad.findViewById(id("pj_dialog_adpop_checkbox"))).setChecked(true);
        // Closing the ad with the checkbox ticked must hide it at the next login in this game.
        ad.findViewById(id("pj_dialog_adpop_close")).performClick();

        login();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.findViewById(id("pj_dialog_adpop_title")) != null);
        }
        // After two logins the ad store holds exactly one row, so the second login added no
        // duplicate.
        assertEquals(1, new AdDao(game).query().size());
    }

    @Test
    public void activationRefusedKeepsVerifyDialog() throws Exception {
        login();
        Dialog verify = dialogWith("yh_verify_key");
        // Sending with an empty key fails on the click itself, which is why the toast is checked
        // without waiting.
        verify.findViewById(id("yh_verify_send")).performClick();
        assertEquals("请输入激活密钥!", ShadowToast.getTextOfLatestToast());

        ((TextView) verify.findViewById(id("yh_verify_key"))).setText("KEY-123");
        verify.findViewById(id("yh_verify_send")).performClick();
        // A non-empty key goes to the server, so the test waits for the refusal toast; the dialog
        // must stay open for another attempt.
        waitFor(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(verify.isShowing());
    }

    @Test
    public void customerCentreFillsQqAndPhoneFromServer() throws Exception {
        login();
        // Clicking the floating icon opens the customer centre.
        game.findViewById(id("pj_float_view_icon_imageView")).performClick();
        final Dialog centre = dialogWith("tv_customer_qq");
        // The QQ line fills in once the server answers; the phone line is checked right after, so
        // it must already be set as well.
        waitFor(() -> text(centre, "tv_customer_qq").equals("QQ: 800012345"));
        assertEquals("Tel: 400-000-0000", text(centre, "tv_customer_phone"));
    }

    @Test
    public void quickRegisterAccountSentToPhone() throws Exception {
        login();
        Dialog account = dialogWith("pj_quick_regist_phone");
        TextView phone = (TextView) account.findViewById(id("pj_quick_regist_phone"));
        // A ten-digit number is rejected at once with a toast and the dialog stays open; the
        // eleven-digit number below closes the dialog, and the confirmation toast follows
        // asynchronously.
        phone.setText("1380013800");
        account.findViewById(id("pj_quick_regist_send")).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(account.isShowing());

        phone.setText("13800138000");
        account.findViewById(id("pj_quick_regist_send")).performClick();
        assertFalse(account.isShowing());
        waitFor(() -> "账号信息已发送您的手机，请注意查收并保管！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
