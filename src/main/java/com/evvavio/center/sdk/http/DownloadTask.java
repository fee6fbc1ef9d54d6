/*
 * Downloads a URL into a file on a background thread with HttpRequest and reports the result on
 * the main thread through DownloadListener. Failures are logged rather than thrown, and they reach
 * the listener as onFailure.
 */
package com.evvavio.center.sdk.http;

import android.os.AsyncTask;

import com.evvavio.center.sdk.utils.Logger;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;

public class DownloadTask extends AsyncTask<Void, Void, Boolean> {
    private String url;
    private File file;
    private DownloadListener listener;

    public DownloadTask(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // Both timeouts are 30 * 1000 = 30000 ms.
            HttpRequest request = HttpRequest.get(url).readTimeout(30 * 1000)
                    .connectTimeout(30 * 1000);
            // Only an OK response is written; any other status, or an exception, returns false.
            if (request.ok()) {
                // Missing parent directories are created first, so receive can write the file.
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                request.receive(file);
                return true;
            }
        } catch (Exception e) {
            Logger.e("下载失败 : " + e.getMessage());
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        Logger.i("DownloadTask_url= " + url + " success= " + success);
        if (listener != null) {
            if (success) {
                listener.onSuccess(file);
            } else {
                listener.onFailure(file);
            }
            // onFinish follows either outcome; with a null listener nothing is reported at all.
            listener.onFinish();
        }
    }
}
