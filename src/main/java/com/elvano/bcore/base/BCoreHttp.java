/*
 * Builds a UTF-8 form-encoded string from a parameter map and sends it over HttpURLConnection,
 * either synchronously or on a new thread that tries a list of urls. The asynchronous path records
 * the url that answered in BCoreUrls. Both entry points turn an IOException into an empty string
 * instead of throwing it.
 */
package com.elvano.bcore.base;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form-encoded requests to the SDK's servers over HttpURLConnection.
 */
public class BCoreHttp {
    /**
     * Connect and read timeout in milliseconds. It is static and mutable, so a change applies to
     * every later request.
     */
    public static int mTimeout = 5000;

    public enum BCoreHttpMethod {
        GET, POST
    }

    public interface BCoreHttpListener {
        void onResult(String result);
    }

    /**
     * Tries the urls in order on a background thread; the listener gets the first answer on the
     * main thread, or "" when every url failed.
     */
    public void send(final BCoreHttpMethod method, final String[] urls, final Map<String, String> params,
            final BCoreHttpListener listener) {
        // Bound to the main looper, so the result is posted to the main thread whichever thread
        // calls send.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                // An empty urls array skips the loop and still delivers an empty result.
                for (String url : urls) {
                    try {
                        result = request(method, url, params);
                        BCoreUrls.getInstance().setLastUrl(url);
                        break;
                    } catch (IOException e) {
                        // A failed url is logged, and the loop moves on to the next one.
                        BCoreLog.w(url + ": " + e);
                    }
                }
                final String answer = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(answer);
                    }
                });
            }
        }).start();
    }

    /**
     * Answers the body, or "" when the request failed.
     */
    public String sendSync(BCoreHttpMethod method, String url, Map<String, String> params) {
        try {
            return request(method, url, params);
        } catch (IOException e) {
            BCoreLog.w(url + ": " + e);
            return "";
        }
    }

    private String request(BCoreHttpMethod method, String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Null values are sent as empty strings, in the map's iteration order. For example,
            // {a:"x y", b:null} becomes a=x+y&b=.
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        if (method == BCoreHttpMethod.GET) {
            // GET puts the form in the query string, leaving a trailing '?' when the form is
            // empty. POST writes the form as the body below.
            url = url + "?" + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(mTimeout);
            connection.setReadTimeout(mTimeout);
            connection.setRequestMethod(method.name());
            if (method == BCoreHttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // getInputStream throws for HTTP error statuses, so the caller sees them as an
            // IOException, just like a network failure.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
