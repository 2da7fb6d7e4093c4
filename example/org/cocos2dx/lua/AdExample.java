/*
 * Reads the ad config asset, gives each of three ad channel adapters its own entry of it, and then
 * sends that adapter the same three game events in turn. Adapters are keyed by the name of their
 * config entry. Within each pass of the loop, init runs before that adapter's track calls.
 */
package org.cocos2dx.lua;

import android.app.Activity;

import com.elvano.adsdk.firebase.FrieBaseImplAd;
import com.elvano.adsdk.google.GoogleImplAd;
import com.elvano.adsdk.twitter.TwitterImplAd;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The ad loader's part: gives each channel adapter its entry of assets/ad_config.json, then tracks
 * a few game events on all of them. An empty event_value leaves the channel's configured one.
 */
public class AdExample {

    public static void run(Activity activity) {
        try {
            JSONObject config = new JSONObject(JsonUtil.readFileToString(activity, "ad_config.json"));
            Map<String, AdvertTemplate> adapters = new HashMap<String, AdvertTemplate>();
            adapters.put("FireBase", FrieBaseImplAd.getInstance());
            adapters.put("Google", GoogleImplAd.getInstance());
            adapters.put("Twitter", TwitterImplAd.getInstance());
            // Each pair is an event id followed by its event_value. Every adapter gets the events
            // in this array's order.
            String[][] events = {{"ad_createrole", ""}, {"ad_levelup", "30"}, {"ad_firstpay", ""}};
            for (Map.Entry<String, AdvertTemplate> adapter : adapters.entrySet()) {
                // getJSONObject throws when an adapter has no entry in the config, which ends the
                // whole run in the catch below. Adapters handled before it keep the events they
                // already got.
                adapter.getValue().init(activity, config.getJSONObject(adapter.getKey()).toString());
                for (String[] event : events) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("event_value", event[1]);
                    adapter.getValue().track(event[0], map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
