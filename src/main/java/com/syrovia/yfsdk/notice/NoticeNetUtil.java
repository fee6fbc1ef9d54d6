/*
 * Requests the notice from Constant.URL_NOTICE and hands the outcome to a NetCallBack. dowork
 * builds an anonymous NetTask whose onPostExecute sorts the reply, then starts it with the body
 * from getParames, which only logs the base class parameters before returning them. A reply counts
 * as success only when its code field is 200.
 */
package com.syrovia.yfsdk.notice;

import android.content.Context;

import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetModel;
import com.syrovia.yfsdk.net.NetResultBuild;
import com.syrovia.yfsdk.net.NetResultCode;
import com.syrovia.yfsdk.net.NetTask;
import com.syrovia.yfsdk.utils.Constant;
import com.syrovia.yfsdk.utils.JsonUtil;
import com.syrovia.yfsdk.utils.Logger;

import org.json.JSONObject;

public class NoticeNetUtil extends NetModel<Object,JSONObject,NetResultCode>{

	@Override
	public boolean dowork(Context context,
			final NetCallBack<JSONObject, NetResultCode> callback) {
		NetTask netTask = new NetTask() {
			@Override
			protected void onPostExecute(JSONObject jsonobject) {
				// A reply JsonUtil judges null becomes a failure with code -1 and a network-error
				// message, so callers get the same failure callback for a missing reply as for a
				// server error.
				if (JsonUtil.isNull(jsonobject)) {
					if(callback!=null){
						NetResultCode result = new NetResultBuild(-1, "网络异常").create();
						callback.onInitFail(result);
					}
					return;
				} else {

					Logger.msg("公告响应参数："+jsonobject.toString());
					
					// A missing or non-numeric code reads as 0 and so falls into the failure
					// branch; on 200 the whole JSON reply, not just a data part, goes to
					// onInitSuccess.
					int code = jsonobject.optInt("code",0);
					if (code==200){
						if(callback!=null){
							callback.onInitSuccess(jsonobject);
						}
					}else if(callback!=null){
						// Failures use code 5 and append the server's msg to an
						// SDK-initialisation-failed text; a missing msg gives an empty suffix.
						String msg = jsonobject.optString("msg");
						NetResultCode result = new NetResultBuild(5, "SDK初始化失败："+msg).create();
						callback.onInitFail(result);
					}
				}
			}
		};
		
		netTask.execute(context, getUrl(), getParames(context).toString(),true,false,false,false);
		
		// The return value says nothing about the request's outcome, which reaches the caller only
		// through the callback.
		return true;
	}

	@Override
	protected JSONObject getParames(Context context) {
		JSONObject parames = super.getParames(context);
		Logger.msg("公告请求参数："+parames.toString());
		return parames;
	}
	
	@Override
	public String name() {
		return "notice";
	}
	
	@Override
	public String getUrl() {
		return Constant.URL_NOTICE;
	}
}
