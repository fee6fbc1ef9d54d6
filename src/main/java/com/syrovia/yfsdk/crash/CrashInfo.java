/*
 * Holds one crash report as fifteen string fields, each preset to "0" so a field that is never set
 * still has a value, and turns them into a flat JSON object whose keys are the field names.
 * YFCrashHandler fills it in stages: the crash type and stack text at crash time, then device and
 * SDK details just before sending. CrashNetUtil reads it through getParames to build the request
 * body.
 */
package com.syrovia.yfsdk.crash;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashInfo {
    private String device_id = "0";          //"设备id,0为默认
    private String player_id = "0";        //"玩家id,0为默认
    private String channel_id = "0";         //"渠道标识,0为默认
    /**
     * Filled by YFCrashHandler with the thrown object's fully qualified class name, e.g.
     * java.lang.NullPointerException.
     */
    private String crash_type = "0";      //"错误类型,比如Throwable,字符串类型,0为默认
    /**
     * Computed by YFCrashHandler over the crash_info text before its first stack frame, so two
     * crashes with the same exception line get the same value even when their frames differ.
     */
    private String crash_md5 = "0";        //"错误md5,字符串类型,0为默认
    /**
     * Set to the full printed stack trace, including each cause, before the report is sent.
     */
    private String crash_info = "0";          //"错误信息,0为默认
    /**
     * Holds whole seconds since the epoch as text, e.g. 12345678 ms becomes "12345".
     */
    private String crash_time = "0";         //"错误时间,时间戳类型,0为默认
    private String device_name = "0";        //"设备名称,0为默认
    private String device_cpu = "0";         //"设备cpu类型,0为默认
    /**
     * Written as height*width in pixels, e.g. "1920*1080".
     */
    private String device_resolution = "0";   //"设备屏幕大小,0为默认
    private String device_battery = "0";      //"设备电量,0为默认
    /**
     * Prefixed with "android" ahead of the release number, e.g. "android13".
     */
    private String system_version = "0";      //"设备操作系统,0为默认
    private String agent_version = "0";      //"渠道号,0为默认
    private String sdk_version = "0";         //"SDK版本号,0为默认
    private String pluy_version = "0";       //"插件版本号,0为默认

    public String getAgent_version() {
        return agent_version;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getCrash_info() {
        return crash_info;
    }

    public String getCrash_md5() {
        return crash_md5;
    }

    public String getCrash_time() {
        return crash_time;
    }

    public String getCrash_type() {
        return crash_type;
    }

    public String getDevice_battery() {
        return device_battery;
    }

    public String getDevice_cpu() {
        return device_cpu;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_resolution() {
        return device_resolution;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public String getPluy_version() {
        return pluy_version;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setAgent_version(String agent_version) {
        this.agent_version = agent_version;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setCrash_info(String crash_info) {
        this.crash_info = crash_info;
    }

    public void setCrash_md5(String crash_md5) {
        this.crash_md5 = crash_md5;
    }

    public void setCrash_time(String crash_time) {
        this.crash_time = crash_time;
    }

    public void setCrash_type(String crash_type) {
        this.crash_type = crash_type;
    }

    public void setDevice_battery(String device_battery) {
        this.device_battery = device_battery;
    }

    public void setDevice_cpu(String device_cpu) {
        this.device_cpu = device_cpu;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_resolution(String device_resolution) {
        this.device_resolution = device_resolution;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public void setPluy_version(String pluy_version) {
        this.pluy_version = pluy_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    /**
     * Builds a new JSONObject on every call without touching the fields, so it must run after all
     * setters. A field set to null is left out of the result, since put with a null value removes
     * the key rather than storing it.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", device_id);
            jsonObject.put("player_id", player_id);
            jsonObject.put("channel_id", channel_id);
            jsonObject.put("crash_type", crash_type);
            jsonObject.put("crash_md5", crash_md5);
            jsonObject.put("crash_info", crash_info);
            jsonObject.put("crash_time", crash_time);
            jsonObject.put("device_name", device_name);
            jsonObject.put("device_cpu", device_cpu);
            jsonObject.put("device_resolution", device_resolution);
            jsonObject.put("device_battery", device_battery);
            jsonObject.put("system_version", system_version);
            jsonObject.put("agent_version", agent_version);
            jsonObject.put("sdk_version", sdk_version);
            jsonObject.put("pluy_version", pluy_version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

}
