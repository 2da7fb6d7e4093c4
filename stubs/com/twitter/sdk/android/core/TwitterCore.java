/*
 * Stand-in for the TwitterCore kit of Fabric. It signs nobody in; it logs, under the tag
 * "TwitterCore", the consumer key it is started with.
 */
package com.twitter.sdk.android.core;

import android.util.Log;

public class TwitterCore {

    public TwitterCore(TwitterAuthConfig authConfig) {
        Log.i("TwitterCore", "consumer key " + authConfig.consumerKey);
    }
}
