/*
 * Shows one location's page. It reads the location from the fragment arguments, sets up three
 * lists, and starts a background task that fetches both forecast answers and parses them. On
 * success the main thread gives the parsed hours to the horizontal strip and the detailed list,
 * and the parsed days to the day list; on any failure the lists stay empty. Units come from
 * UnitSettings at the moment the task parses.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.content.Context;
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

    /**
     * Kept as fields so the task can attach adapters once the data arrives.
     */
    private RecyclerView hourlyView;
    private RecyclerView dailyView;
    private RecyclerView weatherlyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getContext();
        View view = inflater.inflate(R.layout.fragment_weather_tab, container, false);
        // The arguments must carry a location under this key; without one, the next line fails on
        // null.
        final ItemWeatherLocation location = getArguments().getParcelable("EXTRA_TAB_ITEM_WEATHER_LOCATION");
        ((TextView) view.findViewById(R.id.tv_name_location)).setText(location.getName());

        hourlyView = view.findViewById(R.id.rv_hourly);
        hourlyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        dailyView = view.findViewById(R.id.rv_daily);
        dailyView.setLayoutManager(new LinearLayoutManager(context));
        weatherlyView = view.findViewById(R.id.rv_weatherly);
        weatherlyView.setLayoutManager(new LinearLayoutManager(context));

        // Fetched afresh on every view creation; nothing is cached between pages or recreations.
        new AsyncTask<Void, Void, Boolean>() {
            // Written on the background thread and read in onPostExecute, which runs only after
            // doInBackground has finished.
            private ArrayList<ItemHourly> hourly;
            private ArrayList<ItemDaily> daily;

            @Override
            protected Boolean doInBackground(Void... params) {
                // Two blocking requests; the result is null if either one fails.
                JSONObject[] answers = WeatherUtils.getForecast(context, location);
                if (answers == null) {
                    return false;
                }
                try {
                    hourly = WeatherUtils.parseHourly(answers[0]);
                    daily = WeatherUtils.parseDaily(answers[1]);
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
                    // Each list gets its own ArrayList<ItemWeatherly> copy, which compiles because
                    // ItemDaily and ItemHourly are ItemWeatherly types. The same hours feed both
                    // the strip and the detailed rows.
                    hourlyView.setAdapter(new HourlyAdapter(context, hourly));
                    dailyView.setAdapter(new WeatherlyAdapter(context, new ArrayList<ItemWeatherly>(daily)));
                    weatherlyView.setAdapter(new WeatherlyAdapter(context, new ArrayList<ItemWeatherly>(hourly)));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }
}
