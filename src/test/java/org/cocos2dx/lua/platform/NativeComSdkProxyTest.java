/*
 * Tests NativeComSdkProxy's SDK calls after a full start. Each test sends calls as Lua would, then
 * checks the events sent back through LuaHost, the plug-in's "BCore" and "PL" logs, dialogs, or
 * the platform's shared game data.
 */
package org.cocos2dx.lua.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.openapi.MelleRel;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.LuaHost;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeComSdkProxyTest {
    private AppActivity activity;

    @Before
    public void startSdk() {
        activity = LuaHost.start();
        LuaHost.startSdk();
    }

    /**
     * Messages the plug-in logged under "BCore", in order.
     */
    private static List<String> log() {
        return ShadowLog.getLogsForTag("BCore").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Presses a button on the most recent dialog, then idles the looper so work posted by the
     * click runs before the test checks anything.
     */
    private static void click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        LuaHost.idle();
    }

    @Test
    public void initFinishesWithSuccess() {
        List<JSONObject> events = LuaHost.events();
        // After setup, the last event must be exactly OPInitFinish with ret 1 and an empty param.
        assertEquals("{\"event\":\"OPInitFinish\",\"ret\":1,\"param\":\"\"}", events.get(events.size() - 1).toString());
    }

    @Test
    public void checkVersionReportsTheFixedFailure() {
        NativeComSdkProxy.checkVersion();
        // checkVersion always answers ret -99999 here.
        assertEquals(-99999, LuaHost.await("OPCheckVersion").optInt("ret"));
    }

    @Test
    public void gameEventsCarryTheRoleToThePlatform() {
        // Role data is set by key before the events. opSid ends up as the OSDK user id, and
        // roleCreateTime's stored value is its own key.
        NativeComSdkProxy.setGameData("roleId", "r1");
        NativeComSdkProxy.setGameData("roleName", "Nezha");
        NativeComSdkProxy.setGameData("roleLevel", "12");
        NativeComSdkProxy.setGameData("serverId", "s3");
        NativeComSdkProxy.setGameData("opSid", "op9");
        for (String event : new String[] {"EnterGame", "CreateRole", "OpenMainPage", "LevelUp"}) {
            NativeComSdkProxy.onGameEvent(event);
        }
        assertEquals("r1", PlatformData.getInstance().getGameData().getRoleId());
        assertEquals("12", PlatformData.getInstance().getGameData().getRoleLevel());
        assertEquals("op9", PlatformData.getInstance().getGameData().getOsdkUserId());
        assertEquals("roleCreateTime", PlatformData.getInstance().getGameData().getData("roleCreateTime", null));
        assertTrue(log().containsAll(List.of("onEnterGame", "createRole", "openMainPage", "onLevelUp")));
        // One "PL" role line per event, four in all. The vip value -1 and the trailing null come
        // from fields this test never sets.
        assertEquals(4, ShadowLog.getLogsForTag("PL").stream()
                .filter(item -> item.msg.equals("role r1 Nezha level 12 vip -1 server s3 null")).count());
    }

    @Test
    public void logoutAsksFirst() {
        // The first logout is declined and the second confirmed. Exactly one OPLogout event proves
        // that the declined one sent nothing.
        NativeComSdkProxy.logout();
        click(DialogInterface.BUTTON_NEGATIVE);
        NativeComSdkProxy.logout();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, LuaHost.await("OPLogout").optInt("ret"));
        assertEquals(1, LuaHost.events().stream().filter(e -> e.optString("event").equals("OPLogout")).count());
    }

    @Test
    public void exitDialogFinishesTheActivity() {
        // The ExitGame event and exitGame both open the exit dialog. Declining keeps the activity;
        // confirming finishes it.
        NativeComSdkProxy.onGameEvent("ExitGame");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        NativeComSdkProxy.exitGame();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void platformFeatures() {
        assertFalse(NativeComSdkProxy.hasForum());
        assertFalse(NativeComSdkProxy.hasPlatformCenter());
        assertFalse(NativeComSdkProxy.hasFloatWindow());
        assertFalse(NativeComSdkProxy.hasFastLogin());
        // The logout type is a fixed 115.
        assertEquals(115, NativeComSdkProxy.getLogoutType());
        assertTrue(NativeComSdkProxy.hasCustomerService());
        // Even with an empty argument, customer service opens a dialog.
        NativeComSdkProxy.openCustomerService("");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void statsReportsStopOnceTheModuleIsForbidden() {
        NativeComSdkProxy.stGameEvent("open_bag", "7");
        assertTrue(log().stream().anyMatch(l -> l.startsWith("stats report") && l.contains("open_bag")));
        // Clears the log so the check after openStat sees only new messages. After openStat, no
        // "stats report" line appears.
        ShadowLog.clear();
        NativeComSdkProxy.openStat();
        NativeComSdkProxy.stGameEvent("close_bag", "8");
        assertFalse(log().stream().anyMatch(l -> l.startsWith("stats report")));
    }

    @Test
    public void toolsAndConfig() {
        String id = NativeComSdkProxy.getDeviceId();
        assertFalse(id.isEmpty());
        // The device id is not empty and is the same on each call.
        assertEquals(id, NativeComSdkProxy.getDeviceId());
        assertEquals("2001", NativeComSdkProxy.getConfigParam("scheme_id", ""));
        // An unknown key gives null, not the "" passed as the second argument.
        assertNull(NativeComSdkProxy.getConfigParam("no_such_key", ""));
        assertEquals("1001", NativeComSdkProxy.getMeta("cps"));
        // The collection data is JSON text that holds the same device id.
        assertTrue(NativeComSdkProxy.getCollectionData().contains("\"device_id\":\"" + id + "\""));
    }

    @Test
    public void purchasesFailureWithoutDataIsOnlyLogged() {
        // A purchases result with code 0 and no data only logs "purchases fail: null".
        MelleRel.result("platform", "purchases", "{\"code\":0}");
        assertTrue(log().contains("purchases fail: null"));
    }

    @Test
    public void modulesThisBuildLacksAnswerUnavailable() {
        // These calls answer as unavailable: false, or -1 for the statuses.
        NativeComSdkProxy.OpenTMServiceView();
        assertFalse(NativeComSdkProxy.IsTMTrafficEnabled());
        assertEquals(-1, NativeComSdkProxy.GetTMServiceStatus());
        assertEquals(-1, NativeComSdkProxy.GetTMWspxStatus());
    }

    @Test
    public void roleListFromServerIsEmpty() {
        NativeComSdkProxy.GServerGetRoleListFromServer("u1", "g1");
        // The role list sent to Lua is an empty JSON array.
        assertEquals("[]", LuaHost.await("GSGetRoleListFromServer").optString("param"));
    }
}
