/*
 * Implements the SDK's application lifecycle callbacks so that `onCreate` reads the asset
 * `reyun_config_yf.properties` into a shared static map. Every other callback, and the
 * constructor, does nothing.
 */
package com.syrovia.sdk.stat_reyun.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.syrovia.yfsdk.ApplicationListener;
import com.syrovia.yfsdk.SDKTools;

import java.util.Map;

public class ReyunApplicationListener implements ApplicationListener {
	/**
	 * Null until `onCreate` first assigns it. Each later `onCreate` replaces the map rather than
	 * merging into it.
	 */
	public static Map<String, String> statConfigMap;

	public ReyunApplicationListener(Application application){

	}

	@Override
	public void attachBaseContext(Context base) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onCreate(Context context) {
		statConfigMap = SDKTools.getAssetPropConfig(context, "reyun_config_yf.properties");
	}

	@Override
	public void onLowMemory() {
	}

	@Override
	public void onTerminate() {
	}

	@Override
	public void onTrimMemory(int level) {
	}
}
