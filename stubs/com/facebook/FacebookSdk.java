/*
 * Stand-in for the Facebook SDK's start. There is no Facebook app or server here: it only notes
 * which app started it.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
