/*
 * Reads its extras once in onCreate and keeps type, so finish can decide whether to report to the
 * channel.
 */
package com.evvavio.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.view.ProgressWebView;

/**
 * 显示 urlMSDK 指定的网页；type 为1时是支付页面，关闭后通知渠道查询订单
 */
public class WebViewActivity extends Activity {

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("urlMSDK");
        // A missing extra gives 0, so closing reports nothing.
        type = getIntent().getIntExtra("type", 0);
        ProgressWebView webView = new ProgressWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内跳转留在本页面
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void finish() {
        // Reporting happens only through finish(); a back press reaches it by default, but the
        // system destroying the Activity does not.
        super.finish();
        if (type == 1) {
            YHSDK.getInstance().onResult(10, "支付页面已关闭");
        }
    }
}
