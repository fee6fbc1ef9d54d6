/*
 * Game-event analytics plugin; each event method takes the Activity and an untyped argument, and
 * isSupportMethod answers by method name.
 */
package com.syrovia.yfsdk.comInterface;

import android.app.Activity;

/**
 * 统计插件（游戏事件）。YFGame 按方法名反射调用 xxx(Activity, Object)。
 */
public interface IStatGame {

    boolean isSupportMethod(String methodName);

    void initSdk(Activity activity, Object arg);

    void login(Activity activity, Object arg);

    void logout(Activity activity, Object arg);

    void exitGame(Activity activity, Object arg);

    void gameDataUpload(Activity activity, Object arg);
}
