/*
 * Serves as the callback base for HttpTask: each hook only logs or does nothing, so callers
 * subclass it anonymously and override just the outcomes they need.
 */
package com.evvavio.center.sdk.http;

import com.evvavio.center.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpListener {
    public HttpListener() {
    }

    /**
     * 网络异常
     */
    public void onException(String msg) {
        Logger.i("HttpListener onException");
    }

    /**
     * 接口返回失败
     */
    public void onFailure(String code, String msg) {
        Logger.i("HttpListener onFailure");
    }

    /**
     * 接口返回成功
     */
    public void onSuccess(JSONObject object, String msg) throws JSONException {
        // An override that throws JSONException here is caught and logged by HttpTask, which still
        // calls onFinish afterwards.
        Logger.i("HttpListener onSuccess");
    }

    /**
     * 开始
     */
    public void onStart() {

    }

    /**
     * 接口调用结束
     */
    public void onFinish() {
        Logger.i("HttpListener onFinish");
    }
}
