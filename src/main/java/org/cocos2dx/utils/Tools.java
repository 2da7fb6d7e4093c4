/*
 * Reads screen facts for layout: the status bar height from the platform "status_bar_height"
 * dimension, and whether the screen has a notch, decided by four vendor-specific probes OR-ed
 * together. Each probe catches its own failures and falls back to false, so a device lacking that
 * vendor's API simply reports no notch. All methods are static and share no state.
 */
package org.cocos2dx.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 工具类
 */

public class Tools {

    /**
     * 得到状态栏高度
     * @param context  上下文对象
     * @return   statusBarHeight
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 when the resource is absent or the lookup throws, so callers cannot tell a
        // zero-height bar from a failed lookup.
        int statusBarHeight = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such resource exists, so the pixel size is read only
            // for a positive id.
            if (resourceId > 0) {
                // 根据资源ID获取响应的尺寸值
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 是否刘海屏
     * @param context  上下文对象
     * @return  true刘海屏， false没有
     */
    public static boolean isNotchScreen(Context context) {
        if (context == null) {
            return false;
        }
        // Short-circuit OR runs the probes in this order and stops at the first that reports a
        // notch; the null check above returns false before any probe dereferences the context.
        return hasNotchInOppo(context) || hasNotchInVivo(context) || hasNotchInHuawei(context) || hasNotchInXiaomi(context);
    }

    /**
     * OPPO判断是否刘海屏
     */
    public static boolean hasNotchInOppo(Context context) {
        boolean hasNotch = false;
        try {
            // Asks the package manager for a system feature flag; a feature the device does not
            // declare yields false.
            hasNotch = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            Log.e("Tools", "hasNotchInOppo: hasNotch = " + hasNotch);
        } catch (Exception e) {
            Log.e("Tools", "hasNotchInOppo Exception");
        }
        return hasNotch;
    }

    /**
     * VIVO判断是否刘海屏
     */
    public static boolean hasNotchInVivo(Context context) {
        boolean hasNotch = false;
        try {
            // The outer Throwable catch also swallows Errors such as LinkageError from reflection,
            // which the inner Exception handlers do not cover.
            try {
                @SuppressLint("PrivateApi")
                Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
                Method get = FtFeature.getMethod("isFeatureSupport", int.class);
                // The Boolean result is unboxed; a null return throws, is caught below, and leaves
                // the answer false.
                hasNotch = (Boolean) get.invoke(FtFeature, 0x00000020);
                Log.e("Tools", "hasNotchInVivo: hasNotch = " + hasNotch);
            } catch (ClassNotFoundException e) {
                Log.e("Tools", "hasNotchInVivo ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e("Tools", "hasNotchInVivo NoSuchMethodException");
            } catch (Exception e) {
                Log.e("Tools", "hasNotchInVivo Exception");
            }
        } catch (Throwable e) {

        }
        return hasNotch;
    }

    /**
     * HUAWEI判断是否刘海屏
     */
    public static boolean hasNotchInHuawei(Context context) {
        boolean hasNotch = false;
        try {
            try {
                @SuppressLint("PrivateApi")
                Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                hasNotch = (Boolean) get.invoke(HwNotchSizeUtil);
                Log.e("Tools", "hasNotchInHuawei: hasNotch = " + hasNotch);
            } catch (ClassNotFoundException e) {
                Log.e("Tools", "hasNotchInHuawei ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e("Tools", "hasNotchInHuawei NoSuchMethodException");
            } catch (Exception e) {
                Log.e("Tools", "hasNotchInHuawei Exception");
            }
        } catch (Throwable e) {

        }
        return hasNotch;
    }

    /**
     * MIUI判断是否刘海屏
     */
    public static boolean hasNotchInXiaomi(Context context) {
        boolean hasNotch = false;
        try {
            @SuppressLint("PrivateApi")
            Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            // Reads an integer system property with default 0, so only a value of exactly 1 counts
            // as a notch; a missing property gives 0 and false.
            int ret = (Integer) get.invoke(SystemProperties, "ro.miui.notch", 0);
            hasNotch = (ret == 1);
            Log.e("Tools", "hasNotchInXiaomi: hasNotch = " + hasNotch);
        } catch (Exception e) {
            Log.e("Tools", "hasNotchInXiaomi Exception");
        }
        return hasNotch;
    }
}
