/*
 * Stand-in for Google's conversion tracking library. Nothing is sent anywhere: each conversion is
 * logged, under the tag "AdWordsConversion", with what it was given.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label,
            String value, boolean isRepeatable) {
        Log.i("AdWordsConversion", "conversion " + conversionId + " label=" + label + " value=" + value
                + " repeatable=" + isRepeatable);
    }
}
