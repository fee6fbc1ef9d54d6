/*
 * Confirm/cancel dialog whose style, layout and view ids are all looked up by name in the host
 * package at runtime, so those resources must exist there. Both buttons are public for the caller
 * to wire, and show(msg) fills the text and shows the dialog.
 */
package com.syrovia.yfsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 通用提示框（确定/取消），按钮事件由调用方设置
 */
public class CommonTipsDialog extends Dialog {
	public Button btnGoin;
	public Button btnCancel;
	private TextView tvContent;

	public CommonTipsDialog(Activity activity) {
		super(activity, activity.getResources().getIdentifier("yfjhCustomDialog", "style", activity.getPackageName()));
		Resources res = activity.getResources();
		String pkg = activity.getPackageName();
		View view = getLayoutInflater().inflate(res.getIdentifier("layout_common_tips_dialog_yfjh", "layout", pkg), null);
		tvContent = (TextView) view.findViewById(res.getIdentifier("tv_tips_content_yfjh", "id", pkg));
		btnGoin = (Button) view.findViewById(res.getIdentifier("btn_tips_goin_yfjh", "id", pkg));
		btnCancel = (Button) view.findViewById(res.getIdentifier("btn_tips_cancel_yfjh", "id", pkg));
		setContentView(view);
		// The back key cannot dismiss it, so the dialog closes only through what the caller's
		// button handlers do.
		setCancelable(false);
	}

	public void show(String msg) {
		tvContent.setText(msg);
		show();
	}
}
