/*
 * Drives the orders screens under Robolectric, reusing CartActivityTest's helpers for login,
 * posting and waiting, and editing the backend data that Device.server() holds. order() posts a
 * two-line cash order straight to getOrderNow and returns the id from the reply, so tests can
 * place orders without going through the cart screens. One test backdates the newest stored order
 * by thirty minutes. It then follows that order through the list, the tracker, the details and the
 * two-step rating, and reads the ratings back from the stored order. The other test places eleven
 * orders to check paging, then cancels the newest one, which is still pending.
 */
package com.miverio.eatggy.activity;

import static com.miverio.eatggy.activity.CartActivityTest.dialog;
import static com.miverio.eatggy.activity.CartActivityTest.find;
import static com.miverio.eatggy.activity.CartActivityTest.post;
import static com.miverio.eatggy.activity.CartActivityTest.row;
import static com.miverio.eatggy.activity.CartActivityTest.started;
import static com.miverio.eatggy.activity.CartActivityTest.tap;
import static com.miverio.eatggy.activity.CartActivityTest.text;
import static com.miverio.eatggy.activity.CartActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.map.OrderTrackerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** The user's orders: the list, following one, its details and timeline, cancelling and rating it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class RecentOrderActivityTest {

    /** A cash order of two lines at restaurant 101, placed for the user as the cart does; its id. */
    static String order(String uid) throws Exception {
        // The body carries two ProductData lines, 2 of Paneer Tikka and 1 of Dal Makhani, which
        // the details screen is later expected to show as "2 x Paneer Tikka, 1 x Dal Makhani"; the
        // reply's order_id comes back as a string.
        return post("getOrderNow", "{\"rest_id\":\"101\",\"uid\":\"" + uid + "\",\"p_method_id\":\"2\",\"payment_status\":\"Success\","
                + "\"product_total\":754,\"wall_amt\":0,\"cou_id\":0,\"full_address\":\"12, Sea ViewNear Bandra FortBandra West, Mumbai\","
                + "\"ProductData\":[{\"pid\":\"1011\",\"title\":\"Paneer Tikka\",\"cost\":220,\"qty\":\"2\"},"
                + "{\"pid\":\"1013\",\"title\":\"Dal Makhani\",\"cost\":240,\"qty\":\"1\"}]}").get("order_id").getAsString();
    }

    /**
     * Counts what the adapter holds, not the rows laid out, so orders scrolled off screen still
     * count; the cast fails if the view is not a RecyclerView.
     */
    static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    @Test
    public void deliveredOrderShowsItsRiderAndTimeline_andIsRated() throws Exception {
        CartActivityTest.start();
        CartActivityTest.login(CartActivityTest.user("94", 0), CartActivityTest.HOME);
        String oid = order("94");
        // The order was placed half an hour ago, so it has been delivered since.
        String then = LocalDateTime.now().minusMinutes(30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        Device.server().edit(d -> {
            JsonArray orders = d.getAsJsonArray("orders");
            // The test takes the last stored order to be the one just placed. Its order_date is
            // overwritten in the same pattern the screens print, so the tracker and details can be
            // compared with the string exactly.
            orders.get(orders.size() - 1).getAsJsonObject().addProperty("order_date", then);
        });

        RecentOrderActivity list = Robolectric.buildActivity(RecentOrderActivity.class).setup().get();
        // The list loads in the background, so the test waits for a Delivered entry before
        // clicking its row.
        until(() -> find(list.mRecyclerOrders, "Delivered") != null);
        row(list.mRecyclerOrders, "Delivered").performClick();
        // The click only starts the tracker, so the test builds OrderTrackerActivity itself from
        // the intent that started() hands back.
        OrderTrackerActivity t = Robolectric.buildActivity(OrderTrackerActivity.class, started()).setup().get();
        until(() -> text(t, R.id.txt_rstatus).equals("Delivered"));
        assertEquals("Order #" + oid, text(t, R.id.txt_orderid));
        assertEquals(then, text(t, R.id.txt_ordertime));
        assertEquals("Ravi Kumar", text(t, R.id.txt_deliveryboy));
        // A delivered order shows its rider and no cancel link, unlike the pending order in the
        // second test.
        assertEquals(View.GONE, t.findViewById(R.id.txt_canceloreder).getVisibility());

        t.findViewById(R.id.img_more).performClick();
        // img_more leads to the details screen, built the same way from the started intent and
        // then awaited until its status arrives.
        RecentOrderDetails details = Robolectric.buildActivity(RecentOrderDetails.class, started()).setup().get();
        until(() -> text(details, R.id.txt_status).equals("Delivered"));
        assertEquals("2 x Paneer Tikka, 1 x Dal Makhani", text(details, R.id.txt_items));
        View steps = details.findViewById(R.id.recycler_tracking);
        // A delivered order's timeline has four steps, one of them reading Delivered.
        assertEquals(4, count(steps));
        assertEquals(then, text(details, R.id.txt_date));
        assertTrue(find(steps, "Delivered") != null);

        // Rate passes the order id as oid. On the first page of RatesActivity, 4 stars rate the
        // restaurant; Continue reveals Submit, and 5 stars there rate the rider.
        details.findViewById(R.id.txt_rate).performClick();
        Intent rate = started();
        assertEquals(oid, rate.getStringExtra("oid"));
        RatesActivity rates = Robolectric.buildActivity(RatesActivity.class, rate).setup().get();
        until(() -> text(rates, R.id.txt_countinu).equals("Continue"));
        tap(rates.recyRats, "4 ★");
        rates.txtCountinu.performClick();
        until(() -> rates.txtSubmit.isShown());
        tap(rates.recyRats, "5 ★");
        rates.txtSubmit.performClick();
        until(rates::isFinishing);
        assertEquals("Thank you for rating", ShadowToast.getTextOfLatestToast());
        // A one-element array lets the lambda hand the stored order out, since a lambda can only
        // capture effectively final locals.
        JsonObject[] stored = {null};
        Device.server().edit(d -> {
            JsonArray orders = d.getAsJsonArray("orders");
            stored[0] = orders.get(orders.size() - 1).getAsJsonObject();
        });
        // The stored order keeps the two taps as 4 for the restaurant and 5 for the rider; 0.001
        // is the tolerance for the double comparison.
        assertEquals(4.0, stored[0].get("rest_rating").getAsDouble(), 0.001);
        assertEquals(5.0, stored[0].get("rider_rating").getAsDouble(), 0.001);
    }

    @Test
    public void listPagesOn_andAPendingOrderIsCancelledInTheTracker() throws Exception {
        CartActivityTest.start();
        CartActivityTest.login(CartActivityTest.user("95", 0), CartActivityTest.HOME);
        String newest = null;
        // Eleven orders are one more than a page of ten. The first load shows 10, Load more
        // fetches the single remaining one, and the button then hides.
        for (int i = 0; i < 11; i++) {
            newest = order("95");
        }
        RecentOrderActivity list = Robolectric.buildActivity(RecentOrderActivity.class).setup().get();
        until(() -> count(list.mRecyclerOrders) > 0);
        assertEquals(10, count(list.mRecyclerOrders));
        list.txtLoadmore.performClick();
        until(() -> count(list.mRecyclerOrders) > 10);
        assertEquals(11, count(list.mRecyclerOrders));
        assertEquals(View.GONE, list.txtLoadmore.getVisibility());

        // The tracker is opened directly with the newest order's id; it is Pending because it was
        // just placed.
        OrderTrackerActivity t = Robolectric.buildActivity(OrderTrackerActivity.class,
                new Intent().putExtra("oid", newest)).setup().get();
        until(() -> text(t, R.id.txt_rstatus).equals("Pending"));
        t.findViewById(R.id.txt_canceloreder).performClick();
        // Cancel asks for confirmation; Yes in the latest dialog turns the status to Cancelled and
        // hides the cancel link.
        tap(dialog(), "Yes");
        until(() -> text(t, R.id.txt_rstatus).equals("Cancelled"));
        assertEquals(View.GONE, t.findViewById(R.id.txt_canceloreder).getVisibility());
    }
}
