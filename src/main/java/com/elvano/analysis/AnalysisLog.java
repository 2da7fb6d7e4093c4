package com.elvano.analysis;

/**
 * Log switches of the analysis module.
 */
public class AnalysisLog {
    /**
     * Both switches are off unless something sets them.
     */
    public static boolean allowDebug = false;
    public static boolean allowLog = false;
}
