/*
 * Holds the widget's text as plain mutable strings. WeatherService's updateWidgets fills every
 * field in one background pass, for the first saved location.
 */
package com.brinedor.forecast.radar.weather.models;

/**
 * What the home-screen widget shows; every field starts empty.
 */
public class ItemWeatherWidget {

    private String name = "";
    /**
     * The date part in the location's own time zone, as TimeUtils formats it.
     */
    private String date = "";
    /**
     * "HH:mm", or the 12-hour form when use24Hour was off at fill time.
     */
    private String time = "";
    /**
     * Temperature and wind come from the first forecast hour; the maximum and minimum come from
     * the first day.
     */
    private String temp = "";
    private String maxTemp = "";
    private String minTemp = "";
    private String wind = "";
    /**
     * The first day's conditions text.
     */
    private String weatherStatus = "";
    /**
     * Taken from the first day's parsed item.
     */
    private String weatherIcon = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }

    public void setWeatherStatus(String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }
}
