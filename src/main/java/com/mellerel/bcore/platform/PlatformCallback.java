/*
 * Turns each platform result into a JSON object of code, msg and optional data, and hands it to
 * MelleRel.result under the platform module with a function name. The named helpers fix the
 * function name to init, logout, pay or exit, while extraResult lets the caller pick it. Of the
 * named helpers, only logout passes data, which is its logout type.
 */
package com.mellerel.bcore.platform;

import com.mellerel.openapi.MelleRel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the plug-in's results to the listener as module "platform", {"code","msg","data"}.
 */
public class PlatformCallback {
    private static final PlatformCallback mInstance = new PlatformCallback();

    private PlatformCallback() {
    }

    public static PlatformCallback getInstance() {
        return mInstance;
    }

    public void initResult(String msg, int code) {
        deliver("init", code, msg, null);
    }

    public void logoutResult(String msg, int code, int type) {
        deliver("logout", code, msg, type);
    }

    public void payResult(String msg, int code) {
        deliver("pay", code, msg, null);
    }

    public void exitResult(String msg, int code) {
        deliver("exit", code, msg, null);
    }

    public void extraResult(String func, int code, String msg) {
        deliver(func, code, msg, null);
    }

    public void extraResult(String func, int code, String msg, Object data) {
        deliver(func, code, msg, data);
    }

    /**
     * A null data leaves the "data" key out.
     */
    public void deliver(String func, int code, String msg, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            // JSONObject.put with a null value removes the key, which is how a null data gets
            // dropped.
            result.put("data", data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        MelleRel.result("platform", func, result.toString());
    }
}
