/*
 * Holds two lists: search results fetched from the location API into a list this fragment owns,
 * and the saved locations from WeatherUtils' shared list. A search clears the results, fetches on
 * a background thread and refills them on the main thread. Tapping a result, a saved row or the
 * header hands that item to the hosting activity, which saves and shows it. Deleting collects the
 * selected ids and hands them over in the same way. The select-all box and the delete button
 * follow the edit adapter's selection through its callbacks.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinedor.forecast.radar.weather.R;
import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Finds places to add, and edits the saved ones: select, select all, delete, open.
 */
public class LocationsFragment extends BaseFragment implements EditLocationAdapter.EditLocationListener,
        SearchLocationAdapter.SearchLocationListener, SelectAllListener {
    private static final String TAG = "LocationsFragment";

    /**
     * Owned here and handed to searchAdapter, so it is only changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private final ArrayList<ItemWeatherLocation> results = new ArrayList<>();
    private SearchLocationAdapter searchAdapter;
    private EditLocationAdapter editAdapter;
    private CheckBox selectAllView;
    private Button deleteView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locations, container, false);

        searchAdapter = new SearchLocationAdapter(activity, results).setListener(this);
        RecyclerView resultsView = view.findViewById(R.id.rv_search_results);
        resultsView.setLayoutManager(new LinearLayoutManager(activity));
        resultsView.setAdapter(searchAdapter);

        // Given the shared saved list from WeatherUtils. deleteSelected relies on the activity
        // changing that list and then only notifies this adapter.
        editAdapter = new EditLocationAdapter(activity, WeatherUtils.getLocations()).setListener(this);
        RecyclerView locationsView = view.findViewById(R.id.rv_locations);
        locationsView.setLayoutManager(new LinearLayoutManager(activity));
        locationsView.setAdapter(editAdapter);

        ((TextView) view.findViewById(R.id.et_search)).setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Fires for any editor action, not only a search key. The query is
                        // trimmed, so a blank entry just clears the results, and returning true
                        // consumes the action.
                        search(v.getText().toString().trim());
                        return true;
                    }
                });

        selectAllView = view.findViewById(R.id.cb_select_all);
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box's state after the click has already toggled it.
                onSelectAllChanged(selectAllView.isChecked());
            }
        });

        deleteView = view.findViewById(R.id.bt_delete);
        // Starts disabled, since nothing is selected when the screen opens.
        deleteView.setEnabled(false);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        return view;
    }

    private void search(final String query) {
        // Old results vanish at once, before the new request starts, and an empty query stops
        // right after this.
        results.clear();
        searchAdapter.notifyDataSetChanged();
        if (query.isEmpty()) {
            return;
        }
        new AsyncTask<Void, Void, ArrayList<ItemWeatherLocation>>() {
            @Override
            protected ArrayList<ItemWeatherLocation> doInBackground(Void... params) {
                try {
                    // Runs off the main thread. The query is URL-encoded into the api_search
                    // string so reserved characters survive; for example "New York" becomes
                    // "New+York".
                    JSONObject answer = WeatherUtils.getJson(
                            activity.getString(R.string.api_search, URLEncoder.encode(query, "UTF-8")));
                    if (answer != null) {
                        // Search results carry no id, so parseLocations gives each one 0;
                        // MainActivity assigns a real id when a result is saved.
                        return WeatherUtils.parseLocations(answer.getJSONArray("RESULTS"));
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    Log.e(TAG, "search for " + query + " failed", e);
                }
                // A failed request, a non-JSON answer, a missing RESULTS array or a bad entry all
                // end here with no results.
                return new ArrayList<>();
            }

            @Override
            protected void onPostExecute(ArrayList<ItemWeatherLocation> found) {
                // Runs on the main thread, so the adapter's list only changes where the UI reads
                // it.
                results.addAll(found);
                searchAdapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Collects the ids of the selected saved locations and lets the activity remove and save them.
     */
    private void deleteSelected() {
        ArrayList<ItemWeatherLocation> locations = WeatherUtils.getLocations();
        // Sized for the worst case, then trimmed. With four locations and the second and fourth
        // selected, ids ends as [id2, id4, 0, 0] and count is 2, so copyOf passes [id2, id4].
        int[] ids = new int[locations.size()];
        int count = 0;
        for (ItemWeatherLocation location : locations) {
            if (location.isSelected()) {
                ids[count++] = location.getId();
            }
        }
        ((LocationSelectionListener) activity).onIdsSelected(Arrays.copyOf(ids, count));
        // By now the activity has removed the entries from the shared list, so this redraws
        // without them.
        editAdapter.notifyDataSetChanged();
        // The selected rows are gone, so select-all and delete go back to their idle state.
        selectAllView.setChecked(false);
        deleteView.setEnabled(false);
    }

    /**
     * Both overloads open the location; the activity saves it first when it is not already in the
     * saved list. The position is not used.
     */
    @Override
    public void onLocationClicked(ItemWeatherLocation itemWeatherLocation) {
        ((LocationSelectionListener) activity).onLocationSelected(itemWeatherLocation);
    }

    @Override
    public void onLocationClicked(ItemWeatherLocation itemWeatherLocation, int position) {
        ((LocationSelectionListener) activity).onLocationSelected(itemWeatherLocation);
    }

    @Override
    public void onSelectionChanged(ArrayList<ItemWeatherLocation> locations, boolean hasSelection) {
        // The box is ticked only when there is a selection and it covers every row.
        selectAllView.setChecked(hasSelection && editAdapter.isAllSelected());
        deleteView.setEnabled(hasSelection);
    }

    /**
     * Opens the first saved location; get(0) needs at least one location to be saved.
     */
    @Override
    public void onHeaderClicked() {
        ((LocationSelectionListener) activity).onLocationSelected(WeatherUtils.getLocations().get(0));
    }

    @Override
    public void onSelectAllChanged(boolean selectedAll) {
        editAdapter.selectAll(selectedAll);
        // The delete button follows the adapter's resulting selection rather than the box, so the
        // two agree after the change.
        deleteView.setEnabled(editAdapter.hasSelection());
    }
}
