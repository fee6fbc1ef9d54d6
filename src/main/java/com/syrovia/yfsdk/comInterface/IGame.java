/*
 * Declares the calls a game makes on the SDK, from initialisation and login through role data
 * upload to exit; most report results asynchronously through a YFListener callback type, while the
 * float view toggle and the method support query answer with a boolean.
 */
package com.syrovia.yfsdk.comInterface;

import android.app.Activity;
import android.content.Context;

import com.syrovia.yfsdk.RoleParams;
import com.syrovia.yfsdk.YFListener;

public interface IGame {

    @Deprecated
    void initSdk(Activity activity, YFListener.Listener listener);     //初始化

    void initSdk(Activity activity, YFListener initListener);     //初始化

    void login(Activity activity, YFListener.LoginListener listener);          //登录

    void logout(Activity activity, YFListener.CommonListener listener);        //注销

    boolean showFloatView(Context context, boolean visible);             //游戏内悬浮窗

    void getPlayerLevel(Activity activity, YFListener.Listener listener);

    void gameDataUpload(Activity activity, int callType, RoleParams roleParams, YFListener.Listener listener);  //上传角色信息

    void exitGame(Activity activity, YFListener.CommonListener listener);          //退出游戏

    void checkUpdate(Activity activity, YFListener.Listener listener);         //检查更新

    boolean isSupportMethod(String method);

}
