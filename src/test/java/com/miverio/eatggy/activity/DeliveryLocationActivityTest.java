/*
 * Runs DeliveryLocationActivity under Robolectric with the device geocoder shadow and a seeded
 * session. It waits for the saved-address rows, taps the Office row, and feeds the intent the
 * activity starts into a new home screen to read that screen's header. A second instance then
 * checks that choosing the current location asks home to refresh, while choosing a saved address
 * does not.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.fragment.HomeStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Changing the delivery address from the home header: a saved one, or the current location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.DeviceGeocoder.class)
public class DeliveryLocationActivityTest {

    @Test
    public void aSavedAddressBecomesTheHomeAddress() throws Exception {
        HomeStart.session(true);
        DeliveryLocationActivity choose = Robolectric.buildActivity(DeliveryLocationActivity.class).setup().get();
        LinearLayout saved = choose.findViewById(R.id.lvl_address);
        // Waits up to 3000 ms for more than one row. If no row's text starts with "Office", office
        // stays null and the click below throws a NullPointerException rather than failing an
        // assertion.
        HomeStart.until(() -> saved.getChildCount() > 1, 3000);
        View office = null;
        // The loop stops at the first matching row, so only the first Office entry is used.
        for (int i = 0; i < saved.getChildCount() && office == null; i++) {
            if (HomeStart.text(saved.getChildAt(i)).startsWith("Office")) {
                office = saved.getChildAt(i);
            }
        }
        office.findViewById(R.id.lvl_home).performClick();
        assertTrue(choose.isFinishing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The default here is true, so this passes only when the extra is present and set to
        // false.
        assertFalse(intent.getBooleanExtra("refresh", true));

        // The header belongs to the new home screen's current tab fragment. It must show the
        // chosen address's type and full text.
        View header = HomeStart.tab(HomeStart.open(intent)).getView();
        assertEquals("Office", ((TextView) header.findViewById(R.id.txt_type)).getText().toString());
        assertEquals("4th Floor, Tower B ,BKC,Bandra Kurla Complex, Mumbai", ((TextView) header.findViewById(R.id.txt_address)).getText().toString());

        DeliveryLocationActivity again = Robolectric.buildActivity(DeliveryLocationActivity.class).setup().get();
        again.findViewById(R.id.txt_current).performClick();
        // The default here is false, so the current-location choice must set refresh to true
        // explicitly.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("refresh", false));
    }
}
