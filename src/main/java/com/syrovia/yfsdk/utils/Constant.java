/*
 * Shared SDK settings: the server address and the endpoint URLs built from it, the client key, a
 * DeviceMsg assigned at runtime, and the key names for user info. All of them except the user-info
 * keys are mutable statics.
 */
package com.syrovia.yfsdk.utils;

import com.syrovia.yfsdk.net.DeviceMsg;

/**
 * 聚合SDK常量
 */
public class Constant {
	/**
	 * 服务器地址，渠道的地址在其类加载时由此拼出
	 */
	public static String baseUrl = "https://jh.game-sdk.example";

	/**
	 * Each URL is concatenated once, when the class initializes; assigning baseUrl later leaves
	 * these URLs pointing at the old address.
	 */
	public static String URL_INIT = baseUrl + "/sdk/init";
	public static String URL_INSTALL = baseUrl + "/sdk/install";
	public static String URL_GAMEUPDATE = baseUrl + "/sdk/update";
	public static String URL_NOTICE = baseUrl + "/sdk/notice";
	public static String URL_HEART_BEAT = baseUrl + "/sdk/heartbeat";
	public static String URL_CRASH = baseUrl + "/sdk/crash";

	/**
	 * 计算apiToken的客户端密钥
	 */
	public static String CLIENTKEY = "yfjh_client_key";

	/**
	 * 设备信息，init时赋值
	 */
	public static DeviceMsg deviceMsg;

	// 用户信息的键，与统计插件的字段名一致
	public static final String PLAYER_ID = "player_id";
	public static final String PLAYER_TOKEN = "player_token";
	public static final String USER_NAME = "username";
	public static final String NENAME = "nename";
	public static final String CHANNEL_ID = "channel_id";
	public static final String MEM_ID = "mem_id";
	public static final String CHANNEL_TOKEN = "channel_token";
	public static final String AGENT = "agent";
	public static final String STATUS = "status";
	public static final String REG_TIME = "reg_time";
	public static final String LAST_LOGIN_TIME = "last_login_time";
	public static final String SUPPLEY_INFO = "suppley_info";
	public static final String IS_REG = "is_reg";
}
