/*
 * Callback for choosing a location, either as one item or as a variable number of integer ids.
 */
package com.brinedor.forecast.radar.weather.activity;

import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;

public interface LocationSelectionListener {
    void onLocationSelected(ItemWeatherLocation itemWeatherLocation);
    void onIdsSelected(int... ids);
}
