/*
 * Hourly forecast entry that exposes the inherited time, icon and temperature fields under its own
 * names; getHourly and getTemp read the same fields as getGtime and getGtemp.
 */
package com.brinedor.forecast.radar.weather.models;

@SuppressWarnings("unused")
public class ItemHourly extends ItemWeatherly {

    /**
     * Starts the three shown fields as empty strings; the other inherited fields stay null.
     */
    public ItemHourly() {
        gtime = "";
        weather_icon = "";
        gtemp = "";
    }

    public ItemHourly(String gtime, String icon, String gtemp) {
        this.gtime = gtime;
        this.weather_icon = icon;
        this.gtemp = gtemp;
    }

    public String getHourly() {
        return gtime;
    }

    public void setHourly(String gtime) {
        this.gtime = gtime;
    }

    @Override
    public String getWeatherIcon() {
        return weather_icon;
    }

    @Override
    public void setWeatherIcon(String weather_icon) {
        this.weather_icon = weather_icon;
    }

    public String getTemp() {
        return gtemp;
    }

    public void setTemp(String gtemp) {
        this.gtemp = gtemp;
    }

}
