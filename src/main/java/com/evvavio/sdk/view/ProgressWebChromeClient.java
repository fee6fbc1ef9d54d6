/*
 * Drives the owning view's horizontal bar from page-load progress: at 100 the bar is hidden,
 * otherwise it is shown and set to the current value.
 */
package com.evvavio.sdk.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient extends WebChromeClient {

    private ProgressWebView webView;

    public ProgressWebChromeClient(ProgressWebView view) {
        this.webView = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            webView.progressBar.setVisibility(View.GONE);
        } else {
            // A bar hidden by an earlier finished load is shown again once a new load reports
            // progress below 100.
            if (webView.progressBar.getVisibility() == View.GONE)
                webView.progressBar.setVisibility(View.VISIBLE);
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

}
