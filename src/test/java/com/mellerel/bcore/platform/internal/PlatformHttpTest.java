/*
 * Runs PlatformHttp against a server through the started SDK. It covers token generation and login
 * verification, failover across the BCoreUrls hosts, failure codes when no host answers, and the
 * order list and consume calls. hosts swaps BCoreUrls' private URL list by reflection, and tests
 * that swap it restore it in finally so later tests use the original hosts.
 */
package com.mellerel.bcore.platform.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.elvano.bcore.base.BCoreUrls;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.cocos2dx.lua.LuaHost;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformHttpTest {
    /**
     * Host name used both as a working host in the failover test and to check which URL answered
     * last.
     */
    private static final String SERVER = "cWFvbmVzZGsuZ3RhcmNhZGUuY29t";

    @Before
    public void startSdk() {
        LuaHost.start();
        LuaHost.startSdk();
    }

    static <T> T await(AtomicReference<T> answer) {
        // Blocks until the callback has set a value, using LuaHost.until.
        return LuaHost.until(answer::get);
    }

    /** Points BCoreUrls at other hosts, as a config naming them would; answers the hosts it had. */
    private static String[] hosts(String... hosts) throws Exception {
        Field field = BCoreUrls.class.getDeclaredField("mURLS");
        field.setAccessible(true);
        // getUrls runs before the field is read, so the hosts saved for restoring are the list in
        // use.
        BCoreUrls.getInstance().getUrls();
        String[] old = (String[]) field.get(BCoreUrls.getInstance());
        field.set(BCoreUrls.getInstance(), hosts);
        return old;
    }

    private static AtomicReference<String> order(String user) {
        AtomicReference<String> answer = new AtomicReference<>();
        // Asks for an order of amount 6 for product gem60 through payment sdk id 51. The callback
        // records "status:orderId".
        PlatformHttp.getOrderId(6, user, "51", "s1", 0, "dev", "gem60", "Gems", "r1", "0", "",
                (status, msg, orderId) -> answer.set(status + ":" + orderId));
        return answer;
    }

    @Test
    public void sessionLongerThanOneBlockStillVerifies() throws Exception {
        String token = PlatformHttp.generateToken("{\"userId\":\"u245\",\"accessToken\":\"" + "a".repeat(500) + "\"}");
        // The token decodes to text whose part before the first & is itself base64. With a
        // 500-character access token, that part is 768 bytes, three 256-byte blocks.
        String blocks = new String(Base64.decode(token, Base64.DEFAULT)).split("&")[0];
        assertEquals(3 * 256, Base64.decode(blocks, Base64.DEFAULT).length);
        AtomicReference<Integer> mine = new AtomicReference<>();
        AtomicReference<Integer> other = new AtomicReference<>();
        // The same token verifies for its own user u245 with status 1, and is refused with -2 for
        // u246.
        PlatformHttp.loginVerify("u245", token, (status, msg) -> mine.set(status));
        PlatformHttp.loginVerify("u246", token, (status, msg) -> other.set(status));
        assertEquals(1, (int) await(mine));
        assertEquals(-2, (int) await(other));
    }

    @Test
    public void noAnswerIsAParseFailure() throws Exception {
        // With only an unreachable host, verification answers -123 and an order answers -140 with
        // an empty order id, hence "-140:".
        String[] old = hosts("down.invalid");
        try {
            AtomicReference<Integer> verify = new AtomicReference<>();
            PlatformHttp.loginVerify("u1", "t", (status, msg) -> verify.set(status));
            assertEquals(-123, (int) await(verify));
            assertEquals("-140:", await(order("u1")));
        } finally {
            hosts(old);
        }
    }

    @Test
    public void secondUrlAnswersWhenTheFirstIsDown() throws Exception {
        // The first host fails, so the order succeeds through the second. getlastUrl then gives
        // that host's https URL with port 443.
        String[] old = hosts("down.invalid", SERVER + ":443");
        try {
            assertTrue(await(order("u2")).startsWith("1:"));
            assertEquals("https://" + SERVER + ":443", BCoreUrls.getInstance().getlastUrl());
        } finally {
            hosts(old);
        }
    }

    @Test
    public void orderListShowsAnOrderUntilItIsConsumed() throws Exception {
        // A new user name on each run keeps orders from earlier runs out of the list.
        String user = "orders" + System.nanoTime();
        PlatformData.getInstance().getGameData().setAccountId(user);
        String orderId = await(order(user)).substring(2);
        // These calls return their answers directly. They run in the listed order on one separate
        // thread, and get() waits for all four.
        String[] answers = Executors.newSingleThreadExecutor().submit(() -> new String[] {
                PlatformHttp.getOrderList("1", "1001"),
                PlatformHttp.consumeOrder("1", "1001", orderId),
                PlatformHttp.getOrderList("1", "1001"),
                PlatformHttp.consumeOrder("1", "1001", "no-such-order")}).get();
        // The new order is listed. Consuming it answers status 1, after which it no longer
        // appears, and consuming an unknown id answers -4.
        assertEquals(orderId, new JSONObject(answers[0]).getJSONArray("data").getJSONObject(0).getString("orderId"));
        assertEquals(1, new JSONObject(answers[1]).getInt("status"));
        assertFalse(answers[2].contains(orderId));
        assertEquals(-4, new JSONObject(answers[3]).getInt("status"));
    }
}
