/*
 * Lazily created singleton that shows a short toast only while the SDK params flag toast_debug is
 * TRUE.
 */
package com.syrovia.yfsdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.syrovia.yfsdk.SDKConfigData;
import com.syrovia.yfsdk.YFSDK;

/**
 * 调试提示：只有SDK参数 toast_debug（清单 JHTOASTDEBUG）为 true 时才显示
 */
public class ToastDebug {
	private static ToastDebug toastDebug;
	private Context context;

	private ToastDebug(Context context) {
		// Holding the application context keeps the long-lived instance from retaining an
		// Activity.
		this.context = context.getApplicationContext();
	}

	public static ToastDebug getToastDebug(Context context) {
		if (toastDebug == null) {
			toastDebug = new ToastDebug(context);
		}
		return toastDebug;
	}

	public void show(String msg) {
		SDKConfigData sdkParams = YFSDK.getInstance(context).getSDKParams();
		// The params are read on every call, so a changed flag applies at once; missing params, or
		// a flag that is null or false, suppress the toast.
		if (sdkParams != null && Boolean.TRUE.equals(sdkParams.getBoolean("toast_debug"))) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
