/*
 * Hosts a ViewPager with one page per saved location, and lays the locations screen over it as a
 * back-stack fragment. Whenever the saved list or a unit setting changes, showPage replaces the
 * pager adapter, so every page is rebuilt from WeatherUtils' shared list. Choices made on the
 * locations screen come back through LocationSelectionListener: either a location to show, which
 * is saved first if it is new, or ids to delete. On creation it also starts WeatherService with
 * the widget action, so the home-screen widget is refreshed.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.brinedor.forecast.radar.weather.R;
import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;
import com.brinedor.forecast.radar.weather.service.WeatherService;

import java.util.ArrayList;

/**
 * One weather page per saved location, and the locations screen over them.
 */
public class MainActivity extends FragmentActivity implements LocationSelectionListener {

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeatherService starts this screen from the lock screen with this extra.
        if (getIntent().getBooleanExtra("EXTRA_LOCK_SCREEN", false)) {
            // Lets the screen show above the lock screen and wake the display when it is opened
            // this way.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.pager);
        // Builds the pages first, even with no locations, so the pager always has an adapter.
        showPage(0);
        // Only on a fresh start. After a recreation the restored back stack already holds the
        // locations fragment if it was open, and adding it again would stack a second copy.
        if (savedInstanceState == null && WeatherUtils.getLocations().isEmpty()) {
            showLocations();
        }

        // Each creation asks the service to refresh the widget. If the service was not running,
        // starting it also runs its onCreate, which registers the screen receiver and the hourly
        // alarm.
        Intent widgetIntent = new Intent(this, WeatherService.class);
        widgetIntent.setAction("com.service.weather.ACTION_WEATHER_WIDGET");
        startService(widgetIntent);
    }

    /**
     * Builds the pages anew from the saved locations, so added and removed ones and new units show.
     */
    private void showPage(int index) {
        pager.setAdapter(new WeatherPagerAdapter(getSupportFragmentManager(), WeatherUtils.getLocations()));
        // index is the page to land on: the current page after a unit change, a chosen location's
        // page, or 0 after a deletion.
        pager.setCurrentItem(index);
    }

    private void showLocations() {
        // Added to the back stack, so Back closes it, and so does popBackStack in
        // onLocationSelected.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.locations_container, new LocationsFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu opens, so the checks show the values as they are now.
        menu.findItem(R.id.action_celsius).setChecked(WeatherUtils.UnitSettings.isCelsius);
        menu.findItem(R.id.action_24_hour).setChecked(WeatherUtils.UnitSettings.use24Hour);
        menu.findItem(R.id.action_lock_screen).setChecked(
                PreferenceHelper.getInstance().getBoolean("EXTRA_OPTION_LOCK_SCREEN", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        switch (item.getItemId()) {
            case R.id.action_locations:
                showLocations();
                return true;
            case R.id.action_celsius:
                // Flip the value in memory, persist it, then rebuild the pages. This is needed
                // because parseHourly and parseDaily read UnitSettings when a page loads, not when
                // it is drawn.
                WeatherUtils.UnitSettings.isCelsius = !WeatherUtils.UnitSettings.isCelsius;
                preferences.putBoolean("EXTRA_OPTION_CELSIUS", WeatherUtils.UnitSettings.isCelsius);
                showPage(pager.getCurrentItem());
                return true;
            case R.id.action_24_hour:
                WeatherUtils.UnitSettings.use24Hour = !WeatherUtils.UnitSettings.use24Hour;
                preferences.putBoolean("EXTRA_OPTION_24_HOUR", WeatherUtils.UnitSettings.use24Hour);
                showPage(pager.getCurrentItem());
                return true;
            case R.id.action_lock_screen:
                // Only the stored flag is flipped; nothing is rebuilt here.
                preferences.putBoolean("EXTRA_OPTION_LOCK_SCREEN",
                        !preferences.getBoolean("EXTRA_OPTION_LOCK_SCREEN", false));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A search result is saved under an id one past the highest saved one; a saved location is
     * only shown.
     */
    @Override
    public void onLocationSelected(ItemWeatherLocation itemWeatherLocation) {
        ArrayList<ItemWeatherLocation> locations = WeatherUtils.getLocations();
        // indexOf matches by identity, since ItemWeatherLocation keeps Object's equals. A row from
        // the shared list is found, while a search result is always a new object and so is always
        // added, even for a place already saved.
        int index = locations.indexOf(itemWeatherLocation);
        if (index < 0) {
            // The next id is one past the largest: with ids 1, 2 and 5 the new one is 6, and with
            // none saved it is 1.
            int id = 0;
            for (ItemWeatherLocation location : locations) {
                id = Math.max(id, location.getId());
            }
            // A new object is built, so the search result's id of 0 and its selection flag are not
            // carried over.
            locations.add(new ItemWeatherLocation(id + 1, itemWeatherLocation.getName(),
                    itemWeatherLocation.getLatitude(), itemWeatherLocation.getLongtitude()));
            // Persisted before the pages are rebuilt; the new location's page is the last one.
            WeatherUtils.saveLocations();
            index = locations.size() - 1;
        }
        // Closes the locations screen before moving to the chosen page.
        getSupportFragmentManager().popBackStack();
        showPage(index);
    }

    @Override
    public void onIdsSelected(int... ids) {
        ArrayList<ItemWeatherLocation> locations = WeatherUtils.getLocations();
        for (int id : ids) {
            // Walks backwards so that removing an entry does not shift the next one into the index
            // just checked. Every entry with a matching id is removed, and an id with no match
            // changes nothing.
            for (int i = locations.size() - 1; i >= 0; i--) {
                if (locations.get(i).getId() == id) {
                    locations.remove(i);
                }
            }
        }
        WeatherUtils.saveLocations();
        // Returns to the first page, since the current index may no longer exist.
        showPage(0);
    }
}
