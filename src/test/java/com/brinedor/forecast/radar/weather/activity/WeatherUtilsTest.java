/*
 * Checks WeatherUtils.formatTime at the two edge hours: hour 0 becomes 12 AM, and hour 12 stays 12
 * but is marked PM.
 */
package com.brinedor.forecast.radar.weather.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherUtilsTest {

    @Test
    public void midnightAndNoonAreTwelveIn12HourTime() {
        assertEquals("12:30 AM", WeatherUtils.formatTime("00:30"));
        assertEquals("12:05 PM", WeatherUtils.formatTime("12:05"));
    }
}
