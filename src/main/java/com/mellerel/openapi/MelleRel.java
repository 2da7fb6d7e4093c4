/*
 * Routes the game's calls into the SDK, and init must run first. It keeps the listener, loads the
 * config asset, and creates the class named by the asset's "platform" key through that class's
 * static getInstance, registering it with PlatformHandler. After that, invoke and its typed
 * variants pass a module and function name to call. call sends platform functions to the plug-in
 * and a few stats, tools and config functions to shared helpers. Results come back through result
 * to the single listener, while Lifecycle forwards activity events to whichever plug-in is
 * registered.
 */
package com.mellerel.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.AppUtils;
import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The SDK's entry: init loads the config asset and the platform plug-in it names, invoke routes a
 * module's function to the code that serves it, and every result goes to one listener.
 */
public class MelleRel {
    /**
     * One shared instance. Its methods look the plug-in up on every event, which is why each one
     * checks for null.
     */
    public static final Lifecycle lifecycle = new Lifecycle();
    /**
     * Set by init. result uses it with no null check, so result must not be called before init.
     */
    private static OnMelleRelListener mListener;
    /**
     * Modules passed to forbidModule. call answers null for them, and nothing here ever removes a
     * module from the set.
     */
    private static final Set<String> mForbidden = new HashSet<String>();

    /**
     * Turns the core log and the plug-ins' log on or off together.
     */
    public static void openLog(boolean open) {
        BCoreLog.open = open;
        MelleRelLog.open = open;
    }

    public static void init(Activity activity, OnMelleRelListener listener) {
        mListener = listener;
        PlatformModule.getInstance().setActivity(activity);
        // ConfigHandler is initialised before getFile is read on the next line, because the
        // plug-in's class name comes from that file.
        ConfigHandler.getInstance().init(activity);
        // A missing "platform" key gives an empty name. Class.forName rejects it, so init ends in
        // IllegalStateException.
        String name = ConfigHandler.getInstance().getFile().optString("platform");
        try {
            // The named class needs a public static no-argument getInstance returning a
            // PlatformTmp. invoke(null) works only because that method is static.
            PlatformTmp platform = (PlatformTmp) Class.forName(name).getMethod("getInstance").invoke(null);
            // The plug-in is registered before its init runs, so code that reads PlatformHandler
            // during that init already finds it.
            PlatformHandler.getInstance().setPlatform(platform);
            platform.init(activity);
        } catch (ReflectiveOperationException e) {
            // Every reflective failure becomes an unchecked exception carrying the class name: an
            // unknown class, no getInstance, or an exception thrown inside it.
            throw new IllegalStateException("platform plug-in " + name + " cannot be loaded", e);
        }
    }

    /**
     * Hands a result to the listener given to init.
     */
    public static void result(String module, String func, String result) {
        // GamaImplTest parses results out of the log by this "result module.func: " prefix.
        BCoreLog.d("result " + module + "." + func + ": " + result);
        mListener.onMelleRel(module, func, result);
    }

    public static void forbidModule(String module) {
        mForbidden.add(module);
    }

    public static void invoke(String module, String func, Map<String, ?> params) {
        call(module, func, params);
    }

    public static boolean invokeBool(String module, String func, Map<String, ?> params) {
        // Only a Boolean true counts. The null from a forbidden or unhandled call reads as false.
        return Boolean.TRUE.equals(call(module, func, params));
    }

    public static int invokeInt(String module, String func, Map<String, ?> params) {
        Object result = call(module, func, params);
        // Anything that is not an Integer, including null, reads as -1.
        return result instanceof Integer ? (Integer) result : -1;
    }

    public static String invokeString(String module, String func, Map<String, ?> params) {
        Object result = call(module, func, params);
        // null stays null rather than becoming the text "null".
        return result == null ? null : result.toString();
    }

    /**
     * A forbidden module, or one this build does not carry, does nothing and answers null.
     */
    private static Object call(String module, String func, Map<String, ?> params) {
        BCoreLog.d("invoke " + module + "." + func);
        // This check comes before any routing, so a forbidden module's functions never reach their
        // code. Lifecycle events do not pass through here and still reach the plug-in.
        if (mForbidden.contains(module)) {
            return null;
        }
        if ("platform".equals(module)) {
            return platform(PlatformHandler.getInstance().getPlatform(), func, params);
        } else if ("stats".equals(module)) {
            if ("report".equals(func)) {
                // Sends event_id, the function name, the whole params map as JSON, and the stats
                // data. params must not be null here, and a missing event_id is sent as the text
                // "null".
                StatsInternal.getInstance().report(String.valueOf(params.get("event_id")), func,
                        new JSONObject(params).toString(), PlatformData.getInstance().getStatsData());
            } else if ("getDeviceInfo".equals(func)) {
                return AppUtils.getDeviceData();
            }
        } else if ("tools".equals(module)) {
            if ("getDeviceId".equals(func)) {
                return DeviceUtil.getDeviceID(PlatformModule.getInstance().getActivity());
            }
        } else if ("config".equals(module)) {
            if ("getValue".equals(func)) {
                // String.valueOf turns a missing "key" into the text "null", which is then looked
                // up.
                return ConfigHandler.getInstance().getConfigInfo(String.valueOf(params.get("key")), null);
            }
        } else {
            // Only an unknown module is logged. A known module with an unhandled function falls
            // through silently to null.
            BCoreLog.d("module " + module + " is not in this build");
        }
        return null;
    }

    /**
     * Fixed names call the plug-in's own methods and answer null, and the has* queries answer the
     * plug-in's value. Any other name goes to a public method of that name taking a Map.
     */
    private static Object platform(PlatformTmp platform, String func, Map<String, ?> params) {
        switch (func) {
            case "login":
                platform.login();
                break;
            case "logout":
                platform.logout();
                break;
            case "openLoginPage":
                platform.openLoginPage();
                break;
            case "enterGame":
                // The role data from params is stored before the plug-in is told, so PlatformData
                // already holds it when the plug-in runs. createRole and levelUp follow the same
                // order.
                PlatformData.getInstance().setRoleData(params);
                platform.onEnterGame();
                break;
            case "createRole":
                PlatformData.getInstance().setRoleData(params);
                platform.onCreateRole();
                break;
            case "levelUp":
                PlatformData.getInstance().setRoleData(params);
                platform.onLevelUp();
                break;
            case "openHomePage":
                platform.openMainPage();
                break;
            case "pay":
                // price must be a String holding a float, such as "0.99". A missing price makes
                // parseFloat throw NullPointerException, and a non-String value throws
                // ClassCastException. The last argument is always 0.
                platform.pay(Float.parseFloat((String) params.get("price")), (String) params.get("productId"),
                        (String) params.get("productName"), (String) params.get("productDesc"),
                        (String) params.get("pointRate"), (String) params.get("pointName"),
                        (String) params.get("orderTitle"), (String) params.get("customData"), 0);
                break;
            case "exit":
                platform.exit();
                break;
            case "openForum":
                platform.openForum();
                break;
            case "openCustomerService":
                platform.openCustomerService();
                break;
            case "openUserCenter":
                platform.openUserCenter();
                break;
            case "hasLogout":
                return platform.hasLogout();
            case "hasForum":
                return platform.hasForum();
            case "hasCustomerService":
                return platform.hasCustomerService();
            case "hasUserCenter":
                return platform.hasUserCenter();
            default:
                // The plug-in's own calls, such as gamaShare, are its public name(Map) methods.
                try {
                    // getMethod finds only a public method whose single parameter is declared as
                    // Map. That method's return value becomes the call's result.
                    return platform.getClass().getMethod(func, Map.class).invoke(platform, params);
                } catch (NoSuchMethodException e) {
                    // A missing method is only logged, and the call then answers null.
                    BCoreLog.e("MelleRel", "platform has no " + func);
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside the plug-in's method arrives wrapped in
                    // InvocationTargetException and is rethrown unchecked.
                    throw new IllegalStateException("platform." + func + " failed", e);
                }
        }
        return null;
    }

    /**
     * The activity's lifecycle, handed on to the platform plug-in where it has the method.
     */
    public static class Lifecycle {
        /**
         * Looked up afresh on every event, so events that arrive before init find no plug-in and
         * are skipped.
         */
        private PlatformTmp platform() {
            return PlatformHandler.getInstance().getPlatform();
        }

        public void onResume() {
            if (platform() != null) platform().onResume();
        }

        public void onPause() {
            if (platform() != null) platform().onPause();
        }

        /**
         * onStart, onRestart, onSaveInstanceState, onNewIntent and onConfigurationChanged are only
         * logged. The plug-in never receives them.
         */
        public void onStart() {
            BCoreLog.d("lifecycle onStart");
        }

        public void onStop() {
            if (platform() != null) platform().onStop();
        }

        public void onRestart() {
            BCoreLog.d("lifecycle onRestart");
        }

        public void onDestroy() {
            if (platform() != null) platform().onDestroy();
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (platform() != null) platform().onActivityResult(requestCode, resultCode, data);
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (platform() != null) platform().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        public void onSaveInstanceState(Bundle outState) {
            BCoreLog.d("lifecycle onSaveInstanceState");
        }

        public void onNewIntent(Intent intent) {
            BCoreLog.d("lifecycle onNewIntent");
        }

        public void onConfigurationChanged(Configuration newConfig) {
            BCoreLog.d("lifecycle onConfigurationChanged");
        }
    }
}
