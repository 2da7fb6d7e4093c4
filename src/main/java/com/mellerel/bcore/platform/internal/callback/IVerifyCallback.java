/*
 * Callback for a verification, receiving a status and a message.
 */
package com.mellerel.bcore.platform.internal.callback;

public interface IVerifyCallback {
    void onFinish(int status, String msg);
}
