/*
 * Starts one BackendServer for the whole class and drives it the way the app does: each test POSTs
 * a JSON body to an endpoint named by its path, then reads the reply's fields as text. The
 * server's data is shared by every test, so the favourite toggle, stored orders, wallet changes,
 * bookings, reviews and settings edits made through server.edit all persist into later tests.
 * Calls that need a one-time code read it from the server with lastOtp instead of receiving it
 * over HTTP. Many expected ids and amounts come from the server's seeded restaurants, coupons and
 * bookings.
 */
package server;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The backend replacement's own rules, called over HTTP with the bodies the app sends. */
public class BackendServerTest {

    private static final String LAT = "19.0544", LNG = "72.8402", NEW_NUMBER = "You will get otp on your enter mobile number!!!";
    private static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** POSTs the key, value pairs as JSON to /name. */
    private static JsonObject call(String name, Object... kv) throws Exception {
        JsonObject body = new JsonObject();
        // kv alternates key and value, so k steps by two; an odd count fails with an index error
        // on the missing value.
        for (int k = 0; k < kv.length; k += 2) {
            // Values that are not already JSON are sent as strings, so offset 0 goes as "0" and a
            // LocalDate goes as its ISO text.
            body.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : new JsonPrimitive(kv[k + 1].toString()));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an error status of 400 or above, HttpURLConnection's getInputStream throws, so a
        // failing endpoint fails the test instead of being parsed.
        return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** "Result" as the app compares it: the text "true" or "false". */
    private static boolean ok(JsonObject r) {
        // A JSON boolean true would fail here even though its value is right; the reply must carry
        // the text.
        assertTrue(r.get("Result").getAsJsonPrimitive().isString());
        return r.get("Result").getAsString().equals("true");
    }

    private static String get(JsonObject r, String key) {
        // Numbers come back as their text, so amounts and ids are compared as strings; a missing
        // key makes get return null and this line throw.
        return r.get(key).getAsString();
    }

    private static String msg(JsonObject r) {
        return get(r, "ResponseMsg");
    }

    private static List<String> all(JsonArray list, String key) {
        List<String> out = new ArrayList<>();
        list.forEach(e -> out.add(get(e.getAsJsonObject(), key)));
        return out;
    }

    @Test
    public void loginMakesAnOtpPerNumberAndVerifyAcceptsOnlyThatOne() throws Exception {
        JsonObject known = call("loginUser", "mobile", "9876543210");
        assertTrue(ok(known));
        assertEquals("1", get(known.getAsJsonObject("user_login"), "id"));
        // LoginActivity matches this text exactly, then reads withoutotp 2 to open the OTP screen.
        JsonObject fresh = call("loginUser", "mobile", "9111111111");
        assertFalse(ok(fresh));
        assertEquals(asList(NEW_NUMBER, "2"), asList(msg(fresh), get(fresh.getAsJsonObject("user_login"), "withoutotp")));

        // The codes are read straight from the server, since the login reply never carries them.
        String otp = server.lastOtp("9876543210"), other = server.lastOtp("9111111111");
        // Picks a code certain to differ from the real one: 111111 when the real code happens to
        // be 000000, otherwise 000000.
        JsonObject wrong = call("verifyOTP", "mobile", "9876543210", "otp", otp.equals("000000") ? "111111" : "000000");
        assertFalse(ok(wrong));
        assertEquals("Incorrect OTP", msg(wrong));   // VerifyPhoneOTPActivity's text
        assertTrue(ok(call("verifyOTP", "mobile", "9876543210", "otp", otp)));
        assertFalse("used once", ok(call("verifyOTP", "mobile", "9876543210", "otp", otp)));
        // The second number's code still works after the first number's was used, so codes are
        // kept per number.
        assertTrue(ok(call("verifyOTP", "mobile", "9111111111", "otp", other)));
    }

    private static List<String> rests(String lat, String key, String value, int offset) throws Exception {
        // The longitude pairs with LAT only; any other latitude is sent with 72.83.
        JsonObject r = call("getfilterData", "uid", "3", "lats", lat, "longs", lat.equals(LAT) ? LNG : "72.83", key, value, "offset", offset);
        return all(r.getAsJsonArray("restuarant_data"), "rest_id");
    }

    @Test
    public void restaurantsAreFilteredByDistanceSortedByCodeAndPagedByOffset() throws Exception {
        assertEquals(asList("101", "102", "103", "104"), rests(LAT, "sortby", "6", 0));   // nearest first, 830 unlisted
        assertEquals(asList("104"), rests("19.30", "sortby", "6", 0));                     // the others beyond 25 km
        // sortby 1 rating 4.0+, 2 fastest, 3 low cost, 4 high cost, 5 pure veg
        String[] sorted = {"104,101,102", "102,101,104,103", "102,104,101,103", "103,101,104,102", "102,104"};
        for (int k = 0; k < sorted.length; k++) {
            // The sort code is the index plus one, so sorted[0] is sortby 1; 103 is missing there
            // because it falls below the 4.0 rating floor.
            assertEquals(asList(sorted[k].split(",")), rests(LAT, "sortby", "" + (k + 1), 0));
        }
        assertEquals(asList("104"), rests(LAT, "cid", "4", 0));
        // The app asks again with the count it already holds as the offset.
        server.edit(d -> d.getAsJsonObject("settings").addProperty("page_size", 3));
        assertEquals(asList("101", "102", "103"), rests(LAT, "sortby", "6", 0));
        assertEquals(asList("104"), rests(LAT, "sortby", "6", 3));
        assertEquals(asList(), rests(LAT, "sortby", "6", 4));
        // page_size is set to 10 afterwards because the settings are shared with the other tests.
        server.edit(d -> d.getAsJsonObject("settings").addProperty("page_size", 10));
    }

    private static String favourite(String uid) throws Exception {
        JsonObject r = call("getRestorentTop", "uid", uid, "rid", "101", "lats", LAT, "longs", LNG).getAsJsonObject("ResultData");
        return get(r.getAsJsonArray("restuarant_data").get(0).getAsJsonObject(), "IS_FAVOURITE");
    }

    @Test
    public void favouriteTogglesPerUser() throws Exception {
        assertEquals("Added to favourites", msg(call("getRestorentFavrit", "uid", "2", "rid", "101")));
        assertEquals(asList("1", "0"), asList(favourite("2"), favourite("1")));
        assertEquals("Removed from favourites", msg(call("getRestorentFavrit", "uid", "2", "rid", "101")));
        assertEquals("0", favourite("2"));
        // uid 0 is refused rather than toggled.
        assertFalse(ok(call("getRestorentFavrit", "uid", "0", "rid", "101")));
    }

    private static String bill(String rid, String code, int amount) throws Exception {
        return get(call("getmakepatmt", "rid", rid, "uid", "3", "coupon_code", code, "amount", amount), "amount");
    }

    /** An order of qty Paneer Tikka (220 each) at restaurant 101, paid by CCAvenue. */
    private static JsonObject order(String uid, String couId, int wallet, int qty) throws Exception {
        JsonArray lines = new JsonArray();
        // qty goes as a string inside the line, while cost is a number.
        lines.add(new Gson().fromJson("{pid:'1011',title:'Paneer Tikka',cost:220,qty:'" + qty + "'}", JsonObject.class));
        // product_total is worked out here as 220 × qty, so two items give 440, the order_total
        // checked later.
        return call("getOrderNow", "rest_id", "101", "uid", uid, "p_method_id", "1", "payment_status", "Pending", "wall_amt", wallet,
                "cou_id", couId, "product_total", 220 * qty, "ProductData", lines);
    }

    @Test
    public void couponsApplyByTheirOwnMinimumTypeAndRestaurant() throws Exception {
        assertEquals("250.00", bill("101", "WELCOME50", 300));   // type 1: 50 off
        assertEquals("298.00", bill("101", "WELCOME50", 298));   // under its 299 minimum
        // GRILL20 at 500 takes 20%, which is 100, giving 400; at 1000 the 20% would be 200, so the
        // 120 cap applies and gives 880.
        assertEquals("400.00", bill("101", "GRILL20", 500));     // type 3: 20% ...
        assertEquals("880.00", bill("101", "GRILL20", 1000));    // ... capped at 120
        assertEquals("540.00", bill("103", "PIZZA10", 600));     // type 2: 10%, no cap
        assertEquals("1000.00", bill("101", "PIZZA10", 1000));   // another restaurant's
        // One item makes product_total 220, below this coupon's 400 minimum, so the order is
        // refused with the shortfall message.
        assertEquals("Add items worth 400 to use this coupon", msg(order("3", "2", 0, 1)));
    }

    private static JsonObject deliverable(String lat, String lng) throws Exception {
        return call("checkDeliverable", "rid", "101", "lats", lat, "longs", lng, "item_ids", "1011,1015");
    }

    @Test
    public void deliverabilityFollowsTheRestaurantsRadius() throws Exception {
        JsonObject near = deliverable(LAT, LNG);
        assertEquals("1", get(near, "servicable"));
        assertEquals(asList("1015"), all(near.getAsJsonArray("non_allowed_items"), "item_id"));   // out of stock
        assertEquals("1", get(deliverable("19.1270", "72.8365"), "servicable"));   // 7.5 km, radius 8
        JsonObject far = deliverable("19.1380", "72.8365");                         // 8.7 km
        assertEquals(asList("0", "distance"), asList(get(far, "servicable"), get(far, "reason")));
    }

    private static JsonObject latestOrder() throws Exception {
        return call("homeRecentOrder", "uid", "1", "offset", 0).getAsJsonArray("order_data").get(0).getAsJsonObject();
    }

    @Test
    public void anOrderIsStoredReadBackAndMovedByItsPaymentUpdate() throws Exception {
        String oid = get(order("1", "0", 0, 2), "order_id");
        JsonObject o = latestOrder();
        assertEquals(asList(oid, "2 x Paneer Tikka", "440", "CCAvenue", "Pending"), asList(get(o, "order_id"), get(o, "order_items"),
                get(o, "order_total"), get(o, "p_method"), get(o, "payment_status")));
        // A successful payment moves only payment_status; order_status stays Pending.
        assertTrue(ok(call("updatepaymentorder", "oid", oid, "status", "Success", "transaction_id", "T1")));
        assertEquals(asList("Success", "Pending"), asList(get(latestOrder(), "payment_status"), get(latestOrder(), "order_status")));

        // A failed payment cancels the order and gives its wallet part back.
        JsonObject second = order("1", "0", 20, 1);
        // Paying 20 from the wallet leaves 30, so user 1 held 50 before; the refund checked below
        // brings it back to 50.
        assertEquals("30", get(second, "wallet"));
        call("updatepaymentorder", "oid", get(second, "order_id"), "status", "Aborted");
        assertEquals(asList("Aborted", "Cancelled"), asList(get(latestOrder(), "payment_status"), get(latestOrder(), "order_status")));
        assertEquals("50", get(call("loginUser", "mobile", "9876543210").getAsJsonObject("user_login"), "wallet"));
    }

    @Test
    public void timeSlotsAreTodaysFromNowAndTomorrowsWithinOpeningHours() throws Exception {
        List<String> next = all(call("eDineInNextDayTimeSlots", "rid", "101").getAsJsonObject("DineInData")
                .getAsJsonArray("time_slots"), "timing");
        // 11:00-15:30 and 18:30-23:00 every 30 minutes
        assertEquals(asList(18, "11:00 AM", "03:00 PM", "06:30 PM", "10:30 PM"), asList(next.size(), next.get(0), next.get(8), next.get(9), next.get(17)));
        // The time is taken before the call so the check below can accept either side of a slot
        // boundary.
        LocalTime before = LocalTime.now();
        JsonObject today = call("eDineInTimeSlots", "rid", "101").getAsJsonObject("DineInData");
        List<String> got = all(today.getAsJsonArray("time_slots"), "timing");
        // a slot may pass while the call runs: the reply holds the slots after either moment
        assertTrue(got.equals(after(next, before)) || got.equals(after(next, LocalTime.now())));
        // Only today and tomorrow are offered as dates, which is why a booking two days ahead is
        // refused below.
        assertEquals(asList(LocalDate.now().toString(), LocalDate.now().plusDays(1).toString()), all(today.getAsJsonArray("date_slots"), "slot_date"));
        assertFalse(ok(call("eDineInTimeSlots", "rid", "103")));   // no dine-in there
    }

    private static List<String> after(List<String> slots, LocalTime time) {
        List<String> later = new ArrayList<>(slots);
        // Only slots strictly after the given time are kept; Locale.ENGLISH lets AM and PM parse
        // whatever the default locale is.
        later.removeIf(t -> !LocalTime.parse(t, DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)).isAfter(time));
        return later;
    }

    private static JsonObject book(int days, String slot, int guests) throws Exception {
        return call("eTableBooking", "rest_id", "101", "user_id", "1", "date", LocalDate.now().plusDays(days), "number_of_guests", guests, "time_slot", slot);
    }

    private static JsonArray bookings(String type) throws Exception {
        return call("getTableBooking", "type", type, "uid", "1").getAsJsonArray("TableBookingHistory");
    }

    @Test
    public void bookingsAreListedUpcomingOrPastAndCancelledWithTheirReason() throws Exception {
        // 04:00 PM lies in the gap between the 03:00 PM and 06:30 PM sessions.
        assertEquals("This time slot is not available", msg(book(1, "04:00 PM", 2)));
        assertFalse(ok(book(2, "07:00 PM", 2)));
        String id = get(book(1, "07:00 PM", 2), "table_id");
        // Upcoming bookings are ordered by time, so the new 7 PM booking sits between the seeded 9
        // AM and 8 PM ones.
        assertEquals(asList("502", id, "501"), all(bookings("1"), "table_id"));   // tomorrow 9 AM, 7 PM, 8 PM
        assertEquals(asList("505", "504", "503"), all(bookings("2"), "table_id"));

        assertFalse(ok(call("cancelDineIn", "bookingid", "503", "cancel_dueto", "Other", "cancel_reason", "")));   // paid
        // A cancellation with an empty cancel_dueto is refused.
        assertFalse(ok(call("cancelDineIn", "bookingid", id, "cancel_dueto", "", "cancel_reason", "")));
        assertTrue(ok(call("cancelDineIn", "bookingid", id, "cancel_dueto", "Other", "cancel_reason", "Running late")));
        // Index 1 is the booking made above; it stays in the upcoming list after it is cancelled,
        // now with status 2.
        JsonObject k = bookings("1").get(1).getAsJsonObject();
        assertEquals(asList("2", "Other", "Running late", "User"),
                asList(get(k, "status"), get(k, "cancel_dueto"), get(k, "cancel_reason"), get(k, "cancel_by")));
    }

    @Test
    public void aReviewIsStoredAndReadBackFirst() throws Exception {
        // A review with no ratings at all is refused.
        assertFalse(ok(call("pushReview", "rest_id", "102", "user_id", "1", "comments", "No stars")));
        assertTrue(ok(call("pushReview", "rest_id", "102", "user_id", "1", "comments", "Lovely dosa", "food_rating", 5,
                "service_rating", 4, "ambience_rating", 3, "drinks_rating", 0, "cleanliness_rating", 4)));
        JsonArray list = call("getRestorentreview", "rid", "102").getAsJsonObject("ResultData").getAsJsonArray("review_data");
        JsonObject v = list.get(0).getAsJsonObject();
        // The list holds the seeded review plus the new one, with the new one first. Its title 4.0
        // matches the mean of the non-zero ratings, (5+4+3+4)/4; the 0 drinks rating is not
        // counted.
        assertEquals(asList(2, "Asha Rao", "Lovely dosa", "4.0", LocalDate.now().toString()), asList(list.size(), get(v, "name"),
                get(v, "rest_review"), get(v, "review_title"), get(v, "order_complete_date")));
    }
}
