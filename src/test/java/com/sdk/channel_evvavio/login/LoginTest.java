/*
 * Drives YFSDK.login through the SDK's dialogs and checks the game's YFLoginCallback text. All
 * tests use the game that GameHost.sharedGame returns, and the assertFalse checks on
 * game.callbacks confirm that no further login callback is pending. The tests cover one-key
 * registration followed by account login with a wrong and then a right password, repeated login
 * calls within 3 s, and a failed token check that offers a second login.
 */
package com.sdk.channel_evvavio.login;

import android.app.Dialog;
import android.widget.TextView;

import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.verify.UToken;
import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;
import com.syrovia.yfsdk.LoginResult;
import com.syrovia.yfsdk.YFSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syrovia.support.GameHost.awaitCallback;
import static com.syrovia.support.GameHost.dialogWith;
import static com.syrovia.support.GameHost.id;
import static com.syrovia.support.GameHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** YFSDK.login through MainDialog, LoginTask, YHSDK and NetUtils to YFLoginCallback. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static GameActivity game;

    private static GameActivity game() throws InterruptedException {
        // Refreshes the static field from GameHost each time it is called.
        return game = GameHost.sharedGame();
    }

    @Test
    public void oneKeyRegisterThenAccountLoginReachTheGame() throws Exception {
        // The first login goes through one-key registration; its dialog still shows the generated
        // name and password that the account login reuses.
        String registered = GameHost.login(game());
        assertTrue(registered, registered.startsWith("YFLoginCallback 200 "));
        Dialog account = dialogWith("pj_quick_regist_username");
        String user = text(account, "pj_quick_regist_username");
        String password = text(account, "pj_quick_regist_password");

        // A wrong password fails in LoginTask with the centre's message; MainDialog stays.
        YFSDK.getInstance(game()).login(game);
        Dialog main = dialogWith("pj_main_login_entry");
        ((TextView) main.findViewById(id("pj_main_login_username"))).setText(user);
        ((TextView) main.findViewById(id("pj_main_login_password"))).setText("wrong-" + password);
        // With the wrong password the centre's error appears as a toast, MainDialog stays open and
        // the password field is emptied.
        main.findViewById(id("pj_main_login_entry")).performClick();
        GameHost.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.isShowing());
        assertEquals("", text(main, "pj_main_login_password"));

        ((TextView) main.findViewById(id("pj_main_login_password"))).setText(password);
        main.findViewById(id("pj_main_login_entry")).performClick();
        String again = awaitCallback(game, "YFLoginCallback");
        assertTrue(again, again.startsWith("YFLoginCallback 200 "));
        // Both callbacks carry the same uid, so the account login reached the account just
        // registered.
        assertEquals(uid(registered), uid(again));
        // the SDK's stored copy has no supply info and prints without it
        assertEquals(uid(again), uid(LoginResult.getLoginResult().toString()));
        assertFalse(game.callbacks.toString(), game.callbacks.toString().contains("YFLoginCallback"));
    }

    @Test
    public void secondCallWithinThreeSecondsDroppedThirdFails() throws Exception {
        YFSDK sdk = YFSDK.getInstance(game());
        sdk.login(game);
        dialogWith("pj_main_login_entry").dismiss();
        // The second call comes within 3 s of the first and is dropped; the third ends in one
        // callback with code 2.
        sdk.login(game);
        sdk.login(game);
        String failed = awaitCallback(game, "YFLoginCallback");
        assertTrue(failed, failed.startsWith("YFLoginCallback 2 "));
        assertFalse(game.callbacks.toString().contains("YFLoginCallback"));
        // Only the first call opened MainDialog.
        int mains = 0;
        // Counts shown dialogs that contain the main login button; one means the later calls
        // opened no MainDialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            mains += d.findViewById(id("pj_main_login_entry")) != null ? 1 : 0;
        }
        assertEquals(1, mains);
    }

    @Test
    public void aggregateFailureOffersLoginAgain() throws Exception {
        YFSDK.getInstance(game()).login(game);
        dialogWith("pj_main_login_entry").dismiss();
        // The centre hands the channel a token that the aggregate server does not know.
        YHSDK.getInstance().onAuthResult(new UToken(1, "ghost", "unknown-token"));
        String failed = awaitCallback(game, "YFLoginCallback");
        assertTrue(failed, failed.startsWith("YFLoginCallback 401 YF渠道用户验证失败"));
        Dialog tips = dialogWith("btn_tips_goin_yfjh");
        assertEquals("登录失败重新登录", text(tips, "tv_tips_content_yfjh"));

        game();
        // The retry button closes the tips dialog and must bring MainDialog back for a new login.
        tips.findViewById(id("btn_tips_goin_yfjh")).performClick();
        assertFalse(tips.isShowing());
        dialogWith("pj_main_login_entry");
    }

    private static String uid(String callback) throws Exception {
        // Parses the JSON that starts at the first '{' of the callback text and returns its uid.
        return new org.json.JSONObject(callback.substring(callback.indexOf('{'))).getString("uid");
    }
}
