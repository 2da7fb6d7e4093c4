/*
 * Loads the JSON asset through init and keeps both the whole document and its nested config object
 * for lookups. Until init succeeds, both hold empty objects, so lookups return their defaults
 * instead of failing.
 */
package com.elvano.bcore.module.config;

import android.content.Context;

import com.elvano.bcore.base.BCoreLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * The settings of the config asset: its "config" object, and the whole file for SdkConfig.
 */
public class ConfigHandler {
    public static final String CONFIG_ASSET = "platform_config.json";
    private static final ConfigHandler mInstance = new ConfigHandler();
    private JSONObject mConfig = new JSONObject();
    private JSONObject mFile = new JSONObject();

    private ConfigHandler() {
    }

    public static ConfigHandler getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            mFile = new JSONObject(out.toString("UTF-8"));
            // If the file parses but has no config object, mFile has already been replaced while
            // mConfig keeps its earlier value.
            mConfig = mFile.getJSONObject("config");
        } catch (Exception e) {
            BCoreLog.e("ConfigHandler", "config asset unreadable: " + e);
        }
    }

    public JSONObject getFile() {
        return mFile;
    }

    public String getConfigInfo(String key, String defaultValue) {
        // A key that is present wins over the default, even if its value is an empty string.
        // Numeric values come back as their text.
        return mConfig.has(key) ? mConfig.optString(key) : defaultValue;
    }
}
