/*
 * Holds the player's account data as one shared instance, with plain getters and setters.
 * getInstance creates the shared object on first use; setInstance replaces it, recycleInstance
 * drops it, and resetInstance swaps in a new object that keeps only the RoleParams. toJson
 * serializes the fields for the login request, and toStatJson builds a statistics payload under
 * keys from the yfsdk Constant class, putting defaults in place of null fields.
 */
package com.sdk.channel_evvavio.model;

import com.syrovia.yfsdk.RoleParams;
import com.syrovia.yfsdk.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfo {
	
	private RoleParams roleParams;
	private String yh_token;
	private String game_name;
	private String uid;
	private String sid;
	private String uToken;
	private String channelToken;
	private String agent;
	private String is_reg;
	private String username;
	private String channelId;
	private String name;
	private String status;
	private String reg_time;
	private String last_login_time;
	private String supply_info;

	/**
	 * Later calls return the same object until it is recycled or replaced.
	 */
	public static UserInfo getInstance() {
		if (instance ==null) {
			instance = new UserInfo();
		}
		return instance;
	}

	/*
	 * 设置用户信息实例
	 */
	public static void setInstance(UserInfo userInfo) {
		
		// Passing null has the same effect as recycleInstance: the next getInstance builds a new
		// empty object.
		instance = userInfo;
	}

	/**
	 * 回收已创建的用户对象
	 */
	public static void recycleInstance() {
		// References taken earlier still point to the old object; only later getInstance calls see
		// a new one.
		instance = null;
	}

	/**
	 * 重置用户对象，保留角色信息
	 */
	public static void resetInstance() {
		// With no instance nothing is created, so the next getInstance still returns a new object
		// without role data.
		if (instance != null) {
			// Role data is read before the replacement so that the login fields are cleared while
			// the role survives.
			RoleParams roleParams = instance.getRoleParams();
			instance = new UserInfo();
			instance.setRoleParams(roleParams);
		}
	}
	

	private static UserInfo instance=null;
	
	
	public RoleParams getRoleParams() {
		return roleParams;
	}

	public void setRoleParams(RoleParams roleParams) {
		this.roleParams = roleParams;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getuToken() {
		return uToken;
	}

	public void setuToken(String uToken) {
		this.uToken = uToken;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getYh_token() {
		return yh_token;
	}

	public void setYh_token(String yh_token) {
		this.yh_token = yh_token;
	}

	public String getChannelToken() {
		return channelToken;
	}

	public void setChannelToken(String channelToken) {
		this.channelToken = channelToken;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getIs_reg() {
		return is_reg;
	}

	public void setIs_reg(String is_reg) {
		this.is_reg = is_reg;
	}

	public String getSid() {
		return sid;
	}

	/**
	 * toJson writes this value under "mem_id", and toStatJson writes it under Constant.MEM_ID.
	 */
	public void setSid(String mem_id) {
		this.sid = mem_id;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReg_time() {
		return reg_time;
	}

	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}

	public String getLast_login_time() {
		return last_login_time;
	}

	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}
	
	public String getSupply_info() {
		return supply_info;
	}

	public void setSupply_info(String supply_info) {
		this.supply_info = supply_info;
	}

	public JSONObject toJson(){
		JSONObject object=new JSONObject();
		try {
			// Null fields are left out, because JSONObject.put with a null value removes the key.
			// sid goes out as "mem_id" and channelToken as "user_token"; agent and roleParams are
			// not written.
			object.put("yh_token", yh_token);
			object.put("game_name", game_name);
			object.put("uid", uid);
			object.put("mem_id", sid);
			object.put("channelId", channelId);
			object.put("username", username);
			object.put("name", name);
			object.put("status", status);
			object.put("reg_time", reg_time);
			object.put("last_login_time", last_login_time);
			object.put("user_token", channelToken);
			object.put("uToken", uToken);
			object.put("is_reg", is_reg);
			object.put("suppley_info", supply_info);
		} catch (JSONException e) {
			// An exception would end the remaining puts, so the returned object would hold only
			// the keys written before it.
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 转成统计数据json对象
	 */
	public JSONObject toStatJson(){
		JSONObject object = new JSONObject();
		try {
			// Each null field becomes an empty string, so no key is dropped; is_reg alone defaults
			// to "0". A new instance gives is_reg "0" and empty strings for every other key.
			object.put(Constant.PLAYER_ID,uid != null ? uid : "");
			object.put(Constant.PLAYER_TOKEN,uToken != null ? uToken : "");
			object.put(Constant.USER_NAME,username != null ? username : "");
			object.put(Constant.NENAME, name != null ? name : "");
			object.put(Constant.CHANNEL_ID,channelId != null ? channelId : "");
			object.put(Constant.MEM_ID,sid != null ? sid : "");
			object.put(Constant.CHANNEL_TOKEN,channelToken != null ? channelToken : "");
			object.put(Constant.AGENT,agent != null ? agent : "");
			object.put(Constant.STATUS,status != null ? status : "");
			object.put(Constant.REG_TIME,reg_time != null ? reg_time : "");
			object.put(Constant.LAST_LOGIN_TIME,last_login_time != null ? last_login_time : "");
			object.put(Constant.SUPPLEY_INFO,supply_info != null ? supply_info : "");
			object.put(Constant.IS_REG, is_reg != null ? is_reg : "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
