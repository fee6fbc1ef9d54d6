/*
 * Asks the server whether an advert should be shown and reports the answer to an ADShowListener.
 * start puts cid and gameId into the request map and posts it. A network error maps to onError and
 * a failure code to onFailure. A success reply yields onSucess with the image and link only when
 * advStatus is 1, and onFailure otherwise.
 */
package com.evvavio.center.sdk.task;

import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;
import com.evvavio.center.sdk.listener.ADShowListener;
import com.evvavio.center.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ADShowTask implements BaseTask {
    private String url;
    private Map<String, String> mapParams;
    private String cid;
    private String gameId;
    private ADShowListener showListener;

    public ADShowTask(String url, String cid, String gameId, ADShowListener showListener) {
        this.url=url;
        this.cid=cid;
        this.gameId=gameId;
        this.mapParams = new HashMap<>();
        this.showListener=showListener;
    }

    @Override
    public void end() {
    }

    @Override
    public void start() {
        // HttpTask adds its common fields and signature to this same map, so it grows each time
        // start runs.
        mapParams.put("cid",this.cid);
        mapParams.put("gameId",this.gameId);

        HttpUtils.post(url, mapParams, new HttpListener() {
            public void onException(String msg) {
                super.onException(msg);
                showListener.onError();
            }

            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                showListener.onFailure();
            }

            public void onSuccess(JSONObject json,String msg) throws JSONException {
                super.onSuccess(json,msg);
                // getJSONObject and getInt throw when data or advStatus is missing; HttpTask
                // catches and logs that, so the listener gets no callback in that case.
                JSONObject jdata = json.getJSONObject("data");
                if (jdata.getInt("advStatus")==1) {
                    String imgSrc = jdata.getString("advImage");
                    String advUrl = jdata.getString("advUrl");
                    Logger.i("advImage："+imgSrc +" advUrl:"+advUrl);
                    showListener.onSucess(imgSrc,advUrl);
                }else{
                    showListener.onFailure();
                }
            }
        });
    }
}
