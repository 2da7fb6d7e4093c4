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
        // Only a success that parses as JSON goes out as data. Its msg is then "", and any other
        // result is sent as the msg.
        Object data = null;
        if (code == ErrorCode.SUCCESS) {
            try {
                data = new JSONObject(result);
                result = "";
            } catch (JSONException e) {
                // Not JSON: it goes out as the msg.
            }
        }
        PlatformCallback.getInstance().deliver("login", code, result, data);
    }

    public void callGetOrderIdSuccessResult(String msg, int code, String orderId) {
        // The order id goes out as data.
        PlatformCallback.getInstance().deliver("payOrderId", code, msg, orderId);
    }

    public void callPayResult(String msg, int code) {
        PlatformCallback.getInstance().deliver("pay", code, msg, null);
    }
}
