/*
 * Keeps at most one ProgressDialog in a static field: each show first dismisses and drops any
 * earlier one, and dismissDialog clears the field so isShowing turns false.
 */
package com.syrovia.yfsdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局共用的一个进度对话框
 */
public class DialogUtil {
	private static ProgressDialog dialog;

	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public static void showDialog(Activity activity, boolean cancelable, String msg) {
		// Without this step the old dialog would stay on screen with no reference left to close
		// it.
		dismissDialog();
		dialog = new ProgressDialog(activity);
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void showDialog(Activity activity, String msg) {
		showDialog(activity, false, msg);
	}

	public static void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
