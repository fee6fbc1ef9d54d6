/*
 * Reports a role data update to the server. The request carries the RoleParams model as JSON plus
 * the player's token and id, and for data type 5 also the amount set with setChargeMoney. Only
 * code 200 goes to onInitSuccess. Any other code, an empty reply or no network goes to onInitFail,
 * with either the server's msg or a fixed text. setChargeMoney must be called before dowork,
 * because getParames reads the field while dowork builds the request.
 */
package com.sdk.channel_evvavio.role;

import android.content.Context;

import com.syrovia.yfsdk.RoleParams;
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

public class RoleNetUtils extends NetModel<RoleParams, NetResultCode, NetResultCode> {
    /**
     * Defaults to 0.0 and is sent only when the model's data type is 5. It keeps its value across
     * later requests on the same instance.
     */
    private double chargeMoney;

    public RoleNetUtils() {
    }

    @Override
    protected String name() {
        return "updateRoleInfo";
    }

    @Override
    protected String getUrl() {
        return Constant.URL_ROLE_UPDATE;
    }

    @Override
    protected JSONObject getParames(Context context) {
        JSONObject parames = super.getParames(context);
        try {
            parames.put("role", model.toJson());
            parames.put("player_token", UserInfo.getInstance().getuToken());
            parames.put("player_id", UserInfo.getInstance().getUid());
            // For any other data type the money key is absent, not zero.
            if (model.getDataType() == 5)
                parames.put("money", chargeMoney);
            // The log is inside the try, so a JSONException skips it, but the partly filled object
            // is still returned.
            Logger.msg("RoleUpdate请求参数："+parames.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parames;
    }

    @Override
    public boolean dowork(final Context context, final NetCallBack<NetResultCode, NetResultCode> callback) {
        if (NetworkImpl.isNetWorkConneted(context)) {
            new NetTask() {
                @Override
                protected void onPostExecute(JSONObject result) {
                    if (JsonUtil.isNull(result)) {
                        if (callback != null)
                            callback.onInitFail(new NetResultBuild(-1, "网络异常").create());
                    } else {
                        Logger.msg("RoleUpdate响应参数："+result.toString());
                        // A reply without a numeric code reads as 0 and is reported as failure
                        // with code 0.
                        int code = result.optInt("code", 0);
                        if (code == 200) {
                            if (callback != null)
                                callback.onInitSuccess(new NetResultBuild(code, result.optString("msg")).create());
                        } else {
                            if (callback != null)
                                callback.onInitFail(new NetResultBuild(code, result.optString("msg")).create());
                        }
                    }
                }
            }.execute(context, getUrl(), getParames(context).toString(), true, false, false,false);
        } else {
            try {
                DialogUtil.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null)
                callback.onInitFail(new NetResultBuild(5, "请检查网络").create());
        }
        return true;
    }

    public void setChargeMoney(double chargeMoney) {
        this.chargeMoney = chargeMoney;
    }
}
