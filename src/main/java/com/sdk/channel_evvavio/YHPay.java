/*
 * Serves as the payment entry point for the aggregate SDK, handing every pay request to the YHSdk
 * singleton and reporting support for any method name.
 */
package com.sdk.channel_evvavio;

import android.app.Activity;

import com.syrovia.yfsdk.PayParams;
import com.syrovia.yfsdk.YFListener;
import com.syrovia.yfsdk.comInterface.IPay;

public class YHPay implements IPay {
	public YHPay(Activity activity) {

	}

	@Override
	public void pay(Activity activity,PayParams payParams,YFListener.PayListener payListener) {
		YHSdk.getInstance().pay(activity,payParams,payListener);
	}

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}
}
