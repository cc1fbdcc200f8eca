/*
 * When the network is up, downloads a ten-day forecast for the first stored location in the
 * background and posts today's summary as a custom notification. An AsyncTask does the work:
 * onPreExecute creates an empty ItemNotifier, doInBackground fetches the JSON and parses it into
 * that notifier, and onPostExecute shows the notification only when parsing reached the weather
 * status.
 */
package com.brinedor.forecast.radar.weather.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.brinedor.forecast.radar.weather.R;
import com.brinedor.forecast.radar.weather.activity.HttpUtils;
import com.brinedor.forecast.radar.weather.activity.TimeUtils;
import com.brinedor.forecast.radar.weather.activity.WeatherUtils;
import com.brinedor.forecast.radar.weather.models.ItemNotifier;
import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictReceiver extends BroadcastReceiver {

    public PredictReceiver() {
        super();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Without a network nothing is started and no notification is posted or changed.
        if (WeatherUtils.isNetworkAvailable(context)) {

            // executeOnExecutor with the thread-pool executor lets this task run alongside other
            // AsyncTasks instead of queueing behind them on the serial default.
            new AsyncTask<Void, Void, Void>() {

                private ItemNotifier notifier;

                @Override
                protected Void doInBackground(Void... params) {
                    return fetchForecast(params);
                }

                @Override
                protected void onPostExecute(Void result) {
                    handleResult(result);
                }

                @Override
                protected void onPreExecute() {
                    // Runs on the main thread before doInBackground, so the notifier exists before
                    // parsing writes into it.
                    notifier = new ItemNotifier();
                }

                protected Void fetchForecast(Void... params) {

                    // Only the first entry of the location list is used; with an empty list no
                    // request is made and the notifier stays empty.
                    if (WeatherUtils.getLocations().size() > 0) {
                        ItemWeatherLocation location = WeatherUtils.getLocations().get(0);

                        String apiKey = context.getResources().getString(R.string.api_key);
                        String lang = getLanguage(context);

                        // The forecast URL comes from a format string resource filled in order
                        // with the API key, language, latitude and longitude.
                        String url = context.getResources().getString(
                                R.string.api_forecast10day, apiKey,lang,String.valueOf(location.getLatitude()),
                                String.valueOf(location.getLongtitude()));

                        parseForecast(HttpUtils.httpGet(url));
                    }

                    return null;
                }

                // The Void result is always null and ignored; the locations are checked again and
                // the notifier's status decides whether anything is shown.
                protected void handleResult(Void result) {
                    if (WeatherUtils.getLocations().size() > 0) {

                        if (notifier != null
                                && !notifier.getWeatherStatus().isEmpty()) {
                            showNotification(); // begin to display
                        }
                    }
                }

                private void showNotification() {

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    Notification note = mBuilder.build();

                    final RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                            R.layout.notification);
                    if (notifier != null) {
                        // The temperature range goes into the location-name view while the
                        // temperature view is hidden.
                        setTextOrHide(remoteView, R.id.tv_name_location, notifier.getTemperature());
                        setTextOrHide(remoteView, R.id.tv_weather_status, notifier.getWeatherStatus());
                        setTextOrHide(remoteView, R.id.tv_time, notifier.getTime());
                        remoteView.setViewVisibility(R.id.tv_temperature, View.GONE);
                        if (!notifier.getWeatherUrl().isEmpty()) {
                            try {
                                String url = notifier.getWeatherUrl();

                                // The drawable name is the last path segment without its
                                // extension, prefixed with ic_, e.g. .../icons/clear.gif gives
                                // ic_clear; a URL with no '.' after its last '/' throws here and
                                // is caught, leaving the icon unset.
                                int start = url.lastIndexOf("/");

                                int end = url.lastIndexOf(".");

                                String parseName = "ic_" + url.substring(start + 1, end);
                                int id = context.getResources().getIdentifier(parseName, "drawable",
                                        context.getPackageName());
                                remoteView.setImageViewResource(R.id.iv_weather_icon, id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        remoteView.setViewVisibility(R.id.iv_sync, View.GONE);

                    }

                    note.contentView = remoteView;

                    NotificationManager manager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // Using the fixed id 414 makes each new post replace the previous forecast
                    // notification instead of adding another.
                    manager.notify(414, note);

                }

                // Null or empty content hides the view rather than showing an empty text.
                private void setTextOrHide(RemoteViews remoteView, int id, String content) {
                    if (content != null && !content.isEmpty()) {
                        remoteView.setTextViewText(id, content);
                    } else {
                        remoteView.setViewVisibility(id, View.GONE);
                    }
                }

                /**
                 * @brief parses the forecast response
                 */
                private void parseForecast(String json) {

                    try {
                        // Any JSON error, including a missing forecast object, is printed and the
                        // notifier stays as it was.
                        JSONObject fcObj = new JSONObject(json).getJSONObject("forecast");
                        parseDailyForecast(fcObj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * @brief parseDailyForecast,
                 * writes the first day's temperature range, icon, status and local time to the notifier.
                 */
                private void parseDailyForecast(JSONObject dailyObj) {

                    try {

                        JSONObject todayObj = dailyObj.getJSONObject("simpleforecast")
                                .getJSONArray("forecastday").getJSONObject(0);

                        JSONObject dateObj = todayObj.getJSONObject("date");
                        JSONObject highTemp = todayObj.getJSONObject("high");
                        String maxC = highTemp.getString("celsius");
                        String maxF = highTemp.getString("fahrenheit");
                        // When parseTemp returns -999 for the Celsius max, both max strings are
                        // shown as "--"; the min values get no such check.
                        if (WeatherUtils.parseTemp(maxC) == -999) {
                            maxC = "--";
                            maxF = "--";
                        }

                        Log.e("max cel/fer",maxC +":"+maxF+"::");
                        String maxTemp = (WeatherUtils.UnitSettings.isCelsius ? maxC : maxF) + "\u00B0";


                        JSONObject lowTemp = todayObj.getJSONObject("low");
                        String minC = lowTemp.getString("celsius");
                        String minF = lowTemp.getString("fahrenheit");

                        String minTemp = (WeatherUtils.UnitSettings.isCelsius ? minC : minF) + "\u00B0";

                        // Min comes first, e.g. Celsius "3" and "9" give "3° - 9°", unlike
                        // ItemDaily's "~" separator.
                        String temp_max_min = minTemp + " - " + maxTemp;

                        // Set in this order: a JSONException after this point leaves the weather
                        // status empty, so nothing is shown; one after the status is set still
                        // shows a notification, without time.
                        notifier.setTemperature(temp_max_min);

                        notifier.setWeatherUrl(todayObj.getString("icon_url"));
                        notifier.setWeatherStatus(todayObj.getString("conditions"));
                        // Takes the second element of the local-time parts for the location's
                        // tz_long time zone, reformatted only when the 24-hour setting is off.
                        String localTime = TimeUtils.getLocalTimeParts(dateObj.getString("tz_long"))[1];
                        if (!WeatherUtils.UnitSettings.use24Hour) {
                            localTime = WeatherUtils.formatTime(localTime);
                        }

                        notifier.setTime(localTime);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

    }


    /**
     * Returns "EN" whatever the context, so every request uses that language.
     */
    public static String getLanguage(Context context)
    {
        return "EN";
    }
}
