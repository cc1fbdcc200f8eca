/*
 * Home screen widget provider that builds one RemoteViews from the shared ItemWeatherWidget in
 * WeatherUtils and pushes it to every widget id on update. buildViews is public, static and needs
 * only a Context; it fills the texts, picks the icon drawable from the icon URL, and wires an
 * open-app tap and a sync tap that starts WeatherService.
 */
package com.brinedor.forecast.radar.weather.receivers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.brinedor.forecast.radar.weather.R;
import com.brinedor.forecast.radar.weather.activity.MainActivity;
import com.brinedor.forecast.radar.weather.activity.WeatherUtils;
import com.brinedor.forecast.radar.weather.models.ItemWeatherWidget;
import com.brinedor.forecast.radar.weather.service.WeatherService;

public class WeatherAppWidgetProvider extends AppWidgetProvider {

    @SuppressWarnings("deprecation")
    public static RemoteViews buildViews(Context context) {

        // The model is read from WeatherUtils, not stored here, so the views show whatever it
        // holds at call time.
        ItemWeatherWidget weatherWidget = WeatherUtils.getWeatherWidget();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.weather_appwidget);
        remoteViews.setViewVisibility(R.id.tv_name_location, View.VISIBLE);

        remoteViews.setTextViewText(R.id.tv_name_location, weatherWidget.getName());
        remoteViews.setTextViewText(R.id.tv_date, weatherWidget.getDate());
        remoteViews.setTextViewText(R.id.tv_time, weatherWidget.getTime());

        remoteViews.setTextViewText(R.id.tv_temp, weatherWidget.getTemp());

        // set units cel/fer

        remoteViews.setTextViewText(R.id.tv_unit_temp,
                (WeatherUtils.UnitSettings.isCelsius ? "°C" : "°F"));

        remoteViews.setTextViewText(R.id.tv_max_temp, weatherWidget.getMaxTemp());
        remoteViews.setTextViewText(R.id.tv_min_temp, weatherWidget.getMinTemp());
        remoteViews.setTextViewText(R.id.tv_wind, weatherWidget.getWind());
        remoteViews.setTextViewText(R.id.tv_wea_status, weatherWidget.getWeatherStatus());
        try {
            // Inside the try, a null icon string or a URL with no '.' after its last '/' throws
            // and is caught, leaving the image view unchanged; otherwise the name is built as in
            // the notification, e.g. .../clear.gif gives ic_clear.
            if (!weatherWidget.getWeatherIcon().isEmpty()) {

                String url = weatherWidget.getWeatherIcon();

                int start = url.lastIndexOf("/");

                int end = url.lastIndexOf(".");

                String parseName = "ic_" + url.substring(start + 1, end);
                int id = context.getResources().getIdentifier(parseName, "drawable",
                        context.getPackageName());
                remoteViews.setImageViewResource(R.id.iv_weather_icon_weatherly, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both taps use request code 0, but one targets an activity and the other a service, so
        // the two PendingIntents stay distinct; FLAG_UPDATE_CURRENT reuses a matching existing one
        // and updates its extras.
        remoteViews.setOnClickPendingIntent(R.id.iv_open_app_widget, PendingIntent.getActivity(
                context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT));

        Intent widgetIntent = new Intent(context, WeatherService.class);
        widgetIntent.setAction("com.service.weather.ACTION_WEATHER_WIDGET");
        remoteViews.setOnClickPendingIntent(R.id.iv_sync_widget, PendingIntent.getService(context,
                0, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        return remoteViews;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every widget instance gets the same content; the views are rebuilt for each id.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = buildViews(context);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
