/*
 * Small JSON helpers: a null check, and builders for a code/msg object with optional data.
 */
package com.syrovia.yfsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具
 */
public class JsonUtil {

	public static boolean isNull(JSONObject jsonObject) {
		// Only a null reference counts; an empty object is not null.
		return jsonObject == null;
	}

	public static JSONObject createErrorJson(int code, String msg) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("code", code);
			jsonObject.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject createErrorJson(int code, String msg, String data) {
		JSONObject jsonObject = createErrorJson(code, msg);
		try {
			// A null data leaves the key out, because Android's JSONObject.put removes the key for
			// a null value.
			jsonObject.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
