/*
 * Shared fields and plain accessors for forecast entries; ItemDaily and ItemHourly extend it and
 * reuse gtime, gtemp and weather_icon under their own accessor names.
 */
package com.brinedor.forecast.radar.weather.models;

/**
 * @brief the base item model for weather forecasts
 */
@SuppressWarnings("unused")
public class ItemWeatherly {

    /**
     * The time label of an entry: a day for ItemDaily, an hour for ItemHourly.
     */
    protected String gtime;
    /**
     * Display temperature; ItemDaily's four-argument constructor builds it as a min-to-max range,
     * while ItemHourly stores the given string as is.
     */
    protected String gtemp;
    protected String weather_icon;
    /**
     * None of the shown constructors set these detail fields, so they are null until their setters
     * run.
     */
    protected String cloud_cover;
    protected String humidity;

    protected String dew_point;
    protected String precipitation;
    protected String pressure;
    protected String wind_chill;
    protected String wind_direct;
    protected String wind_speed;


    public String getGtemp() {
        return gtemp;
    }

    public void setGtemp(String gtemp) {
        this.gtemp = gtemp;
    }

    public String getGtime() {
        return gtime;
    }

    public void setGtime(String gtime) {
        this.gtime = gtime;
    }

    /**
     * Both subclasses override this and setWeatherIcon with the same bodies, so calls behave the
     * same whichever type is used.
     */
    public String getWeatherIcon() {
        return weather_icon;
    }

    public void setWeatherIcon(String weather_icon) {
        this.weather_icon = weather_icon;
    }

    public String getCloudCover() {
        return cloud_cover;
    }

    public void setCloudCover(String cloud_cover) {
        this.cloud_cover = cloud_cover;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getDewPoint() {
        return dew_point;
    }

    public void setDewPoint(String dew_point) {
        this.dew_point = dew_point;
    }

    public String getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(String precipitation) {
        this.precipitation = precipitation;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getWindChill() {
        return wind_chill;
    }

    public void setWindChill(String wind_chill) {
        this.wind_chill = wind_chill;
    }

    public String getWindDirect() {
        return wind_direct;
    }

    public void setWindDirect(String wind_direct) {
        this.wind_direct = wind_direct;
    }

    public String getWindSpeed() {
        return wind_speed;
    }

    public void setWindSpeed(String wind_speed) {
        this.wind_speed = wind_speed;
    }
}
