/*
 * Checks the category list and the offers list that the home screen opens, with
 * Device.DeviceGeocoder shadowing the geocoder. Each test passes the device's own coordinates to
 * HomeStart.address first. titles() waits up to 3000 ms for rows to appear, then returns each
 * laid-out row's txt_title in order.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A category's restaurants and the offers near the address, as the home screen opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.DeviceGeocoder.class)
public class RestorentListActivityTest {

    private static List<String> titles(Activity screen) throws Exception {
        RecyclerView rows = screen.findViewById(R.id.my_recycler_view);
        HomeStart.until(() -> rows.getChildCount() > 0, 3000);
        List<String> out = new ArrayList<>();
        // getChildCount covers laid-out rows only, which is why the offers test takes its full
        // count from the adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return out;
    }

    @Test
    public void categoryListsItsRestaurantsAndOpensOne() throws Exception {
        HomeStart.address(HomeStart.session(true), "Hill Road, Bandra West", Device.LAT, Device.LNG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestorentListActivity.class)
                .putExtra("cid", "2").putExtra("title", "South Indian").putExtra("image", "");
        RestorentListActivity list = Robolectric.buildActivity(RestorentListActivity.class, intent).setup().get();
        // Category 2 matches one restaurant, Udupi Corner. Clicking its row starts
        // RestaurantsActivity with rid 102.
        assertEquals(Arrays.asList("Udupi Corner"), titles(list));
        assertEquals("South Indian", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());

        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestaurantsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("rid"));
    }

    @Test
    public void offersListOnlyTheRestaurantsRunningAnOffer() throws Exception {
        HomeStart.address(HomeStart.session(true), "Hill Road, Bandra West", Device.LAT, Device.LNG);
        // The coupon for every restaurant has run out: Sweet Truth Bakery is left with none.
        Device.server().edit(data -> data.getAsJsonArray("coupons").get(0).getAsJsonObject().addProperty("expire_date", "2020-01-01"));
        try {
            OfferNewActivity offers = Robolectric.buildActivity(OfferNewActivity.class).setup().get();
            // Only the first two titles are compared, in the order the rows appear. The adapter's
            // count of three is the full list of restaurants still running an offer.
            assertEquals(Arrays.asList("Udupi Corner", "Punjab Grill House"), titles(offers).subList(0, 2));
            assertEquals(3, ((RecyclerView) offers.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
            assertEquals("Offers near you", ((TextView) offers.findViewById(R.id.txt_title)).getText().toString());
        } finally {
            // The finally block restores the coupon's later expiry, so the shared data is as other
            // tests expect even if an assertion fails.
            Device.server().edit(data -> data.getAsJsonArray("coupons").get(0).getAsJsonObject().addProperty("expire_date", "2030-12-31"));
        }
    }
}
