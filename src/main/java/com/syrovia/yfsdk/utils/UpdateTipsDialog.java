/*
 * Update prompt: show sets the title and text and switches between optional and forced mode. The
 * use button closes the dialog and starts UpdateNewVersion's download of the given url with a
 * main-looper Handler. Resources are looked up by name in the host package.
 */
package com.syrovia.yfsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrovia.yfsdk.update.UpdateNewVersion;

/**
 * 更新提示框。强制更新时不提供关闭。
 */
public class UpdateTipsDialog extends Dialog {
	private Activity activity;
	private TextView tvTitle;
	private TextView tvClose;
	private TextView tvTip;
	private Button btnUse;

	public UpdateTipsDialog(Activity activity) {
		super(activity, activity.getResources().getIdentifier("yfjhCustomDialog", "style", activity.getPackageName()));
		this.activity = activity;
		Resources res = activity.getResources();
		String pkg = activity.getPackageName();
		View view = getLayoutInflater().inflate(res.getIdentifier("layout_tips_dialog_yfjh", "layout", pkg), null);
		tvTitle = (TextView) view.findViewById(res.getIdentifier("tv_dialog_title_yfjh", "id", pkg));
		tvClose = (TextView) view.findViewById(res.getIdentifier("tv_dialog_close_yfjh", "id", pkg));
		tvTip = (TextView) view.findViewById(res.getIdentifier("tv_dialog_tip_yfjh", "id", pkg));
		btnUse = (Button) view.findViewById(res.getIdentifier("btn_use_yfjh", "id", pkg));
		tvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
	}

	public void show(String title, String content, boolean force, final String url) {
		tvTitle.setText(title);
		tvTip.setText(content);
		// Forced mode hides the close text and blocks the back key, which leaves the use button as
		// the only way out.
		tvClose.setVisibility(force ? View.GONE : View.VISIBLE);
		setCancelable(!force);
		// Touches outside the dialog never close it, even when the update is optional.
		setCanceledOnTouchOutside(false);
		// Each show installs a new listener, so the button downloads the url from the latest call.
		btnUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				new UpdateNewVersion(activity, new Handler(Looper.getMainLooper())).downloadNewApk(url);
			}
		});
		show();
	}
}
