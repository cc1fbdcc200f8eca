/*
 * Wraps one private SharedPreferences file named "weather" behind a single process-wide instance,
 * and exposes boolean and string reads and writes. getInstance returns null until init has run,
 * and init replaces any earlier instance.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and saved locations. init is called by the Application class, so every
 * process has an instance before any other code reads it.
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PreferenceHelper(context);
    }

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after a put sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
