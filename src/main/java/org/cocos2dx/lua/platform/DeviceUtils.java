package org.cocos2dx.lua.platform;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device facts for NativeProxy, as text.
 */
public class DeviceUtils {

	/**
	 * 设备型号, e.g. "Pixel 7"
	 */
	public static String getDeviceType() {
		return Build.MODEL;
	}

	/**
	 * 设备总内存 (KB)
	 */
	public static String getTotalMemory(Context context) {
		// totalMem is in bytes.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Integer division truncates; for example, 4294967296 bytes gives "4194304".
		return String.valueOf(mi.totalMem / 1024);
	}

	/**
	 * cpu0 当前频率 (KHz); "N/A" when the kernel gives no cpufreq
	 */
	public static String getCurCpuFreq() {
		String result = "N/A";
		try {
			BufferedReader br = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
			// An empty file gives null here, and the catch turns that into "N/A" too.
			result = br.readLine().trim();
			br.close();
		} catch (Exception e) {
			// no cpufreq on this kernel
		}
		return result;
	}
}
