/*
 * Holds the values shown in the weather notification: location name, temperature text, status,
 * time, and an icon given either as a Bitmap or as an icon URL. PredictReceiver creates one with
 * the no-argument constructor, fills it through the setters while parsing, then reads it back to
 * build the notification.
 */
package com.brinedor.forecast.radar.weather.models;

import android.graphics.Bitmap;

public class ItemNotifier {

    /**
     * Has no default, so it is null unless the Bitmap constructor or setWeatherIcon sets it.
     */
    private Bitmap weatherIcon;
    /**
     * String fields start empty so callers can test isEmpty() on a value that was never set, as
     * PredictReceiver does with the status and URL.
     */
    private String temperature = "";
    private String weatherStatus = "";
    private String nameLocation = "";
    private String time = "";
    private String weatherUrl = "";

    public ItemNotifier() {

    }

    /**
     * Each of the two constructors fills only one icon form; with this one weatherUrl stays empty,
     * with the other weatherIcon stays null.
     */
    public ItemNotifier(String nameLocation, String temperature, String time,
                        Bitmap weatherIcon, String weatherStatus) {
        super();
        this.nameLocation = nameLocation;
        this.temperature = temperature;
        this.time = time;
        this.weatherIcon = weatherIcon;
        this.weatherStatus = weatherStatus;
    }

    public ItemNotifier(String nameLocation, String temperature, String time,
                        String weatherUrl, String weatherStatus) {
        super();
        this.nameLocation = nameLocation;
        this.temperature = temperature;
        this.time = time;
        this.weatherUrl = weatherUrl;
        this.weatherStatus = weatherStatus;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeatherIcon(Bitmap weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setWeatherStatus(String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public void setNameLocation(String nameLocation) {
        this.nameLocation = nameLocation;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNameLocation() {
        return nameLocation;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    public Bitmap getWeatherIcon() {
        return weatherIcon;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public void setWeatherUrl(String weatherUrl) {
        this.weatherUrl = weatherUrl;
    }

}
