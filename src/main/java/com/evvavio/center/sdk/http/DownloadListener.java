/*
 * Download callbacks: onSuccess or onFailure with the target file, then onFinish after either.
 */
package com.evvavio.center.sdk.http;

import java.io.File;

public interface DownloadListener {
    /**
     * 下载成功
     */
    public void onSuccess(File file);

    /**
     * 下载失败
     */
    public void onFailure(File file);

    /**
     * 下载结束
     */
    public void onFinish();
}
