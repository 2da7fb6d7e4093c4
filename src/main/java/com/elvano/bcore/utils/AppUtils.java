/*
 * Assembles device information as JSON text: model, brand, system name and the two version fields.
 * The collecting variant adds the device id and the configured channel id. That variant reads the
 * activity stored in PlatformModule, so setActivity must have been called first.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.os.Build;

import com.elvano.bcore.module.config.ConfigHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.framework.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    public static String getChannelId(Activity activity) {
        // The value comes from the config's channel_id entry, or "0" when that key is absent or
        // the config was never loaded.
        return ConfigHandler.getInstance().getConfigInfo("channel_id", "0");
    }

    /**
     * The device's model, maker and system as JSON text.
     */
    public static String getDeviceData() {
        return deviceData().toString();
    }

    /**
     * The device data with the device id and the channel, as the game collects them.
     */
    public static String getCollectingData() {
        Activity activity = PlatformModule.getInstance().getActivity();
        JSONObject data = deviceData();
        try {
            data.put("device_id", DeviceUtil.getDeviceID(activity));
            data.put("channel_id", getChannelId(activity));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data.toString();
    }

    private static JSONObject deviceData() {
        JSONObject data = new JSONObject();
        try {
            data.put("model", Build.MODEL);
            data.put("brand", Build.BRAND);
            data.put("os", "android");
            data.put("os_version", Build.VERSION.RELEASE);
            // sdk_int is stored as a number, while the other fields are strings.
            data.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }
}
