/*
 * Sets up the process-wide preference store and copies the stored unit settings into memory as
 * soon as the process starts.
 */
package com.brinedor.forecast.radar.weather;

import android.app.Application;

import com.brinedor.forecast.radar.weather.activity.PreferenceHelper;
import com.brinedor.forecast.radar.weather.activity.WeatherUtils;

/**
 * Runs first in every process (screens, service and receivers), so the settings are loaded
 * before any of them reads them.
 */
public class WeatherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceHelper.init(this);
        // The store must exist first, because loadSettings reads through
        // PreferenceHelper.getInstance(), which is null until init has run.
        WeatherUtils.loadSettings();
    }
}
