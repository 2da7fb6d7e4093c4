/*
 * Gives the game's Activity one entry point into the MelleRel SDK. init passes the Activity and a
 * result listener to MelleRel. Each Activity lifecycle callback is logged under the "MasterSDK"
 * tag and relayed to MelleRel.lifecycle with its arguments unchanged. The class keeps no state
 * between calls, so call order and what the calls assume are left to MelleRel and to the Activity
 * that invokes these relays.
 */
package org.cocos2dx.lua.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.mellerel.openapi.OnMelleRelListener;
import com.mellerel.openapi.MelleRel;
import com.elvano.analysis.AnalysisLog;
import com.elvano.android.framework.util.LogUtils;

/**
 * 公共接口
 */
public final class MasterSDKCommonModule {
    /**
     * Eager singleton; every method below only logs and forwards to MelleRel, keeping no state of
     * its own.
     */
    private static final MasterSDKCommonModule mInstance = new MasterSDKCommonModule();

    /**
     * Private, so the eager mInstance is the one instance; class initialization creates it, and
     * getInstance can return it without locking.
     */
    private MasterSDKCommonModule() {
    }

    public static MasterSDKCommonModule getInstance() {
        return mInstance;
    }

    /**
     * Only MelleRel logging follows the flag; the XSDK and LogUtils switches are always turned on,
     * even when openLog is false.
     */
    public void openLog(boolean openLog) {
        // 设置自有的日志开关
        MelleRel.openLog(openLog);

        // 设置XSDK日志打开
        AnalysisLog.allowDebug = true;
        AnalysisLog.allowLog = true;
        LogUtils.allowE = true;
    }

    /**
     * The listener receives every later SDK result. MasterSDKResultHandler.getMasterSDKListener
     * supplies one that routes results by module and function name to the game.
     */
    public void init(Activity activity, OnMelleRelListener melleRelListener) {
        Log.d("MasterSDK", "init");
        MelleRel.init(activity, melleRelListener);
    }

    public void onResume() {
        Log.d("MasterSDK", "onResume");
        MelleRel.lifecycle.onResume();
    }

    public void onPause() {
        Log.d("MasterSDK", "onPause");
        MelleRel.lifecycle.onPause();
    }

    public void onStart() {
        Log.d("MasterSDK", "onStart");
        MelleRel.lifecycle.onStart();
    }

    public void onStop() {
        Log.d("MasterSDK", "onStop");
        MelleRel.lifecycle.onStop();
    }

    public void onRestart() {
        Log.d("MasterSDK", "onRestart");
        MelleRel.lifecycle.onRestart();
    }

    public void onDestroy() {
        Log.d("MasterSDK", "onDestroy");
        MelleRel.lifecycle.onDestroy();
    }

    /**
     * Request code, result code and Intent are forwarded as received, so the SDK sees every result
     * the Activity gets, including ones it did not start.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MasterSDK", "onActivityResult");
        MelleRel.lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Arrays are passed through as the Activity received them; permissions and grantResults line
     * up index by index, as Android delivers them.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("MasterSDK", "onRequestPermissionsResult");
        MelleRel.lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * outState is the Activity's own Bundle, so whatever the SDK writes into it is saved and
     * restored with the Activity state.
     */
    public void onSaveInstanceState(Bundle outState) {
        Log.d("MasterSDK", "onSaveInstanceState");
        MelleRel.lifecycle.onSaveInstanceState(outState);
    }

    /**
     * The SDK only sees new Intents delivered to an Activity that already exists if the Activity
     * relays them here.
     */
    public void onNewIntent(Intent intent) {
        Log.d("MasterSDK", "onNewIntent");
        MelleRel.lifecycle.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("MasterSDK", "onConfigurationChanged");
        MelleRel.lifecycle.onConfigurationChanged(newConfig);
    }

}
