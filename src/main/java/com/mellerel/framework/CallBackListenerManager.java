package com.mellerel.framework;

import com.mellerel.bcore.platform.PlatformCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports login and order results through PlatformCallback.
 */
public class CallBackListenerManager {
    private static final CallBackListenerManager mInstance = new CallBackListenerManager();

    private CallBackListenerManager() {
    }

    public static CallBackListenerManager getInstance() {
        return mInstance;
    }

    /**
     * On success the result is the server's answer and goes out as data; otherwise it is the msg.
     */
    public void callLoginResult(String result, int code) {
        if (code == ErrorCode.SUCCESS) {
            try {
                PlatformCallback.getInstance().deliver("login", code, "", new JSONObject(result));
            } catch (JSONException e) {
                PlatformCallback.getInstance().deliver("login", code, result, null);
            }
        } else {
            PlatformCallback.getInstance().deliver("login", code, result, null);
        }
    }

    public void callGetOrderIdSuccessResult(String msg, int code, String orderId) {
        PlatformCallback.getInstance().deliver("payOrderId", code, msg, orderId);
    }

    public void callPayResult(String msg, int code) {
        PlatformCallback.getInstance().deliver("pay", code, msg, null);
    }
}
