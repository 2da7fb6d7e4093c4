/*
 * The game's Cocos2d-x activity. When it is created, it hands itself to both Lua bridges. Each
 * lifecycle callback is forwarded to the singleton MasterSDKCommonModule after the framework's own
 * handling.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.platform.MasterSDKCommonModule;
import org.cocos2dx.lua.platform.NativeComSdkProxy;
import org.cocos2dx.lua.platform.NativeProxy;

/**
 * The game's activity: gives itself to the Lua bridges and hands its lifecycle to the SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the Cocos2d-x activity is set up before either bridge
        // keeps a reference to it.
        super.onCreate(savedInstanceState);
        NativeProxy.setActivity(this);
        // Both bridges get this same activity instance. The test helpers obtain an AppActivity
        // through LuaHost.start and then call these bridges.
        NativeComSdkProxy.setActivity(this);
    }

    /**
     * Every callback below calls super first and MasterSDKCommonModule second. The SDK therefore
     * always sees an event only after Cocos2dxActivity has handled it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MasterSDKCommonModule.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MasterSDKCommonModule.getInstance().onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MasterSDKCommonModule.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MasterSDKCommonModule.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MasterSDKCommonModule.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MasterSDKCommonModule.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and intent are passed through unchanged. The SDK receives
        // every activity result, including results for activities it did not start.
        MasterSDKCommonModule.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MasterSDKCommonModule.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // outState is passed on after super has written the framework's state into it, so the SDK
        // can add to the same Bundle.
        MasterSDKCommonModule.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MasterSDKCommonModule.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MasterSDKCommonModule.getInstance().onConfigurationChanged(newConfig);
    }
}
