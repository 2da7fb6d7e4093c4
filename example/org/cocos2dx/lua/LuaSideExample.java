/*
 * A Robolectric test that drives the native SDK bridge the way the Lua script would: start, guest
 * login, role data and game events, a payment, a share, a device readout, ad events, logout and
 * exit. Each asynchronous step waits on LuaHost for its named event before the next one starts, so
 * the order of the steps matters. Dialogs that the bridge opens are answered through the shadow of
 * the latest alert dialog.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.cocos2dx.lua.platform.NativeComSdkProxy;
import org.cocos2dx.lua.platform.NativeProxy;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: AppActivity runs with the game server up, and this plays the Lua side. It prints
 * every event that reaches the Lua handler.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaSideExample {

    private static void step(String what) {
        System.out.println("Lua> " + what);
    }

    /**
     * Clicks the positive button of the newest alert dialog and then calls LuaHost.idle, so the
     * caller only goes on after the click has been handled.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LuaHost.idle();
    }

    @Test
    public void play() {
        step("register the handler");
        AppActivity activity = LuaHost.start();
        step("start the SDK");
        LuaHost.startSdk();

        step("log in as a guest");
        NativeComSdkProxy.showLoginMode2();
        // Picks item 1 of the login-mode list that showLoginMode2 opened, which is the guest
        // choice named in the step above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        LuaHost.await("OPLoginPlatform");

        step("set the role and send EnterGame, CreateRole, LevelUp");
        NativeComSdkProxy.setGameData("serverId", "1");
        NativeComSdkProxy.setGameData("serverName", "S1");
        NativeComSdkProxy.setGameData("roleId", "10001");
        NativeComSdkProxy.setGameData("roleName", "Nezha");
        NativeComSdkProxy.setGameData("roleLevel", "1");
        NativeComSdkProxy.onGameEvent("EnterGame");
        NativeComSdkProxy.onGameEvent("CreateRole");
        // The level goes from 1 to 2 before LevelUp, so that event is sent after the role data has
        // changed.
        NativeComSdkProxy.setGameData("roleLevel", "2");
        NativeComSdkProxy.onGameEvent("LevelUp");

        step("pay");
        NativeComSdkProxy.pay("30", "com.velrador.fsztm.gold60", "60 gold", "60 gold", 10, "gold", "60 gold", "10001");
        LuaHost.await("OPPayResult");

        step("share");
        NativeComSdkProxy.share("1", "content", "title", "text", "https://example.invalid/share.png", "");
        LuaHost.await("ShareResult");

        step("device: network " + NativeProxy.hasNetwork() + "/" + NativeProxy.getCurNetworkType()
                + ", used memory " + NativeProxy.getUsedMemory() + " KB, type " + NativeProxy.getDeviceType()
                + ", memory " + NativeProxy.getDeviceMemory() + ", cpu " + NativeProxy.getDeviceCpu()
                + ", version " + NativeProxy.getAppVersion() + ", package " + NativeProxy.getPackageName());

        step("ad events");
        AdExample.run(activity);

        step("log out");
        NativeComSdkProxy.logout();
        // Logout and exit each open a confirmation dialog, and confirm() accepts it before the
        // test waits or checks the activity.
        confirm();
        LuaHost.await("OPLogout");

        step("exit");
        NativeComSdkProxy.exitGame();
        confirm();
        step("activity finishing: " + activity.isFinishing());

        for (JSONObject event : LuaHost.events()) {
            System.out.println("Lua got " + event);
        }
    }
}
