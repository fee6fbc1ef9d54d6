/*
 * Holds one heartbeat record of player, role, server, device, channel and game identifiers, and
 * serializes it to a JSONObject. A static slot keeps the last record handed to
 * `setHeartBeatParams`. No field has a default, so strings start null and numbers start at zero.
 */
package com.syrovia.yfsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatParams {
	/**
	 * Null until `setHeartBeatParams` runs. The slot holds the caller's object itself, so later
	 * changes to that object show through `getHeartBeatParams`.
	 */
	private static HeartBeatParams heartBeatParams; // 记录最近一次的心跳信息
	private String player_id;
	private String heartbeat_time;
	private String channelID;
	private String agent_id;
	private String device_id; // 设备ID
	private String usertoken;
	private String refer_id; // 推薦渠道
	/**
	 * The only timestamp kept as a number rather than a string, so it is written to JSON as a
	 * numeric value. It is 0 when unset.
	 */
	private long login_time;// 玩家上线时间
	private String role_id; // 角色ID
	private String service_id; // 区服ID
	private String game_id; // 游戏ID
	private int dataType;
	public String getAgentId() {
		return agent_id;
	}
	public int getDataType() {
		return dataType;
	}
	public String getDeviceId() {
		return device_id;
	}
	public String getGameId() {
		return game_id;
	}
	public String getHeartbeat_time() {
		return heartbeat_time;
	}
	public long getLoginTime() {
		return login_time;
	}
	public String getPlayerId() {
		return player_id;
	}
	public String getPlayerToken() {
		return usertoken;
	}
	public String getRefer() {
		return refer_id;
	}
	public String getRoleId() {
		return role_id;
	}
	public String getServiceId() {
		return service_id;
	}
	public String getchannelID() {
		return channelID;
	}
	public void setAgentId(String agent_id) {
		this.agent_id = agent_id;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	public void setDeviceId(String device_id) {
		this.device_id = device_id;
	}
	public void setGameId(String game_id) {
		this.game_id = game_id;
	}
	public void setHeartbeat_time(String heartbeat_time) {
		this.heartbeat_time = heartbeat_time;
	}
	public void setLoginTime(long login_time) {
		this.login_time = login_time;
	}
	public void setPlayerId(String player_id) {
		this.player_id = player_id;
	}
	public void setPlayerToken(String usertoken) {
		this.usertoken = usertoken;
	}
	public void setRefer(String refer_id) {
		this.refer_id = refer_id;
	}
	public void setRoleId(String role_id) {
		this.role_id = role_id;
	}
	public void setServiceId(String service_id) {
		this.service_id = service_id;
	}
	public void setchannelID(String channelID) {
		this.channelID = channelID;
	}
	public static HeartBeatParams getHeartBeatParams() {
		return heartBeatParams;
	}
	public static void setHeartBeatParams(HeartBeatParams heartBeatParams) {
		HeartBeatParams.heartBeatParams = heartBeatParams;
	}
	/**
	 * Some JSON keys differ from the field names: `usertoken` goes out as `player_token`,
	 * `role_id` as `roleId`, `service_id` as `serverId`, `channelID` as `channel_id` and
	 * `dataType` as `type`.
	 */
	public JSONObject toJson(){
		JSONObject data = new JSONObject();
		try {
			// With org.json, `put` with a null value removes the key. So any string field never
			// set is absent from the result instead of appearing as JSON null.
			data.put("heartbeat_time", heartbeat_time);
			data.put("channel_id", channelID);
			data.put("agent_id", agent_id);
			data.put("device_id", device_id);
			data.put("player_token", usertoken);
			data.put("refer_id", refer_id);
			data.put("login_time", login_time);
			data.put("roleId", role_id);
			data.put("serverId", service_id);
			data.put("game_id", game_id);
			data.put("player_id", player_id);
			data.put("type", dataType);
		} catch (JSONException e) {
			// The exception is only printed, and the object is returned holding whatever keys were
			// written before the failure.
			e.printStackTrace();
		}
		return data;
	}
}
