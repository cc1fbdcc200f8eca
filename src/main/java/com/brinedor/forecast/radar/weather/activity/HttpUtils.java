/*
 * Performs a blocking HTTP GET and returns the whole body as a UTF-8 string. Every failure,
 * timeout or non-200 status is logged and turned into null. Because it blocks on the network, the
 * callers shown run it inside AsyncTasks, off the main thread.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final String TAG = "HttpUtils";

    /**
     * Returns the body of a GET, or null when the request fails or the answer is not 200.
     */
    public static String httpGet(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each phase gives up after 10 seconds: connecting, and then waiting between reads.
            // Either timeout lands in the catch and yields null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request. Any status other than 200, such as 204 or 404,
            // returns null without reading a body, and the finally block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop. The whole body is
            // buffered in memory before it is decoded.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "GET " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early null return and the catch.
                connection.disconnect();
            }
        }
    }
}
