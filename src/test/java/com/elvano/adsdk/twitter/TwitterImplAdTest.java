/*
 * Checks TwitterImplAd. Only an init whose manifest carries com.twitter.sdk.key logs a consumer
 * key. Sign-ups and purchases then appear as Answers events, with reports tagged channel=Twitter.
 */
package com.elvano.adsdk.twitter;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lua.LuaHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TwitterImplAdTest {

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void signUpAndPurchaseWithManifestKey() {
        Activity activity = LuaHost.start();
        TwitterImplAd ad = TwitterImplAd.getInstance();
        ad.track("ad_createrole", null);
        ad.init(activity, "{}");
        // No consumer key is logged while the manifest has no com.twitter.sdk.key.
        assertEquals(asList(), logs("TwitterCore"));
        Bundle meta = new Bundle();
        meta.putString("com.twitter.sdk.key", "ck-1");
        // The manifest is changed in place through Robolectric's package info, so the next init
        // finds the key ck-1 as application meta-data.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
        ad.init(activity, "{}");
        assertEquals(asList("consumer key ck-1"), logs("TwitterCore"));
        ad.track("ad_createrole", null);
        // TWD is taken as the currency. No value and the value 9.99 both end in USD, with
        // itemPrice 0.0 every time.
        ad.track("ad_firstpay", singletonMap("event_value", "TWD"));
        ad.track("ad_firstpay", null);
        ad.track("ad_firstpay", singletonMap("event_value", "9.99"));
        String signUp = "logSignUp {method=, success=true}";
        String purchase = "logPurchase {itemPrice=0.0, currency=%s, itemName=, itemType=, itemId=, success=true}";
        // Five Answers events are expected, two sign-ups and three purchases.
        assertEquals(asList(signUp, signUp, String.format(purchase, "TWD"), String.format(purchase, "USD"),
                String.format(purchase, "USD")), logs("Answers"));
        // There are only three channel=Twitter reports, compared with the five Answers events
        // above.
        assertEquals(3, logs("AdvertHttp").stream().filter(message -> message.contains("channel=Twitter")).count());
    }
}
