/*
 * Stand-in for the platform SDK's entry interface: login, billing, Facebook social calls, web
 * pages and the activity's lifecycle. GamaFactory.create() gives the stand-in's implementation.
 */
package com.gama.sdk.out;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gama.base.bean.SGameLanguage;
import com.gama.base.bean.SPayType;
import com.gama.data.login.ILoginCallBack;
import com.gama.sdk.callback.IPayListener;
import com.gama.sdk.social.callback.FetchFriendsCallback;
import com.gama.sdk.social.callback.InviteFriendsCallback;
import com.gama.sdk.social.callback.UserProfileCallback;
import com.gama.thirdlib.facebook.FriendProfile;

import java.util.List;

public interface IGama {
    void setGameLanguage(Activity activity, SGameLanguage language);

    void initSDK(Activity activity);

    void onCreate(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void login(Activity activity, ILoginCallBack callBack);

    void pay(Activity activity, SPayType payType, String orderId, String productId, String extra, IPayListener listener);

    void registerRoleInfo(Activity activity, String roleId, String roleName, String roleLevel,
                          String vipLevel, String serverId, String serverName);

    void openWebPage(Activity activity, GamaOpenWebType type, String url);

    void openWebview(Activity activity);

    void gamaShare(Activity activity, GamaThirdPartyType type, String quote, String linkUrl,
                   String imagePath, ISdkCallBack callBack);

    boolean gamaShouldShareWithType(Activity activity, GamaThirdPartyType type);

    void gamaGetUserProfile(Activity activity, UserProfileCallback callback);

    void gamaFetchFriends(Activity activity, GamaThirdPartyType type, Bundle parameters, String cursor,
                          int limit, FetchFriendsCallback callback);

    void gamaInviteFriends(Activity activity, GamaThirdPartyType type, List<FriendProfile> friends,
                           String message, String title, InviteFriendsCallback callback);
}
