/*
 * Stand-in for the platform SDK's login answer: the account (user id, access token, epoch-seconds
 * timestamp, login type) and, for a Facebook login, the Facebook profile.
 */
package com.gama.data.login.response;

import android.net.Uri;

public class SLoginResponse {
    private final String loginType;
    private final String userId;
    private final String accessToken;
    private final String timestamp;
    private String thirdId;
    private String nickName;
    private String gender;
    private String birthday;
    private Uri iconUri;

    public SLoginResponse(String loginType, String userId, String accessToken, String timestamp) {
        this.loginType = loginType;
        this.userId = userId;
        this.accessToken = accessToken;
        this.timestamp = timestamp;
    }

    public void setProfile(String thirdId, String nickName, String gender, String birthday, Uri iconUri) {
        this.thirdId = thirdId;
        this.nickName = nickName;
        this.gender = gender;
        this.birthday = birthday;
        this.iconUri = iconUri;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public Uri getIconUri() {
        return iconUri;
    }
}
