/*
 * Order outcome callbacks: success carries a PayFKBean, while the failure and error cases carry
 * nothing.
 */
package com.evvavio.center.sdk.listener;

import com.evvavio.center.sdk.bean.PayFKBean;

public interface PayFKListener {
    /**
     * 下单成功
     */
    public void onPaySuccess(PayFKBean bean);

    /**
     * 下单失败
     */
    public void onPayFailure();

    /**
     * 网络异常
     */
    public void onPayCancelOrError();
}
