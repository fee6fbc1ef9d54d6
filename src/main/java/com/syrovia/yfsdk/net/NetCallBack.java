/*
 * Success receives an E and failure a W; InstallNetUtils uses NetResultCode for both.
 */
package com.syrovia.yfsdk.net;

/**
 * 联网结果回调
 */
public interface NetCallBack<E, W> {

	void onInitSuccess(E result);

	void onInitFail(W result);
}
