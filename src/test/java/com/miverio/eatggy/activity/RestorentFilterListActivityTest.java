/*
 * Checks the list that a home filter opens (cid 6, titled RESTAURANTS AROUND YOU) against backend
 * data enlarged for the test. Eight copies of a seeded restaurant make twelve in all. The test
 * checks the first page of ten, then the rest after scrolling, then a favourite toggle and a row
 * click. Finally it moves the address out of range to get the not-found view. The finally block
 * removes the copies by their "90" id prefix, so later tests see the seeded data again.
 */
package com.miverio.eatggy.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.fragment.HomeStart;
import com.miverio.eatggy.utiles.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A home filter's list of restaurants ("Around you"), ten at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class RestorentFilterListActivityTest {

    @Test
    public void listLoadsTenThenTheRestOnScrollAndOpensARestaurant() throws Exception {
        SessionManager session = RestaurantSteps.logIn();
        // Twelve restaurants around: the four seeded ones and eight branches the backend's admin side adds for a while.
        Device.server().edit(data -> {
            JsonArray restaurants = data.getAsJsonArray("restaurants");
            for (int i = 1; i <= 8; i++) {
                // A deep copy leaves the stored original unchanged when the id and title are set.
                // Ids 901 to 908 all begin with "90", which the cleanup relies on.
                JsonObject branch = restaurants.get(1).getAsJsonObject().deepCopy();
                branch.addProperty("rest_id", "90" + i);
                branch.addProperty("rest_title", "Udupi Branch " + i);
                restaurants.add(branch);
            }
        });
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestorentFilterListActivity.class)
                    .putExtra("cid", "6").putExtra("title", "RESTAURANTS AROUND YOU").putExtra("image", "");
            Activity list = Robolectric.buildActivity(RestorentFilterListActivity.class, intent).setup().get();
            RestaurantSteps.settle();
            RecyclerView rows = list.findViewById(R.id.my_recycler_view);
            // Twelve restaurants match, but the first page holds ten.
            assertEquals(10, rows.getAdapter().getItemCount());

            // Scrolling 20000 px reaches the end and shows the progress footer while the next page
            // loads. settle and four more seconds on the main looper let the last two arrive and
            // the footer hide.
            rows.scrollBy(0, 20000);
            assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_progress).getVisibility());
            RestaurantSteps.settle();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(12, rows.getAdapter().getItemCount());
            assertEquals(View.GONE, list.findViewById(R.id.lyt_progress).getVisibility());

            // Back to the top, so the Udupi Corner row is laid out and in() can reach it.
            rows.scrollToPosition(0);
            RestaurantSteps.settle();
            // The heart stores the favourite, and the row shows it once the server has it.
            ImageView heart = RestaurantSteps.in(rows, "Udupi Corner", R.id.faviourite);
            int was = shadowOf(heart.getDrawable()).getCreatedFromResId();
            heart.performClick();
            RestaurantSteps.settle();
            // The heart is looked up again after the reply instead of reusing the earlier
            // reference.
            heart = RestaurantSteps.in(rows, "Udupi Corner", R.id.faviourite);
            assertEquals(was == R.drawable.fav_icon ? R.drawable.nonfav_icon : R.drawable.fav_icon, shadowOf(heart.getDrawable()).getCreatedFromResId());
            RestaurantSteps.in(rows, "Udupi Corner", R.id.lvl_itmeclik).performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(RestaurantsActivity.class.getName(), next.getComponent().getClassName());
            // Clicking the row starts RestaurantsActivity with that row's id, 102, as rid.
            assertEquals("102", next.getStringExtra("rid"));

            // A filter that matches nothing (no restaurant delivers there) shows the not-found view.
            HomeStart.address(session, "Connaught Place, New Delhi", 28.6315, 77.2167);
            // The same intent is reused; only the session's address has changed since the first
            // list.
            Activity none = Robolectric.buildActivity(RestorentFilterListActivity.class, intent).setup().get();
            RestaurantSteps.settle();
            assertEquals(View.VISIBLE, none.findViewById(R.id.lvl_notfound).getVisibility());
        } finally {
            Device.server().edit(data -> {
                JsonArray restaurants = data.getAsJsonArray("restaurants");
                // Walks backward, so removing an entry does not shift the indices still to be
                // checked.
                for (int i = restaurants.size() - 1; i >= 0; i--) {
                    if (restaurants.get(i).getAsJsonObject().get("rest_id").getAsString().startsWith("90")) {
                        restaurants.remove(i);
                    }
                }
            });
        }
    }
}
