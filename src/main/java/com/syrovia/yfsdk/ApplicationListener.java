/*
 * Application-level plugin callbacks for base-context attachment, creation, configuration changes
 * and memory events; onCreate receives a plain Context.
 */
package com.syrovia.yfsdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 生命周期插件接口，由 YFApplicationListener 按配置加载后逐个转发。
 */
public interface ApplicationListener {

    void attachBaseContext(Context base);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Context context);

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}
