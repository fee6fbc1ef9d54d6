/*
 * Posts a cid and channel pair to a fixed report settings endpoint and hands the parsed JSON reply
 * to a CheckUploadListener. start() only delegates to requestUpload(). requestUpload() can also be
 * called directly to send the same request again, using the parameters built once in the
 * constructor. On errors it informs the listener and also shows a short toast with the message.
 */
package com.evvavio.center.sdk.task;

import android.content.Context;
import android.widget.Toast;

import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;
import com.evvavio.center.sdk.listener.CheckUploadListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask implements BaseTask {
    private CheckUploadListener checkUploadListener;
    private Map<String, String> params;
    private Context mContext;

    public UploadTask(Context mContext, String cid, String channel, CheckUploadListener checkUploadListener) {
        this.mContext = mContext;
        params = new HashMap<>();
        params.put("cid", cid);
        params.put("channel", channel);
        this.checkUploadListener = checkUploadListener;
    }

    @Override
    public void start() {
        requestUpload();
    }

    @Override
    public void end() {

    }

    public void requestUpload() {
        HttpUtils.post("https://third.sdk.partner.example/api/report/setting.do", params, new HttpListener() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(JSONObject object, String res) throws JSONException {
                super.onSuccess(object, res);
                // A null object on success is dropped, and the listener then gets neither
                // onSuccess nor onFailure.
                if (object != null) {
                    if (checkUploadListener != null) {
                        checkUploadListener.onSuccess(object);
                    }
                }
            }

            @Override
            public void onException(String msg) {
                super.onException(msg);
                if (checkUploadListener != null) {
                    checkUploadListener.onFailure(msg);
                }
                // The toast is shown whether or not a listener is set, and it uses the Context
                // given to the constructor.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                if (checkUploadListener != null) {
                    // The listener receives the code and message joined by three colons, while the
                    // toast shows only the message. For example, code 500 with message err gives
                    // 500:::err.
                    checkUploadListener.onFailure(code + ":::" + msg);
                }
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
