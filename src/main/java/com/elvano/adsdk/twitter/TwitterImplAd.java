/*
 * Starts Fabric with Crashlytics, adding Twitter login when the manifest carries a consumer key,
 * and turns two event ids into Answers events. init parses the config and reads the key and secret
 * from manifest meta-data through getMetaData. track handles "ad_createrole" as a sign-up and
 * "ad_firstpay" as a zero-price purchase whose currency comes from the event value. Only the
 * purchase is also sent to the HTTP reporter, and any other id does nothing. The config is
 * consulted only to resolve the first-pay event value.
 */
package com.elvano.adsdk.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.bcore.module.ad.AdvertTemplate;

import io.fabric.sdk.android.Fabric;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterImplAd extends AdvertTemplate {

	private static TwitterImplAd twitterImplAd = null;
	
	private static String TAG = TwitterImplAd.class.getSimpleName();

    private Activity act ;
    Fabric fab;
    private JSONObject jsonData;
    
	private TwitterImplAd() {}
	
	public static TwitterImplAd getInstance() {
		if (twitterImplAd == null) {
			twitterImplAd = new TwitterImplAd();
		}
		return twitterImplAd;
	}
	
	@Override
	public void init(Activity act, String jsonData) { 
		this.act = act;
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				this.jsonData= new JSONObject(jsonData);
				// Twitter key and secret come from the manifest meta-data
				String consumerKey = getMetaData(act,"com.twitter.sdk.key");
				String consumerSecret = getMetaData(act,"com.twitter.sdk.secret");
				// Only the key decides which kits start; the secret is passed on as read.
				if(consumerKey!= null){
					AdLog.d(TAG, "twitter key");
		            TwitterAuthConfig authConfig = new TwitterAuthConfig(consumerKey, consumerSecret);
		            fab = Fabric.with(act, new TwitterCore(authConfig),new Crashlytics());
				}else{
					AdLog.d(TAG, "twitter key is null");
					fab = Fabric.with(act, new Crashlytics());
				}
	             
				AdLog.d(TAG, "twitter init success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the manifest meta-data entry for key as a string, or null when the entry is missing
	 * or renders empty, or the package is not found. Non-string values such as numbers are
	 * converted with String.valueOf.
	 */
	public  static String getMetaData(Context context, String key) {
		String value = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				Object objectValue = appInfo.metaData.get(key);
				if (objectValue != null) {
					String metaDataValue = String
							.valueOf(objectValue);
					if (!TextUtils.isEmpty(metaDataValue)) {
						value = metaDataValue;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;

	}

	@Override
	public void track(String eventId, Map<String, String> map) {
		JSONObject eventData = JsonUtil.getEventData(eventId,jsonData);
		// Callers must pass a non-null id, since equals is called on it directly.
		if(eventId.equals("ad_createrole")){
			AdLog.d(TAG, eventId);
			// fab is set only by a successful init.
			if (fab != null) {
				AdLog.d(TAG, "Fabric:"+fab.getKits().size());
			}
			if (Answers.getInstance() == null) {
				AdLog.d(TAG, "Answers is null");
			}
			Answers.getInstance().logSignUp(new SignUpEvent().putMethod("")
                            .putSuccess(true));
			AdLog.d(TAG, "logSignUp:"+eventId);
		}else if(eventId.equals("ad_firstpay")){	
			String	currencyCode ="USD",eventValue;
			// The value comes from the call's map first, then the event node, as
			// JsonUtil.getEventValue resolves it; a null value keeps "USD", and "EUR" would log
			// the purchase in EUR.
			eventValue = JsonUtil.getEventValue(eventData,map);
		    if(eventValue!=null){
		    	// A value that is not an ISO 4217 code leaves "USD".
		    	try {
		    		currencyCode = Currency.getInstance(eventValue).getCurrencyCode();
		    	} catch (IllegalArgumentException e) {
		    		AdLog.e(TAG, "not a currency code: " + eventValue);
		    	}
		    }
			Answers.getInstance().logPurchase(new PurchaseEvent()
            .putItemPrice(BigDecimal.valueOf(0.00))
            .putCurrency(Currency.getInstance(currencyCode))
            .putItemName("")
            .putItemType("")
            .putItemId("")
            .putSuccess(true));
			AdLog.d(TAG, "logPurchase:"+eventId+","+currencyCode);
			 // 上报数据
			AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("Twitter", eventId, eventId, eventValue));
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
