/*
 * Serves one WeatherTabFragment per location to a ViewPager and keeps a map from position to the
 * live fragment so callers can reach it. getItem builds a fragment with the tab index and location
 * as arguments, and instantiateItem and destroyItem keep the map in step with the pages the pager
 * holds.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter with one weather fragment per location.
 */
public class WeatherPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "WeatherPagerAdapter";
    private List<ItemWeatherLocation> locations = new ArrayList<>();
    /**
     * Fragments of the pages, made by getItem or restored by the pager, keyed by position as a
     * string, for example "2". An entry is removed when the pager destroys that page.
     */
    private Map<String, Fragment> fragments = new HashMap<>();

    public WeatherPagerAdapter(FragmentManager fm, List<ItemWeatherLocation> locations) {
        super(fm);
        this.locations = locations;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state without calling getItem,
        // so recording it here keeps the map complete.
        Object item = super.instantiateItem(container, position);
        fragments.put(position + "", (Fragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d(TAG, "destroy at " + position);
        super.destroyItem(container, position, object);

        fragments.remove(position + "");
    }

    @Override
    public Fragment getItem(int position) {
        WeatherTabFragment mainFragment = new WeatherTabFragment();
        Bundle argument = new Bundle();
        argument.putInt("EXTRA_TAB_INDEX", position);
        // Both values travel in the arguments Bundle, which the framework keeps when the fragment
        // is recreated.
        argument.putParcelable("EXTRA_TAB_ITEM_WEATHER_LOCATION", locations.get(position));
        mainFragment.setArguments(argument);
        Log.d(TAG, "getItemgetItem " + position);
        fragments.put(position + "", mainFragment);
        return mainFragment;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    /**
     * Returns null when the page at index is not currently instantiated, since HashMap.get gives
     * null for a missing key.
     */
    public WeatherTabFragment getFragment(int index) {
        return (WeatherTabFragment) fragments.get(index + "");
    }
}
