/*
 * Checks JsonUtil. An event's data is looked up in extr first and then in the JSON text held in
 * extr.extend. An event's value comes from the params map unless that value is empty. A bundled
 * ad_config.json asset is read as text.
 */
package com.elvano.adsdk.util;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void eventDataFromExtrThenExtend() throws Exception {
        JSONObject config = new JSONObject("{\"extr\":{\"a\":{\"event_name\":\"x\"},"
                + "\"extend\":\"{\\\"a\\\":{\\\"event_name\\\":\\\"y\\\"},\\\"b\\\":{\\\"event_name\\\":\\\"z\\\"}}\"}}");
        // a is found in extr itself, so the y given for a inside extend is never used.
        assertEquals("x", JsonUtil.getEventData("a", config).getString("event_name"));
        // b exists only inside the extend string, which is parsed as JSON to find it.
        assertEquals("z", JsonUtil.getEventData("b", config).getString("event_name"));
        // An event found in neither place gives null.
        assertNull(JsonUtil.getEventData("c", config));
    }

    @Test
    public void eventValueFromMapElseConfig() throws Exception {
        JSONObject event = new JSONObject("{\"event_value\":\"cfg\"}");
        assertEquals("map", JsonUtil.getEventValue(event, singletonMap("event_value", "map")));
        // An empty map value counts as absent, so the config's cfg is used.
        assertEquals("cfg", JsonUtil.getEventValue(event, singletonMap("event_value", "")));
        // A null map and an event without event_value give null.
        assertNull(JsonUtil.getEventValue(new JSONObject(), null));
    }

    @Test
    public void readFileToStringReadsAsset() throws Exception {
        // Reads the file through the test application's context. Its per-channel sections match
        // the configs the ad tests build by hand.
        JSONObject config = new JSONObject(JsonUtil.readFileToString(RuntimeEnvironment.getApplication(), "ad_config.json"));
        assertEquals("873014561", config.getJSONObject("Google").getJSONObject("extr").getString("conversionid"));
        assertEquals("first role", config.getJSONObject("FireBase").getJSONObject("extr")
                .getJSONObject("ad_createrole").getString("event_value"));
    }
}
