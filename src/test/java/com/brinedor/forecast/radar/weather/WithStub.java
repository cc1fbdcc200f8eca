/*
 * Base class for the app tests: each test runs under Robolectric while ForecastStub serves
 * stubs/places.json on loopback port 8765. The server is started before each test and stopped
 * after it. The helpers store locations in the app's saved list and wait for results by repeatedly
 * running the main looper. Views are read as they stand once a condition holds.
 */
package com.brinedor.forecast.radar.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinedor.forecast.radar.weather.activity.WeatherUtils;
import com.brinedor.forecast.radar.weather.models.ItemWeatherLocation;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stub.ForecastStub;

/**
 * Runs each test with the forecast stub serving stubs/places.json, and waits for the app's
 * background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithStub {
    private HttpServer stub;

    @Before
    public void startStub() throws Exception {
        stub = ForecastStub.start("stubs/places.json", 8765);
    }

    @After
    public void stopStub() {
        // Stops at once without waiting for open exchanges. A server left running would keep port
        // 8765 bound, and the next test's start would fail.
        stub.stop(0);
    }

    /**
     * The stub matches forecast requests by latitude and longitude within 1e-6. These coordinates
     * must therefore equal those in the places file, or the forecast comes back 404.
     */
    final ItemWeatherLocation london = new ItemWeatherLocation(1, "London", 51.5074, -0.1278);
    final ItemWeatherLocation paris = new ItemWeatherLocation(2, "Paris", 48.8566, 2.3522);
    final ItemWeatherLocation reykjavik = new ItemWeatherLocation(3, "Reykjavik", 64.1466, -21.9426);

    /** Saves these locations as the user's list. */
    static void save(ItemWeatherLocation... locations) {
        // Appends to whatever the list already holds. saveLocations stores it so that loadSettings
        // can read it back.
        for (ItemWeatherLocation location : locations) {
            WeatherUtils.getLocations().add(location);
        }
        WeatherUtils.saveLocations();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms, running the main looper each time so that results posted from other
        // threads get handled. After ten seconds it checks one last time and fails with "timed
        // out".
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    static String text(View view, int id) {
        // Throws if the id is missing from the view or is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view of a list's row, once the list has laid it out. */
    static View row(final RecyclerView list, final int position) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The holder is non-null only once the row is bound and laid out, which also
                // covers data still loading.
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
