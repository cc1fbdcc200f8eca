/*
 * Runs as a sticky started service. While it is alive it keeps a receiver registered for the
 * screen turning on and off, and on creation it schedules PredictReceiver to fire every hour,
 * starting now. Start commands choose the work by action: the lock-screen action opens
 * MainActivity over the lock screen. The widget action fetches the first saved location's forecast
 * in the background, fills the shared widget model and redraws every placed widget.
 */
package com.brinedor.forecast.radar.weather.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.brinedor.forecast.radar.weather.activity.MainActivity;
import com.brinedor.forecast.radar.weather.activity.TimeUtils;
import com.brinedor.forecast.radar.weather.activity.WeatherUtils;
import com.brinedor.forecast.radar.weather.models.ItemDaily;
import com.brinedor.forecast.radar.weather.models.ItemHourly;
import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;
import com.brinedor.forecast.radar.weather.models.ItemWeatherWidget;
import com.brinedor.forecast.radar.weather.receivers.PredictReceiver;
import com.brinedor.forecast.radar.weather.receivers.ScreenReceiver;
import com.brinedor.forecast.radar.weather.receivers.WeatherAppWidgetProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for the screen turning off while it runs, sets the forecast notification's alarm, and
 * answers the lock-screen and widget actions.
 */
public class WeatherService extends Service {
    private static final String TAG = "WeatherService";

    /**
     * Registered in onCreate and unregistered in onDestroy; the two must stay paired.
     */
    private ScreenReceiver screenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen on and off can only be heard by a receiver registered at run time.
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC alarms do not wake the device; one that falls due while the device sleeps is
        // delivered on wake. The same request code and intent give the same PendingIntent, so each
        // onCreate replaces the alarm instead of adding another.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR,
                PendingIntent.getBroadcast(this, 0, new Intent(this, PredictReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky restart the intent is null, so no action runs.
        String action = intent == null ? null : intent.getAction();
        if ("com.service.weather.ACTION_WEATHER_LOCK_SCREEN".equals(action)) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // Needed to start an activity from a service, which has no task of its own.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MainActivity reads this extra to add the show-when-locked and turn-screen-on flags.
            mainIntent.putExtra("EXTRA_LOCK_SCREEN", true);
            startActivity(mainIntent);
        } else if ("com.service.weather.ACTION_WEATHER_WIDGET".equals(action)) {
            updateWidgets();
        }
        // Asks the system to recreate the service after it is killed, delivering a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    /**
     * Fills the widget model for the first saved location: temperature and wind from the first
     * hour, the rest from the first day; then redraws every placed widget.
     */
    private void updateWidgets() {
        // Nothing to show without a saved location; the widget keeps its last values.
        if (WeatherUtils.getLocations().isEmpty()) {
            return;
        }
        // Read on the main thread before the task starts, so later edits to the list do not change
        // which place is fetched.
        final ItemWeatherLocation location = WeatherUtils.getLocations().get(0);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                JSONObject[] answers = WeatherUtils.getForecast(WeatherService.this, location);
                if (answers == null) {
                    return false;
                }
                try {
                    // Only the first hour and the first day are used, and units follow
                    // UnitSettings at this moment.
                    ItemHourly hour = WeatherUtils.parseHourly(answers[0]).get(0);
                    ItemDaily day = WeatherUtils.parseDaily(answers[1]).get(0);
                    // The day's raw JSON is read again for the zone id and the conditions text,
                    // which the parsed day item is not given.
                    JSONObject today = answers[1].getJSONObject("forecast").getJSONObject("simpleforecast")
                            .getJSONArray("forecastday").getJSONObject(0);
                    // Date and time are for the location's zone, not the phone's.
                    String[] localTime = TimeUtils.getLocalTimeParts(
                            today.getJSONObject("date").getString("tz_long"));

                    // Filled on the background thread; the shared model is read when the views are
                    // built in onPostExecute.
                    ItemWeatherWidget widget = WeatherUtils.getWeatherWidget();
                    widget.setName(location.getName());
                    widget.setTemp(hour.getTemp());
                    widget.setWind(hour.getWindSpeed());
                    widget.setMaxTemp(day.getTempMax());
                    widget.setMinTemp(day.getTempMin());
                    widget.setWeatherIcon(day.getWeatherIcon());
                    widget.setWeatherStatus(today.getString("conditions"));
                    widget.setDate(localTime[0]);
                    // Uses the same 12/24-hour rule as the hourly list; for example "09:30"
                    // becomes "9:30 AM".
                    widget.setTime(WeatherUtils.UnitSettings.use24Hour
                            ? localTime[1] : WeatherUtils.formatTime(localTime[1]));
                    return true;
                } catch (JSONException e) {
                    Log.e(TAG, "forecast of " + location.getName() + " unreadable", e);
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean filled) {
                // Runs on the main thread; a failed fetch leaves the widgets as they were.
                if (filled) {
                    // Every placed instance of the provider gets the same views; with none placed,
                    // the id array is empty.
                    AppWidgetManager manager = AppWidgetManager.getInstance(WeatherService.this);
                    manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(
                                    WeatherService.this, WeatherAppWidgetProvider.class)),
                            WeatherAppWidgetProvider.buildViews(WeatherService.this));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
