/*
 * Prompt dialog built from yh_dialog_authen, with title, description, action and close views.
 * setPromptType(PROMPT_BIND) fills in the texts. The action view opens Api.BIND_MOBILE through
 * ACTION_VIEW only for that type, and then dismisses. The close view only dismisses. Without
 * setPromptType the layout's own texts stay.
 */
package com.evvavio.center.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evvavio.center.sdk.http.Api;
import com.evvavio.center.sdk.utils.ResourceUtils;

public class VersionAndAuthenticationDialog extends BaseDialog {
    public static final int PROMPT_BIND = 1;

    /**
     * Defaults to 0, so until setPromptType(PROMPT_BIND) the action view only dismisses.
     */
    private int mPromptType;
    private TextView mTitleTv;
    private TextView mDescTv;
    private TextView mClickTv;
    private View mClose;

    public VersionAndAuthenticationDialog(Context context) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(mContext, "yh_dialog_authen"));
        mTitleTv = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_authentication_title"));
        mDescTv = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_authentication_desc"));
        mClickTv = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_authentication_click"));
        mClose = findViewById(ResourceUtils.getId(mContext, "imgbtn_authentication_close"));

        mClickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPromptType == PROMPT_BIND) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Api.BIND_MOBILE)));
                }
                dismiss();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPromptType(int type) {
        this.mPromptType = type;
        // Any other value changes only mPromptType and leaves the texts as they are.
        if (type == PROMPT_BIND) {
            mTitleTv.setText("绑定手机");
            mDescTv.setText("您的账号尚未绑定手机，为了账号安全，请尽快绑定");
            mClickTv.setText("去绑定");
        }
    }
}
