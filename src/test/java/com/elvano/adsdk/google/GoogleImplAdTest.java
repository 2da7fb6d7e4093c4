/*
 * Checks GoogleImplAd's AdWords conversions. The conversion id comes from a conversionid2 param or
 * else from extr.conversionid. Without an id, or without the event's config, neither a conversion
 * nor a report is made.
 */
package com.elvano.adsdk.google;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;

import android.app.Activity;

import org.cocos2dx.lua.LuaHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GoogleImplAdTest {
    /**
     * Config for the shared event: label first_purchase and value 1. It is spliced into each
     * test's extr.
     */
    private static final String EVENT = "\"ad_firstpay\":{\"label\":\"first_purchase\",\"event_value\":\"1\"}";
    private final GoogleImplAd ad = GoogleImplAd.getInstance();
    private Activity activity;

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Before
    public void setUp() {
        // Every test gets a freshly started activity from LuaHost.
        activity = LuaHost.start();
    }

    @Test
    public void conversionWithConfiguredOrGivenId() {
        ad.init(activity, "{\"extr\":{\"conversionid\":\"873014561\"," + EVENT + "}}");
        ad.track("ad_firstpay", new HashMap<String, String>());
        // conversionid2 in params takes the place of the configured id 873014561, giving the
        // second expected line.
        ad.track("ad_firstpay", singletonMap("conversionid2", "555"));
        assertEquals(asList("conversion 873014561 label=first_purchase value=1 repeatable=false",
                "conversion 555 label=first_purchase value=1 repeatable=false"), logs("AdWordsConversion"));
        assertEquals(2, logs("AdvertHttp").stream().filter(message -> message.contains("channel=Google")).count());
    }

    @Test
    public void noConversionIdReportsNothing() {
        // This extr has the event but no conversionid, so the first track produces nothing.
        ad.init(activity, "{\"extr\":{" + EVENT + "}}");
        ad.track("ad_firstpay", new HashMap<String, String>());
        // The second init has no extr at all, so even the given conversionid2 produces nothing.
        ad.init(activity, "{}");
        ad.track("ad_firstpay", singletonMap("conversionid2", "555"));
        assertEquals(asList(), logs("AdWordsConversion"));
        // Not one report line of any channel may appear.
        assertTrue(logs("AdvertHttp").stream().noneMatch(message -> message.startsWith("report")));
    }
}
