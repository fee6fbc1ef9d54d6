/*
 * Places a payment order. It builds a request from the base SDK's parameters, the logged-in
 * player's token and id, and the PayParams model's pay and role JSON, then posts it asynchronously
 * and reports the result through the callback. On a 200 reply that carries data.order_id, the id
 * is stored on the model with setOrderId, and QueryNetUtils reads it back with getOrderId to check
 * that order.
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

public class NetUtil extends NetModel<PayParams, PayParams, NetResultCode> {

	public NetUtil() {
	}

	@Override
	public String name() {
		return "pay";
	}

	@Override
	public String getUrl() {
		return Constant.URL_PAY;
	}

	@Override
	public JSONObject getParames(Context context) {
		// A JSONException stops the remaining puts, but the object is still logged and returned
		// with whatever was already added.
		JSONObject parames = super.getParames(context);
		try {
			parames.put("player_token", UserInfo.getInstance().getuToken());
			parames.put("player_id", UserInfo.getInstance().getUid());
			parames.put("pay", model.toPayJson());
			parames.put("role", model.toRoleJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.msg("usdk支付请求参数："+parames.toString());
		return parames;
	}

	@Override
	public boolean dowork(final Context context, final NetCallBack<PayParams, NetResultCode> callback) {
		if (NetworkImpl.isNetWorkConneted(context)) {
			new NetTask() {
				@Override
				protected void onPostExecute(JSONObject result) {
					if (JsonUtil.isNull(result)) {
						if (callback != null)
							callback.onInitFail(new NetResultBuild(-1, "网络异常").create());
					} else {
						Logger.msg("usdk支付返回参数"+result.toString());
						// A missing or non-numeric code reads as 0, which takes the failure
						// branch.
						int code = result.optInt("code", 0);
						if (code == 200) {
							JSONObject obj = result.optJSONObject("data");
							String orderId = obj != null ? obj.optString("order_id", null) : null;
							// The id is set before the callback check, so the model carries it
							// even with no listener. A reply without data or order_id leaves it
							// null and is reported as failure code 5.
							model.setOrderId(orderId);
							if (callback == null)
								return;
							if (orderId == null)
								callback.onInitFail(new NetResultBuild(5, "下单失败").create());
							else
								callback.onInitSuccess(model);
						} else if (callback != null) {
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
		// Always returns true. The outcome arrives later through the callback, or at once with
		// code 5 when there is no network.
		return true;
	}

}
