/*
 * Holds the class name used as the key for this SDK's configuration lookups.
 */
package com.mellerel.forgama;

public class Constants {
    public static final String JAR_NAME = "com.mellerel.forgama.GamaImpl";
}
