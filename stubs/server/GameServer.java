/*
 * Stand-in for the game's server: login verification, order ids, product lists per scheme, the
 * order list and its finishing, and the stats/ad reports. HTTPS on port 443 of this machine; the
 * client reaches it through the hosts file stubs/server/hosts and trusts its key store.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    /** The private half of the client's PlatformConst.PUBLIC_KEY (PKCS#8, base64). */
    private static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCOik93LEkUq5IoZoPsbeYgQAxI0BqPh2Q/AeuE51aKZcSoEJNFz7CNlcQbqkyGXwUMkf/IULdYdDSxdprBP7KOp2S8LgucvVfgaL59bmdwESqsNxou8x8SHrMyngL5OVDYvBTvdA2keNNpaB2X90bOdmktoJ8O+SE4AgWcpwRqa8+5n3CHKCxo8bSufcYxy2yV50IUH9yPQhbfo1TNuAUv07Jps1d6dZifY6Si43qVf77rixozImLmPC7xfoSt6vCxpm+IXUXU9YxWY8f1gceH9RE+/tH0P8LiPE9jkCFMcIU9VdkWrtJrP97IQaqNrVDz4HQPACMSLXg0oXroQu2BAgMBAAECggEAGT31jhtl0rcCckybOqSInvfwpPlTZsz5a+4FXPsRuH8GqSOMTQ3XTG9z89k/5YDQtlXph7oBifTEOxQPmj7TOk9695co38gpFni+GRzSzQYBOk+kv6E2xKDyp3lTefqULll6VKBG5TQvbihtqzJzU88k15ts53wnTZGQGFp8XfL3eFhivd0RSFjRUuJLgTIyffiDP70M5a5dxQA6/bGGGsCU1Zy5mHyg3C3baQGXF7HeL/UCCN4+tumlPC5SP5t+02cZUXFJErvPlfB9K/OZGX0tKhj4aEC2h0SfIg7T5UV8mm2DZN6Crlc0kDFhxJPqnM7woEkeVf5Tc8yHqpQNtQKBgQC3xSbLjwTiwgWtG/FzOvvZ2VxUkawbAVNLaRK8Q0LfY1+U7hN4GfwCzbhGpOrnY7SZLgx0Goz5AuPHyR4NtV1p1blKh/En0ZxNWAeqZoaFWX2/ewicok1jW0QRFzdrG71gYlcsyYBqy1OruWkbZWM6nnE4YWVYaUsb9OM88VRMXQKBgQDGkKJgVImiPS3Y07izp9rsZKcAt3IMkZVF+fQYJInD7TSlk6Ij1Ev2KWaC05S6JIgyyS/KoeODhuzd5mIqLW0TTJ9bhzd4Smk/ZWnON5N62L99aYr77PqfRn2izqTphF++zOLZzHxcvgo2JfsCWzkMeW6bHN2QayPlXU6Ke0OzdQKBgCmyTAkn3D3vNAaBLpmsqnRVg0OVAe3msRWNM7kPsd6p14gdNMGtc6bXMpak2L/Dubh/4Ed/trjRVQmBspX9rsJSwgYNLkSQpNxPuv2I4cDj+0o1ClEv6ks+7ATMtcBRvPhfl9QLrF2O4N835IdYy9kDFkFqp+oVifs/50duomfpAoGAZ53cDfavZ8kTHp3FOYLzO/5+I2KXEjX6Nmzr0plmhqZGncy/hIDpLsiF5OkyKDyeEhpoZQ47okwLWPQ675WK4NJQKjwSVyRFbb6nCuR3gliO/IvR6grM8cagExBQgEcCi5dxHYSWtPK6c204Yg9mYrsPW8QhXpZ6QduB+8O9HW0CgYAY4fKD1lvOWULgCsniIyHfEuUJh09Ve+I+m/YTlIn1r01gVDlWAAKKEJ++6idhOPfCb6ZAGYjO/ImumzfvKLBrJ5NdAbrrgl6ea26ePbtG+/qK4f+LXMRpkigTCA44lyPuH/EMODnZaZmi+Znwg42owDS4QzGlVa7at1LVbHYNzg==";
    /** The key RequestUtils signs product requests with. */
    private static final String PRODUCT_SIGN_KEY = "YOUR_PRODUCT_SIGN_KEY";

    private static HttpsServer server;
    private static Map<String, Map<String, String>> schemes;
    private static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private static final List<Map<String, String>> reports = new ArrayList<>();
    private static long nextOrderId = System.currentTimeMillis();

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            schemes = new Gson().fromJson(Files.readString(Paths.get("stubs/server/products.json")),
                    new TypeToken<Map<String, Map<String, String>>>() { }.getType());
            char[] pass = System.getProperty("gameserver.storepass").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("gameserver.keystore"))) {
                store.load(in, pass);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", GameServer::handle);
            https.start();
            server = https;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("game server cannot start", e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
        form.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Map<String, Object> answer;
        synchronized (GameServer.class) {
            switch (path) {
                case "/Api/ClientVerify":
                    answer = clientVerify(form);
                    break;
                case "/Api/GetOrderId":
                    answer = getOrderId(form);
                    break;
                case "/Api/Api/getProductsByScheme":
                    answer = products(form);
                    break;
                case "/Api/Enquiry/getOrderList_C":
                    answer = orderList(form);
                    break;
                case "/Api/Enquiry/finishOrder_C":
                    answer = finishOrder(form);
                    break;
                case "/Api/Other":
                    answer = other(form);
                    break;
                default:
                    answer = null;
            }
        }
        System.out.println("GameServer " + path + " " + form.keySet() + " -> " + answer);
        byte[] body = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Map<String, Object> answer(int status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        return answer;
    }

    /** The first of the fields that the form lacks or leaves empty, else null. */
    private static String missing(Map<String, String> form, String... fields) {
        for (String field : fields) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                return field;
            }
        }
        return null;
    }

    /**
     * The token is base64 of "rsa-blocks-base64&osdk_conf_id&channel&time"; the RSA blocks hold
     * the login session, whose userId must be the user_id asked for.
     */
    private static Map<String, Object> clientVerify(Map<String, String> form) {
        String missing = missing(form, "user_id", "token");
        if (missing != null) {
            return answer(-1, "missing " + missing);
        }
        String userId;
        String[] token;
        try {
            token = new String(Base64.getDecoder().decode(form.get("token")), StandardCharsets.UTF_8).split("&");
            if (token.length != 4) {
                throw new IllegalArgumentException("token of " + token.length + " fields");
            }
            byte[] blocks = Base64.getDecoder().decode(token[0]);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int off = 0; off < blocks.length; off += 256) {
                plain.write(cipher.doFinal(blocks, off, 256));
            }
            JsonObject session = JsonParser.parseString(plain.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            userId = session.get("userId").getAsString();
        } catch (RuntimeException | GeneralSecurityException | IOException e) {
            return answer(-2, "token refused: " + e);
        }
        if (!form.get("user_id").equals(userId)) {
            return answer(-2, "token refused: not this user's");
        }
        Map<String, Object> answer = answer(1, "verified");
        answer.put("user_id", form.get("user_id"));
        answer.put("osdk_conf_id", token[1]);
        answer.put("channel_id", token[2]);
        answer.put("time", token[3]);
        return answer;
    }

    private static Map<String, Object> getOrderId(Map<String, String> form) {
        String missing = missing(form, "user_id", "amount", "product_id");
        if (missing != null) {
            return answer(-1, "missing " + missing);
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderId", String.valueOf(nextOrderId++));
        order.put("userId", form.get("user_id"));
        order.put("amount", form.get("amount"));
        order.put("productId", form.get("product_id"));
        order.put("roleId", form.get("game_role_id"));
        orders.put(order.get("orderId"), order);
        Map<String, Object> answer = answer(1, "order created");
        answer.put("orderId", order.get("orderId"));
        answer.put("amount", order.get("amount"));
        return answer;
    }

    private static Map<String, Object> products(Map<String, String> form) {
        String missing = missing(form, "scheme_id", "sign");
        if (missing != null) {
            return answer(-1, "missing " + missing);
        }
        if (!md5(form.get("scheme_id") + PRODUCT_SIGN_KEY).equals(form.get("sign"))) {
            return answer(-3, "sign error");
        }
        if (!schemes.containsKey(form.get("scheme_id"))) {
            return answer(-4, "unknown scheme");
        }
        Map<String, Object> answer = answer(1, "ok");
        answer.put("data", schemes.get(form.get("scheme_id")));
        return answer;
    }

    private static Map<String, Object> orderList(Map<String, String> form) {
        String missing = missing(form, "userId");
        if (missing != null) {
            return answer(-1, "missing " + missing);
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> order : orders.values()) {
            if (order.get("userId").equals(form.get("userId")) && !order.containsKey("finished")) {
                list.add(order);
            }
        }
        Map<String, Object> answer = answer(1, "ok");
        answer.put("data", list);
        return answer;
    }

    private static Map<String, Object> finishOrder(Map<String, String> form) {
        String missing = missing(form, "userId", "orderId");
        if (missing != null) {
            return answer(-1, "missing " + missing);
        }
        Map<String, String> order = orders.get(form.get("orderId"));
        if (order == null || !order.get("userId").equals(form.get("userId"))) {
            return answer(-4, "unknown order");
        }
        order.put("finished", form.get("time"));
        Map<String, Object> answer = answer(1, "order finished");
        answer.put("orderId", order.get("orderId"));
        return answer;
    }

    /** Stats and ad reports are kept as they come. */
    private static Map<String, Object> other(Map<String, String> form) {
        if (form.isEmpty()) {
            return answer(-1, "missing fields");
        }
        reports.add(form);
        return answer(1, "recorded");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
