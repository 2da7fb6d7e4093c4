/*
 * Stand-in for the Facebook SDK's graph request, over a graph held in memory: USERS maps a Facebook
 * user id to the user, {"name","gender","birthday","friends":[{"id","name"}]}. There is no Facebook
 * server here; a test puts the users it needs.
 */
package com.facebook;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
    public static final Map<String, JSONObject> USERS = new HashMap<String, JSONObject>();
    private final AccessToken accessToken;
    private final GraphJSONArrayCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Answers the callback with the friends of the token's user; a user the graph does not hold
     * has none.
     */
    public GraphResponse executeAndWait() {
        // Only the token's user id is read; the SDK would send the token and fail on a bad one.
        JSONObject user = USERS.get(accessToken.getUserId());
        JSONArray friends = user == null ? null : user.optJSONArray("friends");
        GraphResponse response = new GraphResponse();
        callback.onCompleted(friends == null ? new JSONArray() : friends, response);
        return response;
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
