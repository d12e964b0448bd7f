/*
 * Logs in through the real login screen against the fake server, then switches the home screen
 * that login opened to its account tab. It checks the profile shown, then saves a new name through
 * the edit sheet and expects both the stored session and the on-screen label to change. Finally it
 * logs out, expecting the login screen to start and the stored user to be reset to id 0.
 */
package com.miverio.eatggy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.HomeActivity;
import com.miverio.eatggy.activity.LoginActivity;
import com.miverio.eatggy.utiles.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The account tab of a user who logged in: the user shown, a profile edit stored, and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.DeviceGeocoder.class)
public class AccountFragmentTest {

    @Test
    public void showsTheUserEditsTheProfileAndLogsOut() throws Exception {
        // Called first, so every screen built below runs against a freshly set up Device.
        Device.setUp();
        // Reads the same stored preferences the app writes, so the assertions see what the screens
        // saved.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_mobilenumber)).setText("9876500001");
        login.findViewById(R.id.btn_login).performClick();
        // The login reply is asynchronous; pumping lets it arrive and lets the next screen be
        // started.
        Device.pump(1500);
        HomeActivity home = (HomeActivity) Device.next();
        // Answers the home screen's permission request so its loading can go on.
        Device.allow(home);
        Device.pump(1500);

        // Switching through the static bottom bar replaces the fragment held in fragment_frame,
        // which is read just below.
        HomeActivity.bottomNavigation.setSelectedItemId(R.id.menu_acount);
        Device.pump(500);
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        View view = tab.getView();
        assertEquals(AccountFragment.class, tab.getClass());
        assertEquals("Ravi Shah", ((TextView) view.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("+91 9876500001", ((TextView) view.findViewById(R.id.txt_mobile)).getText().toString());

        view.findViewById(R.id.txt_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.ed_name)).setText("Ravi K Shah");
        sheet.findViewById(R.id.btn_save).performClick();
        Device.pump(1500);
        // The new name is written to the session, while the user id stays the one returned at
        // login.
        assertEquals("Ravi K Shah", session.getUserDetails("").getName());
        assertEquals("2", session.getUserDetails("").getId());
        assertEquals("Ravi K Shah", ((TextView) view.findViewById(R.id.txt_name)).getText().toString());
        // Saving also dismisses the sheet.
        assertFalse(sheet.isShowing());

        view.findViewById(R.id.txt_logout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out clears the login flag and resets the stored user to id 0, the id the home
        // tests use for a guest.
        assertFalse(session.getBooleanData(SessionManager.login));
        assertEquals("0", session.getUserDetails("").getId());
    }
}
