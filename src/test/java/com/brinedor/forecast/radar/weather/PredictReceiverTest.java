/*
 * Checks the forecast notification posted by PredictReceiver, whether fired by the hourly alarm
 * WeatherService sets or by a direct broadcast. postedNotification waits until the notification
 * with id 414 exists. It then inflates the notification's RemoteViews so its text views can be
 * read like any layout.
 */
package com.brinedor.forecast.radar.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.forecast.radar.weather.receivers.PredictReceiver;
import com.brinedor.forecast.radar.weather.service.WeatherService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.Callable;

public class PredictReceiverTest extends WithStub {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The notification appears only after background work, so this polls through waitFor, which
     * also runs the main looper.
     */
    private View postedNotification() throws Exception {
        final NotificationManager manager = app.getSystemService(NotificationManager.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(manager).getNotification(414) != null;
            }
        });
        Notification note = shadowOf(manager).getNotification(414);
        return note.contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void theServicesAlarmPostsTheFirstLocationsForecast() throws Exception {
        save(london, paris);
        // Creating the service is enough to schedule the alarm; sending its PendingIntent is what
        // fires the forecast.
        Robolectric.buildService(WeatherService.class).create();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        alarm.operation.send();

        View view = postedNotification();
        // The notification shows the first saved place, London, as low and high, 4 and 9. These
        // match the widget test's minimum and maximum.
        assertEquals("4° - 9°", text(view, R.id.tv_name_location));
        assertEquals("Partly Cloudy", text(view, R.id.tv_weather_status));
        assertTrue(text(view, R.id.tv_time).matches("\\d\\d:\\d\\d"));
        assertEquals(View.GONE, view.findViewById(R.id.tv_temperature).getVisibility());
    }

    @Test
    public void aHighThatIsNoNumberShowsDashes() throws Exception {
        save(reykjavik);
        app.sendBroadcast(new Intent(app, PredictReceiver.class));
        // Reykjavik's high is not a number in the places file, so it shows as "--" while the low
        // of -3 still shows.
        assertEquals("-3° - --°", text(postedNotification(), R.id.tv_name_location));
    }
}
