/*
 * Version-check callbacks: success gives the raw JSON, a message and a VersionBean, while the
 * failure and exception cases give only a message.
 */
package com.evvavio.center.sdk.listener;

import com.evvavio.center.sdk.bean.VersionBean;

import org.json.JSONObject;

public interface VersionAuthenListener {
    /**
     * 检查成功
     */
    public void onSuccess(JSONObject object, String msg, VersionBean versionBean);

    /**
     * 接口返回失败
     */
    public void onFailure(String msg);

    /**
     * 网络异常
     */
    public void onExcetion(String msg);
}
