/*
 * Shows a list of weather locations that the user can select for editing, with index 0 as a fixed
 * header row that can never be selected. bindItem sets each row's name, icon and background and
 * wires three click handlers. A plain tap opens the location when nothing is selected and toggles
 * selection otherwise, while a long tap or an icon tap always toggles. Toggling flips the item's
 * selected flag, recolours the row through the shared colorRes and iconRes fields and reports the
 * new state to the EditLocationListener. hasSelection, isAllSelected and selectAll all skip index
 * 0.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.forecast.radar.weather.R;
import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;

import java.util.ArrayList;

public class EditLocationAdapter extends RecyclerView.Adapter<EditLocationAdapter.EditLocationViewHolder> {
    private static final String TAG = "EditLocationAdapter";

    private Context context;
    private ArrayList<ItemWeatherLocation> locations = new ArrayList<>();
    private EditLocationListener listener = null;

    /**
     * Scratch values written by updateResources and read right after by its caller; they hold the
     * resources of whichever row was updated last, so updateResources must run before each use.
     */
    private int colorRes;
    private int iconRes;

    public EditLocationAdapter(Context context, ArrayList<ItemWeatherLocation> locations) {
        this.context = context;
        this.locations = locations;
    }

    @Override
    public EditLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull EditLocationViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public EditLocationViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edit_location, parent, false);
        return new EditLocationViewHolder(this, view);
    }

    public void bindItem(final EditLocationViewHolder holder, final int position) {
        final ItemWeatherLocation itemWeatherLocation = locations.get(position);
        if (itemWeatherLocation != null) {
            holder.nameView.setText(itemWeatherLocation.getName());

            updateResources(position);
            holder.iconView.setImageResource(iconRes);
            holder.itemContainer.setBackgroundColor(ContextCompat.getColor(context, colorRes));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While any row is selected a tap toggles instead of opening, so the list
                    // stays in selection mode until every selection is cleared.
                    if (hasSelection()) {
                        toggleSelection(holder, position);
                        return;
                    }
                    if (listener != null) {
                        listener.onLocationClicked(itemWeatherLocation, position);
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire for the same gesture.
                    toggleSelection(holder, position);
                    return true;
                }
            });

            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(holder, position);
                }
            });
        }
    }

    /**
     * Flips the selection of the row at position, using the position captured when the row was
     * bound, then redraws only that row in place rather than rebinding it.
     */
    private void toggleSelection(EditLocationAdapter.EditLocationViewHolder holder, int position) {
        // The first item is never selected; a tap on it goes to the listener instead
        if (position != 0) {
            ItemWeatherLocation itemWeatherLocation = locations.get(position);
            itemWeatherLocation.setSelected(!itemWeatherLocation.isSelected());

            updateResources(position);

            ImageViewUtils.switchImage(holder.iconView, iconRes);
            holder.itemContainer.setBackgroundColor(ContextCompat.getColor(context, colorRes));

            // The listener gets the whole list and whether any non-header item is still selected,
            // for example false right after the last selected row is cleared.
            notifySelectionChanged();
        } else if (listener != null) {
            listener.onHeaderClicked();
        }
    }

    private void notifySelectionChanged() {
        if (listener != null) {
            listener.onSelectionChanged(locations, hasSelection());
        }
    }

    /**
     * Picks the darker colour and the check icon for a selected item, and the plain colour and
     * location icon otherwise.
     */
    private void updateResources(int position) {
        ItemWeatherLocation itemWeatherLocation = locations.get(position);

        colorRes = itemWeatherLocation.isSelected() ? R.color.colorPrimaryDarker : R.color.colorPrimaryDark;
        iconRes = itemWeatherLocation.isSelected() ? R.drawable.ic_selected : R.drawable.ic_location_on;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    public EditLocationAdapter setListener(EditLocationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts at 1 so the header is ignored; an empty or header-only list returns false.
     */
    public boolean hasSelection() {
        for (int i = 1; i < locations.size(); i++) {
            ItemWeatherLocation itemWeatherLocation = locations.get(i);
            if (itemWeatherLocation.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also starts at 1, so an empty or header-only list counts as all selected and returns true.
     */
    public boolean isAllSelected() {
        for (int i = 1; i < locations.size(); i++) {
            ItemWeatherLocation itemWeatherLocation = locations.get(i);
            if (!itemWeatherLocation.isSelected()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sets every item except the header, then notifyDataSetChanged rebinds all rows so bindItem
     * redraws their icons and colours; no onSelectionChanged call is made here.
     */
    public void selectAll(boolean selected) {
        for (int i = 1; i < locations.size(); i++) {
            ItemWeatherLocation itemWeatherLocation = locations.get(i);
            itemWeatherLocation.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    public class EditLocationViewHolder extends RecyclerView.ViewHolder {
        final EditLocationAdapter adapter;
        private ViewGroup itemContainer;
        private ImageView iconView;
        private TextView nameView;

        public EditLocationViewHolder(EditLocationAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            itemContainer = itemView.findViewById(R.id.item_edit_location);
            iconView = itemView.findViewById(R.id.iv_edit_icon);
            nameView = itemView.findViewById(R.id.tv_name_location);
            nameView.setSelected(true);
        }
    }

    /**
     * Callbacks from the adapter: onLocationClicked for a tap with no selection,
     * onSelectionChanged after each toggle, and onHeaderClicked for any toggle gesture on row 0.
     */
    public interface EditLocationListener {
        void onLocationClicked(ItemWeatherLocation itemWeatherLocation, int position);

        void onSelectionChanged(ArrayList<ItemWeatherLocation> locations, boolean hasSelection);

        void onHeaderClicked();
    }
}
