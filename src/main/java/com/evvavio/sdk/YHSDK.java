/*
 * Process-wide singleton created lazily on first getInstance. It keeps the channel listener, the
 * game Activity from init and the Application from SDKAppCreate or onAppCreate, and relays auth
 * and result callbacks to that listener. onCreate runs the RecordGameTime play-time cycle at
 * startup. setSDKListener must run before any result is relayed, since the relays call the
 * listener without a null check.
 */
package com.evvavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.evvavio.sdk.utils.record.RecordGameTime;
import com.evvavio.sdk.verify.UToken;

/**
 * 银狐SDK入口：保存回调、游戏Activity和Application
 */
public class YHSDK {

    /**
     * Set true by EvvaVioUser on login success and false by its exit.
     */
    public static boolean isLogin = false;

    private static YHSDK instance;

    private IYHActivitySDKListener listener;
    /**
     * Null until init; pay and login use it as their context.
     */
    private Activity context;
    private Application application;
    private Handler mainHandler;

    private YHSDK() {
        // Bound to the main Looper, so runOnMainThread works from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static YHSDK getInstance() {
        if (instance == null) {
            instance = new YHSDK();
        }
        return instance;
    }

    public void setSDKListener(IYHActivitySDKListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        this.context = activity;
    }

    /**
     * 上报上次未正常结束的游戏时长，然后开始记录本次游戏时长
     */
    public void onCreate() {
        // Must run before the two removals below, which discard the saved data it reports with the
        // enter state.
        RecordGameTime.selectDataByLastEnd(RecordGameTime.RECORD_STATE_ENTER);
        // 上次的记录已处理，清除后本次未正常结束时下次启动才能上报
        RecordGameTime.removeSaveTimeByEnd();
        RecordGameTime.removeSaveTimeByCount();
        // Starts timing this session; EvvaVioAnalytics.logout later ends it and reports with the
        // exit state.
        RecordGameTime.openByTime();
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public void runOnMainThread(Runnable runnable) {
        // post always queues the runnable, so it runs later even when called on the main thread.
        mainHandler.post(runnable);
    }

    /**
     * 登录结果，转给渠道
     */
    public void onAuthResult(UToken token) {
        listener.onAuthResult(token);
    }

    /**
     * 结果码回调，转给渠道
     */
    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void SDKAppCreate(Application application) {
        this.application = application;
    }

    public void SDKAppAttachBaseContext(Application application, Context base) {
    }

    public void SDKAppConfigurationChangedSDK(Application application, Configuration newConfig) {
    }

    public void onAppCreate(Application application) {
        this.application = application;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }
}
