/*
 * Lazily created singleton that places an order with the account center and, on success, opens the
 * payment step with the returned URL. pay copies YHPayParams into a string map and starts a
 * PayFKTast with the Activity from YHSDK.init. Both failure paths report to the channel with code
 * 11.
 */
package com.evvavio.sdk.plugin;

import com.evvavio.center.sdk.bean.PayFKBean;
import com.evvavio.center.sdk.listener.PayFKListener;
import com.evvavio.center.sdk.task.PayFKTast;
import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.plugin.rabbit.EvvaVioDuPay_Papa;

import java.util.HashMap;
import java.util.Map;

/**
 * 银狐SDK支付：向账号中心下单，再打开支付页面
 */
public class EvvaVioPay {

    private static EvvaVioPay instance;

    private EvvaVioPay() {
    }

    public static EvvaVioPay getInstance() {
        if (instance == null) {
            instance = new EvvaVioPay();
        }
        return instance;
    }

    public void pay(YHPayParams params) {
        // Fields the caller never set are put as null values.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cpOrderID", params.getOrderID());
        map.put("money", String.valueOf(params.getPrice()));
        map.put("productId", params.getProductId());
        map.put("productName", params.getProductName());
        map.put("productDesc", params.getProductDesc());
        map.put("extension", params.getExtension());
        map.put("roleId", params.getRoleId());
        map.put("roleName", params.getRoleName());
        map.put("roleLevel", String.valueOf(params.getRoleLevel()));
        map.put("serverId", params.getServerId());
        map.put("serverName", params.getServerName());
        // Needs YHSDK.init to have run, since the context comes from there.
        new PayFKTast(YHSDK.getInstance().getContext(), map, new PayFKListener() {

            @Override
            public void onPaySuccess(PayFKBean bean) {
                // The order URL from the response is handed on with the value 1.
                EvvaVioDuPay_Papa.getInstance().initPay(bean.getUrl(), 1);
            }

            @Override
            public void onPayFailure() {
                // Both failure paths use code 11; only the message tells order failure apart from
                // cancel or error.
                YHSDK.getInstance().onResult(11, "下单失败");
            }

            @Override
            public void onPayCancelOrError() {
                YHSDK.getInstance().onResult(11, "支付取消或异常");
            }
        }).start();
    }
}
