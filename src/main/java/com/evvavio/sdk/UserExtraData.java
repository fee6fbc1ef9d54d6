/*
 * Mutable holder for the role data a channel submits. EvvaVioUser keeps the latest instance and
 * reads role name, level, server name and money from it when exit uploads play info. dataType,
 * serverID, roleID, roleGameName, others and gameName have setters only and are not read back
 * here.
 */
package com.evvavio.sdk;

/**
 * 渠道提交的角色信息
 */
public class UserExtraData {
    private int dataType;
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Kept as text; EvvaVioUser.exit parses it as an int, so "12" gives 12, while null or "Lv12"
     * gives 0.
     */
    private String roleLevel;
    private int moneyNum;
    private String roleGameName;
    private String others;
    private String gameName;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
