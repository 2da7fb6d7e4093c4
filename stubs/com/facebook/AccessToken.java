/*
 * Stand-in for the Facebook SDK's access token: the token of a Facebook login and the Facebook
 * user it belongs to. The current one is the player's Facebook session (none until a login sets it).
 */
package com.facebook;

public class AccessToken {
    /**
     * Kept in memory only, so it is gone on restart; the Facebook SDK caches it.
     */
    private static AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
