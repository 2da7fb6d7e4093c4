package com.elvano.adsdk.base;

import com.mellerel.bcore.platform.internal.PlatformData;

import java.util.Map;

/**
 * Builds the parameters of an ad event report: the channel's event with the player's account and
 * role.
 */
public class AdvertLogInfo {

	private static final AdvertLogInfo mInstance = new AdvertLogInfo();

	private AdvertLogInfo() {
	}

	public static AdvertLogInfo getInstance() {
		return mInstance;
	}

	/**
	 * getStatsData builds a fresh map on each call, so these puts leave PlatformData untouched.
	 * The event's keys override any stats key of the same name.
	 */
	public Map<String, String> toMapParams(String channel, String eventId, String eventName, String eventValue) {
		Map<String, String> params = PlatformData.getInstance().getStatsData();
		params.put("channel", channel);
		params.put("event_id", eventId);
		params.put("event_name", eventName);
		params.put("event_value", eventValue);
		return params;
	}
}
