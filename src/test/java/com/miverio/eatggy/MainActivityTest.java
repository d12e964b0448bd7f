/*
 * Checks where the splash screen sends the user: to login on a fresh install, and to home with a
 * refresh extra once the session's intro flag is set.
 */
package com.miverio.eatggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.miverio.eatggy.activity.HomeActivity;
import com.miverio.eatggy.activity.LoginActivity;
import com.miverio.eatggy.utiles.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash screen's routing by the session's intro flag. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Intent routeFromSplash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = null;
        // Polls up to 100 times with 50 ms sleeps, about five seconds, keeping only the first
        // started intent and stopping once that intent is caught and the splash is finishing.
        for (int i = 0; i < 100 && (next == null || !splash.isFinishing()); i++) {
            Thread.sleep(50);
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        // If the splash never finishes, the test fails here; a finished splash with no started
        // intent returns null, and the caller then fails on getComponent.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void freshInstallOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void introFlagOpensHomeToRefresh() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).setBooleanData(SessionManager.intro, true);
        Intent next = routeFromSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("refresh", false));
    }
}
