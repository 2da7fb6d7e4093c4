/*
 * Checks three things when AppActivity starts: the version event is the first to reach Lua, only
 * registered handlers receive events, and the activity's lifecycle calls are passed on to the
 * plug-in, which logs them under "BCore".
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lua.platform.NativeComSdkProxy;
import org.cocos2dx.lua.platform.NativeProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startRegistersLuaAndSendsTheVersionFirst() {
        LuaHost.start();
        // The whole JSON text is compared, so the key order event, ret, param is part of the
        // check.
        assertEquals("{\"event\":\"ComSdkVersion\",\"ret\":3,\"param\":\"\"}", LuaHost.events().get(0).toString());
    }

    @Test
    public void unregisteredHandlersGetNoEvents() {
        LuaHost.start();
        // Registers a handler on NativeProxy as well, so onResume reaches Lua. That makes two
        // events so far: ComSdkVersion and onResume.
        NativeProxy.registerScriptHandler(9);
        NativeProxy.defaultCallback("onResume", 1, "x");
        LuaHost.await("onResume");

        // Once both handlers are unregistered, neither the role-list request nor onPause adds an
        // event, so the count stays at 2.
        NativeComSdkProxy.unregisterScriptHandler();
        NativeProxy.unregisterScriptHandler();
        NativeComSdkProxy.GServerGetRoleListFromServer("u", "g");
        NativeProxy.defaultCallback("onPause", 1, "");
        // Runs pending main-looper work first, so any late event would be logged before the count.
        LuaHost.idle();
        assertEquals(2, LuaHost.events().size());
    }

    @Test
    public void lifecycleReachesThePlugin() {
        LuaHost.start();
        LuaHost.startSdk();
        // Builds a second activity and takes it through its lifecycle. The plug-in's "BCore" log
        // must then hold all four calls.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause().stop().destroy();
        List<String> log = ShadowLog.getLogsForTag("BCore").stream().map(item -> item.msg).collect(Collectors.toList());
        assertTrue(log.toString(), log.containsAll(Arrays.asList("onResumeGame", "onPause", "onStop", "onDestroy")));
    }
}
