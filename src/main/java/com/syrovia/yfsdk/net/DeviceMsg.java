/*
 * Plain holder of device fields; toJson copies each one into a new JSONObject under a key spelled
 * like the field.
 */
package com.syrovia.yfsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息，每个请求的 device 字段
 */
public class DeviceMsg {
	public String userua;
	public String androidId;
	public String deviceinfo;
	public String imeil;
	public int widthPixels;
	public int heightPixels;

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Android's JSONObject.put removes the key for a null value, so an unset string field
			// is simply absent from the JSON.
			jsonObject.put("userua", userua);
			jsonObject.put("androidId", androidId);
			jsonObject.put("deviceinfo", deviceinfo);
			jsonObject.put("imeil", imeil);
			jsonObject.put("widthPixels", widthPixels);
			jsonObject.put("heightPixels", heightPixels);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
