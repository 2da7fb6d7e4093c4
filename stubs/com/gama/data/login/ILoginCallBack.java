/*
 * Stand-in for the platform SDK's login callback: the chosen login, or null when the player backs out.
 */
package com.gama.data.login;

import com.gama.data.login.response.SLoginResponse;

public interface ILoginCallBack {
    void onLogin(SLoginResponse sLoginResponse);
}
