/*
 * Stand-in for the platform SDK itself (what GamaFactory.create() gives). There is no SDK server
 * or Facebook app here:
 * - login shows a chooser (Facebook, guest); backing out answers null. A guest is the device
 *   (ANDROID_ID, else a UUID kept in its preferences); a Facebook login is the current AccessToken,
 *   made for the device when none is set, with the profile the Facebook graph stand-in holds.
 * - billing answers unpaid;
 * - share, profile, friends and invites answer from their inputs and the last login;
 * - web pages open as an ACTION_VIEW intent or a WebView dialog.
 */
package com.gama.sdk.out;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import com.core.base.utils.PL;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.gama.base.bean.SGameLanguage;
import com.gama.base.bean.SPayType;
import com.gama.data.login.ILoginCallBack;
import com.gama.data.login.response.SLoginResponse;
import com.gama.sdk.callback.IPayListener;
import com.gama.sdk.social.bean.UserInfo;
import com.gama.sdk.social.callback.FetchFriendsCallback;
import com.gama.sdk.social.callback.InviteFriendsCallback;
import com.gama.sdk.social.callback.UserProfileCallback;
import com.gama.thirdlib.facebook.FriendProfile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlatformSdk implements IGama {
    private static final String LOGIN_FACEBOOK = "fb";
    private static final String LOGIN_GUEST = "guest";
    private static final int PICTURE_SIZE = 200;
    private SLoginResponse lastLogin;

    @Override
    public void setGameLanguage(Activity activity, SGameLanguage language) {
        PL.i("language " + language);
    }

    @Override
    public void initSDK(Activity activity) {
        PL.i("initSDK " + activity.getPackageName());
    }

    @Override
    public void onCreate(Activity activity) {
        PL.i("onCreate");
    }

    @Override
    public void onPause(Activity activity) {
        PL.i("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        PL.i("onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        PL.i("onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PL.i("onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PL.i("onRequestPermissionsResult " + requestCode);
    }

    /**
     * Item 0 is Facebook, item 1 is guest.
     */
    @Override
    public void login(final Activity activity, final ILoginCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("Login")
                .setItems(new String[] {"Facebook", "Guest"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lastLogin = which == 0 ? facebookLogin(activity) : guestLogin(activity);
                        callBack.onLogin(lastLogin);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callBack.onLogin(null);
                    }
                })
                .show();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("platform_sdk", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    private static SLoginResponse guestLogin(Activity activity) {
        return new SLoginResponse(LOGIN_GUEST, deviceId(activity), UUID.randomUUID().toString(), now());
    }

    /**
     * The SDK account of a Facebook player is its Facebook id; with no session yet, the player logs
     * in to the device's Facebook account.
     */
    private static SLoginResponse facebookLogin(Activity activity) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            UUID account = UUID.nameUUIDFromBytes(("facebook " + deviceId(activity)).getBytes(StandardCharsets.UTF_8));
            token = new AccessToken(UUID.randomUUID().toString(), String.valueOf(account.getMostSignificantBits() >>> 1));
            AccessToken.setCurrentAccessToken(token);
        }
        String id = token.getUserId();
        JSONObject user = GraphRequest.USERS.get(id);
        if (user == null) {
            user = new JSONObject();
        }
        SLoginResponse response = new SLoginResponse(LOGIN_FACEBOOK, id, token.getToken(), now());
        response.setProfile(id, user.optString("name"), user.optString("gender"), user.optString("birthday"),
                ImageRequest.getProfilePictureUri(id, PICTURE_SIZE, PICTURE_SIZE));
        return response;
    }

    private boolean facebookLoggedIn() {
        return lastLogin != null && LOGIN_FACEBOOK.equals(lastLogin.getLoginType());
    }

    /**
     * Nothing is charged here: every payment ends unpaid.
     */
    @Override
    public void pay(Activity activity, SPayType payType, String orderId, String productId, String extra, IPayListener listener) {
        PL.i("pay " + payType + " " + orderId + " " + productId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("paid", false);
        bundle.putString("payType", payType.name());
        bundle.putString("orderId", orderId);
        bundle.putString("productId", productId);
        bundle.putString("extra", extra);
        listener.onPayFinish(bundle);
    }

    @Override
    public void registerRoleInfo(Activity activity, String roleId, String roleName, String roleLevel,
                                 String vipLevel, String serverId, String serverName) {
        PL.i("role " + roleId + " " + roleName + " level " + roleLevel + " vip " + vipLevel
                + " server " + serverId + " " + serverName);
    }

    /**
     * The SDK's own customer service page shows in a WebView dialog; any other url opens in the
     * browser.
     */
    @Override
    public void openWebPage(Activity activity, GamaOpenWebType type, String url) {
        PL.i("openWebPage " + type + " " + url);
        if (type == GamaOpenWebType.SERVICE) {
            showPage(activity, lastLogin == null ? "Customer service"
                    : "Customer service for " + TextUtils.htmlEncode(lastLogin.getUserId()));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * The invitation page: the inviting player's id is the invite code.
     */
    @Override
    public void openWebview(Activity activity) {
        showPage(activity, lastLogin == null ? "Log in to invite friends."
                : "Invite code: " + TextUtils.htmlEncode(lastLogin.getUserId()));
    }

    private static void showPage(Activity activity, String text) {
        WebView webView = new WebView(activity);
        webView.loadData("<html><body><p>" + text + "</p></body></html>", "text/html", "UTF-8");
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(webView);
        dialog.show();
    }

    /**
     * Shares the image (when a path is given) or else the link through the system's share sheet.
     */
    @Override
    public void gamaShare(Activity activity, GamaThirdPartyType type, String quote, String linkUrl,
                          String imagePath, ISdkCallBack callBack) {
        Intent send = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(imagePath)) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else if (!TextUtils.isEmpty(linkUrl)) {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(quote) ? linkUrl : quote + " " + linkUrl);
        } else {
            PL.i("share " + type + ": nothing to share");
            callBack.failure();
            return;
        }
        activity.startActivity(Intent.createChooser(send, type.name()));
        callBack.success();
    }

    /**
     * Facebook shares through the share sheet; Messenger needs its app on the device.
     */
    @Override
    public boolean gamaShouldShareWithType(Activity activity, GamaThirdPartyType type) {
        if (type == GamaThirdPartyType.FACEBOOK) {
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo("com.facebook.orca", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void gamaGetUserProfile(Activity activity, UserProfileCallback callback) {
        if (lastLogin == null) {
            callback.onCancel();
        } else if (!facebookLoggedIn()) {
            callback.onError("the last login is not a Facebook login");
        } else {
            callback.onSuccess(new UserInfo(lastLogin.getThirdId(), lastLogin.getNickName(), lastLogin.getGender(),
                    lastLogin.getBirthday(), lastLogin.getIconUri().toString()));
        }
    }

    /**
     * A page of limit friends of the Facebook login from the cursor (the index of its first
     * friend; "" is the first page). next and before are the cursors of the pages around it, ""
     * where there is none.
     */
    @Override
    public void gamaFetchFriends(Activity activity, GamaThirdPartyType type, Bundle parameters, final String cursor,
                                 final int limit, final FetchFriendsCallback callback) {
        if (!facebookLoggedIn()) {
            callback.onError();
            return;
        }
        PL.i("fetchFriends " + parameters.getString("fields") + " from " + cursor);
        AccessToken token = new AccessToken(lastLogin.getAccessToken(), lastLogin.getThirdId());
        GraphRequest.newMyFriendsRequest(token, new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray objects, GraphResponse response) {
                int total = objects.length();
                int from = TextUtils.isEmpty(cursor) ? 0 : Integer.parseInt(cursor);
                int to = Math.min(from + limit, total);
                String next = to < total ? String.valueOf(to) : "";
                String before = from > 0 ? String.valueOf(Math.max(0, from - limit)) : "";
                JSONArray page = new JSONArray();
                List<FriendProfile> profiles = new ArrayList<FriendProfile>();
                JSONObject result = new JSONObject();
                try {
                    for (int i = from; i < to; i++) {
                        JSONObject friend = objects.getJSONObject(i);
                        String id = friend.getString("id");
                        page.put(new JSONObject().put("id", id).put("name", friend.optString("name"))
                                .put("picture", ImageRequest.getProfilePictureUri(id, PICTURE_SIZE, PICTURE_SIZE).toString()));
                        FriendProfile profile = new FriendProfile();
                        profile.setThirdId(id);
                        profiles.add(profile);
                    }
                    result.put("friends", page).put("next", next).put("previous", before).put("total", total);
                } catch (JSONException e) {
                    PL.i("fetchFriends: " + e.getMessage());
                    callback.onError();
                    return;
                }
                callback.onSuccess(result, profiles, next, before, total);
            }
        }).executeAndWait();
    }

    /**
     * Invites the friends with an id; with none there is nobody to invite.
     */
    @Override
    public void gamaInviteFriends(Activity activity, GamaThirdPartyType type, List<FriendProfile> friends,
                                  String message, String title, InviteFriendsCallback callback) {
        List<String> ids = new ArrayList<String>();
        for (FriendProfile friend : friends) {
            if (!TextUtils.isEmpty(friend.getThirdId())) {
                ids.add(friend.getThirdId());
            }
        }
        if (ids.isEmpty()) {
            callback.failure();
            return;
        }
        PL.i("invite " + ids + ": " + title + " / " + message);
        callback.success(TextUtils.join(",", ids), ids);
    }
}
