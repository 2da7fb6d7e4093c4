/*
 * Tests login and payment end to end, with Lua's side played by LuaHost. Each test starts the
 * activity and the SDK, calls NativeComSdkProxy as the Lua scripts would, then waits for the
 * matching event in the Lua log. The Facebook tests first seed the access token and the
 * GraphRequest.USERS profile table. The guest and pay tests clear the account id to stand for a
 * player who is not logged in. The scheme test restarts the plug-in under a second scheme and puts
 * the first one back afterwards.
 */
package com.mellerel.forgama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvano.bcore.module.config.ConfigHandler;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.framework.data.SdkConfig;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.LuaHost;
import org.cocos2dx.lua.platform.NativeComSdkProxy;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {
    /**
     * Item positions in the login chooser dialog, passed to clickOnItem: Facebook is the first
     * item and guest the second.
     */
    private static final int FACEBOOK = 0;
    private static final int GUEST = 1;
    private AppActivity activity;

    /**
     * LuaHost.start resets the await position, so each test sees only its own events. startSdk
     * returns only after OPInitFinish has reached Lua.
     */
    @Before
    public void startSdk() {
        activity = LuaHost.start();
        LuaHost.startSdk();
    }

    /**
     * Opens the chooser and picks an item, then returns the first OPLoginPlatform event after
     * those already awaited; the test fails if none comes within 20 s.
     */
    private static JSONObject login(int choice) {
        NativeComSdkProxy.showLoginMode2();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        return LuaHost.await("OPLoginPlatform");
    }

    private static void pay() {
        NativeComSdkProxy.pay("6", "gem60", "60 Gems", "a bag of gems", 10, "gem", "Gems", "cp-1");
    }

    /**
     * Scans every Lua event logged so far and ignores await's position, so an assertion of absence
     * also covers events that were already awaited.
     */
    private static boolean got(String event) {
        return LuaHost.events().stream().anyMatch(e -> event.equals(e.optString("event")));
    }

    @Test
    public void guestLoginIsVerifiedByTheServer() throws Exception {
        // A null account id means no one is logged in. After the guest login, the stored id must
        // equal the user_id the server answered, so the login itself sets it.
        PlatformData.getInstance().getGameData().setAccountId(null);
        JSONObject event = login(GUEST);
        assertEquals(1, event.getInt("ret"));
        // The event's param is itself a JSON string, so it is parsed a second time.
        JSONObject answer = new JSONObject(event.getString("param"));
        assertEquals("verified", answer.getString("msg"));
        assertEquals(PlatformData.getInstance().getGameData().getAccountId(), answer.getString("user_id"));
    }

    @Test
    public void facebookLoginCarriesTheProfile() throws Exception {
        // The token's user id "fb-lin" is the key of the profile in GraphRequest.USERS. The
        // profile's name comes back under thridPlatformLogin.data, spelled as the key is.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb-lin"));
        GraphRequest.USERS.put("fb-lin", new JSONObject().put("name", "Lin"));
        JSONObject event = login(FACEBOOK);
        assertEquals(1, event.getInt("ret"));
        JSONObject answer = new JSONObject(event.getString("param"));
        assertEquals("Lin", answer.getJSONObject("thridPlatformLogin").getJSONObject("data").getString("name"));
        assertEquals("fb-lin", answer.getString("user_id"));
    }

    @Test
    public void backingOutOfTheChooserCancels() {
        NativeComSdkProxy.showLoginMode2();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Cancelling the chooser without picking an item still answers Lua, with ret -10105.
        assertEquals(-10105, LuaHost.await("OPLoginPlatform").optInt("ret"));
    }

    @Test
    public void refusedLoginGivesTheServerStatus() {
        // A token with an empty user id makes the login answer ret -1.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", ""));
        assertEquals(-1, login(FACEBOOK).optInt("ret"));
    }

    @Test
    public void payAfterLoginGetsAnOrderIdThenFinishes() {
        assertEquals(1, login(GUEST).optInt("ret"));
        pay();
        JSONObject order = LuaHost.await("OPGetOrderIdSuccess");
        assertEquals(1, order.optInt("ret"));
        // The order id sent to Lua must be all digits.
        assertTrue(order.optString("param").matches("\\d+"));
        assertEquals(1, LuaHost.await("OPPayResult").optInt("ret"));
    }

    @Test
    public void payBeforeLoginIsRefused() {
        // With no account id, pay answers ret -1 and never asks for an order id.
        PlatformData.getInstance().getGameData().setAccountId(null);
        pay();
        assertEquals(-1, LuaHost.await("OPPayResult").optInt("ret"));
        assertFalse(got("OPGetOrderIdSuccess"));
    }

    /**
     * Names the scheme in the config and starts the plug-in again, which merges its products. One
     * task at a time, so that a product list still on its way from an earlier start cannot be
     * merged after this one unseen.
     */
    private void scheme(String id, String hasOtherPay) throws Exception {
        ConfigHandler.getInstance().getFile().getJSONObject("config").put("scheme_id", id);
        GamaImpl.getInstance().init(activity);
        // Polls for at most 500 rounds, running one main-looper task and sleeping 20 ms each
        // round, until has_other_pay in the plug-in's config map equals the expected value. If it
        // never matches, the loop simply ends without failing.
        for (int i = 0; i < 500 && !hasOtherPay.equals(SdkConfig.getInstance()
                .getMapByName(Constants.JAR_NAME).get("has_other_pay")); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(20);
        }
    }

    @Test
    public void otherPaySchemeNeedsNoOrderId() throws Exception {
        // Scheme 2002 is expected to set has_other_pay to "1". Under it, pay finishes without any
        // OPGetOrderIdSuccess event.
        scheme("2002", "1");
        try {
            pay();
            assertEquals(1, LuaHost.await("OPPayResult").optInt("ret"));
            assertFalse(got("OPGetOrderIdSuccess"));
        } finally {
            // Restores scheme 2001 even when an assertion fails. toolsAndConfig expects 2001 from
            // getConfigParam.
            scheme("2001", "0");
        }
    }
}
