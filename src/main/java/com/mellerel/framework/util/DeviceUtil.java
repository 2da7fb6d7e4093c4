/*
 * Supplies the device identifier that MelleRel answers with for tools.getDeviceId.
 */
package com.mellerel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {
    /**
     * The device's ANDROID_ID; without one, a UUID made once and kept in SharedPreferences.
     */
    public static String getDeviceID(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = activity.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            // Only the first call on a device with no ANDROID_ID creates a UUID. apply() writes it
            // in the background, and later calls read the same stored value back.
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }
}
