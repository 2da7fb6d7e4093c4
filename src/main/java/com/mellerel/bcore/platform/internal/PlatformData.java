/*
 * Keeps a single GameParams record of account and role fields and fills it from the role maps the
 * game sends. The same record feeds getStatsData, which starts the parameters of stats and ad
 * reports.
 */
package com.mellerel.bcore.platform.internal;

import com.mellerel.bcore.platform.internal.data.GameParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The account and role data that the platform's requests and reports carry.
 */
public class PlatformData {
    private static final PlatformData mInstance = new PlatformData();
    private final GameParams mGameData = new GameParams();

    private PlatformData() {
    }

    public static PlatformData getInstance() {
        return mInstance;
    }

    public GameParams getGameData() {
        return mGameData;
    }

    /**
     * Stores a role map as the game sends it with enterGame, createRole and levelUp.
     */
    public void setRoleData(Map<String, ?> params) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            String key = entry.getKey();
            // Values of any type are stored as their toString text, and a null value clears the
            // matching field. For example, an Integer level 5 becomes "5".
            String value = entry.getValue() == null ? null : entry.getValue().toString();
            if ("role_id".equals(key)) {
                mGameData.setRoleId(value);
            } else if ("role_name".equals(key)) {
                mGameData.setRoleName(value);
            } else if ("level".equals(key)) {
                mGameData.setRoleLevel(value);
            } else if ("server_id".equals(key)) {
                mGameData.setServerId(value);
            } else if ("server_name".equals(key)) {
                mGameData.setServerName(value);
            } else if ("opSid".equals(key)) {
                mGameData.setOsdkUserId(value);
            } else {
                // Any other key is kept in the record's general map under its own name.
                mGameData.setData(key, value);
            }
        }
    }

    public Map<String, String> getStatsData() {
        // A fresh map on each call, so callers may add keys to it. Fields that were never set
        // appear as null values.
        Map<String, String> stats = new HashMap<String, String>();
        stats.put("account_id", mGameData.getAccountId());
        stats.put("server_id", mGameData.getServerId());
        stats.put("role_id", mGameData.getRoleId());
        stats.put("role_level", mGameData.getRoleLevel());
        return stats;
    }
}
