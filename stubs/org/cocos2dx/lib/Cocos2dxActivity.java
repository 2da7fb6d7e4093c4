/*
 * Stand-in for the Cocos2d-x engine's activity. There is no GL view or GL thread here: the work
 * meant for the GL thread runs on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
