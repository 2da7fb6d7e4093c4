/*
 * Every level checks the public open flag on each call and writes under one fixed tag, so flipping
 * the flag takes effect at once. The two-argument e puts its tag into the message rather than
 * using it as the log tag.
 */
package com.elvano.bcore.base;

import android.util.Log;

/**
 * The SDK's log, under one tag; silent until MelleRel.openLog(true).
 */
public class BCoreLog {
    private static final String TAG = "BCore";
    public static boolean open = false;

    public static void d(String msg) {
        if (open) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (open) Log.i(TAG, msg);
    }

    public static void v(String msg) {
        if (open) Log.v(TAG, msg);
    }

    public static void w(String msg) {
        if (open) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (open) Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (open) Log.e(TAG, tag + ": " + msg);
    }
}
