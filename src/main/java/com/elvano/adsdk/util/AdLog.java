/*
 * Thin static wrappers that pass a tag and a message straight to Android's debug and error log.
 */
package com.elvano.adsdk.util;

import android.util.Log;

/**
 * The ad adapters' log.
 */
public class AdLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
