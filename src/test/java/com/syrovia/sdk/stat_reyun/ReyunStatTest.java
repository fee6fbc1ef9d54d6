/*
 * Drives the example game through a one-key registration and then a password login with the same
 * account, checking Tracking.events after each. The first login must record a register event for
 * the uid from the callback, and the second must leave a login event for that uid as the last
 * entry, so the two logins must run in this order.
 */
package com.syrovia.sdk.stat_reyun;

import android.app.Dialog;
import android.widget.TextView;

import com.reyun.tracking.sdk.Tracking;
import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;
import com.syrovia.yfsdk.YFSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syrovia.support.GameHost.awaitCallback;
import static com.syrovia.support.GameHost.dialogWith;
import static com.syrovia.support.GameHost.id;
import static com.syrovia.support.GameHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Reyun plug-in reports register or login, chosen by the server's is_reg. */
@RunWith(RobolectricTestRunner.class)
public class ReyunStatTest {

    @Test
    public void newAccountRegistersThenLogsIn() throws Exception {
        GameActivity game = GameHost.startGame();
        String first = GameHost.login(game);
        // The callback line has text before its JSON, so parsing starts at the first '{'; the uid
        // found there keys both expected events.
        String playerId = new JSONObject(first.substring(first.indexOf('{'))).getString("uid");
        assertTrue(Tracking.events.toString(), Tracking.events.contains("register:" + playerId));

        // The registration's account dialog is still showing, and its username and password are
        // copied into the main login dialog below.
        Dialog account = dialogWith("pj_quick_regist_username");
        Thread.sleep(3100); // YHSdk's login throttle
        YFSDK.getInstance(game).login(game);
        Dialog main = dialogWith("pj_main_login_entry");
        ((TextView) main.findViewById(id("pj_main_login_username"))).setText(text(account, "pj_quick_regist_username"));
        ((TextView) main.findViewById(id("pj_main_login_password"))).setText(text(account, "pj_quick_regist_password"));
        main.findViewById(id("pj_main_login_entry")).performClick();
        awaitCallback(game, "YFLoginCallback 200");
        assertEquals("login:" + playerId, Tracking.events.get(Tracking.events.size() - 1));
    }
}
