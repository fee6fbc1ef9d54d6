/*
 * Asks the server for the state of an order and reports the reply through the callback. The
 * request sends the player's id and token and the order id held by the PayParams model. Codes 200
 * and 210 both count as success and are passed on with the server's msg, so the caller must read
 * the code to tell them apart. Any other code, an empty reply (-1) or no network (5) is reported
 * as failure.
 */
package com.sdk.channel_evvavio.pay;

import android.content.Context;

import com.syrovia.yfsdk.PayParams;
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

public class QueryNetUtils extends NetModel<PayParams, NetResultCode, NetResultCode> {

	public QueryNetUtils() {
	}

	@Override
	protected String name() {
		return "query";
	}

	@Override
	protected String getUrl() {
		return Constant.URL_QURERY_ORDER;
	}

	@Override
	public JSONObject getParames(Context context) {
		JSONObject parames = super.getParames(context);
		try {
			parames.put("player_id", UserInfo.getInstance().getUid());
			parames.put("player_token", UserInfo.getInstance().getuToken());
			// Needs the order id that NetUtil stores after a successful order. If it is null,
			// org.json's put removes the key, so order_id is simply absent from the request.
			parames.put("order_id", model.getOrderId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.msg("usdk支付结果请求参数："+parames.toString());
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
						Logger.msg("usdk支付结果返回参数:"+result.toString());
						int code = result.optInt("code", 0);

						// Example: a reply with code 210 calls onInitSuccess with a result holding
						// 210, not onInitFail.
						if (code == 200 || code==210) {
							if (callback != null)
								callback.onInitSuccess(new NetResultBuild(code, result.optString("msg")).create());
						} else {
							if (callback != null)
								callback.onInitFail(new NetResultBuild(code,result.optString("msg")).create());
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
}
