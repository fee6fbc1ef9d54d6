/*
 * Posts the given parameters to a caller-supplied URL while the host dialog shows a verifying
 * progress dialog, and reports the result with toasts. The progress dialog is opened in onStart
 * and closed in onFinish. On success the host dialog itself is also dismissed.
 */
package com.evvavio.center.sdk.task;

import android.content.Context;
import android.widget.Toast;

import com.evvavio.center.sdk.dialog.BaseDialog;
import com.evvavio.center.sdk.dialog.VerifyingDialog;
import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyTask implements BaseTask{
    private BaseDialog mDialog;
    private String url;
    private Map<String, String> params;
    private Context mContext;

    /**
     * The params map is stored by reference, so doVerify removes the sign entry from the caller's
     * own map.
     */
    public VerifyTask(Context context, String url, Map<String, String> params, BaseDialog d) {
        this.mContext = context;
        this.url = url;
        this.params = params;
        this.mDialog = d;
    }

    @Override
    public void start() {
        doVerify();
    }

    @Override
    public void end() {
    }

    private void doVerify() {
        // Any sign entry is removed before the post, so the request is sent without it.
        if (params.containsKey("sign")) {
            params.remove("sign");
        }
        HttpUtils.post(url, params, new HttpListener() {

            @Override
            public void onStart() {
                super.onStart();
                mDialog.buildProgressDialog(new VerifyingDialog(mDialog.getContext())).show();
            }

            @Override
            public void onSuccess(JSONObject object, String res) throws JSONException {
                super.onSuccess(object, res);
                mDialog.dismiss();
                // A fixed success text is shown, and the reply body is not read.
                Toast.makeText(mContext, "激活成功!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(String e) {
                super.onException(e);
                // Exception and failure replies show their message in a toast and leave the host
                // dialog open.
                Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                mDialog.dismissProgressDialog();
            }
        });

    }

}
