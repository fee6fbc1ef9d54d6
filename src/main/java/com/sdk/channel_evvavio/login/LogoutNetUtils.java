/*
 * Sends a logout request for the player held in the inherited UserInfo model and reports the
 * result through a NetCallBack. dowork checks connectivity, builds the body with getParames, posts
 * it to the logout URL with a NetTask, and turns the JSON reply into a NetResultCode success or
 * failure. When offline, it closes any open dialog and fails at once with code 5. The model must
 * already hold the uid and uToken stored by a successful login.
 */
package com.sdk.channel_evvavio.login;

import android.content.Context;

import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetModel;
import com.syrovia.yfsdk.net.NetResultBuild;
import com.syrovia.yfsdk.net.NetResultCode;
import com.syrovia.yfsdk.net.NetTask;
import com.syrovia.yfsdk.net.NetworkImpl;
import com.syrovia.yfsdk.utils.DialogUtil;
import com.syrovia.yfsdk.utils.JsonUtil;
import com.sdk.channel_evvavio.model.UserInfo;
import com.sdk.channel_evvavio.utils.Constant;
import com.sdk.channel_evvavio.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出登录请求
 *
 */
public class LogoutNetUtils extends NetModel<UserInfo, NetResultCode, NetResultCode> {

    @Override
    public boolean dowork(Context context, final NetCallBack<NetResultCode, NetResultCode> callback) {
        // The check comes before any task is created, so the offline branch never touches the
        // network and the callback is told right away.
        if (NetworkImpl.isNetWorkConneted(context)) {// 网络判断
            new NetTask() {

                @Override
                protected void onPostExecute(JSONObject json) {
                    // A null or empty reply carries no server code, so it is reported as a network
                    // error with code -1.
                    if (JsonUtil.isNull(json)) {
                        if (callback != null) {
                            callback.onInitFail(new NetResultBuild(-1, "网络异常").create());
                        }
                    } else {
                        Logger.msg("logout响应参数：" + json);
                        // A missing "code" defaults to 0, which fails like every value other than
                        // 200; a reply {"code":401,"msg":"x"} reaches onInitFail with 401 and "x".
                        int code = json.optInt("code", 0);
                        if (code == 200) {
                            if (callback != null) {
                                callback.onInitSuccess(new NetResultBuild(code, json.optString("msg")).create());
                            }
                        } else if (callback != null) {
                            callback.onInitFail(new NetResultBuild(code, json.optString("msg")).create());
                        }
                    }
                }

            }.execute(context, getUrl(), getParames(context).toString(), true, false, false, false);
        } else {
            try {
                // Wrapped so that a failure while closing the dialog cannot stop the callback
                // below from running.
                DialogUtil.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onInitFail(new NetResultBuild(5, "请检查网络").create());
            }
        }
        // Returns true on both branches; the real outcome goes only through the callback.
        return true;
    }


    @Override
    public JSONObject getParames(Context context) {
        JSONObject data = null;
        try {
            // The server identifies the player by the player id from login together with its uToken.
            data = super.getParames(context);
            data.put("player_id", model.getUid());
            data.put("player_token", model.getuToken());
            Logger.msg("logout请求参数：" + data);
        } catch (JSONException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    @Override
    public String name() {
        return "login";
    }

    @Override
    public String getUrl() {
        return Constant.URL_LOGOUT;
    }

}
