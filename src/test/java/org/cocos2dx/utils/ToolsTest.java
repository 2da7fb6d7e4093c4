/*
 * Checks Tools' status bar height and notch detection on Robolectric's default device; a null
 * context gives false rather than throwing.
 */
package org.cocos2dx.utils;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void statusBarHeightAndNoNotch() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(24, Tools.getStatusBarHeight(context));
        assertFalse(Tools.isNotchScreen(context));
        assertFalse(Tools.isNotchScreen(null));
    }
}
