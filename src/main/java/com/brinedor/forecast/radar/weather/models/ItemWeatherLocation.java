/*
 * Models a place as an id, a name and coordinates, plus a selection flag for the edit list. It can
 * be written to and rebuilt from a Parcel, which is how it is read from fragment arguments.
 */
package com.brinedor.forecast.radar.weather.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved or searched place. The selection flag belongs to the edit list and is not parcelled.
 */
public class ItemWeatherLocation implements Parcelable {

    /**
     * 0 for search results; saved entries get their id from MainActivity.
     */
    private int id;
    private String name;
    private double latitude;
    private double longitude;
    private boolean selected;

    /**
     * No equals or hashCode is defined, so two items with the same data are still different
     * objects in lists.
     */
    public ItemWeatherLocation(int id, String name, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads fields in the order writeToParcel writes them: id, name, latitude, longitude. Java
     * evaluates the arguments left to right, so the order holds. A rebuilt item always starts
     * unselected.
     */
    protected ItemWeatherLocation(Parcel in) {
        this(in.readInt(), in.readString(), in.readDouble(), in.readDouble());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longitude;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order means changing the reading constructor to match.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<ItemWeatherLocation> CREATOR = new Creator<ItemWeatherLocation>() {
        @Override
        public ItemWeatherLocation createFromParcel(Parcel in) {
            return new ItemWeatherLocation(in);
        }

        @Override
        public ItemWeatherLocation[] newArray(int size) {
            return new ItemWeatherLocation[size];
        }
    };
}
