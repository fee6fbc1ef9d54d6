/*
 * Builds the init request from getParames, posts it to Constant.URL_INIT through a NetTask, and
 * turns the JSON reply into onInitSuccess or onInitFail on the callback. dowork returns true as
 * soon as the task starts; the result arrives later in onPostExecute.
 */
package com.syrovia.yfsdk.init;

import android.content.Context;
import android.text.TextUtils;

import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetModel;
import com.syrovia.yfsdk.net.NetResultBuild;
import com.syrovia.yfsdk.net.NetResultCode;
import com.syrovia.yfsdk.net.NetTask;
import com.syrovia.yfsdk.utils.Constant;
import com.syrovia.yfsdk.utils.JsonUtil;
import com.syrovia.yfsdk.utils.Logger;

import org.json.JSONObject;

/**
 * SDK初始化：成功时 msg 为心跳间隔（分钟），返回中带签名时后接 "," 和签名
 */
public class InitNetUtils extends NetModel<Object, NetResultCode, NetResultCode> {

	@Override
	public boolean dowork(Context context,
			final NetCallBack<NetResultCode, NetResultCode> callback) {
		NetTask netTask = new NetTask() {
			@Override
			protected void onPostExecute(JSONObject jsonobject) {
				// A null reply is reported as code -1 with a network error message.
				if (JsonUtil.isNull(jsonobject)) {
					// Each path checks callback for null, so passing none still sends the request.
					if (callback != null) {
						NetResultCode result = new NetResultBuild(-1, "网络异常").create();
						callback.onInitFail(result);
					}
					return;
				} else {
					Logger.msg("初始化响应参数：" + jsonobject.toString());

					// A missing code reads as 0 and takes the failure path, reported as code 5
					// with the server msg appended.
					int code = jsonobject.optInt("code", 0);
					if (code == 200) {
						if (callback != null) {
							JSONObject data = jsonobject.optJSONObject("data");
							// A missing heartbeat gives 0. Example: heartbeat 5 and sign abc give
							// msg "5,abc"; with no sign, just "5".
							String msg = data.optInt("heartbeat") + "";
							String sign = data.optString("sign");
							if (!TextUtils.isEmpty(sign)) {
								msg = msg + "," + sign;
							}
							callback.onInitSuccess(new NetResultBuild(code, msg).create());
						}
					} else if (callback != null) {
						String msg = jsonobject.optString("msg");
						NetResultCode result = new NetResultBuild(5, "SDK初始化失败：" + msg).create();
						callback.onInitFail(result);
					}
				}
			}
		};

		JSONObject parames = getParames(context);
		Logger.msg("初始化请求参数：" + parames.toString());
		netTask.execute(context, getUrl(), parames.toString(), true, false, false, false);

		return true;
	}

	@Override
	public String name() {
		return "init";
	}

	@Override
	public String getUrl() {
		return Constant.URL_INIT;
	}
}
