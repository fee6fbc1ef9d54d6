/*
 * Pop-up ad dialog: it shows an AdPopBean's title, opens its URL with an ACTION_VIEW intent when
 * the title is tapped, and closes from a close view. If the checkbox is ticked, dismiss stores
 * today's date in shared preferences. canShow compares that stored date with today, so the pop-up
 * stays suppressed for the rest of that day. Callers are expected to check canShow before showing.
 */
package com.evvavio.center.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvavio.center.sdk.bean.AdPopBean;
import com.evvavio.center.sdk.utils.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ADPopwindowDialog extends BaseDialog {
    /**
     * canShow and dismiss must use the same preference file and key.
     */
    private static final String PREFS_AD = "pj_adpop";
    private static final String KEY_NO_MORE_DATE = "no_more_date";

    private AdPopBean mBean;
    private TextView mTitleTv;
    private TextView mCloseTv;
    private CheckBox mNoMoreCb;

    public ADPopwindowDialog(Context context, AdPopBean bean) {
        super(context);
        this.mBean = bean;
        setContentView(ResourceUtils.getLayoutId(mContext, "pj_dialog_adpop"));
        mTitleTv = (TextView) findViewById(ResourceUtils.getId(mContext, "pj_dialog_adpop_title"));
        mCloseTv = (TextView) findViewById(ResourceUtils.getId(mContext, "pj_dialog_adpop_close"));
        mNoMoreCb = (CheckBox) findViewById(ResourceUtils.getId(mContext, "pj_dialog_adpop_checkbox"));

        mTitleTv.setText(mBean.getTitle());
        mTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is parsed as is; a null or empty URL gives an intent that no app may
                // handle.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mBean.getUrl())));
            }
        });
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private static String today() {
        // The yyyy-MM-dd form makes one calendar day map to one string, so an equality check
        // decides "today".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 今天勾选过"今日不再提示"则不再弹出
     */
    public static boolean canShow(Context context) {
        String date = context.getSharedPreferences(PREFS_AD, Context.MODE_PRIVATE).getString(KEY_NO_MORE_DATE, "");
        // Returns false only when the stored date equals today's; a date saved on an earlier day
        // lets the dialog show again.
        return !today().equals(date);
    }

    @Override
    public void dismiss() {
        // The checkbox is read at dismiss, so it counts however the dialog closes, including
        // through the close view; commit writes synchronously before the dialog goes away.
        if (mNoMoreCb.isChecked()) {
            mContext.getSharedPreferences(PREFS_AD, Context.MODE_PRIVATE).edit()
                    .putString(KEY_NO_MORE_DATE, today()).commit();
        }
        super.dismiss();
    }
}
