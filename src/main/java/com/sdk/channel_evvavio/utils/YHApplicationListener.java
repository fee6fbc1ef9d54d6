/*
 * Forwards application lifecycle events to the YHSDK singleton. onCreate first loads
 * channel_config_yf.properties from assets into Util.channelConfigMap, then calls SDKAppCreate
 * with the application given to the constructor. The proxy callbacks and attachBaseContext pass
 * YHSDK's own getApplication() instead. onTerminate, onLowMemory and onTrimMemory do nothing.
 */
package com.sdk.channel_evvavio.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.syrovia.yfsdk.ApplicationListener;
import com.syrovia.yfsdk.SDKTools;
import com.evvavio.sdk.IApplicationListener;
import com.evvavio.sdk.YHSDK;

public class YHApplicationListener implements ApplicationListener, IApplicationListener {

    private final Application application;

    public YHApplicationListener(Application application) {

        this.application = application;
    }


    @Override
    public void onCreate(Context context) {
        // Runs before SDKAppCreate, so Util.channelConfigMap is already set when that call runs.
        Util.channelConfigMap = SDKTools.getAssetPropConfig(context, "channel_config_yf.properties");
        YHSDK.getInstance().SDKAppCreate(application);
    }


    @Override
    public void onProxyCreate() {
        YHSDK.getInstance().onAppCreate(YHSDK.getInstance().getApplication());

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        YHSDK.getInstance().SDKAppConfigurationChangedSDK(application, newConfig);

    }


    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        YHSDK.getInstance().onAppConfigurationChanged(YHSDK.getInstance().getApplication(), newConfig);

    }

    @Override
    public void onLowMemory() {

    }
    @Override
    public void onProxyAttachBaseContext(Context base) {
        YHSDK.getInstance().onAppAttachBaseContext(YHSDK.getInstance().getApplication(), base);

    }

    @Override
    public void attachBaseContext(Context baseContext) {
        // Unlike onConfigurationChanged, this passes YHSDK's getApplication() rather than the
        // constructor's application.
        YHSDK.getInstance().SDKAppAttachBaseContext(YHSDK.getInstance().getApplication(), baseContext);

    }




    @Override
    public void onTrimMemory(int level) {

    }

}
