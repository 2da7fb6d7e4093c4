/*
 * Drives the Gama platform plug-in through MelleRel.invoke. Results are read back from the BCore
 * log lines that MelleRel.result writes, or from events LuaHost saw reach Lua. The tests cover
 * sharing, the Facebook profile and friend pages, messages and invites, share support by type, web
 * pages, and the third-party pay switch. Each test starts a new activity and SDK, and the Facebook
 * access token is cleared afterwards so one test's login does not carry into the next.
 */
package com.mellerel.forgama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.openapi.MelleRel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.LuaHost;
import org.cocos2dx.lua.platform.NativeComSdkProxy;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GamaImplTest {
    private AppActivity activity;

    @Before
    public void startSdk() {
        activity = LuaHost.start();
        LuaHost.startSdk();
    }

    @After
    public void endFacebookSession() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Collects every result logged for platform.func, oldest first, by parsing the JSON after the
     * prefix. A matching line that is not JSON makes this throw.
     */
    private static List<JSONObject> results(String func) throws Exception {
        String prefix = "result platform." + func + ": ";
        List<JSONObject> results = new ArrayList<JSONObject>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BCore")) {
            if (item.msg.startsWith(prefix)) {
                results.add(new JSONObject(item.msg.substring(prefix.length())));
            }
        }
        return results;
    }

    private static JSONObject call(String func, Map<String, Object> params) throws Exception {
        MelleRel.invoke("platform", func, params);
        List<JSONObject> results = results(func);
        // Takes the newest result, so the call must log its result before invoke returns. With
        // none logged, get(-1) throws.
        return results.get(results.size() - 1);
    }

    private static void login(int item) {
        MelleRel.invoke("platform", "login", null);
        // Picks an item in the dialog that login opens, then waits until Lua receives
        // OPLoginPlatform.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        LuaHost.await("OPLoginPlatform");
    }

    private static void facebookLogin() throws Exception {
        // Registers user fb-ann with the name Ann and five friends, f1 to f5, then sets a matching
        // access token before choosing item 0.
        GraphRequest.USERS.put("fb-ann", new JSONObject("{\"name\":\"Ann\",\"gender\":\"female\",\"friends\":"
                + "[{\"id\":\"f1\"},{\"id\":\"f2\"},{\"id\":\"f3\"},{\"id\":\"f4\"},{\"id\":\"f5\"}]}"));
        AccessToken.setCurrentAccessToken(new AccessToken("tok-ann", "fb-ann"));
        login(0);
    }

    @Test
    public void shareReachesLuaOnlyWithSomethingToShare() throws Exception {
        // A share with an image URL reaches Lua as ShareResult with ret 1.
        NativeComSdkProxy.share("1", "content", "title", "text", "https://img.example/1.png", "");
        assertEquals(1, LuaHost.await("ShareResult").optInt("ret"));
        // A share with neither an image URL nor a last argument sends no ShareResult. Its logged
        // gamaShare result, the second one, has code -10504.
        NativeComSdkProxy.share("1", "content", "title", "text", "", "");
        LuaHost.idle();
        assertEquals(1, LuaHost.events().stream().filter(e -> e.optString("event").equals("ShareResult")).count());
        assertEquals(-10504, results("gamaShare").get(1).getInt("code"));
    }

    @Test
    public void userProfileIsTheFacebookLogins() throws Exception {
        // Before any login the profile answers -10505, and after the item-1 login it answers
        // -10504. Only the Facebook login gives Ann's name, with the Facebook id as thirdId.
        assertEquals(-10505, call("fetchUserProfile", Map.of()).getInt("code"));
        login(1);
        assertEquals(-10504, call("fetchUserProfile", Map.of()).getInt("code"));
        facebookLogin();
        JSONObject profile = new JSONObject(call("fetchUserProfile", Map.of()).getString("data"));
        assertEquals("Ann", profile.getString("name"));
        assertEquals("fb-ann", profile.getString("thirdId"));
    }

    @Test
    public void friendPagesFollowTheCursorsOfThePreviousPage() throws Exception {
        facebookLogin();
        // Each pagingState applies to the page last returned, here with limit 2. State 0 gives the
        // first page (f1, f2), and 1 moves forward (f3, f4, then f5). State 2 moves back, from f5
        // to f3, f4.
        Map<String, Object> first = Map.of("limit", "2", "pagingState", "0");
        assertEquals("[\"f1\",\"f2\"]", friendIds(call("fetchFriendLists", first)));
        Map<String, Object> next = Map.of("limit", "2", "pagingState", "1");
        assertEquals("[\"f3\",\"f4\"]", friendIds(call("fetchFriendLists", next)));
        assertEquals("[\"f5\"]", friendIds(call("fetchFriendLists", next)));
        Map<String, Object> previous = Map.of("limit", "2", "pagingState", "2");
        assertEquals("[\"f3\",\"f4\"]", friendIds(call("fetchFriendLists", previous)));
    }

    private static String friendIds(JSONObject result) throws Exception {
        // Every page must also report code 1.
        assertEquals(1, result.getInt("code"));
        JSONArray friends = result.getJSONObject("data").getJSONArray("friends");
        JSONArray ids = new JSONArray();
        for (int i = 0; i < friends.length(); i++) {
            ids.put(friends.getJSONObject(i).getString("id"));
        }
        return ids.toString();
    }

    @Test
    public void messageAndInviteGoToTheFriendsGiven() throws Exception {
        // Sending to friends with a local image path answers code 1. The invite answers with the
        // ids it was given, as a JSON array.
        assertEquals(1, call("sendMessageToFriends", Map.of("localImageUrl", "/sdcard/shot.png")).getInt("code"));
        JSONObject invite = call("inviteFriends", Map.of("userids", "f1,f7", "message", "Join",
                "title", "Invite", "thridPlatfromType", "1"));
        assertEquals("[\"f1\",\"f7\"]", invite.getString("data"));
    }

    @Test
    public void sharingSupportDependsOnTheType() throws Exception {
        // Asks with types 1, 2 and 9. The answers are logged under isSupportShare, and only type 1
        // is supported.
        for (String type : new String[] {"1", "2", "9"}) {
            MelleRel.invoke("platform", "isSharingSupport", Map.of("thridPlatfromType", type));
        }
        // Facebook shares through the share sheet, Messenger needs its app (not on this device).
        List<Object> answers = new ArrayList<Object>();
        for (JSONObject result : results("isSupportShare")) {
            answers.add(result.get("data"));
        }
        assertEquals(List.of(true, false, false), answers);
    }

    @Test
    public void profilePictureUriReportsNothing() {
        // The log lines are counted first, so only lines this call adds are checked.
        // getProfilePictureUri must log no result at all.
        int logged = ShadowLog.getLogsForTag("BCore").size();
        MelleRel.invoke("platform", "getProfilePictureUri", Map.of());
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("BCore");
        for (ShadowLog.LogItem item : log.subList(logged, log.size())) {
            assertFalse(item.msg, item.msg.startsWith("result "));
        }
    }

    @Test
    public void webPagesOpen() throws Exception {
        MelleRel.invoke("platform", "openWebPage", Map.of("url", "https://example.com/news"));
        // openWebPage starts an ACTION_VIEW activity for the exact URL it was given.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
        MelleRel.invoke("platform", "gamaWebInvitation", Map.of());
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // gamaWebInvitation shows a dialog whose WebView holds a page with "Log in to invite", in
        // this test where no one has logged in.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Log in to invite"));
    }

    @Test
    public void thirdPartyPayNeedsTheSwitch() throws Exception {
        MelleRel.invoke("platform", "gamaThridPay", Map.of("extra", "gem-pack"));
        // Without has_other_pay in the plug-in's config, the third-party pay answers ret -10204.
        assertEquals(-10204, LuaHost.await("OPPayResult").optInt("ret"));
        // Every call returns the same map, so setting the switch here changes what the plug-in
        // reads. The finally removes it, so later tests see the config as loaded.
        Map<String, String> config = SdkConfig.getInstance().getMapByName(Constants.JAR_NAME);
        config.put("has_other_pay", "1");
        try {
            MelleRel.invoke("platform", "gamaThridPay", Map.of("extra", "gem-pack"));
        } finally {
            config.remove("has_other_pay");
        }
        assertEquals(1, LuaHost.await("OPPayResult").optInt("ret"));
        // The refused attempt logged the first pay result, so index 1 is this call's result,
        // carrying other_pay_finish.
        assertEquals("other_pay_finish", results("pay").get(1).getString("msg"));
    }
}
