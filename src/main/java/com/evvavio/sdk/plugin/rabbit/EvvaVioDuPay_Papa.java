package com.evvavio.sdk.plugin.rabbit;

import com.evvavio.sdk.plugin.snake.EvvaVioDu_Zzz;

public class EvvaVioDuPay_Papa {

    private static EvvaVioDuPay_Papa instance;

    public static synchronized EvvaVioDuPay_Papa getInstance() {
        if (instance == null) {
            instance = new EvvaVioDuPay_Papa();
        }
        return instance;
    }

    private EvvaVioDuPay_Papa() {

    }

    public void initPay() {

    }

    /**
     * Forwards straight to EvvaVioDu_Zzz, which opens the page and returns without waiting for a
     * result.
     */
    public void initPay(String url, int type) {
        EvvaVioDu_Zzz.getInstance().payByMSDKForMyself(url, type);
    }

}
