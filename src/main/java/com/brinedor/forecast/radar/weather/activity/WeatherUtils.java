/*
 * Holds the process-wide state shared by the screens and the service: the unit settings, the saved
 * locations list read lazily from preferences, and the one widget model. It also builds API
 * addresses, fetches forecast answers as JSON, and turns them into hourly and daily items using
 * the units chosen at parse time. Callers change the saved list in place and then call
 * saveLocations, which writes the whole list back as a JSON array.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.brinedor.forecast.radar.weather.R;

import com.brinedor.forecast.radar.weather.models.ItemDaily;
import com.brinedor.forecast.radar.weather.models.ItemHourly;
import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;
import com.brinedor.forecast.radar.weather.models.ItemWeatherWidget;
import com.brinedor.forecast.radar.weather.receivers.PredictReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class WeatherUtils {
    private static final String TAG = "WeatherUtils";

    /**
     * Null until first read. loadSettings sets it back to null so the next getLocations reads
     * preferences again.
     */
    private static ArrayList<ItemWeatherLocation> locations;
    /**
     * One instance per process, filled by WeatherService and never replaced.
     */
    private static final ItemWeatherWidget weatherWidget = new ItemWeatherWidget();

    /**
     * These defaults apply until loadSettings copies the stored values in; MainActivity flips and
     * stores them.
     */
    public static class UnitSettings {
        public static boolean isCelsius = true;
        public static boolean use24Hour = true;
    }

    /**
     * Called when each process starts: reads the unit settings, and the saved list is read again
     * on its first use.
     */
    public static void loadSettings() {
        UnitSettings.isCelsius = PreferenceHelper.getInstance().getBoolean("EXTRA_OPTION_CELSIUS", true);
        UnitSettings.use24Hour = PreferenceHelper.getInstance().getBoolean("EXTRA_OPTION_24_HOUR", true);
        locations = null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The saved locations, one shared list; change it through saveLocations.
     */
    public static ArrayList<ItemWeatherLocation> getLocations() {
        if (locations == null) {
            try {
                // On first run nothing is stored, so "[]" gives an empty list.
                locations = parseLocations(new JSONArray(
                        PreferenceHelper.getInstance().getString("LOCATIONS", "[]")));
            } catch (JSONException e) {
                Log.e(TAG, "saved locations unreadable", e);
                // If the stored data can't be read, an empty list is used and written over on the
                // next save.
                locations = new ArrayList<>();
            }
        }
        return locations;
    }

    public static void saveLocations() {
        JSONArray saved = new JSONArray();
        try {
            // The whole list is written each time, with each entry as an object with id, name, lat
            // and lon, which is the shape parseLocations reads back.
            for (ItemWeatherLocation location : getLocations()) {
                saved.put(new JSONObject().put("id", location.getId()).put("name", location.getName())
                        .put("lat", location.getLatitude()).put("lon", location.getLongtitude()));
            }
        } catch (JSONException e) {
            // On failure the loop stops, but the entries built so far are still written below.
            Log.e(TAG, "location not saved", e);
        }
        PreferenceHelper.getInstance().putString("LOCATIONS", saved.toString());
    }

    /**
     * Saved locations and search results alike: {"id", "name", "lat", "lon"}, where a search
     * result has no id and gets 0.
     */
    public static ArrayList<ItemWeatherLocation> parseLocations(JSONArray array) throws JSONException {
        ArrayList<ItemWeatherLocation> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // optInt gives 0 when there is no id. A missing name, lat or lon throws and aborts the
            // whole list.
            list.add(new ItemWeatherLocation(obj.optInt("id"), obj.getString("name"),
                    obj.getDouble("lat"), obj.getDouble("lon")));
        }
        return list;
    }

    /**
     * -999 when the text is not a whole number.
     */
    public static int parseTemp(String temp) {
        try {
            return Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            // For example "abc" and "12.5" both give -999, while "-3" gives -3.
            return -999;
        }
    }

    /**
     * "16:05" gives "4:05 PM", "00:30" gives "12:30 AM".
     */
    public static String formatTime(String time) {
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0]);
        // Hour 12 gives "12:00 PM": 12 % 12 is 0, which is shown as 12, and 12 is not below 12.
        // The text needs the "H:mm" shape; a missing colon or a non-numeric hour throws.
        return (hour % 12 == 0 ? 12 : hour % 12) + ":" + parts[1] + (hour < 12 ? " AM" : " PM");
    }

    public static ItemWeatherWidget getWeatherWidget() {
        return weatherWidget;
    }

    /**
     * An API address from its string: key, language, latitude, longitude.
     */
    public static String apiUrl(Context context, int urlRes, ItemWeatherLocation location) {
        // The string resource fixes where each of the four values goes. Coordinates are written
        // with String.valueOf, so 40.7 becomes "40.7".
        return context.getString(urlRes, context.getString(R.string.api_key),
                PredictReceiver.getLanguage(context), String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongtitude()));
    }

    /**
     * The answer at url, or null when the request fails or the answer is not JSON.
     */
    public static JSONObject getJson(String url) {
        String body = HttpUtils.httpGet(url);
        try {
            // No network answer and unreadable JSON both give null.
            return body == null ? null : new JSONObject(body);
        } catch (JSONException e) {
            Log.e(TAG, "not JSON: " + url, e);
            return null;
        }
    }

    /**
     * The location's hourly and 10-day answers, {hourly, daily}, or null when either fails.
     */
    public static JSONObject[] getForecast(Context context, ItemWeatherLocation location) {
        // The two requests are blocking and made in sequence. The daily request is made even if
        // the hourly one failed, and the whole call must run off the main thread.
        JSONObject hourly = getJson(apiUrl(context, R.string.api_hourly, location));
        JSONObject daily = getJson(apiUrl(context, R.string.api_forecast10day, location));
        return hourly == null || daily == null ? null : new JSONObject[]{hourly, daily};
    }

    /**
     * The hours of an hourly answer, in the units that UnitSettings picks.
     */
    public static ArrayList<ItemHourly> parseHourly(JSONObject answer) throws JSONException {
        // Units are fixed at parse time, so a page parsed before a toggle keeps the old units
        // until it is parsed again.
        String unit = UnitSettings.isCelsius ? "metric" : "english";
        ArrayList<ItemHourly> hours = new ArrayList<>();
        JSONArray array = answer.getJSONArray("hourly_forecast");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            JSONObject time = obj.getJSONObject("FCTTIME");
            // For example, hour "9" and min "05" give "9:05", or "9:05 AM" in 12-hour mode.
            String hour = time.getString("hour") + ":" + time.getString("min");
            ItemHourly item = new ItemHourly(UnitSettings.use24Hour ? hour : formatTime(hour),
                    obj.getString("icon_url"), obj.getJSONObject("temp").getString(unit));
            // Humidity, sky and wind direction take no unit key. The other values read the metric
            // or english field and get a matching suffix. Any missing field throws and aborts all
            // hours.
            item.setHumidity(obj.getString("humidity") + "%");
            item.setDewPoint(obj.getJSONObject("dewpoint").getString(unit) + "\u00B0");
            item.setPrecipitation(obj.getJSONObject("qpf").getString(unit)
                    + (UnitSettings.isCelsius ? " mm" : " in"));
            item.setCloudCover(obj.getString("sky") + "%");
            item.setWindChill(obj.getJSONObject("windchill").getString(unit) + "\u00B0");
            item.setPressure(obj.getJSONObject("mslp").getString(unit)
                    + (UnitSettings.isCelsius ? " hPa" : " inHg"));
            item.setWindSpeed(obj.getJSONObject("wspd").getString(unit)
                    + (UnitSettings.isCelsius ? " km/h" : " mph"));
            item.setWindDirect(obj.getJSONObject("wdir").getString("dir"));
            hours.add(item);
        }
        return hours;
    }

    /**
     * The days of a 10-day answer, in the unit that UnitSettings picks.
     */
    public static ArrayList<ItemDaily> parseDaily(JSONObject answer) throws JSONException {
        // The daily answer keys temperatures by "celsius" or "fahrenheit", instead of the hourly
        // "metric" or "english".
        String unit = UnitSettings.isCelsius ? "celsius" : "fahrenheit";
        ArrayList<ItemDaily> days = new ArrayList<>();
        JSONArray array = answer.getJSONObject("forecast").getJSONObject("simpleforecast")
                .getJSONArray("forecastday");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // Any missing field throws and aborts the whole list.
            days.add(new ItemDaily(obj.getJSONObject("date").getString("weekday"),
                    obj.getString("icon_url"), obj.getJSONObject("high").getString(unit),
                    obj.getJSONObject("low").getString(unit)));
        }
        return days;
    }
}
