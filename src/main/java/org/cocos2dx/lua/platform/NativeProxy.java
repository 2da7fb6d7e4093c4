/*
 * Gives Lua script code static access to Android services through one Cocos2dxActivity, which
 * setActivity must store before most other calls because nearly every method reads it. Results go
 * back to Lua asynchronously: defaultCallback packs an event, a code and a parameter into JSON
 * and, on the GL thread, calls the single Lua function kept by registerScriptHandler. Work on
 * views, such as the embedded WebView layout, downloads, URL opening and exits, is posted to the
 * UI thread, and the embedded layout sits in a static field that openEmbedUrl and closeEmbedUrl
 * share. Other methods answer synchronously with network, memory, device, package, version and
 * signing-certificate data, or schedule restarts and local alarms.
 */
package org.cocos2dx.lua.platform;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.security.MessageDigest;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class NativeProxy {
	/**
	 * Handle of the Lua callback; 0 means none is registered, and defaultCallback then only logs.
	 */
	private static int _luaFunctionId = 0;
	private static Cocos2dxActivity _activity = null;
	/**
	 * Counter that registerLocalNotification advances once per alarm to derive request codes;
	 * unregisterAllLocalNotifications resets it to 1.
	 */
	public static int count = 0;
	/**
	 * Container for embedded WebViews. openEmbedUrl creates it lazily and closeEmbedUrl clears it,
	 * and both touch it only inside UI-thread runnables.
	 */
	public static LinearLayout embedLayout = null;

	// activity
	public static void setActivity(final Cocos2dxActivity activity) {
		_activity = activity;
	}

	// script handler
	public static void registerScriptHandler(final int func) {
		// A non-zero handle is retained through the bridge so the Lua side keeps the function
		// until unregisterScriptHandler releases it; a handle of 0 is stored without retaining.
		Log.v("cocos2d-x", "jv-NativeProxy:  registerScriptHandler");
		_luaFunctionId = func;
		if (_luaFunctionId != 0) {
			Cocos2dxLuaJavaBridge.retainLuaFunction(_luaFunctionId);
		}
	}
	public static int getScriptHandler() {
		return _luaFunctionId;
	}
	public static void unregisterScriptHandler() {
		// Releases only a non-zero handle, then clears it so later callbacks find no handler and a
		// second call releases nothing.
		Log.v("cocos2d-x", "jv-NativeProxy:  unregisterScriptHandler");
		if (_luaFunctionId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunctionId);
		}
		_luaFunctionId = 0;
	}
	/**
	 * Does nothing when no activity is set. The handler id is read when the runnable runs on the
	 * GL thread, not when this method is called, so unregistering in between drops the event.
	 * Example: ("login", 0, "abc") sends an object with event "login", ret 0 and param "abc". Any
	 * exception while building or calling is printed and swallowed.
	 */
	public static void defaultCallback(final String event, final int ret, final String param) {
		if (_activity != null) {
			_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Log.v("cocos2d-x", "callback running..");
					try {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("event", event);
						jsonObj.put("ret", ret);
						jsonObj.put("param", param);
						Log.v("cocos2d-x", jsonObj.toString());
						if (_luaFunctionId != 0) {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
									_luaFunctionId, jsonObj.toString());
						} else {
							Log.v("cocos2d-x", "no lua callback found");
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	// system
	public static boolean hasNetwork() {
		// Reports false when no activity is set or there is no active network; otherwise the
		// active network's availability decides.
		boolean available = false; 
		if (_activity != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) _activity.getSystemService(_activity.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				available = mNetworkInfo.isAvailable();
			}
		}
		
		return available;
	}
	/**
	 * Needs the activity to be set. Returns -1 when there is no active network; otherwise it
	 * returns the ConnectivityManager type of the active network, even if that network reports as
	 * not available.
	 */
	public static int getCurNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();

        if (networkinfo == null || !networkinfo.isAvailable()) {// 当前设备没有网络连接
        }
        if (networkinfo == null) {
            return -1;
        }

        int status = networkinfo.getType();
        Log.i("status", "statuswifi = " + status);    //TYPE_MOBILE = 0   TYPE_WIFI = 1  TYPE_WIMAX = 6  TYPE_ETHERNET = 9 ...
        return status;

    }

	/**
	 * 内存占用
	 * @return 返回整型，表示当前程序占用内存（单位KB）
	 * */
	public static int getUsedMemory() {
		// Runtime.totalMemory is the heap the runtime currently holds, not only the part in use;
		// dividing by 1024 gives KB, so 8388608 bytes returns 8192.
		long memoryByte = Runtime.getRuntime().totalMemory();
		Log.v("cocos2d-x", "totalMemory:" + memoryByte);
		return (int) (memoryByte / (1024));
	}

	/**
	 * 下载
	 */
	public static void download(final String url) {
		// Builds and shows the download dialog on the UI thread because it creates views; without
		// an activity nothing happens.
		if (_activity != null) {
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Downloader downloader = new Downloader(_activity, url);
					downloader.showDownloadDialog();
				}
			});
		}
	}

	/**
	 * openEmbedUrl
	 */

	@SuppressLint("SetJavaScriptEnabled")
	public static void openEmbedUrl(final String url, final int centerX, final int centerY, final int width, final int height) {
		// Arguments are in screen pixels: the WebView gets width by height, and padding on the
		// layout places it around the given center. Without an activity nothing happens.
		Log.v("cocos2d-x", "jv-NativeProxy:  openEmbedUrl:");
		if (_activity != null) {
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Repeated calls reuse one layout and add another WebView to it each time; the
					// layout is added to the decor view only while it has no parent.
					if (embedLayout == null) {
						embedLayout = new LinearLayout(_activity);
					}

					DisplayMetrics dm = new DisplayMetrics();
					_activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					WebView embedWeb = new WebView(_activity);
					WebSettings settings = embedWeb.getSettings();
		            settings.setJavaScriptEnabled(true);

					// Loading each clicked link in the same view and returning true keeps
					// navigation inside the embedded WebView rather than handing it to another
					// app.
					embedWeb.setWebViewClient(new WebViewClient(){

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
						
					});


					ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, height);  
					embedWeb.setLayoutParams(params);
					LinearLayout.LayoutParams layparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);    
					embedLayout.addView(embedWeb);
					// Padding is the gap between the box and each screen edge. Example: on a 1080
					// by 1920 screen with center 540,960 and size 400 by 600, left and right are
					// 340 and top and bottom are 660. Each call overwrites the padding shared by
					// all WebViews in the layout.
					embedLayout.setPadding(centerX - width / 2, centerY - height / 2 , dm.widthPixels - centerX - width / 2, dm.heightPixels - centerY - height / 2);

					embedWeb.loadUrl(url);
					ViewGroup group = (ViewGroup)_activity.getWindow().getDecorView();
					// A view can have only one parent, and adding an attached view again throws,
					// so the layout is added only while it is detached.
					if (embedLayout.getParent() == null) {
						group.addView(embedLayout);
					}
				}
			});
		}
	}

	public static void closeEmbedUrl() {
		if (_activity != null) {
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Removes the layout from the decor view, destroys each child WebView, then
					// drops the layout so the next openEmbedUrl builds a new one. The cast relies
					// on every child being a WebView, which holds while only openEmbedUrl adds
					// children.
					if (embedLayout != null) {
						ViewGroup group = (ViewGroup)_activity.getWindow().getDecorView();
						group.removeView(embedLayout);
						for (int i = 0; i < embedLayout.getChildCount(); i++) {
							((WebView) embedLayout.getChildAt(i)).destroy();
						}
						embedLayout = null;
					}
				}
			});
		}
	}

	/**
	 * 获取设备型号
	 * @return
	 */
	public static String getDeviceType() {
		// getDeviceType, getDeviceMemory and getDeviceCpu only log and return the DeviceUtils
		// results; the memory lookup also passes the activity.
		Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceType:");
		return DeviceUtils.getDeviceType();
	}

	/**
	 * 获取设备内存大小
	 * @return
	 */
	public static String getDeviceMemory() {
		Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceMemory:");
		return DeviceUtils.getTotalMemory(_activity);
	}

	/**
	 * 获取设备cpu频率
	 * @return
	 */
	public static String getDeviceCpu() {
		Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCpu:");
		return DeviceUtils.getCurCpuFreq();
	}

	public static void openRESystem (String userId, String opId, String gameId, String serverId, String serverName, String roleId, String roleName, String token) {
	}

	/**
	 * 关闭游戏
	 */
	public static void onExitGame() {
		// On the UI thread, finishes the activity and then ends the whole process with
		// System.exit.
		Log.d("cocos2d-x", "NativeProxy onExitGame");
		if(null == _activity) {
			try {
				throw new Exception("cocos2d-x context is null");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				_activity.finish();
				System.exit(0);
			}
		});
	}

    /**
     * Returns the MD5 digest of the bytes as 32 lowercase hex characters, or an empty string if
     * the digest cannot be made.
     */
    private static final String getMessagePlatformShader(byte[] sourceData) {
        String signStr = "";
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(sourceData);

            byte[] md = mdTemp.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // Shifting the sign-extended byte right with >>> and masking with 0xf yields the
                // high nibble; byte 0xAB gives 0xA and then 0xB, written "ab".
                str[k++] = hex[byte0 >>> 4 & 0xf];
                str[k++] = hex[byte0 & 0xf];
            }
            signStr = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signStr;
    }

    /**
     * Returns null for a null or empty name, an unknown package or missing package info; otherwise
     * returns the signing certificates fetched with GET_SIGNATURES.
     */
    private static Signature[] getRawPlatformShader(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return packageInfo.signatures;
    }

	/*
	   获取应用签名的MD5值
	*/
    public static String getPlatformShader(){
		// Concatenates the 32-character hex digest of each of this app's signing certificates in
		// array order, so two certificates give 64 characters; with none it returns an empty
		// string. Needs the activity to be set.
		String itemPackageName = _activity.getPackageName();
        String signStr = "";
        Signature[] rawSignature = getRawPlatformShader(_activity, itemPackageName);
        if (rawSignature != null && rawSignature.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (Signature item : rawSignature) {
                byte[] dataForM = item.toByteArray();
                builder.append(getMessagePlatformShader(dataForM));
            }
            signStr = builder.toString();
        }

        return signStr;
    }

	/**
	 * Schedules the launch intent to fire 100 ms later via AlarmManager, then exits the process so
	 * the alarm starts the app afresh. FLAG_CANCEL_CURRENT replaces any pending intent left with
	 * the same request code. If there is no package manager or launch intent, it returns without
	 * exiting.
	 */
	public static void restartGameActivity() {
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				PackageManager pm = _activity.getPackageManager();
				if (pm == null)
					return;
				Intent intent = pm.getLaunchIntentForPackage(_activity.getPackageName());
				if (intent == null)
					return;
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				int mPendingIntentId = 22334411;

				PendingIntent mPendingIntent = PendingIntent.getActivity(_activity,
						mPendingIntentId, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
				// RTC counts wall-clock time and does not wake the device; the exit has to come
				// after scheduling, since nothing runs once the process ends.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
				System.exit(0);
			}
		});
	}

	/**
	 * Posts one alarm that broadcasts to AlarmReceiver with the message after the given seconds.
	 * Example: with count 0 and seconds 60, the extra id is 0, the request code is 1, and the
	 * alarm fires 60000 ms from now.
	 */
	public static void registerLocalNotification(int seconds, String msg) {
		AlarmManager alarmManager = (AlarmManager)_activity.getSystemService(Context.ALARM_SERVICE);
		Intent myIntent = new Intent(_activity, AlarmReceiver.class);
		myIntent.putExtra("msg", msg);
		// The extra holds the value before the increment, while the request code uses the value
		// after it. Each call gets a distinct PendingIntent until unregisterAllLocalNotifications
		// resets the counter; a request code used again then takes the new extras and replaces the
		// earlier alarm.
		myIntent.putExtra("id", count);
		PendingIntent pendingIntent = PendingIntent.getBroadcast( _activity, ++count, myIntent, PendingIntent.FLAG_UPDATE_CURRENT );
		Calendar calendar = Calendar.getInstance();
		// The delay is in seconds, multiplied as a long.
		alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis() + seconds*1000L, pendingIntent);
	}

	/**
	 * Setting count to 1 makes the next alarm use extra id 1 and request code 2; cancelAll then
	 * removes the notifications this app currently shows.
	 */
	public static void unregisterAllLocalNotifications() {
		count = 1;
		NotificationManager mgr = (NotificationManager) _activity.getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.cancelAll();
	}

	/**
	 * True only when the package lookup succeeds; for an unknown name the exception is printed and
	 * the result is false.
	 */
	public static boolean isPackageNameExist(String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = _activity.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Posted to the UI thread, where the parsed URI goes to whichever activity handles ACTION_VIEW
	 * for it.
	 */
	public static void openURL(String uri) {
		final String  url = uri;
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				// Nothing opens if no installed app can handle the URI.
				try {
					_activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Returns the versionName of this package, or an empty string when the lookup fails.
	 */
	public static String getAppVersion() {
		PackageInfo packageInfo = null;
		String version = "";
		try {
			packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			version = packageInfo.versionName;
		}
		Log.v("cocos2d-x","jv-NativeProxy:  getAppVersion:" + version);
		
		return version;
	}
	
	/**
	 * Logs and returns this app's package name; needs the activity to be set.
	 */
	public static String getPackageName() {
		String packageName = _activity.getPackageName();
		Log.v("cocos2d-x","jv-NativeProxy:  getPackageName:" + packageName);
		return packageName;
	}
}
