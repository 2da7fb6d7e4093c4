/*
 * Stand-in for the platform SDK's factory: each call gives a new stand-in SDK, with no login yet.
 */
package com.gama.sdk.out;

public class GamaFactory {
    public static IGama create() {
        return new PlatformSdk();
    }
}
