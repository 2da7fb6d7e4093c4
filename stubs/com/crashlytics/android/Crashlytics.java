/*
 * Stand-in for the Crashlytics kit of Fabric. It reports no crashes; Fabric.with only logs that it
 * was given.
 */
package com.crashlytics.android;

/**
 * Empty here, unlike Crashlytics, which reports crashes and has logging methods.
 */
public class Crashlytics {
}
