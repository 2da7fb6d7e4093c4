/*
 * Logs the report parameters and sends them as a GET through BCoreHttp to the server's other-API
 * urls. It then logs the answer that arrives on the main thread, which is an empty string when
 * every url failed.
 */
package com.elvano.adsdk.base;

import com.elvano.adsdk.util.AdLog;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreUrls;

import java.util.Map;

/**
 * Sends an ad event report to the game's server (GET /Api/Other).
 */
public class AdvertHttp {

	private static final String TAG = "AdvertHttp";

	public static void getCallHttp(Map<String, String> params) {
		AdLog.d(TAG, "report " + params);
		new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, BCoreUrls.getInstance().getOtherUrls(), params,
				new BCoreHttp.BCoreHttpListener() {
					@Override
					public void onResult(String result) {
						AdLog.d(TAG, "answer " + result);
					}
				});
	}
}
