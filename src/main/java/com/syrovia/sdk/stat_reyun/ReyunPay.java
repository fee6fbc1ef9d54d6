/*
 * Forwards payment start and payment result events to the ReyunSdk singleton, and reports which of
 * those two method names it handles.
 */
package com.syrovia.sdk.stat_reyun;

import android.app.Activity;

import com.syrovia.yfsdk.PayParams;
import com.syrovia.yfsdk.comInterface.IStatPay;

import java.util.Arrays;

public class ReyunPay implements IStatPay {

    private String[] supportedMethods = {
        "payStart",
        "payResult"
    };
    
    public ReyunPay(Activity context) {
        
    }
    
    @Override
    public boolean isSupportMethod(String methodName) {
        if (Arrays.asList(supportedMethods).contains(methodName)) {
            return true;
        }
        return false;
    }

    @Override
    public void payResult(Activity context, PayParams params) {
        PayParams payParams = params;
        // A PayParams returned by the static PayParams.getPayParams() takes priority. The params
        // argument is used only when that call returns null.
        if (PayParams.getPayParams() != null) {
            payParams = PayParams.getPayParams();
        }
        ReyunSdk.getInstance().payResult(context, payParams);
    }

    @Override
    public void payStart(Activity context, PayParams params) {
        ReyunSdk.getInstance().payStart(context, params);
    }

}
