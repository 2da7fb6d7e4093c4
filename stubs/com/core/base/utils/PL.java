/*
 * Stand-in for the platform SDK's log helper: android.util.Log under the tag "PL".
 */
package com.core.base.utils;

import android.util.Log;

public class PL {
    public static void i(String msg) {
        Log.i("PL", msg);
    }
}
