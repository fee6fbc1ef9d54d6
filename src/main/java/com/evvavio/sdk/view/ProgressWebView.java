/*
 * A WebView that overlays its own full-width, 20-pixel horizontal progress bar as a child at its
 * top edge. Both constructors build the bar the same way and install the chrome client that
 * updates it. The field is package-visible so that client can reach it.
 */
package com.evvavio.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 20, 0, 0));
        addView(progressBar);
        setWebChromeClient(new ProgressWebChromeClient(this));
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 20, 0, 0));
        addView(progressBar);
        setWebChromeClient(new ProgressWebChromeClient(this));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Children scroll with the page content, so moving the bar to the scroll offset keeps it
        // pinned at the visible top. For example, after scrolling 300 px down, y becomes 300.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
