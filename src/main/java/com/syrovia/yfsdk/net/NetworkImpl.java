/*
 * Checks for an active, connected network through ConnectivityManager and hands out an Apache
 * HttpClient only when one is present.
 */
package com.syrovia.yfsdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络状态
 */
public class NetworkImpl {

	/**
	 * 当前是否有已连接的网络
	 */
	public static boolean isNetWorkConneted(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// If the service is not available, the device is treated as offline.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 网络可用时返回一个HttpClient，否则返回null
	 */
	public static HttpClient getHttpClient(Context context) {
		if (isNetWorkConneted(context)) {
			// Each call builds a new DefaultHttpClient; nothing is cached between calls.
			return new DefaultHttpClient();
		}
		return null;
	}
}
