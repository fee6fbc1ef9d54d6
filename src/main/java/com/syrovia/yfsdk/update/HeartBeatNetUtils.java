/*
 * Sends a heartbeat for the inherited HeartBeatParams model to Constant.URL_HEART_BEAT and reports
 * the result as a NetResultCode on both the success and failure paths. dowork first checks
 * connectivity: with a connection it runs a NetTask whose body comes from getParames, otherwise it
 * dismisses the shared dialog and fails at once. getParames adds the model's JSON under role and,
 * for data type 5, the amount last given to setChargeMoney, so setChargeMoney must be called
 * before dowork for that amount to be sent.
 */
package com.syrovia.yfsdk.update;

import android.content.Context;

import com.syrovia.yfsdk.HeartBeatParams;
import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetModel;
import com.syrovia.yfsdk.net.NetResultBuild;
import com.syrovia.yfsdk.net.NetResultCode;
import com.syrovia.yfsdk.net.NetTask;
import com.syrovia.yfsdk.net.NetworkImpl;
import com.syrovia.yfsdk.utils.Constant;
import com.syrovia.yfsdk.utils.DialogUtil;
import com.syrovia.yfsdk.utils.JsonUtil;
import com.syrovia.yfsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatNetUtils extends NetModel<HeartBeatParams, NetResultCode, NetResultCode>{
	
	/**
	 * Sent as money only for data type 5 heartbeats; it stays 0.0 until setChargeMoney is called.
	 */
	private double chargeMoney;

	@Override
	protected String getUrl() {
		return Constant.URL_HEART_BEAT;
	}

	@Override
	public boolean dowork(Context context,
			final NetCallBack<NetResultCode, NetResultCode> callback) {
		if(NetworkImpl.isNetWorkConneted(context)){
			NetTask netTask = new NetTask() {

				@Override
				protected void onPostExecute(JSONObject jsonobject) {
					if (JsonUtil.isNull(jsonobject)) {
						if(callback!=null){
							NetResultCode result = new NetResultBuild(-1, "网络异常").create();
							callback.onInitFail(result);
						}
						return;
					} else {
						Logger.msg("心跳响应参数："+jsonobject.toString());
						int code = jsonobject.optInt("code",0);
						// On 200 the success result keeps code 200 and carries data.refer_id as
						// its message, or an empty string when data is absent; any other code,
						// including 0 for a missing field, is passed on unchanged with the
						// server's msg.
						if (code==200){
							JSONObject data = jsonobject.optJSONObject("data");
							if(callback!=null){
								NetResultCode result = new NetResultBuild(code, data == null ? "" : data.optString("refer_id")).create();
								callback.onInitSuccess(result);
							}
						} else{
							if(callback!=null){
								NetResultCode result = new NetResultBuild(code, jsonobject.optString("msg")).create();
								callback.onInitFail(result);
							}
						}
					}
				}
			};
			
			netTask.execute(context, getUrl(), getParames(context).toString(),true,false,false,false);
		}else{
			// The dismiss is wrapped so that an exception there cannot keep the failure callback
			// below from running.
			try{
				DialogUtil.dismissDialog();
			}catch(Exception e){
				e.printStackTrace();
			}
			if(callback!=null){
				callback.onInitFail(new NetResultBuild(5, "请检查网络").create());
			}
		}
		// True is returned on both branches, even when no request was sent.
		return true;
	}

	@Override
	protected JSONObject getParames(Context context) {
		JSONObject parames = super.getParames(context);
		try {
			parames.put("role", model.toJson());
			// data type 5: the heartbeat carries a payment amount
			if(model.getDataType()==5){
				parames.put("money", chargeMoney);
			}
			Logger.msg("心跳请求参数："+parames.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parames;
	}

	@Override
	protected String name() {
		return "HeartBeatNetUtils";
	}

	public void setChargeMoney(double chargeMoney) {
		this.chargeMoney = chargeMoney;
	}
}
