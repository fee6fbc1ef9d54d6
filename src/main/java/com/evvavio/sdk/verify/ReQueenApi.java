/*
 * Sends one play-time report: the record state and duration in seconds go as string fields in a
 * POST to Api.STAT_URL. The outcome is only logged; nothing is returned to the caller and no retry
 * is made here.
 */
package com.evvavio.sdk.verify;

import com.evvavio.center.sdk.http.Api;
import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;
import com.evvavio.sdk.YHLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏时长上报
 */
public class ReQueenApi {

    /**
     * @param state   RecordGameTime 的记录状态
     * @param seconds 游戏时长（秒）
     */
    public static void timeInRequest(int state, int seconds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("state", String.valueOf(state));
        params.put("time", String.valueOf(seconds));
        // Each override calls super first, so the base HttpListener handling still runs before the
        // log line.
        HttpUtils.post(Api.STAT_URL, params, new HttpListener() {

            @Override
            public void onSuccess(JSONObject object, String msg) throws JSONException {
                super.onSuccess(object, msg);
                // Success logs through i, which prints only while YHLogger.DEBUG_MODES is true;
                // failures and exceptions use e, which always prints.
                YHLogger.getInstance().i("游戏时长上报成功:" + msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                YHLogger.getInstance().e("游戏时长上报失败:" + code + " " + msg);
            }

            @Override
            public void onException(String msg) {
                super.onException(msg);
                YHLogger.getInstance().e("游戏时长上报异常:" + msg);
            }
        });
    }
}
