/*
 * A process-wide holder for one activity reference. It is null until setActivity is called, and
 * each later call replaces it.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;

/**
 * Holds the activity given to MelleRel.init.
 */
public class PlatformModule {
    private static final PlatformModule mInstance = new PlatformModule();
    private Activity mActivity;

    private PlatformModule() {
    }

    public static PlatformModule getInstance() {
        return mInstance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }
}
