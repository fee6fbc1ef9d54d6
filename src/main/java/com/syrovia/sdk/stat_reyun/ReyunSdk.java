/*
 * A lazily created singleton that bridges events to the Tracking library. initSDK reads the
 * framework's SDK params and the statConfigMap entries for debug mode, app key and channel id,
 * starts Tracking, and registers a lifecycle listener. login parses the user JSON into the
 * UserInfo singleton and reports either a registration or a login, depending on its is_reg flag.
 * payResult reports a payment, and the other events only log. sdkParams is set only by initSDK.
 */
package com.syrovia.sdk.stat_reyun;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.syrovia.sdk.stat_reyun.model.UserInfo;
import com.syrovia.sdk.stat_reyun.util.Logger;
import com.syrovia.sdk.stat_reyun.util.ReyunApplicationListener;
import com.syrovia.yfsdk.ActivityCallbackAdapter;
import com.syrovia.yfsdk.PayParams;
import com.syrovia.yfsdk.RoleParams;
import com.syrovia.yfsdk.SDKConfigData;
import com.syrovia.yfsdk.YFSDK;
import com.reyun.tracking.common.ReYunConst;
import com.reyun.tracking.sdk.Tracking;

public class ReyunSdk {
    private static ReyunSdk instance;

    //用户配置信息
    private SDKConfigData sdkParams;


    //单例模式初始化sdk
    public static ReyunSdk getInstance(){
        if (instance == null) {
            instance = new ReyunSdk();
        }
        return instance;
    }

    private ReyunSdk(){

    }

    void exitGame(Activity activity) {
        Logger.msg("ReyunSdk exitGame");
        Tracking.exitSdk();
    }

    void gameDataUpload(Activity activity, RoleParams roleParams) {
        // Only logs. roleParams must be non-null, because getRoleName is called on it.
        Logger.msg("ReyunSdk gameDataUpload:" + roleParams.getRoleName());
    }

    void initSDK(Activity activity, Object arg) {
        // Reads the params from the existing YFSDK instance, passing null rather than the
        // activity. The log switch below depends on them.
        this.sdkParams = YFSDK.getInstance(null).getSDKParams();

        //sdk内部调试log
        Logger.setLog(this.sdkParams.getBoolean("Syrovia_jh_show_log"));
        //热云的
        ReYunConst.DebugMode = Boolean.parseBoolean(ReyunApplicationListener.statConfigMap.get("debugMode"));
        // Missing entries come back from the map as null. Boolean.parseBoolean therefore turns an
        // absent or non-"true" debugMode into false, while the key and channel id are passed on as
        // null.
        String reyun_app_key = ReyunApplicationListener.statConfigMap.get("reyun_app_key");
        String reyun_channel_id = ReyunApplicationListener.statConfigMap.get("reyun_channel_id");
        
        // Tracking receives the application context, not the activity itself.
        Tracking.initWithKeyAndChannelId(activity.getApplicationContext(),reyun_app_key, reyun_channel_id);

        Logger.msg("ReyunSdk initSdk");

        //添加接受Activity生命周期回调
        YFSDK.getInstance(activity).addStatActivityListener(new ActivityCallbackAdapter() {
            @Override
            public void onStop() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onCreate(Bundle savedInstanceState) {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }
        });
    }

    void login(Activity activity, String userInfo) {
        // Fills the shared UserInfo instance. The return value is ignored and the fields are read
        // back through getInstance().
        UserInfo.JsonToUserInfo(userInfo);
        Logger.msg("ReyunSdk login:" + UserInfo.getInstance().toJson().toString());
        // Only an is_reg of exactly "1" counts as a registration. An empty value from a missing
        // key, "0", or anything else reports a login. Both branches send player_id, which is "" if
        // the key was absent.
        if ("1".equals(UserInfo.getInstance().getIs_reg())) {
            Tracking.setRegisterWithAccountID(UserInfo.getInstance().getPlayer_id());
        } else {
            Tracking.setLoginSuccessBusiness(UserInfo.getInstance().getPlayer_id());
        }
    }

    void logout(Activity activity) {
        Logger.msg("ReyunSdk logout");
    }


    void payResult(Activity activity, PayParams params) {
        Logger.msg("ReyunSdk payResult|\tproductName:" + params.getProductName() + "\torderId:" + params.getOrderId());
        // The payment is keyed on the CP order id, with a fixed payment-type string and a currency
        // code from statConfigMap. The price is cast to float, so a price of 6 is sent as 6.0f.
        Tracking.setPayment(params.getCpOrderId(), "unknow", ReyunApplicationListener.statConfigMap.get("reyun_currency_type"),(float)params.getPrice());
    }

    void payStart(Activity activity, PayParams params) {
        Logger.msg("ReyunSdk payStart:" + params.getProductName() );
    }
}
