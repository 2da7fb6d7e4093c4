package com.mellerel.framework.util;

import android.util.Log;

/**
 * The plug-ins' log; silent until MelleRel.openLog(true).
 */
public class MelleRelLog {
    /**
     * Public so openLog can switch it together with BCoreLog.
     */
    public static boolean open = false;

    public static void e(String tag, String msg) {
        if (open) Log.e(tag, msg);
    }
}
