/*
 * Holds a single process-wide user record parsed from a login JSON string. JsonToUserInfo creates
 * the shared instance if needed, reads the nested "supplyInfo" object, and copies thirteen values
 * into the instance through its setters. getInstance returns that same object, and recycleInstance
 * drops it so that the next call builds an empty one. toJson writes the fields back out as one
 * flat JSONObject.
 */
package com.syrovia.sdk.stat_reyun.model;

import com.syrovia.yfsdk.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private String player_id;
    private String player_token;
    private String username;
    private String nename;
    private String channel_id;
    private String mem_id;
    private String channel_token;
    private String agent;
    private String status;
    private String reg_time;
    private String last_login_time;
    private String is_reg;
    private String supplyInfo;

    /**
     * Shared by JsonToUserInfo, getInstance and recycleInstance; every caller sees the same object
     * until it is recycled.
     */
    private static UserInfo instance;
    public static UserInfo JsonToUserInfo(String user_info){
        if (instance == null) instance = new UserInfo();
        try{
            // Input that is not valid JSON, or that has no "supplyInfo" object, throws
            // JSONException here or on the next line. The catch then leaves every field as an
            // earlier parse set it (null on a fresh instance), and the instance is still returned.
            JSONObject object_userinfo = new JSONObject(user_info);
            JSONObject supplyInfoJson = object_userinfo.getJSONObject("supplyInfo");
            // optString returns "" for a missing key, so absent values become empty strings rather
            // than null. For example, a supplyInfo of {} leaves player_id and is_reg both "".
            instance.setPlayer_id(supplyInfoJson.optString(Constant.PLAYER_ID));
            instance.setPlayer_token(supplyInfoJson.optString(Constant.PLAYER_TOKEN));
            instance.setUsername(supplyInfoJson.optString(Constant.USER_NAME));
            instance.setNename(supplyInfoJson.optString(Constant.NENAME));
            instance.setChannel_id(supplyInfoJson.optString(Constant.CHANNEL_ID));
            instance.setMem_id(supplyInfoJson.optString(Constant.MEM_ID));
            instance.setChannel_token(supplyInfoJson.optString(Constant.CHANNEL_TOKEN));
            instance.setAgent(supplyInfoJson.optString(Constant.AGENT));
            instance.setStatus(supplyInfoJson.optString(Constant.STATUS));
            instance.setReg_time(supplyInfoJson.optString(Constant.REG_TIME));
            instance.setLast_login_time(supplyInfoJson.optString(Constant.LAST_LOGIN_TIME));
            // The supplyInfo field is read from a key inside the supplyInfo object itself, not
            // from the outer object.
            instance.setSupplyInfo(supplyInfoJson.optString(Constant.SUPPLEY_INFO));
            instance.setIs_reg(supplyInfoJson.optString(Constant.IS_REG));
        }catch (JSONException e){
            e.printStackTrace();
        }
        return instance;
    }

    public static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }
    
    /**
     * The next getInstance or JsonToUserInfo call creates a new instance with all fields null.
     * Code still holding the old reference keeps the old data.
     */
    public static void recycleInstance() {
        instance = null;
    }
    
    public String getAgent() {
        return agent;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_token() {
        return channel_token;
    }

    public String getIs_reg() { return is_reg; }

    public String getLast_login_time() {
        return last_login_time;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getNename() {
        return nename;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public String getPlayer_token() {
        return player_token;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getStatus() {
        return status;
    }

    public String getSupplyInfo() {
        return supplyInfo;
    }

    public String getUsername() {
        return username;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_token(String channel_token) {
        this.channel_token = channel_token;
    }

    public void setIs_reg(String is_reg) { this.is_reg = is_reg; }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public void setNename(String nename) {
        this.nename = nename;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public void setPlayer_token(String player_token) {
        this.player_token = player_token;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupplyInfo(String supplyInfo) {
        this.supplyInfo = supplyInfo;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public JSONObject toJson(){
        // JSONObject.put removes the key when the value is null. Fields that were never set are
        // therefore left out, and a fresh instance yields {}.
        JSONObject object_user_info = new JSONObject();
        try{
            object_user_info.put("player_id",this.player_id);
            object_user_info.put("player_token",this.player_token);
            object_user_info.put("username",this.username);
            object_user_info.put("nename",this.nename);
            object_user_info.put("channel_id",this.channel_id);
            object_user_info.put("mem_id",this.mem_id);
            object_user_info.put("channel_token",this.channel_token);
            object_user_info.put("agent",this.agent);
            object_user_info.put("status",this.status);
            object_user_info.put("reg_time",this.reg_time);
            object_user_info.put("last_login_time",this.last_login_time);
            object_user_info.put("is_reg",this.is_reg);
            // The supplyInfo field is written under the key "suppley_info", not under its own
            // field name.
            object_user_info.put("suppley_info",this.supplyInfo);
        }catch (JSONException e){
            e.printStackTrace();
        }

        return object_user_info;
    }
}
