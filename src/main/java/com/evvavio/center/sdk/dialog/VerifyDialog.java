/*
 * Blocks further progress until the user enters an activation key. The dialog ignores the back key
 * and outside touches. Its send button puts the typed key under "betaCode" into the map the caller
 * passed in and starts a VerifyTask with that map and this dialog.
 */
package com.evvavio.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavio.center.sdk.task.VerifyTask;
import com.evvavio.center.sdk.utils.ResourceUtils;

import java.util.Map;

public class VerifyDialog extends BaseDialog{

    private Map<String, String> params;
    private EditText mGameKey;
    private TextView mVerifyEntry;
    private View.OnClickListener mVerifyEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an empty string is rejected here; input made of spaces passes, because the text
            // is not trimmed.
            String bk = mGameKey.getText().toString();
            if(!TextUtils.isEmpty(bk)) {
                // Each tap overwrites the same key in the caller's map and starts a new
                // VerifyTask.
                params.put("betaCode",bk);
                doVerify(params);
            }else{
                Toast.makeText(getContext(), "请输入激活密钥!", Toast.LENGTH_SHORT).show();
            }
        }
    };


    public VerifyDialog(Context context, Map<String, String> params) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(mContext, "yh_dialog_verify"));
        // The dialog cannot be cancelled, so verification is the only way forward that this class
        // offers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.params = params;
        initView();
    }

    private void doVerify(Map<String, String> params) {
        // The dialog itself is handed to VerifyTask along with the mutated params.
        new VerifyTask(mContext, "https://api.example/gift/activeBetaStatus.do", params, this).start();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView(){
        mGameKey = (EditText)findViewById(ResourceUtils.getId(mContext, "yh_verify_key"));
        mVerifyEntry = (TextView)findViewById(ResourceUtils.getId(mContext, "yh_verify_send"));
        mVerifyEntry.setOnClickListener(mVerifyEntryListener);
    }
}
