/*
 * Stand-in for Answers, the event kit that comes with Crashlytics. Nothing is sent anywhere: each
 * event is logged, under the tag "Answers", with its attributes.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    /**
     * These methods only log; Answers sends each event to Fabric.
     */
    public void logSignUp(SignUpEvent event) {
        Log.i("Answers", "logSignUp " + event);
    }

    public void logPurchase(PurchaseEvent event) {
        Log.i("Answers", "logPurchase " + event);
    }
}
