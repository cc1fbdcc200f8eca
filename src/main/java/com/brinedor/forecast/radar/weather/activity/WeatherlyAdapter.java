/*
 * Binds a list of forecast entries to rows showing the time, the temperature, an icon and eight
 * labelled details such as humidity, pressure and wind. bindItem fills the header views directly,
 * then walks three parallel arrays of views, label strings and item values and hands each triple
 * to bindDetail. bindDetail hides a detail row whose value is absent or marks missing data. The
 * holder caches every child view once, and each bind attaches a WeatherlyItemClickListener to the
 * row.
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
import com.brinedor.forecast.radar.weather.models.ItemWeatherly;

import java.util.List;

public class WeatherlyAdapter extends RecyclerView.Adapter<WeatherlyAdapter.WeatherlyViewHolder> {

    private static final String TAG = "WeatherlyAdapter";
    private Context context;
    private List<ItemWeatherly> items;

    public WeatherlyAdapter(Context context, List<ItemWeatherly> items) {
        this.context = context;
        this.items = items;
    }

    public WeatherlyViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_weatherly, parent, false);
        return new WeatherlyViewHolder(this, view);
    }

    public void bindItem(WeatherlyViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new WeatherlyItemClickListener(this));
            ItemWeatherly item = items.get(position);
            holder.timeView.setText(item.getGtime());

            holder.tempView.setText(item.getGtemp());
            // With no icon name the image is cleared, so a recycled row does not keep another
            // entry's icon.
            if (item.getWeatherIcon() != null && !item.getWeatherIcon().isEmpty())
                WeatherIconLoader.load(context, holder.iconView, item.getWeatherIcon());
            else
                holder.iconView.setImageDrawable(null);

            // The three arrays are parallel: index i pairs a detail view with its label and its
            // value, so an entry added to one must be added at the same index in the other two.
            TextView[]  detailViews = new TextView[]{
                    holder.humidityView, holder.dewPointView, holder.precipitationView,
                    holder.cloudCoverView, holder.windChillView, holder.pressureView,
                    holder.windSpeedView, holder.windDirectView
            };

            // Labels are read from string resources on each bind.
            String[] details = new String[]{
                    context.getString(R.string.humidity), context.getString(R.string.dewpoint), context.getString(R.string.precipitation),
                    context.getString(R.string.cloud_cover), context.getString(R.string.windchill), context.getString(R.string.pressure),
                    context.getString(R.string.windspeed), context.getString(R.string.winddirect)
            };

            String[] values = new String[]{
                    item.getHumidity(), item.getDewPoint(), item.getPrecipitation(),
                    item.getCloudCover(), item.getWindChill(), item.getPressure(),
                    item.getWindSpeed(), item.getWindDirect()
            };

            for (int i = 0; i < detailViews.length; i++) {
                // Two spaces separate label and value, so a label L with value V shows as "L  V".
                bindDetail(detailViews[i], details[i] + "  ", values[i]);
            }

    }

    // Values containing "-9999" are missing data and hide the row
    private void bindDetail(TextView view, String label, String value) {
        // A null value hides the row too; otherwise the view is made visible again, which a
        // recycled row needs after an earlier bind hid it. Because contains matches anywhere in
        // the string, a value such as "-9999.0" also hides the row.
        if (value == null || value.contains("-9999")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(label + value);
        }
    }

    @NonNull
    @Override
    public WeatherlyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherlyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // getItemCount reads items.size(), so the list passed to the constructor must not be null.
        return items.size();
    }

    /**
     * Holds the time, temperature, icon and eight detail views of one row, looked up once in the
     * constructor.
     */
    public class WeatherlyViewHolder extends RecyclerView.ViewHolder {
        final WeatherlyAdapter adapter;
        private TextView timeView;
        private TextView tempView;
        private ImageView iconView;
        private TextView humidityView;
        private TextView dewPointView;
        private TextView precipitationView;
        private TextView cloudCoverView;
        private TextView windChillView;
        private TextView pressureView;
        private TextView windSpeedView;
        private TextView windDirectView;

        public WeatherlyViewHolder(WeatherlyAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            timeView = itemView.findViewById(R.id.tv_time_weatherly);
            tempView = itemView.findViewById(R.id.tv_temp_weatherly);
            iconView = itemView.findViewById(R.id.iv_weather_icon_weatherly);
            humidityView = itemView.findViewById(R.id.tv_humidity);
            dewPointView = itemView.findViewById(R.id.tv_dewpoint);
            precipitationView = itemView.findViewById(R.id.tv_precipitation);
            cloudCoverView = itemView.findViewById(R.id.tv_cloud_cover);
            windChillView = itemView.findViewById(R.id.tv_wind_chill);
            pressureView = itemView.findViewById(R.id.tv_pressure);
            windSpeedView = itemView.findViewById(R.id.tv_wind_speed);
            windDirectView = itemView.findViewById(R.id.tv_wind_direct);
        }
    }

    class WeatherlyItemClickListener implements View.OnClickListener {

        final WeatherlyAdapter adapter;

        WeatherlyItemClickListener(WeatherlyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
