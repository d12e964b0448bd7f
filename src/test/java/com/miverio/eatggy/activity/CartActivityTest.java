/*
 * Tests CartActivity for restaurants 101 and 102 against the backend that Device starts, plus the
 * screens the cart leads to: coupons, the order tracker, the recent-order list, a gateway, login
 * and the address map. start resets static app state and login writes a session like the real
 * login does. add puts lines into the local cart database, and open builds the cart and waits
 * until To Pay shows an amount. until does the waiting by idling the main looper in rounds. find,
 * tap and row locate views by their visible text, while started and lastOrder read back what the
 * app launched or stored.
 */
package com.miverio.eatggy.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.map.OrderTrackerActivity;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.PaymentItem;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The cart of restaurant 101 (delivery 30, service charge 10, GST 5%) and placing its order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CartActivityTest {

    /**
     * The primary Home address; one test swaps its coordinates for a point far away to get the
     * unserviceable case.
     */
    public static final String HOME = "{\"id\":\"1\",\"type\":\"Home\",\"hno\":\"12, Sea View\",\"landmark\":\"Near Bandra Fort\","
            + "\"address\":\"Bandra West, Mumbai\",\"lat_map\":\"19.0544\",\"long_map\":\"72.8402\",\"is_primary\":\"1\"}";
    /**
     * User 1 with wallet "50", which login copies into the session as the integer 50.
     */
    public static final String ASHA = "{\"id\":\"1\",\"name\":\"Asha Rao\",\"mobile\":\"9876543210\",\"email\":\"asha@example.com\",\"wallet\":\"50\",\"is_verify\":1}";

    /**
     * Tests that log in as another user reassign this field so that later session assertions read
     * that user's session.
     */
    SessionManager session;

    @Before
    public void setUp() throws Exception {
        start();
        session = login(ASHA, HOME);
    }

    /** The device, and the app's static state as a fresh start leaves it. */
    public static void start() throws Exception {
        Device.setUp();
        Constants.setSelectedTip = null;
        Constants.setOrderType = "";
        Constants.opencart = false;
        Utility.netamountdebit = "0";
    }

    /** The session as logging in and the home screen leave it: tips 10/20/30 and GST on. */
    public static SessionManager login(String user, String address) {
        SessionManager s = new SessionManager(RuntimeEnvironment.getApplication());
        User u = new Gson().fromJson(user, User.class);
        s.setUserDetails("", u);
        s.setBooleanData(SessionManager.login, !u.getId().equals("0"));
        s.setAddress(new Gson().fromJson(address, MyAddress.class));
        s.setIntData(SessionManager.istip, 1);
        s.setStringData(SessionManager.tips, "10,20,30");
        s.setIntData(SessionManager.istax, 1);
        s.setStringData(SessionManager.currency, "₹");
        // A missing wallet, as in the guest JSON, gives 0; any other value must parse as a whole
        // number.
        s.setIntData(SessionManager.wallet, u.getWallet() == null ? 0 : Integer.parseInt(u.getWallet()));
        s.setStringData(SessionManager.walletname, "Eatggy Wallet");
        return s;
    }

    /** A user of the backend (added once by its admin side) with this wallet, as JSON. */
    static String user(String id, int wallet) throws Exception {
        // The mobile number is "90000000" followed by the id, so id "92" gives "9000000092".
        String json = "{\"id\":\"" + id + "\",\"name\":\"User " + id + "\",\"mobile\":\"90000000" + id + "\",\"email\":\"u" + id
                + "@example.com\",\"wallet\":\"" + wallet + "\",\"is_verify\":1}";
        // The user is added only if no user with this id exists yet. On a repeat call the server
        // entry keeps its first wallet, while the returned JSON still carries the wallet passed
        // in.
        Device.server().edit(d -> {
            JsonArray users = d.getAsJsonArray("users");
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                    return;
                }
            }
            users.add(JsonParser.parseString(json));
        });
        return json;
    }

    /** Puts a menu item into the local cart, as the restaurant's +/- does. */
    static void add(String id, String rid, String title, double price, double mrp, int qty) {
        // Every item gets GST 5 and max_qty 5; price is what is charged and s_price is the
        // struck-out MRP.
        MenuitemDataItem item = new Gson().fromJson("{\"id\":\"" + id + "\",\"rid\":\"" + rid + "\",\"title\":\"" + title + "\",\"price\":" + price
                + ",\"s_price\":" + mrp + ",\"disc_perc\":\"0\",\"gst\":\"5\",\"is_veg\":1,\"max_qty\":\"5\"}", MenuitemDataItem.class);
        item.setQty(qty);
        item.setAddonID("0");
        new MyHelper(RuntimeEnvironment.getApplication()).insertData(item);
    }

    /**
     * The items total 2 × 220 + 240 = 680. With delivery 30, service charge 10 and 5% GST of 34,
     * To Pay is 754, and the struck-out total is 2 × 260 + 240 = 760.
     */
    public static void addGrillOrder() {
        add("1011", "101", "Paneer Tikka", 220, 260, 2);
        add("1013", "101", "Dal Makhani", 240, 0, 1);
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of idling and a 20 ms sleep, about ten seconds. It then returns
        // even if the condition never held, so a timeout shows up as the caller's failed assertion
        // and not as a hang.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs any work posted after the final check of the condition.
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View find(View v, String text) {
        // isShown is true only if the view and all its ancestors are visible, so matching text in
        // a hidden part of the screen is skipped.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) {
            return v;
        }
        // The search is depth-first and the first match in child order wins; it returns null when
        // nothing matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Taps the view showing this text, or the nearest parent that takes the tap. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Some view up the chain must take taps: above the root, getParent is not a View and the
        // cast fails.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The list row that shows this text. */
    static View row(View root, String text) {
        View v = find(root, text);
        // The text must sit inside a RecyclerView row, and the view returned is that row's item
        // view.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static View dialog() {
        // The decor view covers the dialog's whole window, so find and tap see everything the
        // dialog shows.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static Intent started() throws InterruptedException {
        // A one-element array lets the lambda store the intent. getNextStartedActivity removes
        // each intent it returns, so successive calls yield successive starts, and the result is
        // null if nothing starts within until's limit.
        Intent[] next = {null};
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static JsonObject lastOrder() throws Exception {
        JsonObject[] o = {null};
        Device.server().edit(d -> {
            JsonArray orders = d.getAsJsonArray("orders");
            // The newest order is the last one appended. deepCopy keeps the returned object apart
            // from later edits to the server's data.
            o[0] = orders.get(orders.size() - 1).getAsJsonObject().deepCopy();
        });
        return o[0];
    }

    /** Calls the backend directly, as another device of the user would. */
    static JsonObject post(String call, String body) throws Exception {
        // A response status of 400 or above makes getInputStream throw an IOException, so failed
        // calls surface as exceptions and not as JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(Device.server().baseUrl() + call).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static ActivityController<CartActivity> open() throws InterruptedException {
        ActivityController<CartActivity> c = Robolectric.buildActivity(CartActivity.class).setup();
        // The To Pay line gets the currency sign only once the bill has been computed, so this
        // waits for that.
        until(() -> text(c.get(), R.id.txt_topay).startsWith("₹"));
        return c;
    }

    @Test
    public void cartShowsItsLinesAndBill_andTheStepperRecomputesIt() throws Exception {
        addGrillOrder();
        CartActivity a = open().get();
        assertEquals("Punjab Grill House", text(a, R.id.txt_title));
        assertEquals("12, Sea View,Near Bandra Fort,Bandra West, Mumbai", text(a, R.id.txt_address));
        assertEquals("₹760.00", text(a, R.id.txt_itemtotal_cut));
        assertEquals("Delivery Fee (Distance: 0.7 km)", text(a, R.id.d_dis));
        assertEquals("₹30.00", text(a, R.id.txt_dcharge));
        assertEquals("₹10", text(a, R.id.txt_scharge));
        assertEquals("₹34.00", text(a, R.id.txt_tax));
        assertEquals("₹680.00", text(a, R.id.txt_subtotal));
        assertEquals("₹754.00", text(a, R.id.txt_topay));

        // One more Dal Makhani makes the items 920 with 46 GST, so To Pay is 920 + 30 + 10 + 46 =
        // 1006, and the line shows 2 × 240 = 480.
        row(a.recyclerCart, "Dal Makhani").findViewById(R.id.img_plus).performClick();
        until(() -> text(a, R.id.txt_topay).equals("₹1006.00"));
        assertEquals("₹1006.00", text(a, R.id.txt_topay));
        assertTrue(find(row(a.recyclerCart, "Dal Makhani"), "₹480") != null);
    }

    @Test
    public void couponFromTheRestaurantsListIsAppliedAndRemoved() throws Exception {
        // Udupi Corner (102): 120 + 90, delivery 20, no service charge, GST 10.50.
        add("1021", "102", "Masala Dosa", 120, 140, 1);
        add("1022", "102", "Idli Vada", 90, 0, 1);
        ActivityController<CartActivity> c = open();
        CartActivity a = c.get();
        // The items are 120 + 90 = 210, plus delivery 20 and GST 10.50, giving 240.50.
        assertEquals("₹240.50", text(a, R.id.txt_topay));

        a.findViewById(R.id.view_more_coupon).performClick();
        Intent intent = started();
        assertEquals("102", intent.getStringExtra("rid"));
        // The coupon screen is given the items total of 210 and not To Pay.
        assertEquals(210.0, intent.getDoubleExtra("amount", 0), 0.001);
        CoupunActivity coupons = Robolectric.buildActivity(CoupunActivity.class, intent).setup().get();
        View list = coupons.findViewById(R.id.recycler_coupon);
        until(() -> find(list, "DOSA30") != null);
        assertTrue(find(row(list, "WELCOME50"), "Add ₹89 more to apply") != null);
        row(list, "DOSA30").findViewById(R.id.txt_apply).performClick();
        assertTrue(coupons.isFinishing());
        // Applying a coupon stores its value (30) and id (4) in the session; nothing is passed
        // back to the cart directly.
        assertEquals(30, session.getIntData(SessionManager.coupon));
        assertEquals(4, session.getIntData(SessionManager.couponid));

        // Pausing and resuming makes the cart rebuild its bill from the session, which now holds
        // the 30 off: 240.50 − 30 = 210.50.
        c.pause().resume();
        until(() -> text(a, R.id.txt_topay).equals("₹210.50"));
        assertEquals("₹210.50", text(a, R.id.txt_topay));
        assertEquals("DOSA30", text(a, R.id.txt_couponId));

        a.findViewById(R.id.remove_coupon).performClick();
        // Removing the coupon restores 240.50 at once and zeroes the stored value.
        assertEquals("₹240.50", text(a, R.id.txt_topay));
        assertEquals(0, session.getIntData(SessionManager.coupon));
    }

    @Test
    public void cashOrderWithACouponAndANoteOpensTheTrackerAndTheOrderList() throws Exception {
        String uid = "92";
        // A fresh user 92 with an empty wallet, so nothing is taken from a wallet in this order.
        session = login(user(uid, 0), HOME);
        addGrillOrder();
        ActivityController<CartActivity> c = open();
        CartActivity a = c.get();
        a.findViewById(R.id.view_more_coupon).performClick();
        CoupunActivity coupons = Robolectric.buildActivity(CoupunActivity.class, started()).setup().get();
        View list = coupons.findViewById(R.id.recycler_coupon);
        until(() -> find(list, "GRILL20") != null);
        row(list, "GRILL20").findViewById(R.id.txt_apply).performClick();
        c.pause().resume();
        until(() -> text(a, R.id.txt_topay).equals("₹634.00"));

        a.edNote.performClick();
        ((EditText) dialog().findViewById(R.id.etText)).setText("Ring the bell");
        dialog().findViewById(R.id.btn_add_instriction).performClick();
        assertEquals("Ring the bell", text(a, R.id.ed_note));

        a.findViewById(R.id.txt_process).performClick();
        tap(dialog(), "Cash On Delivery");
        Intent tracker = started();
        assertEquals(OrderTrackerActivity.class.getName(), tracker.getComponent().getClassName());
        JsonObject order = lastOrder();
        String oid = order.get("order_id").getAsString();
        assertEquals(oid, tracker.getStringExtra("oid"));
        assertEquals(uid, order.get("uid").getAsString());
        assertEquals("Cash On Delivery", order.get("p_method").getAsString());
        assertEquals(634.0, order.get("product_total").getAsDouble(), 0.001);
        assertEquals(120.0, order.get("cou_amt").getAsDouble(), 0.001);
        assertEquals("2", order.get("cou_id").getAsString());
        assertEquals("Ring the bell", order.get("a_note").getAsString());
        // Placing the order empties the local cart and clears the stored coupon.
        assertTrue(new MyHelper(a).getCData().isEmpty());
        assertEquals(0, session.getIntData(SessionManager.coupon));

        OrderTrackerActivity t = Robolectric.buildActivity(OrderTrackerActivity.class, tracker).setup().get();
        until(() -> text(t, R.id.txt_rstatus).equals("Pending"));
        assertEquals("Punjab Grill House", text(t, R.id.txt_rtitle));
        assertEquals("Order #" + oid, text(t, R.id.txt_orderid));
        // The tracker offers cancelling while the order is Pending.
        assertEquals(View.VISIBLE, t.findViewById(R.id.txt_canceloreder).getVisibility());

        RecentOrderActivity orders = Robolectric.buildActivity(RecentOrderActivity.class).setup().get();
        until(() -> find(orders.mRecyclerOrders, "Punjab Grill House") != null);
        View line = row(orders.mRecyclerOrders, "Punjab Grill House");
        assertTrue(find(line, "₹634") != null);
        line.performClick();
        assertEquals(oid, started().getStringExtra("oid"));
    }

    @Test
    public void walletOnlyOrderWithTipsSwitchedOff() throws Exception {
        session = login(user("93", 800), HOME);
        // istip 0 switches tips off, so the order records tip "0".
        session.setIntData(SessionManager.istip, 0);
        addGrillOrder();
        CartActivity a = open().get();
        assertEquals("₹754.00", text(a, R.id.txt_topay));
        // The wallet of 800 covers the whole 754, so To Pay drops to 0 and the order's method is
        // Wallet.
        a.chWallet.performClick();
        assertEquals("₹0.00", text(a, R.id.txt_topay));

        a.findViewById(R.id.txt_process).performClick();
        Intent tracker = started();
        JsonObject order = lastOrder();
        assertEquals(order.get("order_id").getAsString(), tracker.getStringExtra("oid"));
        assertEquals("Wallet", order.get("p_method").getAsString());
        assertEquals(754.0, order.get("wall_amt").getAsDouble(), 0.001);
        assertEquals(0.0, order.get("product_total").getAsDouble(), 0.001);
        assertEquals("0", order.get("tip").getAsString());
        // The session wallet is reduced by what was used: 800 − 754 = 46.
        assertEquals(46, session.getIntData(SessionManager.wallet));
    }

    /** Each coupon type as CoupunActivity stores it: {value, type, max, min, full discount, cashback, To Pay}. */
    @Test
    public void billForEachCouponType_withAndWithoutATip() throws Exception {
        addGrillOrder();
        ActivityController<CartActivity> c = open();
        CartActivity a = c.get();
        int[][] cases = {
                {50, 1, 50, 0, 0, 0, 70400},   // flat 50
                {10, 2, 0, 0, 0, 0, 68600},    // 10% of the items' 680
                {20, 3, 200, 0, 0, 0, 61800},  // 20% of 680, under its cap
                {20, 3, 100, 0, 2, 0, 73400},  // 20% of the MRP 760 capped at 100, less the 80 already saved
                {20, 3, 100, 0, 2, 1, 75400},  // the same as cashback: nothing is deducted
                {1, 0, 0, 0, 0, 0, 75400},     // the cashback-offer marker
                {50, 1, 50, 1000, 0, 0, 75400} // below the coupon's minimum: cleared
        };
        for (int[] k : cases) {
            session.setIntData(SessionManager.coupon, k[0]);
            session.setIntData(SessionManager.coupontype, k[1]);
            session.setIntData(SessionManager.couponmax, k[2]);
            session.setIntData(SessionManager.couponmin, k[3]);
            session.setIntData(SessionManager.couponfulldis, k[4]);
            session.setIntData(SessionManager.fullcashback, k[5]);
            c.pause().resume();
            // To Pay is kept in hundredths so that the table can stay int; for example 70400 is
            // formatted as "₹704.00". The message names the coupon's value and type for a failing
            // case.
            assertEquals(k[0] + "/" + k[1], String.format("₹%.2f", k[6] / 100.0), text(a, R.id.txt_topay));
        }
        // The below-minimum case left the coupon cleared in the session, not just ignored in the
        // bill.
        assertEquals(0, session.getIntData(SessionManager.coupon));

        session.setIntData(SessionManager.coupon, 10);
        session.setIntData(SessionManager.coupontype, 2);
        session.setIntData(SessionManager.couponmin, 0);
        c.pause().resume();
        // A 10% coupon gives 686, and a ₹20 tip adds 20 to make 706.
        tap(a.recyclerTips, "₹20");
        assertEquals("₹706.00", text(a, R.id.txt_topay));
        // Tapping the same tip again removes it, taking the total back to 686.
        tap(a.recyclerTips, "₹20");
        assertEquals("₹686.00", text(a, R.id.txt_topay));
    }

    @Test
    public void pickupDropsTheDeliveryFee_andTheWalletPaysItsShare() throws Exception {
        addGrillOrder();
        CartActivity a = open().get();
        // With pickup the 30 delivery fee goes and the tip row is hidden: 754 − 30 = 724.
        a.rd2.performClick();
        assertEquals("₹0.00", text(a, R.id.txt_dcharge));
        assertEquals(View.GONE, a.lvlDtipview.getVisibility());
        assertEquals("₹724.00", text(a, R.id.txt_topay));

        // The whole wallet of 50 is used because it is less than the bill: 724 − 50 = 674.
        a.chWallet.performClick();
        assertEquals("₹674.00", text(a, R.id.txt_topay));
        assertEquals("₹50.0", text(a, R.id.txt_waltea));
    }

    @Test
    public void gatewayIsHandedTheMethodThatWasTapped() throws Exception {
        addGrillOrder();
        CartActivity a = open().get();
        a.findViewById(R.id.txt_process).performClick();
        tap(dialog(), "Razorpay");
        Intent gateway = started();
        assertEquals(RazerpayActivity.class.getName(), gateway.getComponent().getClassName());
        assertEquals("Razorpay", ((PaymentItem) gateway.getSerializableExtra("detail")).getmTitle());
        // The gateway is given the full To Pay, 754, as an int.
        assertEquals(754, gateway.getIntExtra("amount", 0));
    }

    @Test
    public void minimumOrderAndUnavailableItemsStopThePayment() throws Exception {
        // A single 40 item at restaurant 102 is below its minimum order of 100, so paying stops
        // with an alert.
        add("1024", "102", "Filter Coffee", 40, 0, 1);
        CartActivity a = open().get();
        a.findViewById(R.id.txt_process).performClick();
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Minimum order amount 100", alert.getContentText());

        // The local cart is emptied before the 101 items are added, so the next cart holds only
        // those items.
        new MyHelper(a).deleteCard();
        add("1011", "101", "Paneer Tikka", 220, 260, 1);
        add("1015", "101", "Jeera Rice", 150, 0, 1);
        CartActivity b = open().get();
        // The unavailable line is marked in the list first, and paying then stops with a dialog
        // naming it.
        until(() -> find(b.recyclerCart, "Jeera Rice is not available right now") != null);
        b.findViewById(R.id.txt_process).performClick();
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Jeera Rice is not available at this moment , please remove from the cart",
                shadowOf(box).getMessage().toString());
    }

    @Test
    public void farAddressOrClosedKitchenIsNotServed_andAGuestIsAskedToLogIn() throws Exception {
        // The address is moved far from restaurant 101 by replacing its coordinates, which hides
        // the total.
        session = login(ASHA, HOME.replace("19.0544", "18.5204").replace("72.8402", "73.8567"));
        addGrillOrder();
        CartActivity a = open().get();
        until(() -> text(a, R.id.txt_msg).equals("Not serviceable at this location"));
        assertEquals(View.VISIBLE, a.unserviceble_layout.getVisibility());
        assertEquals(View.GONE, a.lvlTotal.getVisibility());

        // The restaurant's side closes its kitchen (101 is the first restaurant) for a while.
        session = login(ASHA, HOME);
        // Restaurant 101 is the first in the server's list, so this closes its kitchen; the
        // finally block reopens it even if an assertion fails.
        Device.server().edit(d -> d.getAsJsonArray("restaurants").get(0).getAsJsonObject().addProperty("rest_isopen", 0));
        try {
            CartActivity closed = open().get();
            until(() -> text(closed, R.id.txt_msg).equals("This Restaurant open for food delivery soon"));
            assertEquals(View.VISIBLE, closed.lvlStoreclose.getVisibility());
            closed.lvlStoreclose.performClick();
            assertTrue(closed.isFinishing());
        } finally {
            Device.server().edit(d -> d.getAsJsonArray("restaurants").get(0).getAsJsonObject().addProperty("rest_isopen", 1));
        }

        // A guest with no address sees the login prompt instead of the bottom bar.
        session = login("{\"id\":\"0\"}", "{}");
        CartActivity g = open().get();
        assertEquals(View.VISIBLE, g.lvlNotlogin.getVisibility());
        assertEquals(View.GONE, g.lvlBottom.getVisibility());
        g.btnLogin.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        g.mImgBack.performClick();
        assertTrue(g.isFinishing());
    }

    @Test
    public void anotherAddressIsChosenFromTheSheet_andMoreItemsAreAddedAtTheRestaurant() throws Exception {
        addGrillOrder();
        CartActivity a = open().get();
        // The ₹20 tip is chosen before the address change, so the rebuilt bill must still carry
        // it: 754 + 20 = 774.
        tap(a.recyclerTips, "₹20");
        a.findViewById(R.id.txt_change).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), "Office") != null);
        row(dialog().findViewById(R.id.rv_list), "Office").findViewById(R.id.lvl_home).performClick();
        assertEquals("2", session.getAddress().getId());
        // Choosing an address replaces the cart with a new instance, so the test waits until
        // getInstance returns a different activity and continues with that one.
        until(() -> CartActivity.getInstance() != a);
        CartActivity b = CartActivity.getInstance();
        assertEquals("Office", text(b, R.id.txt_type));
        // The tip chosen before stays in the rebuilt bill and in the order.
        until(() -> text(b, R.id.txt_topay).startsWith("₹"));
        assertEquals("₹774.00", text(b, R.id.txt_topay));
        b.findViewById(R.id.txt_process).performClick();
        tap(dialog(), "Cash On Delivery");
        started();
        assertEquals(20.0, lastOrder().get("tip").getAsDouble(), 0.001);

        // More items are added on restaurant 101's own page, opened with its rid.
        b.add_item.performClick();
        Intent shop = started();
        assertEquals(RestaurantsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("101", shop.getStringExtra("rid"));

        b.findViewById(R.id.txt_change).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), "Office") != null);
        // Add Address opens the map and finishes the cart.
        dialog().findViewById(R.id.txt_addaddress).performClick();
        Intent map = started();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(19.066, map.getDoubleExtra("lat", 0), 0.0001);
        assertTrue(b.isFinishing());
    }
}
