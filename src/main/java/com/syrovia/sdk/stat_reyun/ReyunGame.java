/*
 * Routes the framework's game-statistics calls to the ReyunSdk singleton. Each event method takes
 * the untyped argument, casts it where the target needs a type, and forwards it together with the
 * activity. isSupportMethod lets the caller check a method name against the listed names before it
 * dispatches.
 */
package com.syrovia.sdk.stat_reyun;

import android.app.Activity;

import com.syrovia.yfsdk.RoleParams;
import com.syrovia.yfsdk.comInterface.IStatGame;

import java.util.Arrays;

public class ReyunGame implements IStatGame {
    
    /**
     * isSupportMethod matches names against this list exactly and case-sensitively.
     */
    private String[] supportedMethods = {
        "initSdk",
        "login",
        "register",
        "gameDataUpload",
        "logout",
        "exitGame"
    };
    
    public ReyunGame(Activity context) {
        
    }

    @Override
    public void exitGame(Activity context, Object arg) {
        ReyunSdk.getInstance().exitGame(context);
    }

    @Override
    public void gameDataUpload(Activity context, Object arg) {
        // arg must be a RoleParams or null; any other type throws ClassCastException here.
        ReyunSdk.getInstance().gameDataUpload(context, (RoleParams) arg);
    }

    @Override
    public void initSdk(Activity context, Object arg) {
        ReyunSdk.getInstance().initSDK(context, arg);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        if (Arrays.asList(supportedMethods).contains(methodName)) {
            return true;
        }
        return false;
    }

    @Override
    public void login(Activity context, Object arg) {
        // arg must be the user-info JSON string that ReyunSdk.login parses into UserInfo.
        ReyunSdk.getInstance().login(context, (String) arg);
    }

    @Override
    public void logout(Activity context, Object arg) {
        ReyunSdk.getInstance().logout(context);
    }
}
