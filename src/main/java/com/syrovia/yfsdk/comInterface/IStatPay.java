/*
 * Payment analytics plugin notified at payment start and at result, both times with PayParams.
 */
package com.syrovia.yfsdk.comInterface;

import android.app.Activity;

import com.syrovia.yfsdk.PayParams;

/**
 * 统计插件（支付事件）。
 */
public interface IStatPay {

    boolean isSupportMethod(String methodName);

    void payStart(Activity activity, PayParams params);

    void payResult(Activity activity, PayParams params);
}
