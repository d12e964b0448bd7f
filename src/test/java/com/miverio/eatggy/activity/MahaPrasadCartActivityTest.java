/*
 * Checks the cart for restaurant 830's single product, where the amount to pay is the distance
 * charge alone. It reuses CartActivityTest's helpers to log in, post an address to the server, add
 * the item and wait on the UI. Picking another address rebuilds the cart screen with the new fee.
 * The payment dialog then hands a gateway the chosen method, or places a cash order and opens the
 * tracker.
 */
package com.miverio.eatggy.activity;

import static com.miverio.eatggy.activity.CartActivityTest.dialog;
import static com.miverio.eatggy.activity.CartActivityTest.find;
import static com.miverio.eatggy.activity.CartActivityTest.lastOrder;
import static com.miverio.eatggy.activity.CartActivityTest.post;
import static com.miverio.eatggy.activity.CartActivityTest.row;
import static com.miverio.eatggy.activity.CartActivityTest.started;
import static com.miverio.eatggy.activity.CartActivityTest.tap;
import static com.miverio.eatggy.activity.CartActivityTest.text;
import static com.miverio.eatggy.activity.CartActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.map.OrderTrackerActivity;
import com.miverio.eatggy.model.PaymentItem;
import com.miverio.eatggy.utiles.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The single product of restaurant 830: only the distance charge is paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MahaPrasadCartActivityTest {

    @Test
    public void deliveryChargeFollowsTheChosenAddress_andTheCashOrderIsPlaced() throws Exception {
        CartActivityTest.start();
        // Logs user 96 in at CartActivityTest.HOME; the office address is added afterwards, so the
        // cart starts from the home address.
        SessionManager session = CartActivityTest.login(CartActivityTest.user("96", 0), CartActivityTest.HOME);
        // An office address the user saved earlier.
        String aid = post("addressAdd", "{\"uid\":\"96\",\"type\":\"Office\",\"houseno\":\"4th Floor\",\"apartment\":\"BKC\","
                + "\"address\":\"Bandra Kurla Complex, Mumbai\",\"lat_map\":\"19.0660\",\"long_map\":\"72.8680\"}").get("aid").getAsString();
        CartActivityTest.add("8301", "830", "Mahaprasad Box", 0, 0, 1);
        MahaPrasadCartActivity a = Robolectric.buildActivity(MahaPrasadCartActivity.class).setup().get();
        // The distance and fee arrive from the server, so the test waits until the distance text
        // appears.
        until(() -> text(a, R.id.d_dis).contains("Distance"));
        assertEquals("Temple Mahaprasad", text(a, R.id.txt_title));
        assertEquals("Delivery Fee (Distance: 5 Km )", text(a, R.id.d_dis));
        // The total equals the fee: 50 for 5 km, and later 35 for the office at 2 km.
        assertEquals("₹ 50.0", text(a, R.id.txt_topay));
        assertEquals("1 ITEMS | ₹ 50.0", text(a, R.id.txt_item_viewll));

        a.findViewById(R.id.txt_change).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), "Office") != null);
        row(dialog().findViewById(R.id.rv_list), "Office").findViewById(R.id.lvl_home).performClick();
        // Tapping the row stores the address in the session at once.
        assertEquals(aid, session.getAddress().getId());
        // A new cart instance replaces the old one, and getInstance tells them apart.
        until(() -> MahaPrasadCartActivity.getInstance() != a);
        MahaPrasadCartActivity b = MahaPrasadCartActivity.getInstance();
        assertNotSame(a, b);
        until(() -> text(b, R.id.d_dis).contains("Distance"));
        assertEquals("Delivery Fee (Distance: 2 Km )", text(b, R.id.d_dis));
        assertEquals("₹ 35.0", text(b, R.id.txt_topay));

        // A gateway is handed the method that was tapped.
        b.findViewById(R.id.txt_process).performClick();
        tap(dialog(), "Razorpay");
        Intent gateway = started();
        assertEquals(RazerpayActivity.class.getName(), gateway.getComponent().getClassName());
        // The gateway screen receives the tapped payment option as a PaymentItem extra.
        assertEquals("Razorpay", ((PaymentItem) gateway.getSerializableExtra("detail")).getmTitle());

        b.findViewById(R.id.txt_process).performClick();
        tap(dialog(), "Cash On Delivery");
        Intent tracker = started();
        assertEquals(OrderTrackerActivity.class.getName(), tracker.getComponent().getClassName());
        JsonObject order = lastOrder();
        // The tracker gets the order id that the server stored; that order records the office
        // address and the 35 charge as both d_charge and product_total.
        assertEquals(order.get("order_id").getAsString(), tracker.getStringExtra("oid"));
        assertEquals("830", order.get("rest_id").getAsString());
        assertEquals(aid, order.get("address_id").getAsString());
        assertEquals("35", order.get("d_charge").getAsString());
        assertEquals(35.0, order.get("product_total").getAsDouble(), 0.001);
    }
}
