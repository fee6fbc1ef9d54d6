package com.sdk.channel_evvavio.model;

import org.json.JSONObject;

/**
 * json和对象转换接口
 */
public interface JsonParseInterface {
	/**
	 * 将自生成Json数据，由子类实现该方法
	 */
	JSONObject buildJson();
	/**
	 * 解析json，由子类实现该方法
	 */
	void parseJson(JSONObject json);
	/**
	 * 获取本地标识简称，由子类实现该方法
	 */
	String getShotName();
}
