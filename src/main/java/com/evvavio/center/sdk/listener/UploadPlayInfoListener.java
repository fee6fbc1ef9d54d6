/*
 * Result callbacks for uploading play info, each carrying a message string.
 */
package com.evvavio.center.sdk.listener;

public interface UploadPlayInfoListener {
    /**
     * 上报成功
     */
    public void onSuccess(String msg);

    /**
     * 上报失败
     */
    public void onFailure(String msg);
}
