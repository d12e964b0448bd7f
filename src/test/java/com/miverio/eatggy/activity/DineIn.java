package com.miverio.eatggy.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miverio.eatggy.Device;
import com.miverio.eatggy.fragment.HomeStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The table-booking tests' shared steps: replies settled, the next screen opened, rows found by their text. */
final class DineIn {

    private DineIn() {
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
