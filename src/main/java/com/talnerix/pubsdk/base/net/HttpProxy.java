/*
 * Sends a JSON POST on a new thread per call and delivers the parsed answer, or an error message,
 * on the main looper. post does the blocking HTTP work with ten-second timeouts.
 */
package com.talnerix.pubsdk.base.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpProxy {
    private static final int TIMEOUT_MS = 10000;

    /**
     * Posts the JSON on a worker thread. The answer's parsed JSON object goes to onSuccObj, and any
     * error's message to onFailed, both on the main thread.
     */
    public static void postJ(final String url, final JSONObject params, final AsyncCallback callback) {
        // Bound to the main looper, so both callbacks run on the main thread whichever thread
        // calls postJ.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A body that is not valid JSON makes parseObject throw, so it reaches
                    // onFailed just like a network error.
                    final JSONObject answer = JSON.parseObject(post(url, params.toJSONString()));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccObj(answer);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null"
                            // rather than passing null.
                            callback.onFailed(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Integer division groups statuses by the hundred: 204 gives 2 and passes, while 404
            // gives 4 and throws.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs whether the request succeeds or throws, so the connection is released on every
            // path.
            conn.disconnect();
        }
    }
}
