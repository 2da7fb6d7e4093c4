/*
 * Connects a GAMA game SDK to the platform layer defined by PlatformTmp. The platform calls init,
 * login, pay, role and lifecycle hooks on the single instance. Each hook forwards to the IGama
 * object created in init, and results come back through PlatformCallback or
 * CallBackListenerManager. Login goes through GAMA and then a server check, and the server's reply
 * may be wrapped with the Facebook profile held in fbStr. Pay either gets an order id from the
 * server and starts Google billing, or opens GAMA's other payment channel when the config flag
 * has_other_pay is "1". Extra entry points that take a Map handle sharing, friends, invites and
 * web pages, and friend paging keeps its cursors in next and previous between calls.
 */
package com.mellerel.forgama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.core.base.utils.PL;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.gama.base.bean.SGameLanguage;
import com.gama.base.bean.SPayType;
import com.gama.data.login.ILoginCallBack;
import com.gama.data.login.response.SLoginResponse;
import com.gama.sdk.callback.IPayListener;
import com.gama.sdk.out.GamaFactory;
import com.gama.sdk.out.GamaOpenWebType;
import com.gama.sdk.out.GamaThirdPartyType;
import com.gama.sdk.out.IGama;
import com.gama.sdk.out.ISdkCallBack;
import com.gama.sdk.social.bean.UserInfo;
import com.gama.sdk.social.callback.FetchFriendsCallback;
import com.gama.sdk.social.callback.InviteFriendsCallback;
import com.gama.sdk.social.callback.UserProfileCallback;
import com.gama.thirdlib.facebook.FriendProfile;
import com.google.gson.Gson;
import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.su.platform.utils.RequestUtils;
import com.elvano.su.platform.utils.ResultCode;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamaImpl extends PlatformTmp {
    private Activity mAct;
    String TAG = "GamaImpl";
    private String schemeId;
    private IGama iGama;
    /**
     * Facebook profile JSON from the latest login, or empty for other login types. It is set in
     * the login callback before gamaLoginVerify runs and is read later inside the verify callback.
     */
    private String fbStr = "";
    /**
     * Paging cursors saved from the last successful fetchFriendLists. On the following call,
     * pagingState "1" sends next and "2" sends previous.
     */
    private String next = "";
    private String previous = "";
    /**
     * Config entries for this SDK, found under Constants.JAR_NAME. getList merges the server's
     * product entries into this map, and pay and gamaThridPay read has_other_pay and pay_extra
     * from it.
     */
    private Map<String, String> mSdkConfig = SdkConfig.getInstance().getMapByName(Constants.JAR_NAME);
    private PlatformCallback callback = null;
    private static GamaImpl Impl = null;

    private GamaImpl() {
        BCoreLog.d("products = " + mSdkConfig);
        callback = PlatformCallback.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares the config map, fbStr and the paging cursors.
     */
    public static GamaImpl getInstance() {
        if (Impl == null) {
            Impl = new GamaImpl();
        }
        return Impl;
    }

    @Override
    public void init(Activity act) {
        FacebookSdk.sdkInitialize(act);
        iGama = GamaFactory.create();
        iGama.setGameLanguage(act, SGameLanguage.zh_TW);
        iGama.initSDK(act);
        iGama.onCreate(act);
        mAct = act;
        BCoreLog.d("call loginSdkManager init");
        // scheme_id falls back to an empty string when the config lacks it; getList sends this
        // value to fetch the product entries.
        schemeId = ConfigHandler.getInstance().getConfigInfo(
                "scheme_id", "");
        getList();
        callback.initResult("init", ErrorCode.SUCCESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the activity stored by init or setActivity, so GAMA gets the result only after the
        // superclass has handled it.
        iGama.onActivityResult(mAct, requestCode, resultCode, data);
    }

    /**
     * Copies each key of the response's data object into mSdkConfig as a string, replacing any
     * entry with the same key; for example, data {"has_other_pay":"1"} switches pay to the other
     * channel. Any exception, such as a missing data field, is only logged, and keys copied before
     * it stay in the map. pay reads whatever has been merged by the time it runs.
     */
    private void getList() {
        RequestUtils.getProductId(schemeId, new RequestUtils.IProductCallback() {
            @Override
            public void onFinish(JSONObject result) {
                try {
                    JSONObject obj = result.getJSONObject("data");
                    Iterator<String> sIterator = obj.keys();
                    BCoreLog.d("list obj = " + obj);
                    while (sIterator.hasNext()) {
                        String key = sIterator.next();
                        String value = obj.getString(key);
                        mSdkConfig.put(key, value);
                    }
                } catch (Exception e) {
                    BCoreLog.d("list Exception = = " + e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void login() {
        super.login();
        iGama.login(mAct, new ILoginCallBack() {
            @Override
            public void onLogin(SLoginResponse sLoginResponse) {
                // A null response means the user left the login screen and is reported as
                // LOGIN_CANCEL. Otherwise the uid, timestamp and token are packed by PluginBase
                // and sent to gamaLoginVerify.
                if (sLoginResponse != null) {
                    String uid = sLoginResponse.getUserId();
                    String accessToken = sLoginResponse.getAccessToken();
                    String timestamp = sLoginResponse.getTimestamp();
                    PL.i("uid:" + uid);
                    // For a Facebook login the profile is serialized into fbStr so the verify
                    // callback can attach it. Any other login type clears fbStr, so a profile from
                    // an earlier Facebook login is never attached.
                    if ("fb".equals(sLoginResponse.getLoginType())) {
                        FbLoginBean fb = new FbLoginBean();
                        FbLoginBean.DataBean fbData = new FbLoginBean.DataBean();
                        fbData.setBirthday(sLoginResponse.getBirthday());
                        fbData.setFb(sLoginResponse.getThirdId());
                        fbData.setGender(sLoginResponse.getGender());
                        fbData.setHeadURLStr(sLoginResponse.getIconUri().toString());
                        fbData.setName(sLoginResponse.getNickName());
                        fb.setData(fbData);
                        Gson gson = new Gson();
                        fbStr = gson.toJson(fb);
                        BCoreLog.d(fbStr);
                    } else {
                        fbStr = "";
                    }
                    JSONObject loginParam = PluginBase.assembleLoginPlatformParam(uid, timestamp, accessToken);
                    gamaLoginVerify(uid, loginParam);
                } else {
                    PL.i("从登录界面返回");
                    CallBackListenerManager.getInstance().callLoginResult(
                            "login cancel", ResultCode.LOGIN_CANCEL);
                }
            }
        });
    }

    /**
     * Turns the login params into a token through MelleRelComImpl and asks the server to verify
     * it. An empty json or an empty token stops early with its own result code; otherwise the
     * server's ret is passed to the login listener.
     */
    private void gamaLoginVerify(String uid, JSONObject json) {
        if (json != null && json.length() > 0) {
            String token = MelleRelComImpl.generateTokenEx(json.toString());
            if (TextUtils.isEmpty(token)) {
                CallBackListenerManager.getInstance().callLoginResult(
                        "login verify token is empty", ResultCode.LOGIN_VERIFY_TOKEN_EMPTY);
            } else {
                MelleRelComImpl.loginVerify(uid, token, new IVerifyCallBack() {
                    @Override
                    public void callBack(int ret, String result) {
                        // An empty fbStr means a non-Facebook login, so the server's reply passes
                        // through unchanged.
                        if (TextUtils.isEmpty(fbStr)) {
                            CallBackListenerManager.getInstance().callLoginResult(result, ret);
                        } else {
                            // Splices the profile into the server reply: the reply's first
                            // character, its opening brace, is dropped and a new one is prefixed.
                            // For example, fbStr F and result {"code":0} give
                            // {"thridPlatformLogin": F,"code":0}.
                            String resSub = result.substring(1);
                            String newResult = "{" + "\"thridPlatformLogin\": " + fbStr + "," + resSub;
                            BCoreLog.d(newResult);
                            CallBackListenerManager.getInstance()
                                    .callLoginResult(newResult, ret);
                        }
                    }
                });
            }
        } else {
            CallBackListenerManager.getInstance().callLoginResult(
                    "login verify json is empty", ResultCode.LOGIN_VERIFY_JSON_EMPTY);
        }
    }

    @Override
    public void logout() {
        // Reports logout success at once without calling GAMA.
        PlatformCallback.getInstance().logoutResult("", ErrorCode.SUCCESS, 109);
    }

    @Override
    public void pay(float amount, String productId, String productName,
                    String productDesc, String pointRate, String pointName,
                    String orderTitle, String customData, int channelId) {
        // Refreshes mAct from PlatformModule so billing opens on the platform's current activity,
        // then gathers the role, server, device and account ids for the order request.
        mAct = PlatformModule.getInstance().getActivity();
        GameData gameData = PlatformData.getInstance().getGameData().convert();
        String paymentSdkId = SdkConfig.getInstance().getSdkIdByName(Constants.JAR_NAME);
        String serverId = gameData.getServerId();
        String deviceId = DeviceUtil.getDeviceID(mAct);
        String roleId = gameData.getRoleId();
        // Seconds since the epoch: 1700000000123 ms becomes "1700000000".
        String time = "" + System.currentTimeMillis() / 1000;
        String userId = gameData.getAccountId();
        // The other channel is used only when has_other_pay is exactly "1". It takes the current
        // time in milliseconds as its order id and puts pay_extra, if set and non-empty, in the
        // slot the Google path fills with productId. It reports other_pay_finish when GAMA calls
        // back.
        if (mSdkConfig.containsKey("has_other_pay") && mSdkConfig.get("has_other_pay").equals("1")) {
            BCoreLog.d("pay_other");
            String payExtra = "";
            if (mSdkConfig.containsKey("pay_extra") && !TextUtils.isEmpty(mSdkConfig.get("pay_extra")))
                payExtra = mSdkConfig.get("pay_extra");
            iGama.pay(mAct, SPayType.OTHERS, "" + System.currentTimeMillis(), payExtra, customData, new IPayListener() {
                @Override
                public void onPayFinish(Bundle bundle) {
                    PlatformCallback.getInstance().payResult("other_pay_finish", ErrorCode.SUCCESS);
                }
            });
        } else {
            BCoreLog.d("pay_google");
            // On the Google path the server issues an order id first; the cast (int) amount drops
            // the fraction, so 4.99 is sent as 4.
            MelleRelComImpl.getOrderId((int) amount, userId, paymentSdkId,
                    serverId, channelId, deviceId, productId, productName,
                    roleId, time, customData, new IGetOrderIdCallBack() {
                        @Override
                        public void callBack(int code, String msg, String orderId) {
                            // On success the order id is reported to the game before billing
                            // starts, and the amount read from msg, with productId as its
                            // fallback, is only logged. Any other code skips billing and sends the
                            // server's message to the pay listener.
                            if (ErrorCode.SUCCESS == code) {
                                CallBackListenerManager
                                        .getInstance()
                                        .callGetOrderIdSuccessResult(msg,
                                                code, orderId);
                                String amountINR = getAmount(productId, msg);
                                MelleRelLog.e(TAG, "pay orderid = = " + orderId);
                                MelleRelLog.e(TAG, "pay amount = = " + amountINR);
                                iGama.pay(mAct, SPayType.GOOGLE, orderId, productId, "customize", new IPayListener() {
                                    @Override
                                    public void onPayFinish(Bundle bundle) {
                                        PlatformCallback.getInstance().payResult("pay_finish", ErrorCode.SUCCESS);
                                    }
                                });

                            } else {
                                CallBackListenerManager.getInstance().callPayResult(msg, code);
                            }
                        }
                    });
        }
    }

    /**
     * Entering the game, creating a role, opening the main page and levelling up all push the
     * current role to GAMA through registerRoleInfo.
     */
    @Override
    public void onEnterGame() {
        BCoreLog.d("onEnterGame");
        registerRoleInfo();
    }

    @Override
    public void onCreateRole() {
        super.onCreateRole();
        BCoreLog.d("createRole");
        registerRoleInfo();
    }

    @Override
    public void openMainPage() {
        super.openMainPage();
        BCoreLog.d("openMainPage");
        registerRoleInfo();
    }

    @Override
    public void onLevelUp() {
        super.onLevelUp();
        BCoreLog.d("onLevelUp");
        registerRoleInfo();
    }

    @Override
    public void onResume() {
        BCoreLog.d("onResumeGame");
    }

    @Override
    public void onDestroy() {
        // Lifecycle calls reach GAMA only once an activity has been stored by init or setActivity.
        if (mAct != null)
            iGama.onDestroy(mAct);
        BCoreLog.d("onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAct != null)
            iGama.onPause(mAct);
        BCoreLog.d("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        BCoreLog.d("onStop");
        if (mAct != null)
            iGama.onStop(mAct);
    }

    @Override
    public void exit() {
        BCoreLog.d("exit");
        // Reports exit at once with the code 105, without asking GAMA.
        PlatformCallback.getInstance().exitResult("", 105);
    }

    @Override
    public boolean hasCustomerService() {
        return true;
    }

    @Override
    public void openCustomerService() {
        BCoreLog.d("openCustomerService");
        // Opens GAMA's service page; the empty third argument is the URL slot that openWebPage
        // fills for CUSTOM_URL.
        iGama.openWebPage(mAct, GamaOpenWebType.SERVICE, "");
    }

    @Override
    public void setActivity(Activity activity) {
        BCoreLog.d("setActivity");
        // Later GAMA calls use this activity until init or pay replaces it.
        mAct = activity;
    }

    @Override
    public int getLogoutType() {
        return 113;
    }

    public void showMessage(String message) {
        MelleRelLog.e(TAG, message);
        // Logs the message, then shows it as a long toast over mAct, so an activity must have been
        // stored first.
        Toast.makeText(mAct, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the "amount" field of msg parsed as JSON. If msg is not JSON or lacks that field,
     * the error is printed and the passed-in fallback is returned. For example, getAmount("p1",
     * "{\"amount\":\"99\"}") gives "99", while getAmount("p1", "ok") gives "p1".
     */
    private static String getAmount(String amount, String msg) {
        try {
            amount = new JSONObject(msg)
                    .getString("amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return amount;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PL.i("activity onRequestPermissionsResult");
        // Permission results are forwarded to GAMA only when an activity is stored.
        if (mAct != null)
            iGama.onRequestPermissionsResult(mAct, requestCode, permissions, grantResults);
    }

    /**
     * Reads the current role from PlatformData and sends its id, name, level, VIP level and server
     * to GAMA; a missing vipLevel is sent as "-1".
     */
    private void registerRoleInfo() {
        GameData gameData = PlatformData.getInstance().getGameData().convert();
        iGama.registerRoleInfo(mAct
                , gameData.getRoleId()
                , gameData.getRoleName()
                , gameData.getRoleLevel()
                , gameData.getData("vipLevel", "-1")
                , gameData.getServerId()
                , gameData.getServerName());
    }

    public void gamaWebInvitation(Map<String, Object> none) {
        // The map argument is ignored; this only opens GAMA's webview.
        iGama.openWebview(mAct);
    }

    public void openWebPage(Map<String, Object> webParam) {
        // webParam must hold a url entry; its text is opened as a custom URL page.
        String url = webParam.get("url").toString();
        iGama.openWebPage(mAct, GamaOpenWebType.CUSTOM_URL, url);
    }

    /*
    调取第三方的支付渠道
     */
    public void gamaThridPay(Map<String, Object> payParam) {
        BCoreLog.d("gamaThridPay");
        // payParam must hold an extra entry; its text goes where pay sends customData.
        String extra = payParam.get("extra").toString();
        // Uses the same has_other_pay gate as pay. When the flag is not "1", the call fails at
        // once with PAY_FAILURE and nothing opens.
        if (mSdkConfig.containsKey("has_other_pay") && mSdkConfig.get("has_other_pay").equals("1")) {
            String payExtra = "";
            if (mSdkConfig.containsKey("pay_extra") && !TextUtils.isEmpty(mSdkConfig.get("pay_extra")))
                payExtra = mSdkConfig.get("pay_extra");
            iGama.pay(mAct, SPayType.OTHERS, "" + System.currentTimeMillis(), payExtra, extra, new IPayListener() {
                @Override
                public void onPayFinish(Bundle bundle) {
                    PlatformCallback.getInstance().payResult("other_pay_finish", ErrorCode.SUCCESS);
                }
            });

        } else {
            PlatformCallback.getInstance().payResult("other_pay_finish", ResultCode.PAY_FAILURE);
        }
    }

    /* 分享 */
    public void gamaShare(Map<String, Object> shareParam) {
        BCoreLog.d("gamaShare");
        String shareUrl = "";
        String linkUrl = "";
        // A local image wins over a link: when localImageUrl is present, contentUrl is ignored and
        // linkUrl stays empty. The share always targets Facebook, and the result is reported under
        // gamaShare as success or EXTRA_FAILURE.
        if (shareParam.get("localImageUrl") != null) {
            shareUrl = shareParam.get("localImageUrl").toString();
        } else if (shareParam.get("contentUrl") != null) {
            linkUrl = shareParam.get("contentUrl").toString();
        }
        String thridPlatfromType = shareParam.get("thridPlatfromType").toString();
        iGama.gamaShare(mAct, GamaThirdPartyType.FACEBOOK, "", linkUrl, shareUrl, new ISdkCallBack() {
            @Override
            public void success() {
                PlatformCallback.getInstance().extraResult("gamaShare", ErrorCode.SUCCESS, "");
            }

            @Override
            public void failure() {
                PlatformCallback.getInstance().extraResult("gamaShare", ResultCode.EXTRA_FAILURE, "");
            }
        });
    }

    /**
     * Decodes the image file at shareUri, inserts it into the MediaStore and returns the content
     * Uri parsed from the insert result. A missing file or a failed decode or insert reports
     * EXTRA_FAILURE under funcName and returns null.
     */
    private Uri toURI(String shareUri, String funcName) {
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(shareUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            PlatformCallback.getInstance().extraResult(funcName, ResultCode.EXTRA_FAILURE, "");
            return null;
        }
        Uri uri = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            uri = Uri.parse(MediaStore.Images.Media.insertImage(mAct.getContentResolver(),
                    bitmap, null, null));
        } catch (Exception e) {
            e.printStackTrace();
            PlatformCallback.getInstance().extraResult(funcName, ResultCode.EXTRA_FAILURE, "");
        }
        return uri;
    }

    public void fetchUserProfile(Map<String, Object> userProfile) {
        BCoreLog.d("fetchUserProfile");
        // Cancel maps to EXTRA_CANCEL and error to EXTRA_FAILURE; on success the profile is sent
        // as Gson JSON.
        iGama.gamaGetUserProfile(mAct, new UserProfileCallback() {
            @Override
            public void onCancel() {
                PlatformCallback.getInstance().extraResult("fetchUserProfile", ResultCode.EXTRA_CANCEL, "");
            }

            @Override
            public void onError(String s) {
                PlatformCallback.getInstance().extraResult("fetchUserProfile", ResultCode.EXTRA_FAILURE, "");
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                Gson gson = new Gson();
                String res = gson.toJson(userInfo);
                PlatformCallback.getInstance().extraResult("fetchUserProfile", ErrorCode.SUCCESS, "", res);
            }
        });
    }

    public void fetchFriendLists(Map<String, Object> friendLists) {
        BCoreLog.d("fetchFriendLists");
        // limit must parse as an integer and pagingState must be present. Any pagingState other
        // than "1" or "2" sends an empty cursor.
        int limit = Integer.parseInt(friendLists.get("limit").toString());
        String pagingState = friendLists.get("pagingState").toString();
        String enterPagingState = "";
        // 1是后翻页  2是前翻页
        if ("1".equals(pagingState)) {
            enterPagingState = next;
        } else if ("2".equals(pagingState)) {
            enterPagingState = previous;
        }
        Bundle parameters = new Bundle();
        // Asks only for friend ids: a limit of 25 gives the fields value friends.limit(25){id}.
        parameters.putString("fields", "friends.limit(" + limit + "){id}");
        GraphRequest friendsRequest = GraphRequest.newMyFriendsRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray jsonArray, GraphResponse graphResponse) {

                    }
                });
        iGama.gamaFetchFriends(mAct, GamaThirdPartyType.FACEBOOK, parameters, enterPagingState, limit, new FetchFriendsCallback() {
            @Override
            public void onError() {
                BCoreLog.d("fetchFriendLists:error");
                PlatformCallback.getInstance().extraResult("fetchFriendLists", ResultCode.EXTRA_FAILURE, "error");
            }

            @Override
            public void onSuccess(JSONObject result, List<FriendProfile> friendProfiles, String next, String before, int total) {
                // Saving both cursors lets the next call move forward with "1" or back with "2"
                // from this page; an error leaves the old cursors in place.
                GamaImpl.this.next = next;
                GamaImpl.this.previous = before;
                BCoreLog.d("fetchFriendLists:success");
                PlatformCallback.getInstance().extraResult("fetchFriendLists", ErrorCode.SUCCESS, "success", result);
            }
        });
    }

    public void sendMessageToFriends(Map<String, Object> friends) {
        BCoreLog.d("sendMessageToFriends");
        // localImageUrl is required. The image is sent through Facebook Messenger with no title or
        // link, and the result is reported under sendMessageToFriends.
        String shareUrl = friends.get("localImageUrl").toString();
        iGama.gamaShare(mAct, GamaThirdPartyType.FACEBOOK_MESSENGER, "", "", shareUrl, new ISdkCallBack() {
            @Override
            public void success() {
                PlatformCallback.getInstance().extraResult("sendMessageToFriends", ErrorCode.SUCCESS, "success");
            }

            @Override
            public void failure() {
                PlatformCallback.getInstance().extraResult("sendMessageToFriends", ResultCode.EXTRA_FAILURE, "error");
            }
        });
    }

    public void inviteFriends(Map<String, Object> friends) {
        BCoreLog.d("inviteFriends");
        String friendIdStr = friends.get("userids").toString();
        String message = friends.get("message").toString();
        String title = friends.get("title").toString();
        String thridPlatfromType = friends.get("thridPlatfromType").toString();
        // userids is a comma-separated id list; "a,b" yields two FriendProfile entries, each
        // carrying only its third-party id.
        String[] result = friendIdStr.split(",");
        List<FriendProfile> list = new ArrayList<FriendProfile>();
        for (int i = 0; i < result.length; i++) {
            FriendProfile fp = new FriendProfile();
            fp.setThirdId(result[i]);
            list.add(fp);
        }
        iGama.gamaInviteFriends(mAct, GamaThirdPartyType.FACEBOOK, list, message, title, new InviteFriendsCallback() {
            @Override
            public void failure() {
                BCoreLog.d("inviteFriends:error");
                PlatformCallback.getInstance().extraResult("inviteFriends", ResultCode.EXTRA_FAILURE, "error");
            }

            @Override
            public void success(String idStr, List<String> friendIds) {
                BCoreLog.d("inviteFriends:success");
                Gson gson = new Gson();
                // Returns the invited ids as a Gson JSON array.
                String jsonStr = gson.toJson(friendIds);
                PlatformCallback.getInstance().extraResult("inviteFriends", ErrorCode.SUCCESS, "success", jsonStr);
            }
        });
    }

    public void getProfilePictureUri(Map<String, Object> languagePath) {
        ImageRequest.getProfilePictureUri("fbid", 100, 100);
    }

    public void isSharingSupport(Map<String, Object> type) {
        String thridPlatfromType = type.get("thridPlatfromType").toString();
        Boolean isSupport = false;
        // Type "1" checks Facebook and "2" checks Messenger, and any other value leaves the flag
        // false. The result is always reported as SUCCESS under isSupportShare, with the flag
        // attached.
        if ("1".equals(thridPlatfromType)) {
            isSupport = iGama.gamaShouldShareWithType(mAct, GamaThirdPartyType.FACEBOOK);
        } else if ("2".equals(thridPlatfromType)) {
            isSupport = iGama.gamaShouldShareWithType(mAct, GamaThirdPartyType.FACEBOOK_MESSENGER);
        }
        PlatformCallback.getInstance().extraResult("isSupportShare", ErrorCode.SUCCESS, "success", isSupport);
    }
}
