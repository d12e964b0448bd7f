/*
 * Exercises the search screen reached from home. Typing asks the fake server for suggestions that
 * mix restaurants and dishes; a restaurant row opens with its id, and a dish row opens the list of
 * restaurants serving that dish. Recent picks are stored as a JSON string under myList in the
 * MyPrefs preferences. The tests read that string directly, check that a reopened screen lists it
 * newest first, and check that it is capped at five entries by dropping the oldest.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.fragment.HomeStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search from the home screen: suggestions from the server, a dish's restaurants, the recent searches kept. */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestRestorentActivityTest {

    /**
     * Builds and fully starts a fresh search screen on each call, so a later call sees whatever
     * recent searches an earlier screen saved.
     */
    private static SearchSuggestRestorentActivity open() throws Exception {
        return Robolectric.buildActivity(SearchSuggestRestorentActivity.class).setup().get();
    }

    private static RecyclerView rows(android.app.Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    /** The row whose title is the given one. */
    private static android.view.View row(RecyclerView rows, String title) {
        // Only attached children are scanned, so a row scrolled off screen counts as missing; the
        // error lists the rows actually shown to help diagnose the failure.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.titles)).getText().toString().equals(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(title + " not listed: " + HomeStart.text(rows));
    }

    /**
     * Returns the raw stored JSON, or an empty string when nothing has been saved yet.
     */
    private static String recent() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("myList", "");
    }

    @Test
    public void typingSuggestsAndADishOpensTheRestaurantsServingIt() throws Exception {
        // Gives the search a logged-in session and a delivery address at the test coordinates
        // before the screen opens.
        HomeStart.address(HomeStart.session(true), "Hill Road, Bandra West", Device.LAT, Device.LNG);
        SearchSuggestRestorentActivity search = open();
        ((EditText) search.findViewById(R.id.ed_search)).setText("dosa");
        // Suggestions arrive asynchronously; the wait ends once two rows show, which the next
        // lines expect to be the matching restaurant and the matching dish.
        HomeStart.until(() -> rows(search).getChildCount() == 2, 3000);
        assertEquals("Results", ((TextView) search.findViewById(R.id.txt_label)).getText().toString());
        row(rows(search), "Udupi Corner").performClick();
        // A restaurant suggestion passes its id in the rid extra.
        Intent restaurant = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("102", restaurant.getStringExtra("rid"));

        row(rows(search), "Masala Dosa").performClick();
        Intent dish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A dish suggestion reuses the rid extra to carry the dish title instead of an id.
        assertEquals("Masala Dosa", dish.getStringExtra("rid"));
        SearchRestorentActivity serving = Robolectric.buildActivity(SearchRestorentActivity.class, dish).setup().get();
        HomeStart.until(() -> rows(serving).getChildCount() > 0, 3000);
        // Exactly one restaurant serves the dish, and its whole row is compared as text through
        // HomeStart.text.
        assertEquals("Udupi Corner | 3 Hill Road, Bandra West, Mumbai | ", HomeStart.text(rows(serving)));

        SearchSuggestRestorentActivity again = open();
        // Recent searches bind after start-up; the short pump lets them show before the label is
        // read.
        Device.pump(100);
        assertEquals("Recent searches", ((TextView) again.findViewById(R.id.txt_label)).getText().toString());
        // The dish just picked is listed first, so the newest picks go to the top.
        assertTrue(HomeStart.text(rows(again)).startsWith("Masala Dosa | item | Udupi Corner"));
    }

    @Test
    public void recentSearchesKeepTheLastFive() throws Exception {
        HomeStart.address(HomeStart.session(true), "Hill Road, Bandra West", Device.LAT, Device.LNG);
        // Builds a JSON array of five dish entries with empty restaurant ids, the same shape the
        // screen stores, so the recent list starts full.
        StringBuilder five = new StringBuilder("[");
        for (int i = 1; i <= 5; i++) {
            five.append(i > 1 ? "," : "").append("{\"rest_id\":\"\",\"rest_title\":\"Dish ").append(i).append("\",\"type\":\"item\"}");
        }
        // commit writes synchronously, so the screen opened next already sees the five entries.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("myList", five.append("]").toString()).commit();

        SearchSuggestRestorentActivity search = open();
        Device.pump(100);
        assertEquals(5, rows(search).getAdapter().getItemCount());
        row(rows(search), "Dish 3").performClick();
        // Counting rest_title occurrences gives the number of stored entries; picking an entry
        // that is already listed keeps the count at five rather than adding a duplicate.
        assertEquals(5, recent().split("rest_title").length - 1);
        assertTrue(recent().contains("Dish 1"));

        ((EditText) search.findViewById(R.id.ed_search)).setText("napoli");
        // Typing replaces the recent list with server suggestions, and exactly one row is expected
        // for this query.
        HomeStart.until(() -> rows(search).getChildCount() == 1, 3000);
        row(rows(search), "Slice of Napoli").performClick();
        assertEquals(5, recent().split("rest_title").length - 1);
        // A new pick while the list is full pushes out the oldest entry, Dish 1, and keeps five.
        assertTrue(!recent().contains("Dish 1") && recent().contains("Slice of Napoli"));
    }
}
