/*
 * Channel-side callback interface; YHSDK relays auth results through onAuthResult and numeric
 * result codes through onResult.
 */
package com.evvavio.sdk;

import android.view.KeyEvent;

import com.evvavio.sdk.verify.UToken;

/**
 * 银狐SDK回调
 */
public interface IYHActivitySDKListener {

    void onSwitchAccount(String msg);

    void onSwitchAccount();

    void onLoginResult(String result);

    void onKeyDowns(int keyCode, KeyEvent event);

    void onInitResult(InitResult result);

    void onLogout();

    void onSureQuitResult();

    void onCancelQuitResult();

    void onAuthResult(UToken token);

    void onPayResult(YHPayResult result);

    /**
     * Codes sent in this code: 8 after exit, 10 when the payment page closes, 11 when ordering
     * fails or payment is cancelled or errors.
     */
    void onResult(int code, String msg);
}
