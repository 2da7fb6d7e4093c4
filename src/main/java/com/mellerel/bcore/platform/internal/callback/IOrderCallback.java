/*
 * Callback for an order request, receiving a status, a message and the order id.
 */
package com.mellerel.bcore.platform.internal.callback;

public interface IOrderCallback {
    void onFinish(int status, String msg, String orderId);
}
