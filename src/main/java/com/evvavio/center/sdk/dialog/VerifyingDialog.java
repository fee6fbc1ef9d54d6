/*
 * Shows a loading dialog that cannot be cancelled and starts its frame animation as soon as it is
 * constructed.
 */
package com.evvavio.center.sdk.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.evvavio.center.sdk.utils.ResourceUtils;

public class VerifyingDialog extends BaseDialog {


    public VerifyingDialog(Context context) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(context, "yh_dialog_verifying"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ImageView imageView = (ImageView) findViewById(ResourceUtils.getId(context, "iv_loading"));
        // The cast requires iv_loading's background to be an AnimationDrawable; any other drawable
        // throws ClassCastException in the constructor.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();

    }
}
