package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

/**
 * Base of the platform plug-in that MelleRel loads: the "platform" module's functions and the
 * activity lifecycle. The plug-in reports its results through PlatformCallback.
 */
public abstract class PlatformTmp {

    public abstract void init(Activity activity);

    public abstract void setActivity(Activity activity);

    /**
     * This and the other non-abstract hooks only log; a plug-in overrides the ones it supports.
     */
    public void login() {
        BCoreLog.d("platform login");
    }

    public abstract void logout();

    /**
     * Every hasX default answers false, and its matching openX does nothing.
     */
    public boolean hasLogout() {
        return false;
    }

    public void openLoginPage() {
        // This platform's login page is the one that login() shows.
    }

    /**
     * The amount is a float, and the point rate travels as a string.
     */
    public abstract void pay(float amount, String productId, String productName,
                             String productDesc, String pointRate, String pointName,
                             String orderTitle, String customData, int channelId);

    public abstract void onEnterGame();

    public void onCreateRole() {
        BCoreLog.d("platform createRole");
    }

    public void openMainPage() {
        BCoreLog.d("platform openMainPage");
    }

    public void onLevelUp() {
        BCoreLog.d("platform levelUp");
    }

    public abstract void exit();

    public boolean hasForum() {
        return false;
    }

    public void openForum() {
        // No forum to open.
    }

    public abstract boolean hasCustomerService();

    public abstract void openCustomerService();

    public boolean hasUserCenter() {
        return false;
    }

    public void openUserCenter() {
        // No user center to open.
    }

    /**
     * The value goes out as the data of the logout result.
     */
    public abstract int getLogoutType();

    public abstract void onResume();

    public void onPause() {
        BCoreLog.d("platform onPause");
    }

    public void onStop() {
        BCoreLog.d("platform onStop");
    }

    public abstract void onDestroy();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("platform onActivityResult " + requestCode + ", " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BCoreLog.d("platform onRequestPermissionsResult " + requestCode);
    }
}
