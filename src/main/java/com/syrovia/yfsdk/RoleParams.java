/*
 * Carries a game role's profile for reporting and serializes it to a JSONObject. The profile
 * covers identity, server, level, VIP rank, party, currency balance and two timestamps. String
 * fields default to "0", and `roleLevel` to "1", so unset values still appear in the JSON.
 * Timestamps are passed in as milliseconds and stored as seconds. A static slot keeps the last
 * object passed to `setRoleParams`.
 */
package com.syrovia.yfsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleParams {
	/**
	 * Null until `setRoleParams` runs. It holds the caller's object itself, so later edits to that
	 * object remain visible through `getRoleParams`.
	 */
	private static RoleParams roleParams; // 记录最近一次的角色信息
	private String roleid = "0"; // 用户角色id
	private String roleVip = "0"; // 用户VIP等级
	private String roleName = "0"; // 角色名称
	private String serverId = "0"; // 服务器id
	private String serverName = "0"; // 服务器名称
	private String partyName = "0"; // 帮派名称
	private String roleLevel = "1"; // 角色等级
	private String roleBalance = "0"; // 角色拥有货币数量
	private String currencyName = "0"; // 货币名称
	/**
	 * Holds seconds, not milliseconds, and is 0 until set. The same holds for `roleLevelUpTime`.
	 */
	private long roleCreateTime;
	private int dataType;
	private long roleLevelUpTime;
	/**
	 * No default, so it stays null until set. `toJson` does not write it.
	 */
	private String supplyInfo;

	public static RoleParams getRoleParams() {
		return roleParams;
	}

	public static void setRoleParams(RoleParams roleParams) {
		RoleParams.roleParams = roleParams;
	}

	public String getCurrencyName() {
		return currencyName;
	}
	public int getDataType() {
		return dataType;
	}
	public String getPartyName() {
		return partyName;
	}
	public String getRoleBalance() {
		return roleBalance;
	}
	public long getRoleCreateTime() {
		return roleCreateTime;
	}
	public String getRoleLevel() {
		return roleLevel;
	}
	public long getRoleLevelUpTime() {
		return roleLevelUpTime;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getRoleVip() {
		return roleVip;
	}
	public String getRoleid() {
		return roleid;
	}
	public String getServerId() {
		return serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public String getSupplyInfo() {
		return supplyInfo;
	}
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public void setRoleBalance(String roleBalance) {
		this.roleBalance = roleBalance;
	}
	// 毫秒转换为秒
	public void setRoleCreateTime(long roleCreateTime) {
		// Integer division truncates; for example, 12345 ms is stored as 12 s. The getter returns
		// seconds, so passing its result back into this setter would divide by 1000 a second time.
		this.roleCreateTime = roleCreateTime / 1000;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	// 毫秒转换为秒
	public void setRoleLevelUpTime(long roleLevelUpTime) {
		// Same truncating division, which rounds toward zero for negative input; for example,
		// -1500 becomes -1.
		this.roleLevelUpTime = roleLevelUpTime / 1000;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setRoleVip(String roleVip) {
		this.roleVip = roleVip;
	}
	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public void setSupplyInfo(String supplyInfo) {
		this.supplyInfo = supplyInfo;
	}
	/**
	 * Keys mostly follow the field names, except `roleid` goes out as `roleId` and `dataType` as
	 * `type`. Both timestamps are written in seconds as JSON numbers.
	 */
	public JSONObject toJson() {
		JSONObject data = new JSONObject();
		try {
			data.put("roleId", roleid);
			data.put("roleVip", roleVip);
			data.put("roleName", roleName);
			data.put("serverId", serverId);
			data.put("serverName", serverName);
			data.put("partyName", partyName);
			data.put("roleLevel", roleLevel);
			data.put("roleBalance", roleBalance);
			data.put("type", dataType);
			data.put("currencyName", currencyName);
			data.put("roleCreateTime", roleCreateTime);
			data.put("currencyName", currencyName);

			data.put("roleLevelUpTime", roleLevelUpTime);
		} catch (JSONException e) {
			// The exception is only printed, and the object is returned with the keys written so
			// far.
			e.printStackTrace();
		}
		return data;
	}

}
