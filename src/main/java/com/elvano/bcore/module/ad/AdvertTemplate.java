package com.elvano.bcore.module.ad;

import android.app.Activity;

import java.util.Map;

/**
 * Base of an ad channel adapter: init with the channel's JSON config, then track game events.
 */
public abstract class AdvertTemplate {

	/**
	 * jsonData is the channel's own object from the ad config. init is expected to come before
	 * track.
	 */
	public abstract void init(Activity activity, String jsonData);

	/**
	 * map holds event_value; an empty value leaves the channel's configured one.
	 */
	public abstract void track(String eventId, Map<String, String> map);

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onResume();

	public abstract void onPause();
}
