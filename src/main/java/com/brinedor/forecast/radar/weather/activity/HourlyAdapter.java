/*
 * Binds a list of hourly forecast entries to rows showing the hour, the temperature and a weather
 * icon. The RecyclerView callbacks delegate to newViewHolder and bindItem, and the holder caches
 * the three child views found once at creation.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.forecast.radar.weather.R;
import com.brinedor.forecast.radar.weather.models.ItemHourly;

import java.util.List;

public class HourlyAdapter extends RecyclerView.Adapter<HourlyAdapter.HourlyViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor argument; getItemCount reads its size, so a null list must not
     * be passed.
     */
    private List<ItemHourly> hourlyList = null;

    public HourlyAdapter(Context context, List<ItemHourly> hourlyList) {
        this.context = context;
        this.hourlyList = hourlyList;
    }

    public HourlyViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hourly, parent, false);
        return new HourlyViewHolder(this, view);
    }

    public void bindItem(HourlyViewHolder holder, int position) {
        ItemHourly item = hourlyList.get(position);

        // The text views are set on every bind, so a recycled row never keeps another hour's
        // values.
        holder.timeView.setText(item.getHourly());

        holder.tempView.setText(item.getTemp());
        // The icon is loaded only when an icon name is present. Otherwise the image view is
        // cleared, so a recycled row shows no other hour's icon.
        if (item.getWeatherIcon() != null && !item.getWeatherIcon().isEmpty())
            WeatherIconLoader.load(context, holder.iconView, item.getWeatherIcon());
        else
            holder.iconView.setImageDrawable(null);
    }

    @NonNull
    @Override
    public HourlyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HourlyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return hourlyList.size();
    }

    public class HourlyViewHolder extends RecyclerView.ViewHolder {
        final HourlyAdapter adapter;
        private TextView timeView;
        private TextView tempView;
        private ImageView iconView;


        public HourlyViewHolder(HourlyAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Views are looked up once here, so binding does no findViewById calls.
            timeView = itemView.findViewById(R.id.tv_hourly_time);
            tempView = itemView.findViewById(R.id.tv_hourly_temp);
            iconView = itemView.findViewById(R.id.iv_hourly_weather_icon);
        }
    }
}
