/*
 * Stand-in for the platform SDK's friend list callback: one page, its cursors and the friend count.
 */
package com.gama.sdk.social.callback;

import com.gama.thirdlib.facebook.FriendProfile;

import java.util.List;

import org.json.JSONObject;

public interface FetchFriendsCallback {
    void onError();

    void onSuccess(JSONObject result, List<FriendProfile> friendProfiles, String next, String before, int total);
}
