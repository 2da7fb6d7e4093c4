/*
 * Stand-in for the platform SDK's share callback.
 */
package com.gama.sdk.out;

public interface ISdkCallBack {
    void success();

    void failure();
}
