/*
 * Notice popup with a title, a body and one button that only dismisses it; the style, layout and
 * ids are looked up by name in the host package. show(title, content) fills both texts and then
 * shows the dialog. Unlike CommonTipsDialog it accepts any Context and never calls setCancelable,
 * so the back key can close it.
 */
package com.syrovia.yfsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 公告窗口
 */
public class NoticeDialog extends Dialog {
	private TextView tvTitle;
	private TextView tvContent;

	public NoticeDialog(Context context) {
		super(context, context.getResources().getIdentifier("yfjhCustomDialog", "style", context.getPackageName()));
		Resources res = context.getResources();
		String pkg = context.getPackageName();
		View view = getLayoutInflater().inflate(res.getIdentifier("layout_notice_yfjh", "layout", pkg), null);
		tvTitle = (TextView) view.findViewById(res.getIdentifier("tv_notic_title_yfjh", "id", pkg));
		tvContent = (TextView) view.findViewById(res.getIdentifier("tv_notice_content_yfjh", "id", pkg));
		Button btnGoin = (Button) view.findViewById(res.getIdentifier("btn_goin_yfjh", "id", pkg));
		btnGoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
	}

	public void show(String title, String content) {
		tvTitle.setText(title);
		tvContent.setText(content);
		show();
	}
}
