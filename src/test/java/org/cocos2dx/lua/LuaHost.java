/*
 * Helpers shared by the tests that act as the Lua host. start brings up the game server and the
 * activity and registers the Lua handler. Everything the code sends to Lua is read back from the
 * "Lua" INFO log. await blocks until a named event arrives, and the static consumed position it
 * shares with start makes repeated awaits of one event name return successive occurrences. Call
 * start before startSdk or await in each test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.cocos2dx.lua.platform.NativeComSdkProxy;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The host's part in tests: starts AppActivity with the game server up, plays the Lua handler,
 * and reads what reached Lua (the Cocos2d-x stand-in logs it under "Lua").
 */
public final class LuaHost {
    /**
     * Handler id registered with NativeComSdkProxy as the Lua function.
     */
    public static final int LUA_FUNCTION = 7;
    /**
     * Index in events() just past the last event await returned. start resets it to 0.
     */
    private static int consumed;

    private LuaHost() {
    }

    public static AppActivity start() {
        try {
            // Loads and starts the server through the system class loader, not the Robolectric
            // class loader that loads this class. A missing class or a failing start becomes an
            // IllegalStateException.
            ClassLoader.getSystemClassLoader().loadClass("server.GameServer").getMethod("start").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        consumed = 0;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Clears any handler still registered before registering LUA_FUNCTION.
        NativeComSdkProxy.unregisterScriptHandler();
        NativeComSdkProxy.registerScriptHandler(LUA_FUNCTION);
        return activity;
    }

    public static void startSdk() {
        NativeComSdkProxy.initWithActivity();
        await("OPInitFinish");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<JSONObject> events() {
        List<JSONObject> events = new ArrayList<JSONObject>();
        // Only INFO items under "Lua" count as events. An item that is not JSON fails the test and
        // shows its message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            if (item.type == Log.INFO) {
                try {
                    events.add(new JSONObject(item.msg));
                } catch (JSONException e) {
                    throw new AssertionError(item.msg, e);
                }
            }
        }
        return events;
    }

    /**
     * Idles the main looper (up to 20 s) until value gives something; answers it, or null.
     */
    public static <T> T until(Supplier<T> value) {
        // The deadline is 20000 ms from now. The value is checked before the first sleep, and
        // after each 20 ms sleep the main looper is idled. On timeout the last value, null, is
        // returned.
        long end = System.currentTimeMillis() + 20000;
        T got;
        while ((got = value.get()) == null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
        return got;
    }

    public static JSONObject await(String event) {
        // Each try first idles the looper so posted work can log its event, then searches from
        // consumed onward. Example: with events [ComSdkVersion, OPInitFinish] and consumed 0,
        // await("OPInitFinish") returns index 1 and sets consumed to 2, so a second await of it
        // needs a new occurrence.
        JSONObject got = until(() -> {
            idle();
            List<JSONObject> events = events();
            for (int i = consumed; i < events.size(); i++) {
                if (event.equals(events.get(i).optString("event"))) {
                    consumed = i + 1;
                    return events.get(i);
                }
            }
            return null;
        });
        if (got == null) {
            // The failure message lists every event received, including those already consumed.
            fail("Lua got no " + event + "; it got " + events());
        }
        return got;
    }
}
