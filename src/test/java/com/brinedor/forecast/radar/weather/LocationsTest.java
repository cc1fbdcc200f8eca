/*
 * Drives MainActivity's locations screen against the forecast stub. The three cases are searching
 * for and adding a place, deleting selected places, and opening a place by tapping it. Each test
 * saves a starting list through WithStub.save and then opens the screen from the menu. It checks
 * the views first, then the stored list after WeatherUtils.loadSettings reads it back. The order
 * of the saved places sets the pager indexes that the assertions use.
 */
package com.brinedor.forecast.radar.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.brinedor.forecast.radar.weather.activity.MainActivity;
import com.brinedor.forecast.radar.weather.activity.WeatherUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocationsTest extends WithStub {

    /**
     * Starts MainActivity fully, clicks the locations menu item and runs the main looper so that
     * the screen's views exist before any findViewById.
     */
    private MainActivity openLocations() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_locations);
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fires the keyboard's search action on the typed text. Callers read the results through row,
     * which waits for them to arrive.
     */
    private static void search(MainActivity activity, String query) {
        EditText search = activity.findViewById(R.id.et_search);
        search.setText(query);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aTappedSearchResultIsSavedAndShown() throws Exception {
        save(london);
        MainActivity activity = openLocations();
        RecyclerView results = activity.findViewById(R.id.rv_search_results);
        // A blank query must give no rows. The sleep and the looper run give any reply time to
        // come in, so the zero count is not merely early.
        search(activity, " ");
        Thread.sleep(300);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, results.getAdapter().getItemCount());

        // The stub lowercases both the name and the query, so "PAR" finds Paris.
        search(activity, "PAR");
        assertEquals("Paris", text(row(results, 0), R.id.tv_name_searched));
        // The count is read only after row has waited for the first result; reading it earlier
        // could see zero.
        assertEquals(1, results.getAdapter().getItemCount());
        row(results, 0).performClick();
        shadowOf(activity.getMainLooper()).idle();

        // Tapping a result closes the search screen and adds the place to the pager after London,
        // so Paris is shown at index 1.
        assertNull(activity.findViewById(R.id.et_search));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        WeatherUtils.loadSettings(); // as a new process: read the saved list again
        // The added place is stored after London, with id 2 next to London's 1.
        assertEquals("Paris", WeatherUtils.getLocations().get(1).getName());
        assertEquals(2, WeatherUtils.getLocations().get(1).getId());
    }

    @Test
    public void selectedLocationsAreDeletedWithTheirPages() throws Exception {
        save(london, paris, reykjavik);
        MainActivity activity = openLocations();
        RecyclerView list = activity.findViewById(R.id.rv_locations);
        // Delete stays disabled while nothing is selected.
        assertFalse(activity.findViewById(R.id.bt_delete).isEnabled());

        // A long press marks row 1 (Paris) as selected, and its edit icon becomes the selected
        // drawable.
        row(list, 1).performLongClick();
        assertEquals(R.drawable.ic_selected, shadowOf(((ImageView)
                row(list, 1).findViewById(R.id.iv_edit_icon)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.cb_select_all).performClick();
        activity.findViewById(R.id.bt_delete).performClick();
        shadowOf(activity.getMainLooper()).idle();

        // After select-all and delete, only London is left, in both the list and the pager.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        WeatherUtils.loadSettings();
        assertEquals("London", WeatherUtils.getLocations().get(0).getName());
        assertEquals(1, WeatherUtils.getLocations().size());
    }

    @Test
    public void aTapOpensThatLocationAndTheHeaderTheFirst() throws Exception {
        save(london, paris);
        MainActivity activity = openLocations();
        // Tapping row 1 shows Paris's page and closes the locations screen.
        row((RecyclerView) activity.findViewById(R.id.rv_locations), 1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertNull(activity.findViewById(R.id.rv_locations));

        shadowOf(activity).clickMenuItem(R.id.action_locations);
        shadowOf(activity.getMainLooper()).idle();
        // A long press on row 0 moves the pager back to the first page.
        row((RecyclerView) activity.findViewById(R.id.rv_locations), 0).performLongClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }
}
