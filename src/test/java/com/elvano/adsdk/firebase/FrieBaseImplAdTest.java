/*
 * Checks FrieBaseImplAd. Events configured under extr are logged to FirebaseAnalytics and reported
 * with channel=FireBase, and the test then polls the log until both server answers arrive.
 */
package com.elvano.adsdk.firebase;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;

import org.cocos2dx.lua.LuaHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FrieBaseImplAdTest {

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void configuredEventLoggedAndReported() throws InterruptedException {
        FrieBaseImplAd ad = FrieBaseImplAd.getInstance();
        ad.init(LuaHost.start(), "{\"extr\":{\"ad_createrole\":{\"event_name\":\"create_role\"},"
                + "\"ad_levelup\":{\"event_name\":\"level_up\",\"event_value\":\"1\"}}}");
        // With no params, and no event_value configured for create_role, the logged value falls
        // back to the event name.
        ad.track("ad_createrole", null);
        // The map's value of 30 overrides the configured value of 1.
        ad.track("ad_levelup", singletonMap("event_value", "30"));
        // An event that is not in extr produces neither a log line nor a report.
        ad.track("ad_unknown", null);
        assertEquals(asList("logEvent create_role event_value=create_role", "logEvent level_up event_value=30"),
                logs("FirebaseAnalytics"));
        assertEquals(2, logs("AdvertHttp").stream().filter(message -> message.contains("channel=FireBase")).count());
        String answer = "answer {\"status\":1,\"msg\":\"recorded\"}";
        // Waits up to 500 rounds of 20 ms, about 10 s, for two "recorded" answers. Each round
        // calls LuaHost.idle so queued work can run.
        for (int i = 0; i < 500 && Collections.frequency(logs("AdvertHttp"), answer) < 2; i++) {
            Thread.sleep(20);
            LuaHost.idle();
        }
        assertTrue(logs("AdvertHttp").toString(), Collections.frequency(logs("AdvertHttp"), answer) >= 2);
    }
}
