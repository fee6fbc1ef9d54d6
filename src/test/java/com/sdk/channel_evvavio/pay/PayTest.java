/*
 * Pays through YFSDK against the centre and checks the pay page, the payCallback codes and their
 * side effects. The @Before starts and logs in one game for the class and keeps the
 * ShadowInstrumentation that records activity starts made from that game. nextPage takes the
 * WebViewActivity intent the SDK started, and openPage builds that page; finishing it queries the
 * order, and the answer becomes payCallback. Tracking events and SentRequests counts build up
 * across tests, so checks use per-order values or baselines.
 */
package com.sdk.channel_evvavio.pay;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evvavio.sdk.ui.WebViewActivity;
import com.evvavio.sdk.view.ProgressWebView;
import com.reyun.tracking.sdk.Tracking;
import com.sdk.channel_evvavio.SentRequests;
import com.stubs.StandInServer;
import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;
import com.syrovia.yfsdk.PayParams;
import com.syrovia.yfsdk.YFSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay with the centre order and the pay page; the order query's answers. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static GameActivity game;
    /**
     * Kept from the first test, because the game goes on starting activities through its original
     * instrumentation.
     */
    private static ShadowInstrumentation starts;

    @Before
    public void logIn() {
        if (game == null) {
            SentRequests.record();
            game = GameHost.startGame();
            GameHost.login(game);
            // Robolectric gives each test a new Instrumentation; the game keeps the first one
            starts = shadowOf((Instrumentation) ReflectionHelpers.getField(game, "mInstrumentation"));
        }
    }

    @Test
    public void payOpensCentreOrderPageAndClosingUnpaidFails() {
        YFSDK.getInstance(game).pay(game, payParams("cp-1"));
        WebViewActivity page = openPage(nextPage());
        ProgressWebView web = (ProgressWebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page loads the centre's cashier with an order id starting "YH" and the price as
        // money: 6 gives "&money=6".
        assertTrue(url, url.startsWith("http://pay.pay-center.example/pay/cashier.do?orderID=YH") && url.endsWith("&money=6"));
        assertTrue(web.getChildAt(0) instanceof ProgressBar);
        // Closing the page before paying makes the order query answer 202, and no payment event is
        // recorded for cp-1.
        page.finish();
        assertEquals("payCallback 202 订单未支付", GameHost.awaitCallback(game, "payCallback"));
        assertFalse(Tracking.events.contains("payment:cp-1,unknow,CNY,6.0"));
    }

    /** A paid order answers 200 (role report type 5, Reyun payment), asked again 210, both success. */
    @Test
    public void paidOrderSucceedsAndAConfirmedOrderStillCounts() {
        PayParams pay = payParams("cp-2");
        YFSDK.getInstance(game).pay(game, pay);
        Intent page = nextPage();
        // NetUtil wrote the aggregate server's order id onto the game's params
        StandInServer.markPaid(pay.getOrderId());
        // Baseline taken before closing, because the paid order sends one more role update.
        int roleReports = SentRequests.count("/player/userrole/updateRoleInfo");
        openPage(page).finish();
        assertEquals("payCallback 200 金额：6.0\tmsg：支付成功", GameHost.awaitCallback(game, "payCallback"));
        assertTrue(Tracking.events.contains("payment:cp-2,unknow,CNY,6.0"));
        awaitCount("/player/userrole/updateRoleInfo", roleReports + 1);
        // Reopening and closing the same page asks again; the answer is "already confirmed", still
        // delivered with code 200.
        openPage(page).finish();
        assertEquals("payCallback 200 金额：6.0\tmsg：订单已确认", GameHost.awaitCallback(game, "payCallback"));
    }

    /** YHSdk.pay fills what the game left empty before the aggregate order is made. */
    @Test
    public void payFillsEmptyFields() {
        // Leaves fields blank or unset: a blank extension, a null VIP level, role level "0", and
        // no role or server.
        PayParams pay = new PayParams();
        pay.setPrice(1);
        pay.setCpOrderId("cp-3");
        pay.setExtension(" ");
        pay.setVipLevel(null);
        pay.setRoleLevel("0");
        YFSDK.getInstance(game).pay(game, pay);
        // Expected result: the extension becomes the cp order id, the VIP level "0", and role
        // level, server id, role id, role name and server name "1".
        assertEquals("cp-3|0|1|1|1|1|1", pay.getExtension() + "|" + pay.getVipLevel() + "|" + pay.getRoleLevel()
                + "|" + pay.getServerId() + "|" + pay.getRoleId() + "|" + pay.getRoleName() + "|" + pay.getServerName());
        // Reaching the pay page shows that the filled params were accepted for the order.
        nextPage(); // and the order goes through to the pay page
    }

    @Test
    public void payWithoutNetworkFailsWithCode5() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Kept so the finally block can restore the network and later tests pay online.
        NetworkInfo online = ((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        try {
            YFSDK.getInstance(game).pay(game, payParams("cp-4"));
            assertEquals("payCallback 5 请检查网络", GameHost.awaitCallback(game, "payCallback"));
        } finally {
            cm.setActiveNetworkInfo(online);
        }
    }

    private static PayParams payParams(String cpOrderId) {
        PayParams pay = new PayParams();
        pay.setPrice(6);
        pay.setCpOrderId(cpOrderId);
        pay.setProductId("p1");
        pay.setProductName("60钻石");
        pay.setRoleId("r1");
        pay.setRoleName("勇者");
        pay.setRoleLevel("10");
        pay.setServerId("7");
        pay.setServerName("七区");
        return pay;
    }

    /** Waits for the pay page the SDK starts from the game. */
    private static Intent nextPage() {
        // A one-element array lets the anonymous Callable hand the found intent back.
        final Intent[] page = new Intent[1];
        GameHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each call takes the next recorded start; it is called by reflection and returns
                // null until the SDK has started the page.
                page[0] = ReflectionHelpers.callInstanceMethod(starts, "getNextStartedActivity");
                return page[0] != null;
            }
        });
        assertEquals(WebViewActivity.class.getName(), page[0].getComponent().getClassName());
        return page[0];
    }

    private static WebViewActivity openPage(Intent page) {
        return Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
    }

    /**
     * Polls until at least n requests went to the path; more are allowed.
     */
    private static void awaitCount(final String path, final int n) {
        GameHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SentRequests.count(path) >= n;
            }
        });
    }
}
