/*
 * Lists location search results as rows showing each name and forwards a tap on a row to the
 * SearchLocationListener with that row's item. The RecyclerView callbacks delegate to
 * newViewHolder and bindItem, and the listener is set afterwards through the chaining setListener.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.forecast.radar.weather.R;
import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.SearchLocationViewHolder> {
    private static final String TAG = "SearchLocationAdapter";

    private Context context;
    /**
     * The empty default is replaced by the constructor argument, so the list given there is the
     * one shown and counted.
     */
    private List<ItemWeatherLocation> locations = new ArrayList<>();
    private SearchLocationListener listener = null;

    public SearchLocationAdapter(Context context, List<ItemWeatherLocation> locations) {
        this.context = context;
        this.locations = locations;
    }

    @Override
    public SearchLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchLocationViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public SearchLocationViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_location, parent, false);
        return new SearchLocationViewHolder(this, view);
    }

    public void bindItem(final SearchLocationViewHolder holder, final int position) {
        final ItemWeatherLocation itemWeatherLocation = locations.get(position);
        // Only a non-null entry gets its name set and a click handler attached.
        if (itemWeatherLocation != null) {
            holder.nameView.setText(itemWeatherLocation.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives the click, and taps before any listener is set are ignored.
                    if (listener != null) {
                       listener.onLocationClicked(itemWeatherLocation);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SearchLocationAdapter setListener(SearchLocationListener listener) {
        this.listener = listener;
        return this;
    }

    public class SearchLocationViewHolder extends RecyclerView.ViewHolder {
        final SearchLocationAdapter adapter;
        private TextView nameView;

        public SearchLocationViewHolder(SearchLocationAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // The name view is found once at creation and reused on each bind.
            nameView = itemView.findViewById(R.id.tv_name_searched);
        }
    }

    public interface SearchLocationListener {
        void onLocationClicked(ItemWeatherLocation itemWeatherLocation);
    }
}
