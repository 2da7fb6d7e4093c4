/*
 * Stand-in for the platform SDK's social profile: the Facebook player's id, name, gender, birthday
 * and picture.
 */
package com.gama.sdk.social.bean;

public class UserInfo {
    private final String thirdId;
    private final String name;
    private final String gender;
    private final String birthday;
    private final String iconUrl;

    public UserInfo(String thirdId, String name, String gender, String birthday, String iconUrl) {
        this.thirdId = thirdId;
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.iconUrl = iconUrl;
    }
}
