/*
 * A stand-in for the forecast service, which can't be had here: a small HTTP server on this
 * machine that builds every answer from a places file (stubs/places.json is the sample).
 *   GET /aq?query=Q                                   {"RESULTS": the places whose name holds Q}
 *   GET /api/KEY/forecast10day/lang:L/q/LAT,LON.json  the days of the place at LAT,LON
 *   GET /api/KEY/hourly/lang:L/q/LAT,LON.json         the hours of the place at LAT,LON
 * A place it doesn't hold, or any other path: 404.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForecastStub {
    private static final Pattern FORECAST = Pattern.compile(
            "/api/[^/]+/(forecast10day|hourly)/lang:[^/]+/q/(-?[0-9.]+),(-?[0-9.]+)\\.json");

    public static HttpServer start(String placesFile, int port) throws IOException, JSONException {
        final JSONArray places = new JSONArray(new String(
                Files.readAllBytes(Paths.get(placesFile)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body;
                try {
                    body = answer(places, exchange.getRequestURI());
                } catch (JSONException e) {
                    body = null;
                }
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                    exchange.sendResponseHeaders(200, bytes.length);
                    exchange.getResponseBody().write(bytes);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static String answer(JSONArray places, URI uri) throws JSONException {
        if (uri.getPath().equals("/aq")) {
            String query = uri.getQuery() == null ? "" : uri.getQuery().replaceFirst("^query=", "");
            JSONArray results = new JSONArray();
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                if (place.getString("name").toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                    results.put(new JSONObject().put("name", place.getString("name"))
                            .put("lat", place.getDouble("lat")).put("lon", place.getDouble("lon")));
                }
            }
            return new JSONObject().put("RESULTS", results).toString();
        }
        Matcher matcher = FORECAST.matcher(uri.getPath());
        if (!matcher.matches()) {
            return null;
        }
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if (Math.abs(place.getDouble("lat") - Double.parseDouble(matcher.group(2))) < 1e-6
                    && Math.abs(place.getDouble("lon") - Double.parseDouble(matcher.group(3))) < 1e-6) {
                if (matcher.group(1).equals("hourly")) {
                    return new JSONObject().put("hourly_forecast", place.getJSONArray("hours")).toString();
                }
                return new JSONObject().put("forecast", new JSONObject().put("simpleforecast",
                        new JSONObject().put("forecastday", place.getJSONArray("days")))).toString();
            }
        }
        return null;
    }
}
