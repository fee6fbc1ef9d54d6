/*
 * Posts the install report to Constant.URL_INSTALL. dowork builds the body from
 * getParames(context), starts a NetTask and returns true at once, before any answer arrives. The
 * task's onPostExecute turns the response JSON into a NetResultCode for the callback, which may be
 * null.
 */
package com.syrovia.yfsdk.init;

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

/**
 * 用户曝光（安装）数据上报
 */
public class InstallNetUtils extends NetModel<Object, NetResultCode, NetResultCode> {

	@Override
	public boolean dowork(Context context,
			final NetCallBack<NetResultCode, NetResultCode> callback) {
		NetTask netTask = new NetTask() {
			@Override
			protected void onPostExecute(JSONObject jsonobject) {
				// A null response is reported as a failure with code -1.
				if (JsonUtil.isNull(jsonobject)) {
					if (callback != null) {
						NetResultCode result = new NetResultBuild(-1, "网络异常").create();
						callback.onInitFail(result);
					}
					return;
				} else {
					Logger.msg("曝光响应参数：" + jsonobject.toString());

					// A missing code reads as 0, which is not 200, so it lands in the failure
					// branch.
					int code = jsonobject.optInt("code", 0);
					String msg = jsonobject.optString("msg");
					if (code == 200) {
						if (callback != null) {
							callback.onInitSuccess(new NetResultBuild(code, msg).create());
						}
					} else if (callback != null) {
						// Any non-200 server code is replaced by 5, and only the server's msg is
						// kept, appended to the fixed prefix.
						NetResultCode result = new NetResultBuild(5, "曝光上报失败：" + msg).create();
						callback.onInitFail(result);
					}
				}
			}
		};

		JSONObject parames = getParames(context);
		Logger.msg("曝光请求参数：" + parames.toString());
		netTask.execute(context, getUrl(), parames.toString(), true, false, false, false);

		return true;
	}

	@Override
	public String name() {
		return "install";
	}

	@Override
	public String getUrl() {
		return Constant.URL_INSTALL;
	}
}
