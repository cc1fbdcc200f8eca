/*
 * On screen-off broadcasts, starts WeatherService with a lock-screen action when the lock screen
 * option is enabled; screen-on broadcasts do nothing.
 */
package com.brinedor.forecast.radar.weather.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.forecast.radar.weather.activity.PreferenceHelper;
import com.brinedor.forecast.radar.weather.service.WeatherService;

public class ScreenReceiver extends BroadcastReceiver {

    private static final String TAG = "ScreenReceiver";
    private WeatherService weatherService = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            // The preference defaults to false, so nothing starts until the option has been
            // enabled.
            boolean needlock = PreferenceHelper.getInstance().getBoolean(
                    "EXTRA_OPTION_LOCK_SCREEN", false);
            if (needlock) {

                // ask the service to show the lock screen weather
                Intent lockScreen = new Intent(context, WeatherService.class);
                // WeatherService is started with this action string; the widget's sync button
                // starts it the same way with its own action.
                lockScreen.setAction("com.service.weather.ACTION_WEATHER_LOCK_SCREEN");
                context.startService(lockScreen);
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // nothing to do when the screen turns on
        }

    }


}
