/*
 * Asks Constant.URL_GAMEUPDATE whether a game update exists, sending the base parameters plus the
 * SDK's version_code as vercode. dowork runs a NetTask whose onPostExecute turns a null reply into
 * failure code -1, a code of 200 into onInitSuccess with the full JSON reply, and anything else
 * into failure code 5 with the server's msg. Unlike the notice and heartbeat requests, this task
 * is started with false as its first flag.
 */
package com.syrovia.yfsdk.update;

import android.content.Context;

import com.syrovia.yfsdk.YFSDK;
import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetModel;
import com.syrovia.yfsdk.net.NetResultBuild;
import com.syrovia.yfsdk.net.NetResultCode;
import com.syrovia.yfsdk.net.NetTask;
import com.syrovia.yfsdk.utils.Constant;
import com.syrovia.yfsdk.utils.JsonUtil;
import com.syrovia.yfsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNetUtil extends NetModel<Object,JSONObject,NetResultCode>{

	@Override
	public boolean dowork(Context context,final NetCallBack<JSONObject, NetResultCode> callback) {
		
		NetTask netTask = new NetTask() {

			@Override
			protected void onPostExecute(JSONObject jsonobject) {
				if (JsonUtil.isNull(jsonobject)) {
					if(callback!=null){
						NetResultCode result = new NetResultBuild(-1,"网络异常").create();
						callback.onInitFail(result);
					}
					return;
				} else {
					Logger.msg("游戏更新返回参数："+jsonobject.toString());
					// optInt defaults to 0, so a reply lacking code is treated as a failure
					// instead of throwing.
					int code = jsonobject.optInt("code",0);
					if (code==200){
						if(callback!=null){
							callback.onInitSuccess(jsonobject);
						}
					}else if(callback!=null){
						String msg = jsonobject.optString("msg");
						NetResultCode result = new NetResultBuild(5, "游戏更新请求失败："+msg).create();
						callback.onInitFail(result);
					}
				}
			}
		};
		
		netTask.execute(context, getUrl(), getParames(context).toString(),false,false,false,false);
		// The only return is true, which says nothing about the request's outcome.
		return true;
	}

	@Override
	protected JSONObject getParames(Context context) {
		JSONObject parames = super.getParames(context);
		try {
			// getString throws JSONException when version_code is absent from the SDK params; the
			// catch then leaves vercode out but still logs and sends the rest.
			String vercode = YFSDK.getInstance(context).getSDKParams().getString("version_code");
			parames.put("vercode", vercode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.msg("游戏更新请求参数："+parames.toString());
		return parames;
	}

	@Override
	public String getUrl() {
		return Constant.URL_GAMEUPDATE;
	}

	@Override
	public String name() {
		return "update";
	}
}
