/*
 * Static bridge through which the Lua game script reaches the native platform, statistics and SDK
 * modules, and through which results go back to Lua. setActivity must run before any method that
 * posts work or reads assets, because nearly every method goes through the shared _activity. Calls
 * that touch the platform UI are posted to the UI thread. Results travel back as JSON strings
 * through defaultCallback on the GL thread, to the one Lua function whose handle is kept in
 * _luaFunctionId. Several entry points only log, return a constant or do nothing, so Lua can call
 * them and always get a defined answer.
 */
package org.cocos2dx.lua.platform;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.mellerel.framework.ErrorCode;
import com.mellerel.openapi.OnMelleRelListener;
import com.mellerel.openapi.MelleRel;
import com.elvano.bcore.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;

public class NativeComSdkProxy {
	/**
	 * Shared by every method that calls runOnUiThread, runOnGLThread or getAssets, so it must be
	 * set first; until then those calls dereference null.
	 */
	private static Cocos2dxActivity _activity = null;
	/**
	 * Handle of the Lua callback function; 0 means none is registered. A nonzero value is retained
	 * when registered and released when unregistered.
	 */
	private static int _luaFunctionId = 0;

	public static void setActivity(Cocos2dxActivity activity){
		_activity = activity;
	}
	
	public static void showLogo(){
		Log.v("cocos2d-x", "NativeComSdkProxy:  showLogo");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}
	
	public static void initWithActivity(){
		Log.v("MasterSDK", "start sdk");
		_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              	// The result handler is given the activity before its listener is fetched and
              	// passed to init, so the handler already holds the activity when init runs.
              	MasterSDKCommonModule.getInstance().openLog(true);
                MasterSDKResultHandler.setActivity(_activity);
                OnMelleRelListener listener = MasterSDKResultHandler.getInstance().getMasterSDKListener();
                MasterSDKCommonModule.getInstance().init(_activity, listener);
            }
        });
	}
	
	public static int getScriptHandler(){ 
        return _luaFunctionId;
    }
	
	/**
	 * Retains a nonzero handle so the bridge keeps the Lua function alive. It then sends an event
	 * at once, so Lua receives {"event":"ComSdkVersion","ret":3,"param":""}.
	 */
	public static void registerScriptHandler(final int funcId){
		Log.d("cocos2d-x", "lua register Handler");
        _luaFunctionId = funcId;
        
        if(_luaFunctionId != 0 ){
        	Cocos2dxLuaJavaBridge.retainLuaFunction(_luaFunctionId);
        }
        
        defaultCallback("ComSdkVersion", 3, "");
	}

	public static void unregisterScriptHandler(){
		Log.d("cocos2d-x", "lua unregister Handler");
		
        // Releases only a nonzero handle and then resets it to 0, so a second call does nothing
        // and later callbacks only log "no lua callback found".
        if(_luaFunctionId != 0){
        	Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunctionId);
        }
        
        _luaFunctionId = 0;
	}
	
	// Sends {event, ret, param} as JSON to the registered Lua handler on the GL thread
	public static void defaultCallback(final String event, final int ret, final String param){
		// Posted to the GL thread, which the code uses for calls into Lua. _luaFunctionId is read
		// when the runnable runs, not when it is posted, so an unregister in between drops the
		// event.
		_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.d("cocos2d-x", "lua callback running..");
				
				try {
					final JSONObject jsonObj = new JSONObject();
					jsonObj.put("event", event);
					jsonObj.put("ret", ret);
					jsonObj.put("param", param);
					
					Log.d("cocos2d-x", jsonObj.toString());
					
					if(_luaFunctionId != 0){
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId, jsonObj.toString());
					}else{
						Log.v("cocos2d-x", "no lua callback found");
					}
					
				} catch (Exception e) {
					// Any failure while building or delivering the JSON is printed and swallowed,
					// so the caller never sees it.
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void startMasterSDK(){
		initWithActivity();
	}
	
	public static void checkVersion(){
		// Both values are fixed here, so the success branch runs only if ErrorCode.SUCCESS equals
		// -99999. Otherwise Lua gets OPCheckVersion with ret -99999.
		int updateType = 0;
		int checkCode = -99999;
		
		Log.v("cocos2d-x", "NativeComSdkProxy:  checkCode=" + checkCode);
		
		if(checkCode == ErrorCode.SUCCESS){
				
			// Only 100, 101 and 102 produce a log line; the value is forwarded to Lua either way.
			if (updateType == 100) {
				Log.v("cocos2d-x", "检测到新版本!");
			} else if (updateType == 101) {
				Log.v("cocos2d-x", "检测到没有新版本！");
			} else if (updateType == 102) {
				Log.v("cocos2d-x", "该平台没有检查版本接口..");
			}
				
			// Checked here as well as inside defaultCallback, so no runnable is posted when no
			// handler is registered.
			if(_luaFunctionId != 0 ){
				defaultCallback("OPCheckVersion", updateType, "");
			}
		} else {
			// 检查版本失败
			Log.v("cocos2d-x", "检查版本失败..");
					
			if(_luaFunctionId != 0 ){
				defaultCallback("OPCheckVersion", checkCode, "");
			}
		}
	}
	
	public static void exitGame(){
		Log.v("cocos2d-x", "NativeComSdkProxy:  exitGame");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Posted to the UI thread, unlike the ExitGame branch of onGameEvent, which calls
				// exit on the caller's thread.
				PlatformModule.getInstance().exit();
			}
		});
	}

	public static boolean hasFastLogin(){
		return false;
	}
	
	public static void showLoginMode2(){
		Log.v("cocos2d-x", "NativeComSdkProxy:  showLoginMode2");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both calls run in one UI-thread runnable in this order: the login page opens
				// first, then login starts.
				PlatformModule.getInstance().openLoginPage();
				PlatformModule.getInstance().login();
			}
		});
	}
	
	public static int getLogoutType(){
		Log.v("MasterSDK", "getLogoutType 115");
		// Always returns the fixed value 115 and logs it.
		return 115;
	}

	public static void logout(){
		Log.v("cocos2d-x", "NativeComSdkProxy:  logout");
		// When the module reports its own logout, logout runs directly on the calling thread.
		// Otherwise a confirmation dialog is built on the UI thread first.
		if(PlatformModule.getInstance().hasLogout()){
			PlatformModule.getInstance().logout();
		}else{
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
					builder.setTitle("警告");
					builder.setMessage("即將登出遊戲");
					// Only the positive button logs out; the negative button just dismisses the
					// dialog.
					builder.setPositiveButton("登出遊戲", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							PlatformModule.getInstance().logout();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			});
		}
	}

	public static boolean hasForum(){
		return PlatformModule.getInstance().hasForum();
	}
	
	public static void openForum(){
		Log.v("cocos2d-x", "NativeComSdkProxy:  openForum");
		// Availability is checked on the caller's thread. When it is false, nothing is posted and
		// nothing is logged.
		if(hasForum()){
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PlatformModule.getInstance().openForum();
				}
			});
		}
	}
	
	public static boolean hasCustomerService(){
		return  PlatformModule.getInstance().hasCustomerService();
	}
	
	public static void openCustomerService(final String url){
		// The url is captured as final and passed unchanged to the module on the UI thread.
		if(hasCustomerService()){
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PlatformModule.getInstance().openCustomerService(url);
				}
			});
		}
	}
	
	public static boolean hasFloatWindow(){
		return false;
	}
	
	public static void openFloatWindow(final int x, final int y ){
		Log.v("cocos2d-x", "NativeComSdkProxy:  openFloatWindow");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only logs the coordinates it was given, for example "x= 10,y=20".
				Log.v("cocos2d-x", "NativeComSdkProxy:  openFloatWindow x= " + x + ",y=" + y );
			}
		});
	}
	
	public static void closeFloatWindow(){
		Log.v("cocos2d-x", "NativeComSdkProxy:  closeFloatWindow");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	

	public static boolean hasPlatformCenter(){
		return PlatformModule.getInstance().hasUserCenter();
	}
	
	public static void openPlatformCenter(){
		Log.v("cocos2d-x", "NativeComSdkProxy:  enterPlatformCenter");
		// Asks the module the same question as hasPlatformCenter. When there is no user center,
		// the call only logs.
		final boolean hasPlatformCenter = PlatformModule.getInstance().hasUserCenter();
		if(!hasPlatformCenter){
			Log.v("cocos2d-x", "没有用户中心");
		}else{
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PlatformModule.getInstance().openUserCenter();
				}
			});
		}
	}

	/**
	 * Runs on the calling thread, unlike most entry points. Five events reach PlatformModule; the
	 * other listed names and any unknown string do nothing beyond the log line.
	 */
	public static void onGameEvent( final String gameEvent){
		Log.v("cocos2d-x", "NativeComSdkProxy:  onGameEvent=" + gameEvent);
		
		// The string literal is the receiver of equals, so a null gameEvent matches no branch and
		// throws nothing.
		if ("GameInitEnd".equals(gameEvent)) {
			
		}else if("GameCheckVersionBegin".equals(gameEvent)){
			
		}else if("GameCheckVersionSuccess".equals(gameEvent)){
			
		}else if("GameCheckVersionFailure".equals(gameEvent)){
			
		}else if("LoginView".equals(gameEvent)){
			
		}else if("EnterGame".equals(gameEvent)){
			PlatformModule.getInstance().enterGame();
			
		}else if("CreateRole".equals(gameEvent)){
			PlatformModule.getInstance().createRole();
			
		}else if("OpenMainPage".equals(gameEvent)){
			PlatformModule.getInstance().openHomePage();
			
		}else if("LevelUp".equals(gameEvent)){
			PlatformModule.getInstance().levelUp();
			
		}else if("ExitGame".equals(gameEvent)){
			PlatformModule.getInstance().exit();
		}
	}

	public static void stGameEvent(final String event, final String param1) {
		Log.v("cocos2d-x", "NativeComSdkProxy:  stGameEvent");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Every report carries exactly one entry, keyed "param1". A fresh map is built for
				// each call.
				Map<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("param1", param1);
				StatModule.getInstance().customReport(event, eventMap);
			}
		});
	}

	public static void stAccountInfo(final String account, final String server_id, final String role_id, final String role_name, final String server_name){
		Log.v("cocos2d-x", "NativeComSdkProxy:  stAccountInfo");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/** 增加存储变量 */
    public static void setGameData(String key, String value) {
        Log.v("cocos2d-x", "NativeComSdkProxy:  setGameData,key=" + key +",value=" + value);
        // Logs the key and the value before handing them to GameDataProxy on the caller's thread.
        GameDataProxy.getInstance().setGameData(key, value);
    }
	
	public static String getDeviceId(){
		// Returned as StatModule gives it, after logging.
		String str = StatModule.getInstance().getDeviceID();
		Log.v("cocos2d-x", "getDeviceId=" + str);
		return str;
	}
	
	// 添加函数给lua来调用 
	public static void openStat() {
		StatModule.getInstance().openStatModuleLog(true);
	}

	public static void closeStat() {
        StatModule.getInstance().openStatModuleLog(false);
	}
	
	public static void startAd(String event , String value){
		
	}
	
	public static void useSpecialPay(){
		
	}
	
	public static String getConfigParam(String key, String defaultValue){
		Log.d("cocos2d-x", "getConfigParam");
        // The lookup map holds the single entry {"key": key}, and StatModule's answer is returned
        // as is.
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        String config = StatModule.getInstance().getConfigParam(map);
        Log.d("cocos2d-x", "config=" + config);
		return config; 
	}
	
	public static void pay(
			final String sPrice, 			// 价格
			final String sProductId, 		// 产品编号
			final String sProductName, 		// 产品名称
			final String sProductDesc, 		// 产品描述
			final int	 sPointRate,		// 游戏币兑换比例
			final String sPointName, 		// 游戏币名称
			final String sOrderTitle,
			final String sCustomData
			) {
    	Log.v("cocos2d-x", "NativeComSdkProxy:  pay");
		// The eight arguments are captured as finals and passed in the same order to
		// PlatformModule.pay on the UI thread.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PlatformModule.getInstance().pay(sPrice, sProductId, sProductName, sProductDesc, sPointRate, sPointName, sOrderTitle, sCustomData );
			}
		});
	}
	
	public static void GServerSetRoleInfo(
	        final String event, 
	        final String user_id, 
	        final String game_id, 
	        final String role_name, 
	        final String role_id, 
	        final String role_level, 
	        final String server_id, 
	        final String op_id, 
	        final String extend ){
	}
	
	public static String GServerGetRoleListFromLocal(String user_id, String game_id){
		return "";
	}
	
	public static void GServerGetRoleListFromServer(String user_id, String game_id){
		// Always reports success, asynchronously, with an empty JSON array, so Lua receives a
		// param of "[]".
		defaultCallback("GSGetRoleListFromServer", ErrorCode.SUCCESS, new JSONArray().toString());
	}
	
	public static Boolean GServerCheckLocal(String user_id, String game_id){
		// Always answers true.
		return true;
	}

	public static void UPushSetUserId(String user_id, String game_id){
		
	}
	
	public static void UPushSetState(int state){
		
	}
	
	public static void initShareSDK(String json){
		
	}
	
	public static void share(
			final String platform, 
			final String content, 
			final String title, 
			final String text, 
			final String image, 
			final String url){
		Log.v("cocos2d-x", "NativeComSdkProxy:  Share");
		_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				PlatformModule.getInstance().share(platform, content, title, text, image, url);
			}
		});
	}
	
	public static String getMeta(String metaKey){
		Log.v("cocos2d-x", "NativeComSdkProxy:  getMeta");
	    InputStreamReader isr;
	    String cps = "";
	    try {
	        // Reads only the first line of the asset "yz_cps". If the asset cannot be opened, the
	        // IOException is printed and "" is returned.
	        isr = new InputStreamReader( _activity.getAssets().open("yz_cps"));
	        BufferedReader br = new BufferedReader( isr );
	        cps = br.readLine();
	        br.close();
	        // Covers both an empty first line and an empty file, where readLine returns null;
	        // either way the result becomes "0".
	        if(TextUtils.isEmpty(cps))
	            cps = "0";
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return cps;
	}

	public static String getCollectionData(){
	    return AppUtils.getCollectingData();
	}
	
	public static void showImageNotice(){

	}

	public static void OpenTMServiceView(){
		Log.v("cocos2d-x", "NativeComSdkProxy: OpenTMServiceView");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // Invoked on the UI thread with null arguments; nothing is returned to Lua.
                MelleRel.invoke("fdsdk", "TMOpenServiceView", null);
			}
		});
    }

	public static boolean IsTMTrafficEnabled(){
		// The boolean from the invoke is logged and returned unchanged.
		boolean result = MelleRel.invokeBool("fdsdk", "TMIsTrafficEnabled", null);
        Log.v("cocos2d-x", "NativeComSdkProxy: IsTMTrafficEnabled--> result: "+result);
        return result;
    }

	public static int GetTMServiceStatus(){
		int result = MelleRel.invokeInt("fdsdk", "TMGetServiceStatus", null);
        String msg = "";
        // Only -1, 0 and 1 get a log message; any other code is logged with an empty message and
        // returned unchanged.
        if(result == -1){
        	msg = "当前服务不可用";
        }else if(result == 0){
        	msg = "服务可用，正在运行";
        }else if(result == 1){
        	msg = "服务已暂停";
        }
        Log.v("cocos2d-x", "NativeComSdkProxy: GetTMServiceStatus--> code:"+result+"; msg:" + msg);
        return result;
    }

	public static int GetTMWspxStatus(){
		int result = MelleRel.invokeInt("fdsdk", "TMGetWspxStatus", null);
        String explain = "";

		// Codes 0 through 12 each pick a log text; any other value leaves the text empty. The raw
		// code is returned either way.
		switch(result){
			case 0:
				explain = "已订购，服务正常";
				break;
			case 1:
				explain = "可开通未订购状态";
				break;
			case 2:
				explain = "不可开通、未订购";
				break;
			case 3:
				explain = "已订购服务暂停";
				break;
			case 4:
				explain = "已订购，节点服务异常";
				break;
			case 5:
				explain = "已订购，SDK开启引导失败";
				break;
			case 6:
				explain = "已订购，设备不兼容";
				break;
			case 7:
				explain = "已订购，系统不兼容";
				break;
			case 8:
				explain = "已订购，检测到卡归属运营商变更";
				break;
			case 9:
				explain = "已订购，检测到卡标识变更";
				break;
			case 10:
				explain = "已订购，检测到出省";
				break;
			case 11:
				explain = "未初始化 SDK";
				break;
			case 12:
				explain = "预定购状态";
				break;
		}

        Log.v("cocos2d-x", "NativeComSdkProxy: GetTMWspxStatus--> code: "+result+"; msg: "+explain);
        return result;
	}

	public static void initLiveSdk(String appkey, String appSecret, String gameId, String opId, String debugState) {

	}

	public static void signLiveSdk(String ticket, String odkUserId, String serverId, String roleId) {
	}

	public static void openLive() {

	}

	public static void resumeLiveStudio() {
	}

	public static void closeLiveStudio() {
	}

	public static void signOutLiveSdk() {
	}

	public static boolean isLiveAvailable() {
		return false;
	}

	public static void openH5View(String jsonParams){

	}

}
