/*
 * Passes statistics, device-id and config requests straight to their modules, keeping no state
 * besides the singleton.
 */
package org.cocos2dx.lua.platform;

import android.util.Log;

import com.mellerel.openapi.MelleRel;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that forwards to the "stats", "tools" and "config" modules of MelleRel.
 */
public class StatModule {
	private static final StatModule mInstance = new StatModule();
	private StatModule(){
		
	}
	
	public static StatModule getInstance(){
		return mInstance;
	}
	
	public  String getDeviceInfo(){
			Log.d("MasterSDK","getDeviceInfo");
			return MelleRel.invokeString("stats", "getDeviceInfo", null);
	}
	
	/**
	 * event_id is put first and eventMap is copied over it, so an "event_id" key in eventMap
	 * replaces the event argument; a null or empty map sends only event_id.
	 */
	public  void customReport(String event,Map<String , String> eventMap){
		Map<String , String> data = new HashMap<String, String>();
		data.put("event_id", event);
		if(eventMap!= null && !eventMap.isEmpty()) {
			data.putAll(eventMap);
		}
		Log.d("MasterSDK","customReport");
		MelleRel.invoke("stats", "report", data);
	}
	
	public  String getDeviceID(){
		Log.d("MasterSDK","getDeviceID");
		return MelleRel.invokeString("tools", "getDeviceId", null);
	}
	
	/**
	 * Acts only when the argument is true, and then forbids the "stats" module.
	 */
	public void openStatModuleLog(boolean success){
		if(success) {
			Log.d("MasterSDK","openStatModuleLog");
			MelleRel.forbidModule("stats");
		}
	}
	

	/**
	 * The map is passed unchanged as the lookup arguments, and the module's string answer is
	 * returned.
	 */
	public String getConfigParam(Map<String, String> eventMap){
		Log.d("MasterSDK","getConfigParam");
		return MelleRel.invokeString("config", "getValue", eventMap);
	}

}
