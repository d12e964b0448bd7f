/*
 * Checks the notification screen for a logged-in user and for a guest against the test backend. An
 * order is placed through HomeStart.call, then the bell screen is opened and polled until its list
 * fills. After the session switches to a guest, a new bell screen must show the not-found text.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.fragment.HomeStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bell: the user's orders with their status; a guest has none. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.DeviceGeocoder.class)
public class NotificationActivityTest {

    @Test
    public void bellListsTheUsersOrdersAndAGuestSeesNone() throws Exception {
        HomeStart.session(true);
        String placed = HomeStart.call("getOrderNow", "{\"uid\":\"1\",\"rest_id\":\"102\",\"p_method_id\":\"2\",\"product_total\":\"120\","
                + "\"ProductData\":[{\"pid\":\"1021\",\"title\":\"Masala Dosa\",\"cost\":\"120\",\"qty\":\"1\"}]}");
        // A regex pulls the order id out of the raw JSON reply. If order_id is missing, the whole
        // reply is kept and the prefix check below fails.
        String id = placed.replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
        NotificationActivity bell = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        LinearLayout list = bell.findViewById(R.id.lvl_notification);
        // Rows arrive asynchronously, so the test waits up to 3000 ms for the first one.
        HomeStart.until(() -> list.getChildCount() > 0, 3000);
        // The list's text is the failure message, so a mismatch shows what the row actually said.
        assertTrue(HomeStart.text(list), HomeStart.text(list).startsWith("Order #" + id + ": Pending | Udupi Corner | "));
        assertEquals(View.GONE, bell.findViewById(R.id.txt_notfound).getVisibility());

        HomeStart.session(false);
        NotificationActivity guest = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.txt_notfound).getVisibility());
    }
}
