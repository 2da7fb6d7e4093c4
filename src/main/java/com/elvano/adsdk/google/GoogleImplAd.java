/*
 * Reports configured app events as Google Ads conversions and mirrors each report to an HTTP
 * endpoint. One lazily created instance holds the parsed config and a default conversion id read
 * from its "extr" object during init. track finds the event's node through JsonUtil and picks a
 * conversion id, where a per-call "conversionid2" entry overrides the default. It then reports the
 * node's label with the resolved event value and its repeatable flag; nodes without a label are
 * skipped.
 */
package com.elvano.adsdk.google;

import android.app.Activity;
import android.text.TextUtils;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleImplAd extends AdvertTemplate {

	private static GoogleImplAd googleImplAd = null;
    private Activity act ;
    private JSONObject jsonData;
    private String conversionid;
	private static String TAG = GoogleImplAd.class.getSimpleName();
	
	private GoogleImplAd() {}
	
	public static GoogleImplAd getInstance() {
		if (googleImplAd == null) {
			googleImplAd = new GoogleImplAd();
		}
		return googleImplAd;
	}
	
	@Override
	public void init(Activity activity, String jsonData) { 
		this.act = activity;
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				this.jsonData = new JSONObject(jsonData);
				// A config without an "extr" object throws a JSONException here, so init keeps the
				// config but has no conversion id.
				this.conversionid = this.jsonData.getJSONObject("extr").optString("conversionid");
				AdLog.d(TAG, "GoogleImplAd init success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void track(String eventId, Map<String, String> map) {
		JSONObject eventData = JsonUtil.getEventData(eventId,jsonData);
		if (eventData != null) {
			// Without any conversion id the event is dropped before its label is examined.
			String	mConversionId =  getConversionId(map);
			if(TextUtils.isEmpty(mConversionId)){
				AdLog.e(TAG, "conversionid is null");
				return ;
			}
			String label = eventData.optString("label");
			// optBoolean yields false when the node has no "isrepeatable" key.
			boolean isrepeatable = eventData.optBoolean("isrepeatable");
			if(!TextUtils.isEmpty(label)){
				String	eventValue = JsonUtil.getEventValue(eventData,map);
				// A null event value is sent as "".
				AdWordsConversionReporter.reportWithConversionId(act.getApplicationContext(), mConversionId, label, eventValue == null ? "" : eventValue, isrepeatable);
				AdLog.d(TAG, "eventId:"+eventId + "; label:"+ label + "; mConversionId:" + mConversionId+"; isrepeatable:"+isrepeatable+ "; eventValue:" + eventValue);
				
				// 上报数据
    			AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("Google", eventId, label, eventValue));
			}
		}
	}
	
	/**
	 * Returns the map's "conversionid2" entry when present, else the id read by init. The catch
	 * covers a null map, whose get call throws a NullPointerException, so a null map also falls
	 * back to the default.
	 */
	private String getConversionId(Map<String, String> map) {
		String	cid;
		try{
	      cid = map.get("conversionid2");
	      if(cid == null){
	      	cid = conversionid;
	      }
		}catch(Exception e){
			cid = conversionid;
			AdLog.e(TAG, "conversionid2 is null,cid = " + cid);
		}
		return cid;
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
