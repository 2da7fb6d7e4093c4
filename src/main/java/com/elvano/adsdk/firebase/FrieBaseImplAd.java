/*
 * Forwards configured app events to Firebase Analytics and mirrors each logged event to an HTTP
 * report. getInstance returns one lazily created instance. init parses the channel config and
 * obtains the analytics client. track finds the event's node in that config through JsonUtil, logs
 * it under its "event_name" with an "event_value" parameter, and sends the same fields through
 * AdvertHttp. While the config is null, track finds no node and logs nothing.
 */
package com.elvano.adsdk.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FrieBaseImplAd extends AdvertTemplate {

	private static String TAG = FrieBaseImplAd.class.getSimpleName();
	private FirebaseAnalytics mFirebaseAnalytics;
	
	private static FrieBaseImplAd frieBaseImplAd = null;
    private Activity act ;
    private JSONObject jsonData;
 
	private FrieBaseImplAd() {}
	
	public static FrieBaseImplAd getInstance() {
		if (frieBaseImplAd == null) {
			frieBaseImplAd = new FrieBaseImplAd();
		}
		return frieBaseImplAd;
	}
	@Override
	public void init(Activity act, String jsonData) { 
		this.act = act;
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				this.jsonData = new JSONObject(jsonData);
				// The client is obtained only after the config parses, so an empty or unparsable
				// config leaves it null.
				mFirebaseAnalytics=FirebaseAnalytics.getInstance(act);
				AdLog.d(TAG, "FrieBaseImplAd init success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void track(String eventId, Map<String, String> map) {
		JSONObject eventData = JsonUtil.getEventData(eventId,jsonData);
		if (eventData != null) {
			String eventName = eventData.optString("event_name");
			if (!TextUtils.isEmpty(eventName)) {
				// The caller's event_value wins over the node's; with neither, the name itself is
				// sent, e.g. event_name "purchase" logs event_value "purchase".
				String	eventValue = JsonUtil.getEventValue(eventData,map);
				if(eventValue == null){
					eventValue = eventName;
				}
				Bundle params = new Bundle();
				params.putString("event_value", eventValue);
				mFirebaseAnalytics.logEvent(eventName,params );
				AdLog.d(TAG, "eventId:"+eventId + " ; eventName :" + eventName+"; eventValue:"+eventValue);
				// 上报数据
    			AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("FireBase", eventId, eventName, eventValue));
			}
		}
	}
	
	@Override
	public void onStart() {
	}
 
	@Override
	public void onStop() {
	}
	 
	@Override
	public void onResume() {
	}
	 
	@Override
	public void onPause() {
	}


}
