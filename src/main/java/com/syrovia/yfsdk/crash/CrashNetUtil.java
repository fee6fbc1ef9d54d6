/*
 * Sends the crash report held by the YFCrashHandler singleton to the crash URL as a JSON body and
 * turns the server reply into a NetResultCode for the caller's callback. dowork starts the
 * request, and the outcome reaches the callback only from onPostExecute.
 */
package com.syrovia.yfsdk.crash;

import android.content.Context;

import com.syrovia.yfsdk.net.CNetTask;
import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetModel;
import com.syrovia.yfsdk.net.NetResultBuild;
import com.syrovia.yfsdk.net.NetResultCode;
import com.syrovia.yfsdk.utils.Constant;
import com.syrovia.yfsdk.utils.JsonUtil;
import com.syrovia.yfsdk.utils.Logger;

import org.json.JSONObject;

public class CrashNetUtil extends NetModel<Object, NetResultCode, NetResultCode> {
    @Override
    public boolean dowork(final Context context, NetCallBack<NetResultCode, NetResultCode> callBack) {

        new CNetTask() {
            @Override
            protected void onPostExecute(JSONObject result) {
                // A reply that JsonUtil.isNull rejects is reported as a network failure with code
                // -1.
                if (JsonUtil.isNull(result)) {
                    if (callBack != null) {
                        callBack.onInitFail(new NetResultBuild(-1, "网络异常").create());
                    }
                } else {
                    Logger.msg("Crash返回参数：" + result.toString());
                    // A reply without a code field defaults to 0 and so falls into the failure
                    // branch; only 200 counts as success.
                    int code = result.optInt("code", 0);
                    if (code == 200) {
                        if (callBack != null) {
                            callBack.onInitSuccess(new NetResultBuild(code, result.optString("msg")).create());
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onInitFail(new NetResultBuild(5, "提交异常日志失败：" + result.optString("msg")).create());
                        }
                    }
                }
            }

        }.execute(context, getUrl(), getParames(context).toString(), false, false, false, false);

        // Returns false before the request finishes, so the caller learns the outcome only through
        // callBack.
        return false;
    }

    @Override
    protected JSONObject getParames(Context context) {
        // Reads whatever the singleton's CrashInfo holds at call time, so its fields must already
        // be filled.
        JSONObject jsonObject = YFCrashHandler.getInstance().getCrashInfo().toJson();
        Logger.msg("Crash采集数据：" + jsonObject.toString());
        return jsonObject;
    }

    @Override
    protected String getUrl() {
        return Constant.URL_CRASH;
    }

    @Override
    public String name() {
        return "crash";
    }
}
