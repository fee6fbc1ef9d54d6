/*
 * Checks after login whether the account may play the game, showing a progress dialog on the given
 * BaseDialog while the request runs. A success reply with data whose betaUser is not -1 sets
 * haveVerify, closes the dialog and shows the floating view. Otherwise onFinish prompts for
 * activation with a VerifyDialog built from the same params.
 */
package com.evvavio.center.sdk.task;

import android.content.Context;
import android.widget.Toast;

import com.evvavio.center.sdk.RoSDK;
import com.evvavio.center.sdk.dialog.BaseDialog;
import com.evvavio.center.sdk.dialog.VerifyDialog;
import com.evvavio.center.sdk.dialog.VerifyingDialog;
import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVerifyTask implements BaseTask {
    private Context mContext;
    private String url;
    private Map<String, String> params;
    private BaseDialog mDialog;

    /**
     * Set only in onSuccess, which HttpTask calls before onFinish, so onFinish sees this request's
     * outcome; once true it stays true for later posts from this task.
     */
    private boolean haveVerify = false;

    public CheckVerifyTask(Context mContext, String url, Map<String, String> params,
                           BaseDialog mDialog) {
        this.mContext = mContext;
        this.url = url;
        this.params = params;
        this.mDialog = mDialog;
    }

    @Override
    public void start() {
        doCheck();
    }

    @Override
    public void end() {

    }

    private void doCheck() {
        HttpUtils.post(url, params, new HttpListener() {
            public void onException(String s) {
                super.onException(s);
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }

            public void onFailure(String s, String s1) {
                super.onFailure(s, s1);
                // A failure reply posts the same check again with the same params; this attempt's
                // onFinish still runs and, with haveVerify false, opens a VerifyDialog.
                doCheck();
                Toast.makeText(mContext, s1, Toast.LENGTH_SHORT).show();
            }

            public void onFinish() {
                super.onFinish();
                mDialog.dismissProgressDialog();
                if (!haveVerify) {
                    Toast.makeText(mContext, "尚未激活该游戏，请进行激活!", Toast.LENGTH_SHORT).show();
                    new VerifyDialog(mContext, params).show();
                }
            }

            public void onStart() {
                super.onStart();
                mDialog.buildProgressDialog(new VerifyingDialog(mDialog.getContext())).show();
            }

            public void onSuccess(JSONObject json, String s1) throws JSONException {
                super.onSuccess(json, s1);
                JSONObject jdata = json.optJSONObject("data");
                if (jdata != null) {
                    int betaUser = jdata.optInt("betaUser");
                    // A betaUser of -1 leaves haveVerify false, so onFinish opens the activation
                    // dialog; a missing betaUser reads as 0 through optInt and counts as verified.
                    if(betaUser == -1) return;
                    haveVerify = true;
                    mDialog.dismiss();
                    RoSDK.showFloatingView();
                }
            }
        });
    }
}
