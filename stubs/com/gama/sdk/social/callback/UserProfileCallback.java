/*
 * Stand-in for the platform SDK's profile callback.
 */
package com.gama.sdk.social.callback;

import com.gama.sdk.social.bean.UserInfo;

public interface UserProfileCallback {
    void onCancel();

    void onError(String message);

    void onSuccess(UserInfo userInfo);
}
