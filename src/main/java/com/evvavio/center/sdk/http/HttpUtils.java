/*
 * Entry points that check their inputs before starting an async task: download hands work to
 * DownloadTask and post to HttpTask. When a check fails, the listener gets its failure callback
 * and then onFinish directly, with no onStart and no network call.
 */
package com.evvavio.center.sdk.http;

import android.text.TextUtils;

import com.evvavio.center.sdk.utils.UtilTools;

import java.io.File;
import java.util.Map;

public class HttpUtils {

    public static void download(String url, File file, DownloadListener listener) {
        // Fails fast when UtilTools reports no SD card, the file is null or the URL is empty;
        // onFailure receives the file even if it is null.
        if (!UtilTools.existSDCard() || file == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(file);
                listener.onFinish();
            }
        } else {
            new DownloadTask(url, file, listener).execute();
        }
    }

    public static void post(String url, Map<String, String> params,
                            HttpListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onException("url不能为空");
                listener.onFinish();
            }
        } else {
                new HttpTask(url, params, listener).execute();
        }
    }
}
