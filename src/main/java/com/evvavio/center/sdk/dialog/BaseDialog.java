/*
 * Base for the center's dialogs: it keeps the context, removes the title bar, and tracks at most
 * one progress dialog, which a new one replaces.
 */
package com.evvavio.center.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class BaseDialog extends Dialog {
    protected Context mContext;
    private BaseDialog mProgressDialog;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        // Must run before setContentView, which the subclasses call after this constructor
        // returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 保存并返回进度对话框，由dismissProgressDialog关闭
     */
    public BaseDialog buildProgressDialog(BaseDialog dialog) {
        // The previous progress dialog is closed first, so only one is tracked at a time.
        dismissProgressDialog();
        mProgressDialog = dialog;
        return mProgressDialog;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing.
        mProgressDialog = null;
    }
}
