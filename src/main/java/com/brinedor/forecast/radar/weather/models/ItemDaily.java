/*
 * Daily forecast entry that keeps the day label in the inherited time field and separate max and
 * min temperature strings beside the inherited display temperature.
 */
package com.brinedor.forecast.radar.weather.models;

@SuppressWarnings("unused")
public class ItemDaily extends ItemWeatherly {

    private String temp_max;
    private String temp_min;

    public ItemDaily() {
        gtime = "";
        weather_icon = "";
        temp_max = "";
        temp_min = "";
    }

    public ItemDaily(String day, String icon, String maxTemp, String minTemp) {
        gtime = day;
        weather_icon = icon;
        temp_max = maxTemp;
        temp_min = minTemp;
        // The display temperature is built once from the arguments, e.g. min "3" and max "9" give
        // "3° ~ 9°"; later setTempMax or setTempMin calls do not rebuild it.
        gtemp = minTemp + "° ~ " + maxTemp + "°";
    }

    public String getDay() {
        return gtime;
    }

    public void setDay(String gtime) {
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

    public String getTempMax() {
        return temp_max;
    }

    public void setTempMax(String temp_max) {
        this.temp_max = temp_max;
    }

    public String getTempMin() {
        return temp_min;
    }

    public void setTempMin(String temp_min) {
        this.temp_min = temp_min;
    }
}
