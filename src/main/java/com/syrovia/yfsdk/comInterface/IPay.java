/*
 * Payment plugin contract: pay reports through the given PayListener, and isSupportMethod answers
 * by method name.
 */
package com.syrovia.yfsdk.comInterface;

import android.app.Activity;

import com.syrovia.yfsdk.PayParams;
import com.syrovia.yfsdk.YFListener;

/**
 * 支付插件。
 */
public interface IPay {

    void pay(Activity activity, PayParams payParams, YFListener.PayListener listener);

    boolean isSupportMethod(String method);
}
