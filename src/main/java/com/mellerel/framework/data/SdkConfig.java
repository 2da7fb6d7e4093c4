package com.mellerel.framework.data;

import com.elvano.bcore.module.config.ConfigHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each plug-in's settings from the config asset's "sdks" object, keyed by the plug-in's class name.
 */
public class SdkConfig {
    /**
     * Built eagerly, so every caller shares one cache for the life of the process.
     */
    private static final SdkConfig mInstance = new SdkConfig();
    private final Map<String, Map<String, String>> mMaps = new HashMap<String, Map<String, String>>();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return mInstance;
    }

    /**
     * The plug-in's settings; the same map on every call, so what a plug-in puts in it stays.
     */
    public synchronized Map<String, String> getMapByName(String name) {
        Map<String, String> map = mMaps.get(name);
        if (map == null) {
            map = new HashMap<String, String>();
            JSONObject sdk = ConfigHandler.getInstance().getFile().optJSONObject("sdks");
            JSONObject settings = sdk == null ? null : sdk.optJSONObject(name);
            if (settings != null) {
                for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString turns numbers, booleans and nested JSON into their string form.
                    map.put(key, settings.optString(key));
                }
            }
            // An absent name is cached too, as an empty map. The config is read only on the first
            // call for each name, so later changes to the file are not seen.
            mMaps.put(name, map);
        }
        return map;
    }

    public String getSdkIdByName(String name) {
        // Null when the plug-in's settings have no sdk_id.
        return getMapByName(name).get("sdk_id");
    }
}
