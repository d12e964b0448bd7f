/*
 * Stand-in for the app's backend (part of stubs/server): one public method per call the app
 * makes, named exactly as its retrofit method, taking the request body and answering from the
 * in-memory store seeded from data.json. BackendServer calls them one at a time.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Api {

    /** The text LoginActivity matches to tell a new number from a known one. */
    static final String NEW_NUMBER_MSG = "You will get otp on your enter mobile number!!!";
    /** The app's own default location (Mumbai), used when a body carries none. */
    static final double[] DEFAULT_AT = {19.076090, 72.877426};
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private final JsonObject settings;
    private final JsonArray users, addresses, categories, banners, payments, restaurants, coupons, reviews, gallery;
    private final JsonArray orders = new JsonArray(), bookings, dinePayments;
    private final JsonArray visits = new JsonArray(), transactions = new JsonArray();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Api(JsonObject data) {
        settings = data.getAsJsonObject("settings");
        users = list(data, "users");
        addresses = list(data, "addresses");
        categories = list(data, "categories");
        banners = list(data, "banners");
        payments = list(data, "payments");
        restaurants = list(data, "restaurants");
        coupons = list(data, "coupons");
        reviews = list(data, "reviews");
        gallery = list(data, "gallery");
        bookings = list(data, "bookings");
        dinePayments = list(data, "dine_payments");
        // The orders and visits are kept in the store's tree too, so the admin side (BackendServer.edit) sees them.
        data.add("orders", orders);
        data.add("visits", visits);
        // A seeded booking's date may be given as days from today ("+1").
        for (JsonObject k : each(bookings)) {
            if (s(k, "date").startsWith("+")) {
                k.addProperty("date", LocalDate.now().plusDays(i(k, "date")).toString());
            }
        }
    }

    // ---------------------------------------------------------------- account

    /** Sends an OTP to any number (printed here in place of the SMS); a known number gets its user. */
    public JsonObject loginUser(JsonObject b) {
        String mobile = s(b, "mobile").trim();
        if (!mobile.matches("\\d{6,15}")) {
            return fail("Please enter a valid mobile number");
        }
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, otp);
        String cc = b.has("country_code") ? "+" + s(b, "country_code") : "";
        System.out.println("[SMS to " + cc + mobile + "] Your Eatggy OTP is: " + otp + " " + s(b, "hashkey"));
        JsonObject user = find(users, "mobile", mobile);
        if (user == null) {
            return reply(false, NEW_NUMBER_MSG, "user_login", obj("withoutotp", 2));
        }
        return reply(true, "OTP sent to " + cc + mobile, "user_login", userJson(user));
    }

    public JsonObject verifyOTP(JsonObject b) {
        String mobile = s(b, "mobile").trim();
        if (!s(b, "otp").trim().equals(otps.get(mobile))) {
            return fail("Incorrect OTP");
        }
        otps.remove(mobile);
        verified.add(mobile);
        return reply(true, "OTP verified");
    }

    String otpFor(String mobile) {
        synchronized (this) {
            return otps.get(mobile);
        }
    }

    /** A new account for a number whose OTP was verified. */
    public JsonObject registerUser(JsonObject b) {
        String mobile = s(b, "mobile").trim(), code = s(b, "refercode").trim();
        if (find(users, "mobile", mobile) != null) {
            return fail("This number is already registered, please log in");
        }
        if (!verified.contains(mobile)) {
            return fail("Please verify your mobile number first");
        }
        if (s(b, "name").trim().isEmpty() || !s(b, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Please enter your name and a valid email");
        }
        JsonObject referrer = find(users, "refercode", code);
        if (!code.isEmpty() && referrer == null) {
            return fail("Invalid refer code");
        }
        JsonObject u = obj("id", String.valueOf(++nextId), "name", s(b, "name").trim(), "email", s(b, "email").trim(),
                "mobile", mobile, "ccode", s(b, "ccode"), "password", s(b, "password"),
                "refercode", s(b, "name").replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ENGLISH) + nextId,
                "wallet", referrer == null ? 0 : d(settings, "refer_bonus"), "is_verify", 1, "withoutotp", 2);
        users.add(u);
        verified.remove(mobile);
        return reply(true, "Welcome " + s(u, "name"), "user_login", userJson(u));
    }

    public JsonObject changePassword(JsonObject b) {
        JsonObject u = find(users, "mobile", s(b, "mobile").trim());
        if (u == null || !verified.remove(s(u, "mobile"))) {
            return fail(u == null ? "This number is not registered" : "Please verify your mobile number first");
        }
        if (s(b, "password").length() < 3) {
            return fail("The password is too short");
        }
        u.addProperty("password", s(b, "password"));
        return reply(true, "Password changed, please log in");
    }

    public JsonObject updateProfile(JsonObject b) {
        JsonObject u = find(users, "id", s(b, "uid"));
        if (u == null) {
            return fail("Please login first");
        }
        for (String k : new String[]{"name", "email", "password"}) {
            if (!s(b, k).trim().isEmpty()) {
                u.addProperty(k, s(b, k).trim());
            }
        }
        return reply(true, "Profile updated", "user_login", userJson(u));
    }

    private JsonObject userJson(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.addProperty("wallet", wallet(u));
        return o;
    }

    /** The wallet as the app parses it: a whole number. */
    private static String wallet(JsonObject u) {
        return String.valueOf((int) Math.floor(d(u, "wallet")));
    }

    // ---------------------------------------------------------------- home

    public JsonObject getHome(JsonObject b) {
        JsonObject main = new JsonObject();
        for (String k : new String[]{"is_tip", "tip", "is_tax", "tax", "wname", "currency", "snote", "note", "is_dmode"}) {
            main.add(k, settings.get(k));
        }
        return reply(true, "Home", "ResultData", obj("main_data", main, "catlist", categories.deepCopy(),
                "badge", s(settings, "badge"), "banner", banners.deepCopy()));
    }

    public JsonObject getSlider(JsonObject b) {
        return reply(true, "Banners", "ResultData", obj("is_banner", s(settings, "is_banner"), "poster", s(settings, "poster"),
                "rid", s(settings, "poster_rid"), "ayodhya_mobile", s(settings, "ayodhya_mobile"), "banner", banners.deepCopy()));
    }

    public JsonObject e_get_popup_image(JsonObject b) {
        return reply(true, "Popup", "popup_data", obj("popup_image", s(settings, "popup_image")));
    }

    /** The popular restaurants near the point, and the user's bookings for today. */
    public JsonObject getpopularData(JsonObject b) {
        String uid = s(b, "uid"), today = LocalDate.now().toString();
        double[] at = location(b);
        JsonArray popular = new JsonArray(), booked = new JsonArray();
        for (JsonObject r : near(at)) {
            if (i(r, "popular") == 1) {
                popular.add(restJson(r, uid, at));
            }
        }
        for (JsonObject k : each(bookings)) {
            if (s(k, "uid").equals(uid) && s(k, "date").equals(today) && !s(k, "status").equals("2")) {
                booked.add(obj("rest_id", s(k, "rest_id"), "table_id", s(k, "table_id"), "rest_name", s(rest(s(k, "rest_id")), "rest_title"),
                        "booking_date", s(k, "date"), "booking_time", s(k, "time_slot")));
            }
        }
        boolean ok = popular.size() > 0;
        return reply(ok, ok ? "Popular restaurants" : "No restaurant near you", "ResultData",
                obj("popular_restuarant", popular, "today_booking", booked));
    }

    /**
     * sortby: 1 rating 4.0+, 2 fastest delivery, 3 low cost, 4 high cost, 5 pure veg, 6 nearest;
     * or cid: the restaurants of that category, nearest first. Paged by offset.
     */
    public JsonObject getfilterData(JsonObject b) {
        double[] at = location(b);
        int sort = b.has("sortby") ? i(b, "sortby") : 6;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : near(at)) {
            boolean inCategory = !b.has("cid") || r.getAsJsonArray("cids").contains(new JsonPrimitive(s(b, "cid")));
            if (inCategory && !(sort == 1 && d(r, "rest_rating") < 4.0 || sort == 5 && i(r, "rest_is_veg") != 1)) {
                list.add(r);
            }
        }
        String key = sort == 1 ? "rest_rating" : sort == 2 ? "rest_deliverytime" : sort == 3 || sort == 4 ? "rest_costfortwo" : null;
        int sign = sort == 1 || sort == 4 ? -1 : 1;
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(r -> distance(r, at));
        list.sort(key == null ? byDistance : Comparator.comparingDouble((JsonObject r) -> sign * d(r, key)).thenComparing(byDistance));
        int offset = Math.max(0, i(b, "offset"));
        JsonArray page = new JsonArray();
        for (int k = offset; k < list.size() && k < offset + i(settings, "page_size"); k++) {
            page.add(restJson(list.get(k), s(b, "uid"), at));
        }
        return reply(!list.isEmpty(), list.isEmpty() ? "No restaurant found" : "Restaurants", "restuarant_data", page);
    }

    public JsonObject getRestorentFavrit(JsonObject b) {
        String uid = s(b, "uid"), rid = s(b, "rid");
        if (uid.isEmpty() || uid.equals("0") || rest(rid) == null) {
            return fail(rest(rid) == null ? "Restaurant not found" : "Please login first");
        }
        Set<String> fav = favourites.computeIfAbsent(uid, k -> new HashSet<>());
        boolean added = fav.add(rid) || !fav.remove(rid);
        return reply(true, added ? "Added to favourites" : "Removed from favourites");
    }

    public JsonObject eAppVisitUser(JsonObject b) {
        return visit(b, "app");
    }

    public JsonObject eCartVisitUser(JsonObject b) {
        return visit(b, "cart");
    }

    public JsonObject update_qr(JsonObject b) {
        return rest(s(b, "rest_id")) == null ? fail("Restaurant not found") : visit(b, "qr");
    }

    public JsonObject whatsappIntegration(JsonObject b) {
        return visit(b, "share");
    }

    private JsonObject visit(JsonObject b, String kind) {
        JsonObject o = b.deepCopy();
        o.addProperty("kind", kind);
        o.addProperty("created_at", now());
        visits.add(o);
        return reply(true, "Saved");
    }

    /** Restaurants and dishes near the point whose names hold the keyword; a dish row has no rest_id. */
    public JsonObject getSearchData(JsonObject b) {
        String key = s(b, "keyword").trim().toLowerCase(Locale.ENGLISH);
        if (key.isEmpty()) {
            return fail("Please type a restaurant or a dish");
        }
        double[] at = location(b);
        JsonArray out = new JsonArray();
        Set<String> dishes = new HashSet<>();
        for (JsonObject r : each(restaurants)) {
            if (distance(r, at) > d(settings, "list_radius_km")) {
                continue;
            }
            boolean hit = (s(r, "rest_title") + " " + s(r, "rest_sdesc")).toLowerCase(Locale.ENGLISH).contains(key);
            for (JsonObject m : items(r)) {
                if (s(m, "title").toLowerCase(Locale.ENGLISH).contains(key)) {
                    hit = true;
                    if (dishes.add(s(m, "title"))) {
                        out.add(found("", s(m, "title"), "", s(r, "rest_title"), "item", s(m, "item_img")));
                    }
                }
            }
            if (hit) {
                out.add(found(s(r, "rest_id"), s(r, "rest_title"), s(r, "rest_img"), s(r, "rest_full_address"), "restaurant", ""));
            }
        }
        return reply(out.size() > 0, out.size() > 0 ? "Search results" : "No match found", "SearchData", out);
    }

    private static JsonObject found(String rid, String title, String img, String address, String type, String itemImg) {
        return obj("rest_id", rid, "rest_title", title, "rest_image", img, "address", address, "type", type,
                "item_img", itemImg, "is_recent_search", false);
    }

    // ---------------------------------------------------------------- restaurant

    public JsonObject getRestorentTop(JsonObject b) {
        JsonObject r = rest(s(b, "rid"));
        if (r == null) {
            return fail("Restaurant not found");
        }
        JsonArray one = new JsonArray();
        one.add(restJson(r, s(b, "uid"), location(b)));
        return reply(true, "Restaurant", "ResultData", obj("restuarant_data", one, "coupon_data", couponsFor(s(r, "rest_id"), true)));
    }

    public JsonObject getRestorent(JsonObject b) {
        return getRestorentTop(b);
    }

    /** The menu by section; fid 1 keeps the veg items only. */
    public JsonObject getRestorentProduct(JsonObject b) {
        JsonObject r = rest(s(b, "rid"));
        if (r == null) {
            return fail("Restaurant not found");
        }
        JsonArray cats = new JsonArray();
        for (JsonObject c : each(r.getAsJsonArray("menu"))) {
            JsonArray items = new JsonArray();
            for (JsonObject m : each(c.getAsJsonArray("items"))) {
                if (i(b, "fid") != 1 || i(m, "is_veg") == 1) {
                    items.add(itemJson(r, m));
                }
            }
            if (items.size() > 0) {
                cats.add(obj("title", s(c, "title"), "menuitem_data", items));
            }
        }
        return reply(cats.size() > 0, cats.size() > 0 ? "Menu" : "No item found", "ResultData", obj("product_data", cats));
    }

    /** The item named by menu_id with its addon groups. */
    public JsonObject getRestorentaddon(JsonObject b) {
        for (JsonObject r : each(restaurants)) {
            JsonObject m = menuItem(r, s(b, "menu_id"));
            if (m != null) {
                return reply(true, "Addons", "ResultData", obj("product_data", section(s(m, "title"), itemJson(r, m))));
            }
        }
        return fail("Item not found");
    }

    private static JsonArray section(String title, JsonObject... items) {
        JsonArray list = new JsonArray(), out = new JsonArray();
        for (JsonObject m : items) {
            list.add(m);
        }
        out.add(obj("title", title, "menuitem_data", list));
        return out;
    }

    public JsonObject getRestorentreview(JsonObject b) {
        JsonArray out = new JsonArray();
        for (int k = reviews.size() - 1; k >= 0; k--) {
            JsonObject v = reviews.get(k).getAsJsonObject();
            if (s(v, "rest_id").equals(s(b, "rid"))) {
                out.add(obj("name", s(v, "name"), "rest_review", s(v, "rest_review"), "review_title", s(v, "rating"),
                        "order_items", s(v, "order_items"), "order_complete_date", s(v, "date")));
            }
        }
        return reply(out.size() > 0, out.size() + " reviews", "ResultData", obj("review_data", out));
    }

    /** A dine-in review: its ratings' mean goes into the restaurant's rating. */
    public JsonObject pushReview(JsonObject b) {
        JsonObject r = rest(s(b, "rest_id"));
        if (r == null) {
            return fail("Restaurant not found");
        }
        double sum = 0;
        int n = 0;
        for (String k : new String[]{"food_rating", "service_rating", "ambience_rating", "drinks_rating", "cleanliness_rating"}) {
            if (d(b, k) >= 1 && d(b, k) <= 5) {
                sum += d(b, k);
                n++;
            }
        }
        if (n == 0) {
            return fail("Please rate your visit");
        }
        addReview(r, s(find(users, "id", s(b, "user_id")), "name"), s(b, "comments"), sum / n, "Dine-in");
        return reply(true, "Thank you for your review");
    }

    /** Stores a review and folds its rating into the restaurant's average. */
    private void addReview(JsonObject r, String name, String text, double rating, String items) {
        reviews.add(obj("rest_id", s(r, "rest_id"), "name", name.isEmpty() ? "Guest" : name, "rest_review", text,
                "rating", String.format(Locale.ENGLISH, "%.1f", rating), "order_items", items, "date", LocalDate.now().toString()));
        int count = i(r, "rating_count");
        r.addProperty("rest_rating", String.format(Locale.ENGLISH, "%.1f", (d(r, "rest_rating") * count + rating) / (count + 1)));
        r.addProperty("rating_count", count + 1);
    }

    public JsonObject getCouponList(JsonObject b) {
        return reply(true, "Coupons", "couponlist", couponsFor(s(b, "rid"), false));
    }

    /** The gallery of the single-product restaurant, gallery_page_size at a time. */
    public JsonObject e_ayodhya_gallery_list(JsonObject b) {
        int offset = Math.max(0, i(b, "offset"));
        JsonArray page = new JsonArray();
        for (int k = offset; k < gallery.size() && k < offset + i(settings, "gallery_page_size"); k++) {
            page.add(gallery.get(k).deepCopy());
        }
        return reply(page.size() > 0, page.size() + " items", "gallery_data", obj("galleries", page));
    }

    /** A cart for a shared link: the user's last order there, else the restaurant's first menu section. */
    public JsonObject getexternalcart(JsonObject b) {
        JsonObject r = rest(s(b, "rid"));
        if (r == null) {
            return fail("Restaurant not found");
        }
        List<JsonObject> items = new ArrayList<>();
        for (int k = orders.size() - 1; k >= 0 && items.isEmpty(); k--) {
            JsonObject o = orders.get(k).getAsJsonObject();
            if (s(o, "uid").equals(s(b, "uid")) && s(o, "rest_id").equals(s(r, "rest_id"))) {
                for (JsonObject line : each(o.getAsJsonArray("ProductData"))) {
                    JsonObject m = menuItem(r, s(line, "pid"));
                    if (m != null && i(m, "is_variations") == 0 && i(m, "in_stock", 1) == 1) {
                        items.add(itemJson(r, m));
                    }
                }
            }
        }
        if (items.isEmpty()) {
            for (JsonObject m : each(r.getAsJsonArray("menu").get(0).getAsJsonObject().getAsJsonArray("items"))) {
                if (i(m, "is_variations") == 0 && i(m, "in_stock", 1) == 1) {
                    items.add(itemJson(r, m));
                }
            }
        }
        return reply(true, "Cart", "rest_data", obj("product_data", section(s(r, "rest_title"), items.toArray(new JsonObject[0]))));
    }

    // ---------------------------------------------------------------- cart and addresses

    public JsonObject getcartData(JsonObject b) {
        JsonObject r = rest(s(b, "rid"));
        if (r == null) {
            return fail("Restaurant not found");
        }
        JsonArray one = new JsonArray(), pay = new JsonArray();
        one.add(restJson(r, "", location(b)));
        for (JsonObject p : each(payments)) {
            if (s(p, "status").equals("1")) {
                pay.add(p.deepCopy());
            }
        }
        return reply(true, "Cart", "restuarant_data", one, "payment_items", pay);
    }

    /** Items that the restaurant doesn't have or has run out of, and whether the point is in its radius. */
    public JsonObject checkDeliverable(JsonObject b) {
        JsonObject r = rest(s(b, "rid"));
        if (r == null) {
            return fail("Restaurant not found");
        }
        JsonArray blocked = new JsonArray();
        for (String id : s(b, "item_ids").split(",")) {
            JsonObject m = menuItem(r, id.trim());
            if (!id.trim().isEmpty() && (m == null || i(m, "in_stock", 1) == 0)) {
                blocked.add(obj("item_id", id.trim(), "message", (m == null ? "This item" : s(m, "title")) + " is not available right now"));
            }
        }
        double dist = distance(r, location(b));
        boolean inRange = dist <= d(r, "radius_km"), open = i(r, "rest_isopen") == 1;
        return reply(true, inRange ? "Deliverable" : "Not serviceable at this location", "non_allowed_items", blocked,
                "servicable", inRange && open ? 1 : 0, "reason", !inRange ? "distance" : open ? "" : "closed", "distance", km(dist));
    }

    /** Delivery charge of the single-product restaurant 830: a base plus a rate per started km. */
    public JsonObject e_get_distance_charges(JsonObject b) {
        double dist = distance(rest("830"), location(b));
        long charge = Math.round(d(settings, "mp_base_charge") + d(settings, "mp_per_km") * Math.ceil(dist));
        JsonArray charges = new JsonArray();
        charges.add(obj("delivery_charges", String.valueOf(charge), "delivery_distance", String.format(Locale.ENGLISH, "%.1f Kms", dist)));
        return reply(true, "Delivery charges", "home_data", obj("charges_data", charges));
    }

    public JsonObject addressList(JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonObject a : each(addresses)) {
            if (s(a, "uid").equals(s(b, "uid"))) {
                out.add(a.deepCopy());
            }
        }
        return reply(out.size() > 0, out.size() > 0 ? "Addresses" : "No address found", "address_list", out);
    }

    /** Adds an address, or updates the user's address "aid"; a primary one makes the others not. */
    public JsonObject addressAdd(JsonObject b) {
        String uid = s(b, "uid");
        if (find(users, "id", uid) == null) {
            return fail("Please login first");
        }
        JsonObject a = find(addresses, "id", s(b, "aid"));
        if (a == null || !s(a, "uid").equals(uid)) {
            a = obj("id", String.valueOf(++nextId), "uid", uid, "address_image", "");
            addresses.add(a);
        }
        boolean primary = s(b, "is_primary").equals("1");
        for (JsonObject o : each(addresses)) {
            if (primary && s(o, "uid").equals(uid)) {
                o.addProperty("is_primary", "0");
            }
        }
        String[] from = {"type", "houseno", "apartment", "address", "lat_map", "long_map", "city", "state", "country", "pincode"};
        String[] to = {"type", "hno", "landmark", "address", "lat_map", "long_map", "city", "state", "country", "pincode"};
        for (int k = 0; k < from.length; k++) {
            a.addProperty(to[k], s(b, from[k]));
        }
        a.addProperty("is_primary", primary ? "1" : "0");
        return reply(true, "Address saved", "aid", Integer.parseInt(s(a, "id")));
    }

    // ---------------------------------------------------------------- orders and payments

    /** Checks the lines, minimum order, coupon and wallet, takes the wallet amount and stores the order. */
    public JsonObject getOrderNow(JsonObject b) {
        String uid = s(b, "uid"), couId = s(b, "cou_id");
        JsonObject user = find(users, "id", uid), r = rest(s(b, "rest_id"));
        if (user == null || r == null) {
            return orderFail(user, user == null ? "Please login first" : "Restaurant not found");
        }
        JsonArray lines = b.has("ProductData") && b.get("ProductData").isJsonArray() ? b.getAsJsonArray("ProductData") : new JsonArray();
        if (lines.size() == 0) {
            return orderFail(user, "Your cart is empty");
        }
        double subtotal = 0;
        for (JsonObject line : each(lines)) {
            JsonObject m = menuItem(r, s(line, "pid"));
            if (m == null || i(m, "in_stock", 1) == 0) {
                return orderFail(user, s(line, "title") + " is not available right now");
            }
            subtotal += d(line, "cost") * d(line, "qty");
        }
        if (subtotal < d(r, "rest_morder")) {
            return orderFail(user, "Minimum order amount is " + s(r, "rest_morder"));
        }
        JsonObject c = couId.isEmpty() || couId.equals("0") ? null : find(coupons, "id", couId);
        if (c == null && !couId.isEmpty() && !couId.equals("0") || c != null && !usable(c, s(r, "rest_id"))) {
            return orderFail(user, "This coupon is not valid for this restaurant");
        }
        for (JsonObject o : each(orders)) {
            if (c != null && s(o, "uid").equals(uid) && s(o, "cou_id").equals(couId) && !s(o, "order_status").equals("Cancelled")) {
                return orderFail(user, "Coupon has already been applied!");
            }
        }
        if (c != null && subtotal < d(c, "min_amt")) {
            return orderFail(user, "Add items worth " + s(c, "min_amt") + " to use this coupon");
        }
        if (d(b, "wall_amt") > d(user, "wallet") + 0.001) {
            return orderFail(user, "Not enough wallet balance");
        }
        user.addProperty("wallet", d(user, "wallet") - d(b, "wall_amt"));
        JsonObject p = find(payments, "id", s(b, "p_method_id"));
        JsonObject o = b.deepCopy();
        for (Map.Entry<String, JsonElement> e : obj("order_id", String.valueOf(++nextId), "rest_title", s(r, "rest_title"),
                "rest_img", s(r, "rest_img"), "p_method", p != null ? s(p, "title") : s(b, "p_method_id").equals("5") ? "Wallet" : "",
                "order_status", "Pending", "order_date", now(), "items_total", subtotal,
                "coupon_discount", c == null ? 0 : couponDiscount(c, subtotal)).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        orders.add(o);
        return reply(true, "Order placed", "order_id", s(o, "order_id"), "wallet", wallet(user));
    }

    private JsonObject orderFail(JsonObject user, String msg) {
        return reply(false, msg, "wallet", user == null ? "0" : wallet(user));
    }

    /** coupon_type 1: coupon_val off; 2: coupon_val % off; 3: that % capped at max_dis. */
    static double couponDiscount(JsonObject c, double amount) {
        double pct = amount * d(c, "coupon_val") / 100;
        int type = i(c, "coupon_type");
        return type == 1 ? Math.min(d(c, "coupon_val"), amount) : type == 3 ? Math.min(pct, d(c, "max_dis")) : pct;
    }

    /** The gateway's result for an order; any result but Success cancels it and gives back its wallet amount. */
    public JsonObject updatepaymentorder(JsonObject b) {
        JsonObject o = find(orders, "order_id", s(b, "oid"));
        if (o == null) {
            return fail("Order not found");
        }
        String status = s(b, "status");
        for (String k : new String[]{"cc_orderid", "transaction_id", "pay_via"}) {
            if (b.has(k)) {
                o.addProperty(k, s(b, k));
            }
        }
        o.addProperty("payment_status", status);
        if (!status.equals("Success") && !s(o, "order_status").equals("Cancelled")) {
            cancel(o, "Payment " + status);
        }
        return reply(true, "Payment " + status);
    }

    public JsonObject getOrderDetails(JsonObject b) {
        JsonObject o = own(b);
        return o == null ? fail("Order not found") : reply(true, "Order", "order_data", orderJson(o), "order_history", history(o));
    }

    /** Only an order the restaurant hasn't accepted yet can be cancelled. */
    public JsonObject cancelOrder(JsonObject b) {
        JsonObject o = own(b);
        if (o == null || !status(o).equals("Pending")) {
            return fail(o == null ? "Order not found" : "This order can no longer be cancelled");
        }
        cancel(o, s(b, "reason"));
        return reply(true, "Your order has been cancelled");
    }

    private void cancel(JsonObject o, String reason) {
        o.addProperty("order_status", "Cancelled");
        o.addProperty("cancel_reason", reason);
        o.addProperty("cancelled_at", now());
        JsonObject u = find(users, "id", s(o, "uid"));
        if (u != null) {
            u.addProperty("wallet", d(u, "wallet") + d(o, "wall_amt"));
        }
    }

    /** A delivered order is rated once; the rating goes into the restaurant's. */
    public JsonObject rateOrder(JsonObject b) {
        JsonObject o = own(b);
        double v = d(b, "rest_rating");
        if (o == null || !status(o).equals("Delivered") || s(o, "rated").equals("1") || v < 1 || v > 5) {
            return fail(o == null ? "Order not found" : v < 1 || v > 5 ? "Please choose a rating" : "This order can't be rated");
        }
        o.addProperty("rated", "1");
        o.addProperty("rest_rating", v);
        o.addProperty("rider_rating", d(b, "rider_rating"));
        addReview(rest(s(o, "rest_id")), s(find(users, "id", s(o, "uid")), "name"), "", v, s(orderJson(o), "order_items"));
        return reply(true, "Thank you for rating");
    }

    /** The user's orders, newest first, page_size from offset. */
    public JsonObject homeRecentOrder(JsonObject b) {
        JsonArray out = new JsonArray();
        int skip = Math.max(0, i(b, "offset"));
        for (int k = orders.size() - 1; k >= 0 && out.size() < i(settings, "page_size"); k--) {
            JsonObject o = orders.get(k).getAsJsonObject();
            if (s(o, "uid").equals(s(b, "uid")) && skip-- <= 0) {
                out.add(orderJson(o));
            }
        }
        return reply(true, out.size() + " orders", "order_data", out);
    }

    private JsonObject own(JsonObject b) {
        JsonObject o = find(orders, "order_id", s(b, "oid"));
        return o != null && s(o, "uid").equals(s(b, "uid")) ? o : null;
    }

    public JsonObject easseBuzzPayment(JsonObject b) {
        if (d(b, "amount") <= 0 || s(b, "phone").isEmpty()) {
            return obj("status", 0, "data", "Invalid amount or phone");
        }
        String key = hash("easebuzz|" + s(b, "phone") + "|" + s(b, "amount") + "|" + (++nextId));
        transactions.add(obj("gateway", "Easebuzz", "access_key", key, "amount", s(b, "amount"), "phone", s(b, "phone"), "created_at", now()));
        return obj("status", 1, "data", key, "env", s(settings, "easebuzz_env"));
    }

    public JsonObject easebuzzTransaction(JsonObject b) {
        JsonObject o = find(orders, "order_id", s(b, "order_id"));
        if (o == null) {
            return obj("status", "0", "msg", "Order not found");
        }
        o.addProperty("transaction_id", s(b, "txnid"));
        o.addProperty("paid_online", s(b, "amount"));
        transactions.add(obj("gateway", "Easebuzz", "txnid", s(b, "txnid"), "order_id", s(b, "order_id"), "amount", s(b, "amount"), "created_at", now()));
        return obj("status", "1", "msg", "Transaction saved");
    }

    public JsonObject getCCAvenuePayment(JsonObject b) {
        String orderId = "CC" + (++nextId);
        return obj("orderid", orderId, "hashkey", hash(s(b, "rid") + "|" + s(b, "uid") + "|" + s(b, "amount") + "|" + orderId));
    }

    /** Paytm: a transaction token for the order, as the gateway's initiate call would give. */
    public JsonObject getcheck(JsonObject b) {
        if (d(b, "amount") <= 0) {
            return reply(true, "Paytm", "result_data", obj("status", "failure", "message", "Invalid amount"));
        }
        String token = hash(s(b, "orderid") + "|" + s(b, "amount") + "|" + (++nextId));
        transactions.add(obj("gateway", "Paytm", "txnToken", token, "order_id", s(b, "orderid"), "amount", s(b, "amount"), "created_at", now()));
        return reply(true, "Paytm", "result_data", obj("status", "success", "message", "Token created", "txnToken", token, "order_id", s(b, "orderid")));
    }

    // ---------------------------------------------------------------- dine-in

    /** Today's slots, the two bookable dates (today and tomorrow) and the guest counts. */
    public JsonObject eDineInTimeSlots(JsonObject b) {
        JsonObject r = rest(s(b, "rid"));
        if (r == null || !s(r, "dinein").equals("1")) {
            return fail("Table booking is not available at this restaurant");
        }
        LocalDate today = LocalDate.now();
        JsonArray dates = new JsonArray(), guests = new JsonArray();
        dates.add(obj("slot_name", "Today", "slot_date", today.toString()));
        dates.add(obj("slot_name", "Tomorrow", "slot_date", today.plusDays(1).toString()));
        for (int g = 1; g <= i(settings, "max_guests"); g++) {
            guests.add(obj("guest", String.valueOf(g)));
        }
        return reply(true, "Time slots", "DineInData", obj("time_slots", slots(r, today), "date_slots", dates, "number_of_guest", guests));
    }

    public JsonObject eDineInNextDayTimeSlots(JsonObject b) {
        JsonObject r = rest(s(b, "rid"));
        if (r == null || !s(r, "dinein").equals("1")) {
            return fail("Table booking is not available at this restaurant");
        }
        return reply(true, "Time slots", "DineInData", obj("time_slots", slots(r, LocalDate.now().plusDays(1))));
    }

    /** Slots every slot_minutes in the day and evening opening hours; today's only from now on. */
    private JsonArray slots(JsonObject r, LocalDate day) {
        JsonArray out = new JsonArray();
        long step = i(settings, "slot_minutes");
        String[][] windows = {{"open_time", "close_time"}, {"opentime_evening", "closetime_evening"}};
        for (String[] w : windows) {
            LocalTime from = time(s(r, w[0])), to = time(s(r, w[1]));
            for (LocalTime t = from; from != null && to != null && !t.plusMinutes(step).isAfter(to) && !t.isBefore(from); t = t.plusMinutes(step)) {
                if (day.atTime(t).isAfter(LocalDateTime.now())) {
                    out.add(obj("timing", t.format(SLOT)));
                }
            }
        }
        return out;
    }

    /** A booking request (status "0", Pending) for one of the offered slots. */
    public JsonObject eTableBooking(JsonObject b) {
        JsonObject r = rest(s(b, "rest_id"));
        if (r == null || !s(r, "dinein").equals("1")) {
            return fail("Table booking is not available at this restaurant");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(s(b, "date"));
        } catch (Exception e) {
            return fail("Please choose a date");
        }
        if (day.isBefore(LocalDate.now()) || day.isAfter(LocalDate.now().plusDays(1))) {
            return fail("Tables can be booked for today and tomorrow only");
        }
        boolean slotOk = false;
        for (JsonObject t : each(slots(r, day))) {
            slotOk |= s(t, "timing").equalsIgnoreCase(s(b, "time_slot"));
        }
        int guests = i(b, "number_of_guests");
        if (!slotOk || guests < 1 || guests > i(settings, "max_guests")) {
            return fail(slotOk ? "Please choose the number of guests" : "This time slot is not available");
        }
        JsonObject k = obj("table_id", String.valueOf(++nextId), "rest_id", s(r, "rest_id"), "uid", s(b, "user_id"), "name", s(b, "name"),
                "phone", s(b, "phone"), "date", day.toString(), "time_slot", s(b, "time_slot"), "number_of_guests", String.valueOf(guests),
                "created_at", now(), "status", "0", "payment_status", "", "cancel_dueto", "", "cancel_reason", "", "cancel_by", "");
        bookings.add(k);
        return reply(true, "Your table request has been sent to " + s(r, "rest_title"), "table_id", s(k, "table_id"));
    }

    /** type "1": bookings for today or later, soonest first; "2": earlier ones, latest first. */
    public JsonObject getTableBooking(JsonObject b) {
        boolean upcoming = !s(b, "type").equals("2");
        String today = LocalDate.now().toString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject k : each(bookings)) {
            if (s(k, "uid").equals(s(b, "uid")) && s(k, "date").compareTo(today) >= 0 == upcoming) {
                JsonObject r = rest(s(k, "rest_id")), o = k.deepCopy();
                o.remove("uid");
                String[] from = {"rest_title", "rest_img", "rest_full_address", "mobile", "rest_lats", "rest_longs"};
                String[] to = {"rest_name", "rest_img", "rest_full_address", "rest_mobile", "rest_lats", "rest_longs"};
                for (int f = 0; f < from.length; f++) {
                    o.addProperty(to[f], s(r, from[f]));
                }
                list.add(o);
            }
        }
        Comparator<JsonObject> when = Comparator.comparing((JsonObject o) -> s(o, "date") + slotTime(s(o, "time_slot")));
        list.sort(upcoming ? when : when.reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return reply(!list.isEmpty(), list.isEmpty() ? "No booking found" : "Bookings", "TableBookingHistory", out);
    }

    /** A pending or booked, unpaid booking is cancelled by the user with a reason. */
    public JsonObject cancelDineIn(JsonObject b) {
        JsonObject k = find(bookings, "table_id", s(b, "bookingid"));
        if (k == null || !s(k, "status").matches("[01]") || s(k, "payment_status").equals("Success")) {
            return fail(k == null ? "Booking not found" : "This booking can no longer be cancelled");
        }
        if (s(b, "cancel_dueto").isEmpty()) {
            return fail("Please choose a reason");
        }
        k.addProperty("status", "2");
        k.addProperty("cancel_dueto", s(b, "cancel_dueto"));
        k.addProperty("cancel_reason", s(b, "cancel_reason"));
        k.addProperty("cancel_by", "User");
        return reply(true, "Booking cancelled");
    }

    public JsonObject getRestDetails(JsonObject b) {
        JsonObject r = rest(s(b, "rid"));
        return r == null ? fail("Restaurant not found") : reply(true, "Restaurant", "restdetails", obj("rest_id", s(r, "rest_id"),
                "rest_name", s(r, "rest_title"), "rest_img", s(r, "rest_img"), "rest_address", s(r, "rest_full_address"), "rest_mobile", s(r, "mobile")));
    }

    /** A dine-in bill: the amount less the coupon named by coupon_code, kept as Pending until paid. */
    public JsonObject getmakepatmt(JsonObject b) {
        JsonObject r = rest(s(b, "rid"));
        double amount = d(b, "amount");
        if (r == null || amount <= 0) {
            return fail(r == null ? "Restaurant not found" : "Please enter the bill amount");
        }
        JsonObject c = find(coupons, "coupon_code", s(b, "coupon_code"));
        boolean applies = usable(c, s(r, "rest_id")) && amount >= d(c, "min_amt");
        JsonObject p = obj("order_id", String.valueOf(++nextId), "transaction_id", "", "uid", s(b, "uid"), "table_id", s(b, "table_id"),
                "rest_id", s(r, "rest_id"), "name", s(find(users, "id", s(b, "uid")), "name"), "date_time", now(),
                "base_amount", String.valueOf(amount), "coupon_code", applies ? s(c, "coupon_code") : "",
                "amount", String.format(Locale.ENGLISH, "%.2f", amount - (applies ? couponDiscount(c, amount) : 0)),
                "payment_type", "CCAvenue", "payment_status", "Pending", "bill_image_chars", s(b, "bill_image").length());
        dinePayments.add(p);
        return reply(true, "Bill saved", "order_id", s(p, "order_id"), "amount", s(p, "amount"));
    }

    /** The gateway's result for the user's dine-in bill; it marks the booking it pays for too. */
    public JsonObject updatetablepaymentorder(JsonObject b) {
        JsonObject p = find(dinePayments, "order_id", s(b, "oid"));
        if (p == null || !s(p, "uid").equals(s(b, "uid"))) {
            return fail("Payment not found");
        }
        p.addProperty("payment_status", s(b, "status"));
        p.addProperty("transaction_id", s(b, "transaction_id"));
        JsonObject k = find(bookings, "table_id", s(p, "table_id"));
        if (k != null) {
            k.addProperty("payment_status", s(b, "status").equals("Success") ? "Success" : "Aborted");
        }
        return reply(true, "Payment " + s(b, "status"));
    }

    public JsonObject getPaymentTableBooking(JsonObject b) {
        JsonArray out = new JsonArray();
        for (int k = dinePayments.size() - 1; k >= 0; k--) {
            JsonObject p = dinePayments.get(k).getAsJsonObject(), r = rest(s(p, "rest_id"));
            if (s(p, "uid").equals(s(b, "uid")) && !s(p, "payment_status").equals("Pending")) {
                JsonObject o = obj("rest_name", s(r, "rest_title"), "rest_img", s(r, "rest_img"),
                        "rest_address", s(r, "rest_full_address"), "rest_mobile", s(r, "mobile"));
                for (String f : new String[]{"transaction_id", "rest_id", "name", "date_time", "amount", "payment_type", "payment_status"}) {
                    o.addProperty(f, s(p, f));
                }
                out.add(o);
            }
        }
        return reply(out.size() > 0, out.size() > 0 ? "Payments" : "No payment found", "DineInPaymentHistory", out);
    }

    // ---------------------------------------------------------------- JSON shapes

    /** The restaurant as the lists show it, with its distance, the user's favourite mark and its best coupon. */
    private JsonObject restJson(JsonObject r, String uid, double[] at) {
        JsonObject o = r.deepCopy();
        for (String k : new String[]{"menu", "cids", "radius_km", "popular", "rating_count", "listed"}) {
            o.remove(k);
        }
        JsonObject best = null;
        for (JsonObject c : each(coupons)) {
            if (usable(c, s(r, "rest_id")) && (best == null || !s(c, "rid").equals("0"))) {
                best = c;
            }
        }
        double dist = distance(r, at);
        for (Map.Entry<String, JsonElement> e : obj("rest_distance", km(dist), "is_serviceable", dist <= d(r, "radius_km") ? 1 : 0,
                "IS_FAVOURITE", favourites.getOrDefault(uid, Set.of()).contains(s(r, "rest_id")) ? 1 : 0,
                "cou_title", s(best, "coupon_title"), "cou_subtitle", s(best, "coupon_subtitle")).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private JsonObject itemJson(JsonObject r, JsonObject m) {
        double mrp = d(m, "s_price");
        return obj("id", s(m, "id"), "rid", s(r, "rest_id"), "title", s(m, "title"), "item_img", s(m, "item_img"), "cdesc", s(m, "cdesc"),
                "price", d(m, "price"), "s_price", mrp, "disc_perc", mrp > 0 ? String.valueOf(Math.round((mrp - d(m, "price")) * 100 / mrp)) : "0",
                "gst", s(m, "gst"), "is_veg", i(m, "is_veg"), "is_customize", i(m, "is_customize"), "is_variations", i(m, "is_variations"),
                "is_variation_addon", i(m, "is_variation_addon"), "required_step", i(m, "required_step"), "max_qty", s(m, "max_qty"),
                "addondata", addons(m.getAsJsonArray("addondata")));
    }

    /** Addon groups whose every option carries an "addondata" list (empty when it has none) and an mrp. */
    private static JsonArray addons(JsonArray groups) {
        JsonArray out = new JsonArray();
        for (JsonObject g : each(groups)) {
            JsonObject c = g.deepCopy();
            for (JsonObject opt : each(c.getAsJsonArray("addon_item_data"))) {
                opt.addProperty("mrp", opt.has("mrp") ? s(opt, "mrp") : s(opt, "price"));
                opt.add("addondata", addons(opt.getAsJsonArray("addondata")));
            }
            out.add(c);
        }
        return out;
    }

    /** Unexpired coupons of the restaurant and of all restaurants (rid "0"); as banners they link to it. */
    private JsonArray couponsFor(String rid, boolean asBanner) {
        JsonArray out = new JsonArray();
        for (JsonObject c : each(coupons)) {
            if (usable(c, rid)) {
                out.add(asBanner ? obj("id", s(c, "id"), "img", s(c, "coupon_img"), "rid", rid) : c.deepCopy());
            }
        }
        return out;
    }

    private static boolean usable(JsonObject c, String rid) {
        return c != null && (s(c, "rid").equals("0") || s(c, "rid").equals(rid)) && s(c, "expire_date").compareTo(LocalDate.now().toString()) >= 0;
    }

    private JsonObject orderJson(JsonObject o) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"order_id", "rest_id", "rest_title", "rest_img", "payment_status", "p_method", "order_date", "product_total", "full_address", "rated"}) {
            out.addProperty(k, s(o, k));
        }
        String status = status(o);
        boolean rider = status.equals("Out for delivery") || status.equals("Delivered");
        JsonObject rd = settings.getAsJsonObject("rider");
        StringBuilder items = new StringBuilder();
        for (JsonObject line : each(o.getAsJsonArray("ProductData"))) {
            items.append(items.length() == 0 ? "" : ", ").append(s(line, "qty")).append(" x ").append(s(line, "title"));
        }
        for (Map.Entry<String, JsonElement> e : obj("order_status", status, "order_total", s(o, "product_total"),
                "rest_mobile", s(rest(s(o, "rest_id")), "mobile"), "rider_name", rider ? s(rd, "name") : "",
                "rider_mobile", rider ? s(rd, "mobile") : "", "rider_status", rider ? status : "", "order_items", items.toString()).entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    /** A paid order moves on by the minutes of order_flow_minutes; an unpaid or cancelled one stays. */
    private String status(JsonObject o) {
        String st = s(o, "order_status");
        if (!st.equals("Pending") || !s(o, "payment_status").equals("Success")) {
            return st;
        }
        long age = Duration.between(LocalDateTime.parse(s(o, "order_date"), STAMP), LocalDateTime.now()).toMinutes();
        for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject("order_flow_minutes").entrySet()) {
            st = age >= e.getValue().getAsDouble() ? e.getKey() : st;
        }
        return st;
    }

    /** The order's steps; a step not reached yet has an empty date_time. */
    private JsonArray history(JsonObject o) {
        JsonArray out = new JsonArray();
        out.add(obj("order_status", "Order placed", "date_time", s(o, "order_date"), "tracking_url", ""));
        if (s(o, "order_status").equals("Cancelled")) {
            out.add(obj("order_status", "Cancelled", "date_time", s(o, "cancelled_at"), "tracking_url", ""));
            return out;
        }
        LocalDateTime placed = LocalDateTime.parse(s(o, "order_date"), STAMP);
        for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject("order_flow_minutes").entrySet()) {
            LocalDateTime at = placed.plusMinutes(e.getValue().getAsLong());
            boolean reached = s(o, "payment_status").equals("Success") && !at.isAfter(LocalDateTime.now());
            out.add(obj("order_status", e.getKey(), "date_time", reached ? at.format(STAMP) : "", "tracking_url", ""));
        }
        return out;
    }

    // ---------------------------------------------------------------- store helpers

    private JsonObject rest(String rid) {
        return find(restaurants, "rest_id", rid);
    }

    private static List<JsonObject> items(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : each(r.getAsJsonArray("menu"))) {
            out.addAll(each(c.getAsJsonArray("items")));
        }
        return out;
    }

    private static JsonObject menuItem(JsonObject r, String id) {
        for (JsonObject m : items(r)) {
            if (s(m, "id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Listed restaurants within list_radius_km of the point. */
    private List<JsonObject> near(double[] at) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : each(restaurants)) {
            if (i(r, "listed", 1) == 1 && distance(r, at) <= d(settings, "list_radius_km")) {
                out.add(r);
            }
        }
        return out;
    }

    /** The point in "lats"/"longs", or the app's default one. */
    private static double[] location(JsonObject b) {
        try {
            return new double[]{Double.parseDouble(s(b, "lats")), Double.parseDouble(s(b, "longs"))};
        } catch (NumberFormatException e) {
            return DEFAULT_AT;
        }
    }

    /** Haversine distance in km from the restaurant to the point. */
    static double distance(JsonObject r, double[] at) {
        double la1 = Math.toRadians(d(r, "rest_lats")), la2 = Math.toRadians(at[0]);
        double sLa = Math.sin((la2 - la1) / 2), sLo = Math.sin(Math.toRadians(at[1] - d(r, "rest_longs")) / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(sLa * sLa + Math.cos(la1) * Math.cos(la2) * sLo * sLo)));
    }

    private static String km(double dist) {
        return String.format(Locale.ENGLISH, "%.1f km", dist);
    }

    /** "HH:mm:ss" opening hours; midnight or blank means no such window. */
    private static LocalTime time(String t) {
        try {
            LocalTime v = LocalTime.parse(t);
            return v.equals(LocalTime.MIDNIGHT) ? null : v;
        } catch (Exception e) {
            return null;
        }
    }

    private static String slotTime(String t) {
        try {
            return LocalTime.parse(t.toUpperCase(Locale.ENGLISH), SLOT).toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.substring(0, 32);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray list(JsonObject data, String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private static List<JsonObject> each(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a == null ? new JsonArray() : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : each(a)) {
            if (!value.isEmpty() && s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    private static int i(JsonObject o, String k, int dflt) {
        return o.has(k) ? i(o, k) : dflt;
    }

    /** An object of key, value pairs; a value is a JsonElement, a Number, a Boolean or text. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** "Result" as the string "true"/"false", "ResponseMsg", then the given key, value pairs. */
    static JsonObject reply(boolean ok, String msg, Object... kv) {
        JsonObject r = obj("ResponseCode", ok ? "200" : "401", "Result", String.valueOf(ok), "ResponseMsg", msg);
        obj(kv).entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
        return r;
    }

    static JsonObject fail(String msg) {
        return reply(false, msg);
    }
}
