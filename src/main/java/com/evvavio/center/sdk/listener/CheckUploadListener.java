/*
 * Receives the result of an upload-settings check: JSON data on success, a message on failure.
 */
package com.evvavio.center.sdk.listener;

import org.json.JSONObject;

public interface CheckUploadListener {
    /**
     * 检查成功
     */
    public void onSuccess(JSONObject data);

    /**
     * 检查失败
     */
    public void onFailure(String msg);
}
