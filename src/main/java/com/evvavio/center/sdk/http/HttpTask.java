/*
 * Runs one form POST off the main thread and reports the outcome through an HttpListener.
 * onPreExecute fires onStart and adds the SDK's common device, game and user fields plus a
 * signature to the caller's map; doInBackground sends it and keeps the body; onPostExecute parses
 * it as JSON and routes it. A missing body becomes onException, code "1" becomes onSuccess and any
 * other code onFailure, with onFinish after each when a listener is set. The params map is shared
 * with the caller and changed in place.
 */
package com.evvavio.center.sdk.http;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.evvavio.center.sdk.Consts;
import com.evvavio.center.sdk.RoSDK;
import com.evvavio.center.sdk.utils.Logger;
import com.evvavio.center.sdk.utils.StringUtils;
import com.evvavio.center.sdk.utils.UtilTools;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpTask extends AsyncTask<Void, Void, String> {
    private String url;
    private Map<String, String> params;
    private HttpListener listener;

    public HttpTask(String url, Map<String, String> params,
                    HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Stays null when the status is not 200, the body is empty or the request throws;
        // onPostExecute treats all of these as a network error.
        String response = null;
        Logger.e("url : " + url+" - "+ params.toString());

        try {
            // Both timeouts are 30 * 1000 ms, i.e. 30 seconds; form() sends params as a
            // URL-encoded form body.
            HttpRequest httpRequest = HttpRequest.post(url).readTimeout(30 * 1000)
                    .connectTimeout(30 * 1000).form(params);
            if (httpRequest.ok()) {
                String body = httpRequest.body();
                if (!TextUtils.isEmpty(body)) {
                    response = body;
                }
            }
        } catch (Exception e) {
            Logger.e("Exception : " + e.getMessage());
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        Logger.i("HttpTask_url= " + url);
        Logger.i("HttpTask_params= " + params.toString());
        Logger.i("HttpTask_response= " + response);
        // Rebuilds a GET-style string for the log from the map's toString: {a=1, b=2} loses its
        // braces to give "a=1, b=2", then becomes "a=1&b=2".
        String paramsText=params.toString().substring(1,params.toString().length()-1);
        String query = paramsText.replaceAll(", ", "&");
        Logger.i("HttpTask_url: " + url + "?" + query);
        if (TextUtils.isEmpty(response)) {
            if (listener != null) {
                listener.onException("网络异常，请稍后再试");
                listener.onFinish();
            }
        } else {
            try {
                JSONObject json = new JSONObject(response);
                Logger.i("json= " + json);
                if (json != null) {
                    // optString returns an empty string for an absent key, so a reply without code
                    // goes to onFailure with an empty code, and a missing msg is replaced by the
                    // generic network message.
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    Logger.i("code= " + code + " msg= " + msg);
                    if (StringUtils.isEmpty(msg)) {
                        msg = "网络异常，请稍后再试";
                    }
                    if (TextUtils.equals(code, "1")) {
                        if (listener != null) {
                            listener.onSuccess(json, msg);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }
                }
            } catch (Exception e) {
                // Reached when the body is not valid JSON or a listener's onSuccess or onFailure
                // throws; the error is only logged and no failure callback is made for it.
                e.printStackTrace();
                Logger.e("HttpTask_url="+e.getStackTrace());
                Logger.e("HttpTask_url="+e.getMessage());
            }
            // Placed after the try block so onFinish follows success, failure and parse errors
            // alike.
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
        // Runs before doInBackground reads params, so callers may pass a null map.
        if(params==null){
            params=new HashMap<String,String>();
        }
        // These common fields overwrite any value the caller put under the same key.
        params.put("channel", RoSDK.getChannelId() + "");
        params.put("channelId", RoSDK.getChannelId() + "");
        params.put("udid", RoSDK.getUDID());
        params.put("gameId", RoSDK.getAppId() + "");
        params.put("cid", RoSDK.getChannelId() + "");
        params.put("sdkVersion", "4.3");
        params.put("appVersion", RoSDK.getAppVersion());
        params.put("gameVersion", RoSDK.getAppVersion());
        params.put("imei", RoSDK.getIMEI());
        params.put("mac", RoSDK.getMAC());
        params.put("os", "Android" + ":" + Build.VERSION.RELEASE);
        params.put("tBrand", Build.BRAND + Build.MODEL);
        params.put("model", Build.BRAND + Build.MODEL);
        params.put("userId",  RoSDK.getUserID()+"");
        params.put("uid",  Consts.CUR_UID+"");
        params.put("platformType", "0");
        params.put("platformId", "4");
        // The signature is computed from the map as it stands here, so it must stay after every
        // other put.
        params.put("sign", UtilTools.getParamsSign(params));
    }
}
