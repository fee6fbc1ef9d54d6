/*
 * Logging-in dialog that neither back nor an outside tap can close, so the code that shows it must
 * dismiss it.
 */
package com.evvavio.center.sdk.dialog;

import android.content.Context;

import com.evvavio.center.sdk.utils.ResourceUtils;

public class LoginingDialog extends BaseDialog {

    public LoginingDialog(Context context) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(context, "pj_dialog_logining"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
