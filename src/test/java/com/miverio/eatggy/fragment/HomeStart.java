package com.miverio.eatggy.fragment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.HomeActivity;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The home screens' tests' shared steps: a fresh run after the splash screen, HomeActivity as it opens, server settings. */
public final class HomeStart {

    private static final Map<String, JsonElement> changed = new HashMap<>();

    private HomeStart() {
    }

    /** A new run as the splash screen leaves it, with the seeded user (id 1) logged in, or a guest (id "0"). */
    public static SessionManager session(boolean loggedIn) throws Exception {
        Device.setUp();
        Constants.homeconstant = null;
        Constants.RestModel.clear();
        Constants.splash_open = 1;
        Constants.track_open = 1;
        Constants.isShowPopup = false;
        Constants.deeplink = false;
        Constants.bannerImg = "";
        Constants.isAyodhya = "";
        Utility.OpenHome = false;
        Utility.getCurrentLoc = false;
        Utility.changeAddress = false;
        Utility.paytm_link = false;
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setId(loggedIn ? "1" : "0");
        user.setName("Asha Rao");
        user.setMobile("9876543210");
        session.setUserDetails("", user);
        session.setBooleanData(SessionManager.login, loggedIn);
        session.setBooleanData(SessionManager.intro, true);
        return session;
    }

    /** A delivery address chosen before (as the map or a saved address leaves it). */
    public static void address(SessionManager session, String text, double lat, double lng) {
        MyAddress address = new MyAddress();
        address.setAddress(text);
        address.setLandmark(text);
        address.setLatMap(String.valueOf(lat));
        address.setLongMap(String.valueOf(lng));
        session.setAddress(address);
    }

    /** HomeActivity started with the "refresh" extra, its permission request answered, its replies arrived. */
    public static HomeActivity open(Intent intent) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Device.pump(400);
        Device.allow(home);
        Device.pump(1600);
        return home;
    }

    public static HomeActivity open(boolean refresh) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("refresh", refresh));
    }

    /** The fragment on the home screen. */
    public static Fragment tab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    /** Runs the main looper until the condition holds, at most for the given time. */
    public static void until(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Device.pump(50);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The class name of the next screen the app asked for, or null. */
    public static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** The text shown under a view, joined by " | ". */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.append(((TextView) view).getText().toString().trim()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Makes a call to the backend replacement as the app would, e.g. placing an order; returns the reply. */
    public static String call(String name, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Device.server().baseUrl() + name).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Changes a setting of the backend replacement (its admin side) until {@link #restore()}. */
    public static void setting(String key, String value) throws Exception {
        Device.server().edit(data -> {
            JsonObject settings = data.getAsJsonObject("settings");
            changed.putIfAbsent(key, settings.get(key));
            settings.addProperty(key, value);
        });
    }

    /** Restaurants the backend's admin adds next to the seeded ones (ids 9xx, removed by {@link #restore()}). */
    public static void addRestaurants(int from, int count) throws Exception {
        Device.server().edit(data -> {
            JsonArray restaurants = data.getAsJsonArray("restaurants");
            JsonObject model = restaurants.get(1).getAsJsonObject();
            for (int i = from; i < from + count; i++) {
                JsonObject r = model.deepCopy();
                r.addProperty("rest_id", String.valueOf(900 + i));
                r.addProperty("rest_title", "Kitchen " + i);
                r.addProperty("rest_lats", String.valueOf(19.0700 + i * 0.001));
                restaurants.add(r);
            }
        });
    }

    /** Puts the changed settings back and removes the added restaurants. */
    public static void restore() throws Exception {
        Device.server().edit(data -> {
            changed.forEach((key, value) -> data.getAsJsonObject("settings").add(key, value));
            JsonArray restaurants = data.getAsJsonArray("restaurants");
            for (int i = restaurants.size() - 1; i >= 0; i--) {
                if (restaurants.get(i).getAsJsonObject().get("rest_id").getAsString().startsWith("9")) {
                    restaurants.remove(i);
                }
            }
        });
        changed.clear();
    }
}
