package com.miverio.eatggy.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miverio.eatggy.Device;
import com.miverio.eatggy.fragment.HomeStart;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.utiles.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The table-booking tests' shared steps: the seeded user logged in, and rows found by their text. */
final class DineIn {

    private DineIn() {
    }

    /** The seeded user (id 1) logged in, as the login screen leaves the session. */
    static void logIn() throws Exception {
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
    }

    /** Lets the backend's replies arrive and the screens lay out what they bound. */
    static void settle() throws InterruptedException {
        Device.pump(600);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the next screen of that class that the app asked for, skipping any others asked for before it. */
    static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return Robolectric.buildActivity(cls, intent).setup();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** The list's row whose text holds the given text, scrolled into view; null when none does. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && HomeStart.text(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }
}
