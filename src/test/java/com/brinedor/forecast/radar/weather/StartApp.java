/*
 * Works as a runner rather than a check; nothing is asserted beyond the timeouts of row and
 * waitFor. print walks the window's view tree depth-first from the decor view, so the output
 * follows layout order.
 */
package com.brinedor.forecast.radar.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brinedor.forecast.radar.weather.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * Starts the app under Robolectric with the forecast stub serving: MainActivity opens on the
 * locations screen, a search for -Dplace (London if not given) adds the first result, and what
 * the screen shows is printed after each step. Run it with the README's start command.
 */
public class StartApp extends WithStub {

    @Test
    public void start() throws Exception {
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("At start", activity);

        EditText search = activity.findViewById(R.id.et_search);
        search.setText(System.getProperty("place", "London"));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // row waits for the first search result to be laid out before the tap.
        row((RecyclerView) activity.findViewById(R.id.rv_search_results), 0).performClick();
        // Rows in the detail list mean the new page has its forecast. The looper then runs once
        // more so later updates land before printing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) activity.findViewById(R.id.rv_weatherly)).getChildCount() > 0;
            }
        });
        shadowOf(activity.getMainLooper()).idle();
        // The EditText reference still holds the query even after the search screen closes.
        print("After adding " + search.getText(), activity);
    }

    private static void print(String title, Activity activity) {
        System.out.println("=== " + title);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view also hides its children, so returning here skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a TextView too, so the search box's text prints along with the labels, and
        // empty views print nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
