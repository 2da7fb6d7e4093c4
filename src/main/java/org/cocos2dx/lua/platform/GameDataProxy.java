/*
 * Keeps one process-wide GameData record and fills it by string key. Known keys go to their typed
 * setters, and every other key is stored through setData, so unknown keys are never dropped.
 */
package org.cocos2dx.lua.platform;

import com.mellerel.framework.data.GameData;

public class GameDataProxy {

    private static GameDataProxy _instance = new GameDataProxy();


    private GameData _gameData;

    /**
     * Private, so the eagerly built _instance is the one proxy, and getInstance hands back the
     * same GameData on every call.
     */
    private GameDataProxy() {
        _gameData = new GameData();
    }

    public static GameDataProxy getInstance() {
        return _instance;
    }

    public GameData getGameData() {
        return _gameData;
    }

    /**
     * Keys match case-sensitively, so "ServerId" falls through to setData. The key "opSid" is
     * stored as the OSDK user id, not under its own name. A null key throws NullPointerException
     * at the first equals.
     */
    public void setGameData(String key, String value) {
        if (key.equals("serverId")) {
            _gameData.setServerId(value);
        } else if (key.equals("serverName")) {
            _gameData.setServerName(value);
        } else if (key.equals("accountId")) {
            _gameData.setAccountId(value);
        } else if (key.equals("roleId")) {
            _gameData.setRoleId(value);
        } else if (key.equals("roleName")) {
            _gameData.setRoleName(value);
        } else if (key.equals("roleLevel")) {
            _gameData.setRoleLevel(value);
        } else if (key.equals("loginData")) {
            _gameData.setLoginData(value);
        } else if (key.equals("opSid")) {
            _gameData.setOsdkUserId(value);
        } else {
            _gameData.setData(key, value);
        }
    }

}
