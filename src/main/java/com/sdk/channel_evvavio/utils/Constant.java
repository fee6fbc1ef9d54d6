/*
 * Holds the request URLs, each built once from the base SDK's baseUrl when this class is first
 * loaded. Also holds the app ids, which Util.getGameAndAppId fills from manifest metadata and
 * which stay null until then.
 */
package com.sdk.channel_evvavio.utils;

public class Constant {
	public static String CLIENTKEY;
	public static String URL_LOGIN = com.syrovia.yfsdk.utils.Constant.baseUrl+ "/player/user/login";
	public static String URL_LOGOUT = com.syrovia.yfsdk.utils.Constant.baseUrl+ "/player/userLogout/logout";
	public static String URL_PAY = com.syrovia.yfsdk.utils.Constant.baseUrl+ "/pay/pay/index";
	public static String URL_QURERY_ORDER = com.syrovia.yfsdk.utils.Constant.baseUrl+ "/pay/pay/checkorder";
	public static String URL_ROLE_UPDATE = com.syrovia.yfsdk.utils.Constant.baseUrl+ "/player/userrole/updateRoleInfo";
	public static String APPID;
	public static String GAMEID;
	public static String CLIENTID;
}
