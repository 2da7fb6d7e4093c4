/*
 * Builds the login parameter object whose JSON text gamaLoginVerify turns into a verification
 * token, and offers a single instance that is created lazily.
 */
package com.mellerel.forgama;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {

    private static PluginBase _instance = null;

    public static PluginBase getInstance() {
        if (_instance == null)
            _instance = new PluginBase();
        return _instance;
    }

    /**
     * 登陆时，平台返回的数据作为建立Token串的参数
     */
    public static final JSONObject assembleLoginPlatformParam(String userId,
                                                              String timestamp, String accessToken) {
        // Null inputs become empty strings, so the object always carries the timestamp, userId and
        // accessToken keys.
        JSONObject obj = new JSONObject();
        try {
            obj.put("timestamp", timestamp == null ? "" : timestamp);
            obj.put("userId", userId == null ? "" : userId);
            obj.put("accessToken", accessToken == null ? "" : accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
