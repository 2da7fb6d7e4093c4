/*
 * Stand-in for the platform SDK's Facebook friend: the friend's Facebook id.
 */
package com.gama.thirdlib.facebook;

public class FriendProfile {
    private String thirdId;

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
