package com.elvano.android.framework.util;

/**
 * Log switch of the framework's error output.
 */
public class LogUtils {
    /**
     * Off unless something sets it.
     */
    public static boolean allowE = false;
}
