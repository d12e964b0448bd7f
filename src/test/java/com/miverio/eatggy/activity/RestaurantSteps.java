package com.miverio.eatggy.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.utiles.Product;
import com.miverio.eatggy.utiles.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** The restaurant page's tests' shared steps: the seeded user at the device's place, the page as it opens, views found by the text beside them. */
public final class RestaurantSteps {

    private RestaurantSteps() {
    }

    /** The seeded user (id 1) logged in at the device's location, as logging in and the home screen leave the session. */
    public static SessionManager logIn() throws Exception {
        Device.setUp();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setId("1");
        user.setName("Asha Rao");
        user.setMobile("9876543210");
        user.setCcode("+91");
        session.setUserDetails("", user);
        session.setBooleanData(SessionManager.login, true);
        session.setStringData(SessionManager.currency, "₹");
        MyAddress address = new MyAddress();
        address.setAddress("Hill Road, Bandra West, Mumbai");
        address.setLatMap(String.valueOf(Device.LAT));
        address.setLongMap(String.valueOf(Device.LNG));
        session.setAddress(address);
        return session;
    }

    /** The restaurant's page, opened as its callers open it, once its details, menu and offers have come. */
    public static RestaurantsActivity open(String rid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantsActivity.class).putExtra("rid", rid);
        RestaurantsActivity page = Robolectric.buildActivity(RestaurantsActivity.class, intent).setup().get();
        for (int i = 0; i < 40 && page.findViewById(R.id.shimmer_view_container).getVisibility() == View.VISIBLE; i++) {
            Device.pump(100);
        }
        settle();
        return page;
    }

    /**
     * Lets the backend's replies arrive, the views lay out, and the add button's 500 ms guard pass (cleared here too:
     * Product's handler that clears it keeps the looper of the test that first loaded the class).
     */
    public static void settle() throws Exception {
        Device.pump(500);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Field guard = Product.class.getDeclaredField("isClickInProgress");
        guard.setAccessible(true);
        guard.setBoolean(null, false);
    }

    /** The window of the dialog or sheet shown last. */
    public static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The view with this id nearest the shown text (in its row or sheet), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T in(View root, String text, int id) {
        for (View v = find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View hit = v.findViewById(id);
            if (hit != null) {
                return (T) hit;
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The shown view whose text starts with this text, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The text of the screen's view with this id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
