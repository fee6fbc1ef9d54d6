package com.syrovia.yfsdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one login outcome; a static slot keeps the most recent result for other parts of the SDK.
 */
public class LoginResult {
	private static LoginResult loginResult; // 记录最近一次的登录结果
	private String agent; // 渠道代理信息
	private String channelId; // 渠道ID
	private String gameId; // 游戏ID
	private long login_time; // 登陆时间
	private String supplyInfo; // 其他信息,JSON格式
	private String token; // 用户令牌
	private String uid; // 用户ID

	public LoginResult() {
	}

	/**
	 * Leaves token, gameId and login_time unset, which is 0 for the time.
	 */
	public LoginResult(String uid, String channelId, String agent,
			String supplyInfo) {
		this.uid = uid;
		this.channelId = channelId;
		this.agent = agent;
		this.supplyInfo = supplyInfo;
	}

	public static LoginResult getLoginResult() {
		return loginResult;
	}

	public static void setLoginResult(LoginResult loginResult) {
		LoginResult.loginResult = loginResult;
	}

	public String getAgent() {
		return agent;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getGameId() {
		return gameId;
	}

	public long getLogin_time() {
		return login_time;
	}

	public String getSupplyInfo() {
		return supplyInfo;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setLogin_time(long login_time) {
		this.login_time = login_time;
	}

	public void setSupplyInfo(String supplyInfo) {
		this.supplyInfo = supplyInfo;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		// gameId is not written here. supplyInfo must be a JSON object string; if it is not valid
		// JSON, the exception is caught and printed, and that key alone is left out, as it is for a
		// null supplyInfo.
		JSONObject result = new JSONObject();
		try {
			result.put("login_time", login_time);
			result.put("uid", uid);
			result.put("channelId", channelId);
			result.put("token", token);
			result.put("agent", agent);
			result.put("supplyInfo", supplyInfo == null ? null : new JSONObject(supplyInfo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

}
