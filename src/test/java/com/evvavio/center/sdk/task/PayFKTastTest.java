/*
 * Robolectric test of PayFKTast placing an order for 600 through the centre. Without a logged-in
 * user the listener gets onPayFailure. After GameHost.login, onPaySuccess delivers a PayFKBean
 * whose order URL, bind URL, id status and flag are checked.
 */
package com.evvavio.center.sdk.task;

import com.evvavio.center.sdk.Consts;
import com.evvavio.center.sdk.bean.PayFKBean;
import com.evvavio.center.sdk.listener.PayFKListener;
import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** PayFKTast places the centre's order for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PayFKTastTest {

    private final Center center = new Center();
    private PayFKBean bean;

    private void order(GameActivity game) {
        Map<String, String> params = new HashMap<String, String>();
        // This money value reappears as the money parameter of the bean's cashier URL.
        params.put("money", "600");
        new PayFKTast(game, params, new PayFKListener() {
            public void onPaySuccess(PayFKBean payFKBean) {
                bean = payFKBean;
                center.calls.add("success");
            }

            public void onPayFailure() {
                center.calls.add("failure");
            }

            public void onPayCancelOrError() {
                center.calls.add("error");
            }
        }).start();
    }

    @Test
    public void ordersForTheLoggedInUserOnly() {
        GameActivity game = GameHost.startGame();
        order(game);
        assertEquals("failure", center.next()); // no user yet: the centre refuses the order
        GameHost.login(game);
        order(game);
        assertEquals("success", center.next());
        // The order URL embeds the order id taken from the same bean, so the test fixes only the
        // URL's shape.
        assertEquals("http://pay.pay-center.example/pay/cashier.do?orderID=" + bean.getOrderID() + "&money=600",
                bean.getUrl());
        // The bind URL carries whatever Consts.CUR_UID holds after the login.
        assertEquals("https://sdkapi.sdk-center.example/idcard/tobind.do?uid=" + Consts.CUR_UID, bean.getBindUrl());
        assertEquals(0, bean.getIdStatus());
        assertEquals(true, bean.isFlag());
    }
}
