package com.brinedor.forecast.radar.weather.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.forecast.radar.weather.R;
import com.brinedor.forecast.radar.weather.models.ItemDaily;
import com.brinedor.forecast.radar.weather.models.ItemHourly;
import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;
import com.brinedor.forecast.radar.weather.models.ItemWeatherly;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One location's page: the hourly strip, the day rows and the detailed hourly rows.
 */
public class WeatherTabFragment extends Fragment {
    private static final String TAG = "WeatherTabFragment";

    private RecyclerView hourlyView;
    private RecyclerView dailyView;
    private RecyclerView weatherlyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather_tab, container, false);
        final ItemWeatherLocation location = getArguments().getParcelable("EXTRA_TAB_ITEM_WEATHER_LOCATION");
        ((TextView) view.findViewById(R.id.tv_name_location)).setText(location.getName());

        hourlyView = view.findViewById(R.id.rv_hourly);
        hourlyView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dailyView = view.findViewById(R.id.rv_daily);
        dailyView.setLayoutManager(new LinearLayoutManager(getContext()));
        weatherlyView = view.findViewById(R.id.rv_weatherly);
        weatherlyView.setLayoutManager(new LinearLayoutManager(getContext()));

        final String hourlyUrl = WeatherUtils.apiUrl(getContext(), R.string.api_hourly, location);
        final String dailyUrl = WeatherUtils.apiUrl(getContext(), R.string.api_forecast10day, location);
        new AsyncTask<Void, Void, Boolean>() {
            private ArrayList<ItemHourly> hourly;
            private ArrayList<ItemDaily> daily;

            @Override
            protected Boolean doInBackground(Void... params) {
                JSONObject hourlyAnswer = WeatherUtils.getJson(hourlyUrl);
                JSONObject dailyAnswer = WeatherUtils.getJson(dailyUrl);
                if (hourlyAnswer == null || dailyAnswer == null) {
                    return false;
                }
                try {
                    hourly = WeatherUtils.parseHourly(hourlyAnswer);
                    daily = WeatherUtils.parseDaily(dailyAnswer);
                    return true;
                } catch (JSONException e) {
                    Log.e(TAG, "forecast of " + location.getName() + " unreadable", e);
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean loaded) {
                // The page may be gone by the time the answers come.
                if (loaded && getView() != null) {
                    hourlyView.setAdapter(new HourlyAdapter(getContext(), hourly));
                    dailyView.setAdapter(new WeatherlyAdapter(getContext(), new ArrayList<ItemWeatherly>(daily)));
                    weatherlyView.setAdapter(new WeatherlyAdapter(getContext(), new ArrayList<ItemWeatherly>(hourly)));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }
}
