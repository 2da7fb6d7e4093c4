/*
 * A mutable record of server, account and role fields with plain getters and setters, plus a
 * string map for any other key. Nothing is validated or defaulted: each field starts null, and the
 * setters accept any value, including null.
 */
package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's account and role data, plus any other value under its own key.
 */
public class GameData {
    private String serverId;
    private String serverName;
    private String accountId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String loginData;
    private String osdkUserId;
    /**
     * Extra values keyed by name. A later setData with the same key replaces the earlier value.
     */
    private final Map<String, String> data = new HashMap<String, String>();

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public String getLoginData() {
        return loginData;
    }

    public void setLoginData(String loginData) {
        this.loginData = loginData;
    }

    public String getOsdkUserId() {
        return osdkUserId;
    }

    public void setOsdkUserId(String osdkUserId) {
        this.osdkUserId = osdkUserId;
    }

    public void setData(String key, String value) {
        data.put(key, value);
    }

    /**
     * A missing key and a key stored with a null value both give the default. For example, after
     * setData("vip", null), getData("vip", "0") returns "0".
     */
    public String getData(String key, String defaultValue) {
        String value = data.get(key);
        return value == null ? defaultValue : value;
    }
}
