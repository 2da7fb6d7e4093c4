/*
 * A process-wide holder for the loaded platform object. getLoginSdkId looks up the plug-in's class
 * name in SdkConfig, so it needs setPlatform to have been called first or it throws a
 * NullPointerException.
 */
package com.mellerel.bcore.platform;

import com.mellerel.framework.data.SdkConfig;

/**
 * Holds the platform plug-in that MelleRel.init loaded.
 */
public class PlatformHandler {
    private static final PlatformHandler mInstance = new PlatformHandler();
    private PlatformTmp mPlatform;

    private PlatformHandler() {
    }

    public static PlatformHandler getInstance() {
        return mInstance;
    }

    public PlatformTmp getPlatform() {
        return mPlatform;
    }

    public void setPlatform(PlatformTmp platform) {
        mPlatform = platform;
    }

    public String getLoginSdkId() {
        return SdkConfig.getInstance().getSdkIdByName(mPlatform.getClass().getName());
    }
}
