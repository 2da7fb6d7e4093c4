/*
 * Stand-in for the platform SDK's invite callback: the invited ids, comma separated and as a list.
 */
package com.gama.sdk.social.callback;

import java.util.List;

public interface InviteFriendsCallback {
    void failure();

    void success(String idStr, List<String> friendIds);
}
