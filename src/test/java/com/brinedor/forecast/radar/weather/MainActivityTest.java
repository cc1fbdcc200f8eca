/*
 * Checks what MainActivity's pager pages show for saved places, using the forecast data served
 * from stubs/places.json. It covers the hourly, daily and detail lists, the pages surviving
 * recreation, and the unit and clock options that are saved through WeatherUtils.
 */
package com.brinedor.forecast.radar.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brinedor.forecast.radar.weather.activity.MainActivity;
import com.brinedor.forecast.radar.weather.activity.WeatherPagerAdapter;
import com.brinedor.forecast.radar.weather.activity.WeatherUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends WithStub {

    @Test
    public void showsAPageOfForecastsPerSavedLocation() throws Exception {
        save(london, paris);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals("London", text(page, R.id.tv_name_location));

        View hour = row((RecyclerView) page.findViewById(R.id.rv_hourly), 0);
        assertEquals("16:00", text(hour, R.id.tv_hourly_time));
        assertEquals("8", text(hour, R.id.tv_hourly_temp));
        assertNotNull(((ImageView) hour.findViewById(R.id.iv_hourly_weather_icon)).getDrawable());

        View day = row((RecyclerView) page.findViewById(R.id.rv_daily), 1);
        // The daily range is written as low ° ~ high °, so row 1 here has a low of 2 and a high of
        // 7.
        assertEquals("Wednesday", text(day, R.id.tv_time_weatherly));
        assertEquals("2° ~ 7°", text(day, R.id.tv_temp_weatherly));

        View detail = row((RecyclerView) page.findViewById(R.id.rv_weatherly), 0);
        assertEquals("Humidity  81%", text(detail, R.id.tv_humidity));
        assertEquals("Wind direction  SW", text(detail, R.id.tv_wind_direct));
        // The wind chill line is hidden for this data, not left empty.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_wind_chill).getVisibility());
    }

    @Test
    public void theShownPageIsStillFoundAfterRotation() throws Exception {
        save(london);
        // recreate destroys and rebuilds the activity as a rotation does. The rebuilt adapter must
        // still hand back the fragment for page 0.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertNotNull(((WeatherPagerAdapter) pager.getAdapter()).getFragment(0));
    }

    @Test
    public void fahrenheitAnd12HourTimeChosenInTheMenuChangeThePageAndStay() throws Exception {
        save(london);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click turns its option away from the defaults, Celsius and 24-hour, under which the
        // first test reads "8" and "16:00". The same hour then reads "4:00 PM" and "46", since 8
        // °C is 46.4 °F.
        shadowOf(activity).clickMenuItem(R.id.action_celsius);
        shadowOf(activity).clickMenuItem(R.id.action_24_hour);
        shadowOf(activity.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.pager);
        View hour = row((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv_hourly), 0);
        assertEquals("4:00 PM", text(hour, R.id.tv_hourly_time));
        assertEquals("46", text(hour, R.id.tv_hourly_temp));
        WeatherUtils.loadSettings(); // as a new process
        // Both flags are false after a fresh load, which shows the choices were stored and not
        // only held in memory.
        assertFalse(WeatherUtils.UnitSettings.isCelsius || WeatherUtils.UnitSettings.use24Hour);
    }
}
