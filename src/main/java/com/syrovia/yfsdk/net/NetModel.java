/*
 * Abstract base for server API calls. Each subclass supplies the URL, the work to run with a
 * callback, and optionally a method name; the model object is set through setModle. getParames
 * builds the shared JSON request fields: an apiToken, SDK configuration values, a seconds
 * timestamp, a source marker and device data. The apiToken is the MD5 of the method name, the
 * formatted date for that timestamp, and the client key.
 */
package com.syrovia.yfsdk.net;

import android.content.Context;
import android.os.Build;

import com.syrovia.yfsdk.SDKConfigData;
import com.syrovia.yfsdk.YFSDK;
import com.syrovia.yfsdk.utils.Constant;
import com.syrovia.yfsdk.utils.DateUtil;
import com.syrovia.yfsdk.utils.Logger;
import com.syrovia.yfsdk.utils.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title 联网触发，获取数据，构造参数对象
 */
public abstract class NetModel<O, E, W> {

	
	/**
	 * Holds the request model set by setModle, for subclasses to read.
	 */
	protected O model;

	/**
	 * 当前接口方法名，用于计算apiToken
	 * 
	 * @return 方法名
	 */
	protected String name() {
		// Subclasses that do not override this get the same token seed, so calls from different
		// APIs share one apiToken input prefix.
		return "unknow";
	};

	/**
	 * 返回服务器地址
	 * 
	 * @return 地址
	 */
	protected abstract String getUrl();

	/**
	 * 链接服务器执行结果,根据 code()来处理返回数据
	 */
	public abstract boolean dowork(Context context, NetCallBack<E, W> out);

	/**
	 * 获取通用性的参数
	 * 
	 * @param ctx
	 *            上下文，主要用于设备参数
	 */
	protected JSONObject getParames(Context ctx) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The timestamp is in seconds; the same value feeds both the token and the timestamp
			// field, so the two always match.
			long timestamp = System.currentTimeMillis() / 1000;
			
			String apiToken = getApiToken(Constant.CLIENTKEY, timestamp); // 当前接口方法的apitoken			
			
			jsonObject.put("apiToken", apiToken);
			YFSDK sdk = YFSDK.getInstance(ctx);
			SDKConfigData sdkParam = sdk.getSDKParams();
			
			// Without SDK config data, the channel, game and version fields are left out, while
			// apiToken, timestamp, from and device are still sent.
			if (sdkParam != null) {
				//设备信息所需的头信息
				jsonObject.put("channel_id", sdkParam.getString("channel_id"));
				jsonObject.put("game_id", sdkParam.getString("game_id"));
				jsonObject.put("agent_version", sdkParam.getString("agent_version"));
				jsonObject.put("Syrovia_jh_version_name",
						sdkParam.getString("Syrovia_jh_version_name"));
				jsonObject.put("Syrovia_jh_version_code",
						sdkParam.getString("Syrovia_jh_version_code"));
				jsonObject.put("version_code", sdkParam.getString("version_code"));
				jsonObject.put("version_name", sdkParam.getString("version_name"));
				jsonObject.put("android_version_name", Build.VERSION.RELEASE);
			}

			// 头参数
			jsonObject.put("timestamp", timestamp);//时间戳
			jsonObject.put("from", 1);//请求来源
			
			jsonObject.put("device", Constant.deviceMsg.toJson());
		} catch (JSONException e) {
			// On a JSONException the partly filled object is returned, not null.
			e.printStackTrace();
		}

		if (jsonObject == null) {
			Logger.msg("jsonObject is null");
		}
		return jsonObject;
	}
	
	private String getApiToken(String clientKey, long timestamp) {
		String methodName = name();
        String currentDateStringFormat = DateUtil.newInstance().getCurrentDateFormatDefult(timestamp);
        
        // Concatenation order matters, because the server side must hash the same sequence: method
        // name, then date text, then client key.
        String calculateApiToken = methodName + currentDateStringFormat + clientKey;
        
        return  Md5Util.md5(calculateApiToken);
	}

	
	
	/**
	 * 设置参数
	 * 
	 * @param obj
	 */
	public NetModel setModle(O obj) {
		// Returns this so calls can be chained; the model is replaced, not merged.
		model = obj;
		return this;
	}
}
