/*
 * Exercises WeatherService's reactions to the screen turning off and to the home-screen widget's
 * buttons. Robolectric records started services and activities on the application's shadow instead
 * of running them. Each test takes the recorded Intent and passes it by hand to a service or
 * activity controller.
 */
package com.brinedor.forecast.radar.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.brinedor.forecast.radar.weather.activity.MainActivity;
import com.brinedor.forecast.radar.weather.receivers.WeatherAppWidgetProvider;
import com.brinedor.forecast.radar.weather.service.WeatherService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.Callable;

public class WeatherServiceTest extends WithStub {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screenOffWithTheOptionOnShowsMainActivityOverTheLockScreen() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu turns the lock-screen option on. Clearing then drops services started earlier,
        // so the next one read is the one the screen-off broadcast caused.
        shadowOf(menu).clickMenuItem(R.id.action_lock_screen);
        shadowOf(app).clearStartedServices();
        // Screen-off can only reach a receiver registered at run time, so the service is created
        // before the broadcast.
        ServiceController<WeatherService> service = Robolectric.buildService(WeatherService.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Running the main looper delivers the broadcast.
        shadowOf(app.getMainLooper()).idle();
        Intent lockScreen = shadowOf(app).getNextStartedService();
        assertEquals("com.service.weather.ACTION_WEATHER_LOCK_SCREEN", lockScreen.getAction());
        // Handling the lock-screen intent makes the service start MainActivity. That start is then
        // built and checked for the show-when-locked window flag.
        service.withIntent(lockScreen).startCommand(0, 1);

        MainActivity shown = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue((shown.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
    }

    @Test
    public void screenOffWithTheOptionOffStartsNothing() {
        Robolectric.buildService(WeatherService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(app.getMainLooper()).idle();
        // With the option off, screen-off starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void syncFillsEveryWidgetAndOpenStartsMainActivity() throws Exception {
        save(london);
        final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Two widgets are created so the test can show that syncing from one fills both.
        final int[] ids = widgets.createWidgets(WeatherAppWidgetProvider.class, R.layout.weather_appwidget, 2);
        // Tapping sync only records a service start; that Intent is then run through a real
        // WeatherService.
        widgets.getViewFor(ids[0]).findViewById(R.id.iv_sync_widget).performClick();
        Robolectric.buildService(WeatherService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);

        // The test waits on the widget that was not tapped.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(widgets.getViewFor(ids[1]), R.id.tv_name_location).equals("London");
            }
        });
        for (int id : ids) {
            View widget = widgets.getViewFor(id);
            // These are London's forecast values, which the notification shows as "4° - 9°".
            assertEquals("8", text(widget, R.id.tv_temp));
            assertEquals("9", text(widget, R.id.tv_max_temp));
            assertEquals("4", text(widget, R.id.tv_min_temp));
            assertEquals("15 km/h", text(widget, R.id.tv_wind));
            assertEquals("Partly Cloudy", text(widget, R.id.tv_wea_status));
        }
        // The open button on a widget starts MainActivity.
        widgets.getViewFor(ids[0]).findViewById(R.id.iv_open_app_widget).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
