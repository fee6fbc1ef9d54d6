/*
 * Callbacks for an ad lookup, split into ad found, none or failed, and network error.
 */
package com.evvavio.center.sdk.listener;

public interface ADShowListener {
    /**
     * 有广告可展示
     */
    public void onSucess(String image, String url);

    /**
     * 无广告或接口返回失败
     */
    public void onFailure();

    /**
     * 网络异常
     */
    public void onError();
}
