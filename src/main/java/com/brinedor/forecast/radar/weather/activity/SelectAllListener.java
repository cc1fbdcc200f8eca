/*
 * Callback reporting whether every item is now selected.
 */
package com.brinedor.forecast.radar.weather.activity;

public interface SelectAllListener {
    void onSelectAllChanged(boolean selectedAll);
}
