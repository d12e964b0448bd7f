/*
 * Drives the login screen, and the screens it opens, under Robolectric against the backend that
 * Device provides. Each test builds a screen, types a number or an OTP, clicks, and then pumps the
 * main looper so that server replies land before it asserts. It then checks two things: which
 * activity was started next, and what the SessionManager holds. The helpers share that sequence:
 * logIn and enterOtp type and submit, nextIntent and assertOpens read the started-activity queue,
 * and assertAtHomeAs checks the logged-in end state. Several tests control location (denied
 * permissions, no last fix, a simulated fix, or a geocoder that throws) to show that the screens
 * hold back the home screen until a location is available.
 */
package com.miverio.eatggy.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.User;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import server.BackendServer;

/** Logging in from the login screen: by server OTP, as a new user, without OTP, by phone auth, as a guest; its links. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.DeviceGeocoder.class)
public class LoginActivityTest {

    /**
     * Issues the OTPs; tests read lastOtp to learn the code that was sent to a number, so they
     * never hard-code one.
     */
    private BackendServer server;
    /**
     * Wraps the application context, and the tests read it to check the user, flags, wallet and
     * address that the screens stored.
     */
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        server = Device.server();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners are ready when this returns.
     */
    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The 1500 ms pump lets the login request reach the server and its reply run on the main
     * looper. The login screen is returned while it is still open; callers fetch the screen it
     * started with Device.next.
     */
    private static LoginActivity logIn(String mobile) throws Exception {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.ed_mobilenumber)).setText(mobile);
        login.findViewById(R.id.btn_login).performClick();
        Device.pump(1500);
        return login;
    }

    /**
     * pinId differs by screen: firstPinView on the OTP screen and ed_otp on the phone-auth screen.
     * Both screens submit through btn_send.
     */
    private static void enterOtp(Activity screen, int pinId, String otp) throws Exception {
        ((EditText) screen.findViewById(pinId)).setText(otp);
        screen.findViewById(R.id.btn_send).performClick();
        Device.pump(1500);
    }

    /**
     * Removes the intent it returns from Robolectric's queue, so each call yields the next one,
     * and null once none are left.
     */
    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Compares by class name; an intent with no component, such as a permission request, fails
     * here with a NullPointerException.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Returns a code that always differs from the given one: "000000" gives "111111", and any
     * other code gives "000000".
     */
    private static String wrong(String otp) {
        return otp.equals("000000") ? "111111" : "000000";
    }

    /** Drops the screens' permission requests, which Robolectric queues as started activities. */
    private static void dropPermissionRequests() {
        // Peeks instead of popping, and stops at the first queued intent that has a component, or
        // at an empty queue, so the screen change the test waits for stays queued.
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() == null) {
            nextIntent();
        }
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device has no last fix from any provider. */
    private static void noLastFix() {
        // With both providers cleared, getLastKnownLocation yields null for either one, so a
        // screen has to wait for an update.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locations()).setLastKnownLocation(provider, null);
        }
    }

    /** A fix from the provider the screens ask for updates. */
    private static void fix() {
        // getBestProvider with an empty Criteria and enabledOnly true picks an enabled provider.
        // The fix carries the configured Device coordinates and the current time.
        Location location = new Location(locations().getBestProvider(new Criteria(), true));
        location.setLatitude(Device.LAT);
        location.setLongitude(Device.LNG);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations()).simulateLocation(location);
    }

    /** Like Device.pump, but runs at most a few tasks at a time, so a screen that keeps posting work can't hang the test. */
    private static void pumpSome(long millis) throws InterruptedException {
        // The do-while runs at least one round even for zero millis. For 1500 ms that is roughly
        // 60 rounds of 25 ms, so at most about 1200 tasks, and then it returns even if the queue
        // is never idle.
        long end = System.currentTimeMillis() + millis;
        do {
            // Stops a round early as soon as the looper is idle, so a quiet screen only costs the
            // sleeps.
            for (int i = 0; i < 20 && !shadowOf(getMainLooper()).isIdle(); i++) {
                shadowOf(getMainLooper()).runOneTask();
            }
            Thread.sleep(25);
        } while (System.currentTimeMillis() < end);
    }

    /** A geocoder whose service can't be reached. */
    @Implements(Geocoder.class)
    public static class UnreachableGeocoder {
        /**
         * Every reverse lookup fails, which the last test uses to reach the screen's error path.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            throw new IOException("grpc failed");
        }
    }

    /**
     * Consumes the next started intent, so the home screen must be the first one queued. Callers
     * that may have pending permission requests drop them first.
     */
    private void assertAtHomeAs(String id) {
        Intent home = nextIntent();
        assertOpens(HomeActivity.class, home);
        assertTrue(home.getBooleanExtra("refresh", false));
        assertEquals(id, session.getUserDetails("").getId());
        assertTrue(session.getBooleanData(SessionManager.login));
        assertTrue(session.getBooleanData(SessionManager.intro));
    }

    /**
     * Walks one number through local rejection, server rejection, a wrong OTP, a resend and an
     * SMS-delivered OTP.
     */
    @Test
    public void existingNumberLogsInWithTheOtpAfterAWrongOneAndAResend() throws Exception {
        LoginActivity login = loginScreen();
        EditText mobile = login.findViewById(R.id.ed_mobilenumber);
        TextView button = login.findViewById(R.id.btn_login);
        // Nine digits: the screen flags the field itself and sends nothing, so no OTP exists for
        // this number.
        mobile.setText("987654321");
        // The button is tinted grey while the number is invalid, and primary1 once it has ten
        // digits.
        assertEquals(login.getColor(R.color.gry_new), button.getBackgroundTintList().getDefaultColor());
        button.performClick();
        Device.pump(300);
        assertEquals("Enter Valid Mobile", mobile.getError().toString());
        assertNull(server.lastOtp("987654321"));
        // A number the server refuses: its message is shown as text.
        mobile.setText("98765 43210");
        button.performClick();
        Device.pump(1500);
        assertEquals("Please enter a valid mobile number", ((TextView) login.findViewById(R.id.snackbar_text)).getText().toString());

        mobile.setText("9876543210");
        assertEquals(login.getColor(R.color.primary1), button.getBackgroundTintList().getDefaultColor());
        button.performClick();
        Device.pump(1500);
        Activity otpScreen = Device.next();
        assertOpens(VerifyPhoneOTPActivity.class, otpScreen.getIntent());
        // The OTP screen shows the number prefixed with the +91 country code.
        assertEquals("+919876543210", ((TextView) otpScreen.findViewById(R.id.txt_mob)).getText().toString());

        String first = server.lastOtp("9876543210");
        // A wrong code leaves the OTP screen open and the user logged out.
        enterOtp(otpScreen, R.id.firstPinView, wrong(first));
        assertTrue(((TextView) otpScreen.findViewById(R.id.snackbar_text)).getText().toString().contains("invalid/incorrect"));
        assertFalse(otpScreen.isFinishing());
        assertFalse(session.getBooleanData(SessionManager.login));

        // Resend: the button waits out the countdown, a new OTP is sent, the code is kept once.
        otpScreen.findViewById(R.id.btn_reenter).performClick();
        Device.pump(1500);
        // After a resend the button stays hidden until the countdown ends; idleFor moves the
        // looper clock 61 seconds and runs the delayed tasks that show it again.
        assertEquals(View.GONE, otpScreen.findViewById(R.id.btn_reenter).getVisibility());
        assertEquals("+91", session.getUserDetails("").getCcode());
        String second = server.lastOtp("9876543210");
        // The resend must issue a new code, so only the second one is valid from here on.
        assertNotEquals(first, second);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, otpScreen.findViewById(R.id.btn_reenter).getVisibility());

        // The SMS retriever hands the message over; its OTP goes into the PIN view and is checked.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your Eatggy OTP is: " + second + " hash");
        // A broadcast built the way SmsRetriever delivers a message; the screen takes the OTP out
        // of its text and submits it with no click.
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        Device.pump(1500);
        assertEquals(second, ((EditText) otpScreen.findViewById(R.id.firstPinView)).getText().toString());
        // The existing user logs in as id 1 with a wallet of 50; the login screen is finished
        // behind the home screen.
        assertAtHomeAs("1");
        assertEquals(50, session.getIntData(SessionManager.wallet));
        assertEquals("Bandra West", session.getAddress().getLandmark());
        assertTrue(login.isFinishing());
    }

    @Test
    public void newNumberRegistersAfterTheOtpEvenWhenResent() throws Exception {
        // Resends before any code is typed, so lastOtp returns the resent code, which must be the
        // one that is accepted.
        logIn("9123456780");
        Activity otpScreen = Device.next();
        assertOpens(VerifyPhoneOTPActivity.class, otpScreen.getIntent());
        otpScreen.findViewById(R.id.btn_reenter).performClick();
        Device.pump(1500);
        enterOtp(otpScreen, R.id.firstPinView, server.lastOtp("9123456780"));

        Activity create = Device.next();
        // An unknown number goes to account creation with the phone number as an extra, and stays
        // logged out until the account is created.
        assertOpens(CreateAcountActivity.class, create.getIntent());
        assertEquals("9123456780", create.getIntent().getStringExtra("phone"));
        assertFalse(session.getBooleanData(SessionManager.login));
        ((EditText) create.findViewById(R.id.ed_name)).setText("Kiran Das");
        ((EditText) create.findViewById(R.id.ed_email)).setText("kiran@example.com");
        create.findViewById(R.id.btn_create).performClick();
        Device.pump(1500);

        // Creating the account logs in as that user with the +91 country code and opens home.
        assertOpens(HomeActivity.class, nextIntent());
        User user = session.getUserDetails("");
        assertEquals("Kiran Das", user.getName());
        assertEquals("+91", user.getCcode());
        assertTrue(session.getBooleanData(SessionManager.login));
        assertTrue(session.getBooleanData(SessionManager.intro));
    }

    @Test
    public void numberWithoutOtpLogsInAtOnceAndStaysLoggedIn() throws Exception {
        // This number opens no OTP screen: the login reply goes straight home as user 2 with a
        // wallet of 20.
        logIn("9876500001");
        assertAtHomeAs("2");
        assertEquals(20, session.getIntData(SessionManager.wallet));
        assertEquals("Bandra West", session.getAddress().getLandmark());
    }

    @Test
    public void phoneAuthNumberSignsInAsTheServersUser() throws Exception {
        // This number is verified on the phone-auth screen, which uses ed_otp instead of a PIN
        // view; the user and name come from the server.
        logIn("9876500002");
        Activity verify = Device.next();
        assertOpens(VerifyPhoneActivity.class, verify.getIntent());
        enterOtp(verify, R.id.ed_otp, server.lastOtp("9876500002"));
        assertAtHomeAs("3");
        assertEquals("Meera Iyer", session.getUserDetails("").getName());
    }

    @Test
    public void skipGoesHomeAsAGuestAtTheDevicesAddress() throws Exception {
        // A guest gets user id "0" and is not logged in; the address is still filled from the
        // device location through the geocoder shadow.
        loginScreen().findViewById(R.id.skiptext).performClick();
        Device.pump(500);
        Intent home = nextIntent();
        assertOpens(HomeActivity.class, home);
        assertEquals("0", session.getUserDetails("").getId());
        assertFalse(session.getBooleanData(SessionManager.login));
        assertEquals("Bandra West", session.getAddress().getLandmark());
        assertTrue(session.getAddress().getAddress().contains("Mumbai Maharashtra India 400050"));
        assertEquals(String.valueOf(Device.LAT), session.getAddress().getLatMap());
    }

    @Test
    public void forgotPasswordGoesThroughTheOtpToANewPassword() throws Exception {
        // The forgot flow reuses the OTP screen; the new password ends on the login screen with a
        // toast, and no session is logged in.
        loginScreen().findViewById(R.id.txt_forgot).performClick();
        Activity forgot = Device.next();
        assertOpens(ForgotActivity.class, forgot.getIntent());
        ((EditText) forgot.findViewById(R.id.ed_mobile)).setText("9876543210");
        forgot.findViewById(R.id.btn_send).performClick();
        Device.pump(1500);
        Activity otpScreen = Device.next();
        enterOtp(otpScreen, R.id.firstPinView, server.lastOtp("9876543210"));

        Activity change = Device.next();
        assertOpens(ChanegPasswordActivity.class, change.getIntent());
        ((EditText) change.findViewById(R.id.ed_password)).setText("secret99");
        ((EditText) change.findViewById(R.id.ed_confirm)).setText("secret99");
        change.findViewById(R.id.btn_submit).performClick();
        Device.pump(1500);
        assertEquals("Password changed, please log in", ShadowToast.getTextOfLatestToast());
        assertOpens(LoginActivity.class, nextIntent());
        assertFalse(session.getBooleanData(SessionManager.login));
    }

    @Test
    public void linksOpenCreateAccountOffersAndTheTerms() throws Exception {
        LoginActivity login = loginScreen();
        // Create account replaces the login screen, which finishes.
        login.findViewById(R.id.lvl_create).performClick();
        assertOpens(CreateAcountActivity.class, nextIntent());
        assertTrue(login.isFinishing());

        Device.pump(100);
        // A fresh login screen, because the first one has finished; the offers list is filled from
        // the server after the pump.
        loginScreen().findViewById(R.id.lvl_offer).performClick();
        Activity offers = Device.next();
        assertOpens(OffersActivity.class, offers.getIntent());
        Device.pump(1500);
        LinearLayout list = offers.findViewById(R.id.lvl_offers);
        assertTrue(list.getChildCount() > 0);
        assertEquals("Use code WELCOME50", ((TextView) list.getChildAt(0).findViewById(R.id.txt_code)).getText().toString());

        TextView terms = loginScreen().findViewById(R.id.text_main_terms_container);
        CharSequence text = terms.getText();
        for (String label : new String[]{login.getString(R.string.term_of_use), login.getString(R.string.privacy_policy)}) {
            // getSpans over the label's first character finds the clickable span that covers it;
            // [0] fails the test if a label has no span.
            int at = text.toString().indexOf(label);
            ((android.text.Spanned) text).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(terms);
            // Each label opens an ACTION_VIEW intent whose data is the link string that matches
            // that label.
            Intent browser = nextIntent();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(login.getString(label.equals(login.getString(R.string.term_of_use))
                    ? R.string.link_terms_of_use : R.string.link_privacy_policy), browser.getDataString());
        }
    }

    @Test
    public void otpScreenForAPassedUserShowsThatUser() throws Exception {
        User stored = new User();
        stored.setCcode("+91");
        stored.setMobile("9876543210");
        session.setUserDetails("", stored);
        User passed = new User();
        passed.setCcode("+91");
        passed.setMobile("9123400000");
        // isvarification is static, so it is set only around the build and then reset to -1,
        // keeping other tests away from this mode.
        Utility.isvarification = 2;
        Activity otpScreen = Robolectric.buildActivity(VerifyPhoneOTPActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VerifyPhoneOTPActivity.class).putExtra("user", passed)).setup().get();
        Utility.isvarification = -1;
        // With the user passed in the intent, the screen shows that number and not the one stored
        // in the session.
        assertEquals("+919123400000", ((TextView) otpScreen.findViewById(R.id.txt_mob)).getText().toString());
    }

    @Test
    public void otpLoginWaitsForTheLocationPermissionThenGoesHome() throws Exception {
        logIn("9876543210");
        Activity otpScreen = Device.next();
        // Denied before the OTP is submitted, so the login is saved but the home screen is held
        // back.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        enterOtp(otpScreen, R.id.firstPinView, server.lastOtp("9876543210"));
        assertTrue(session.getBooleanData(SessionManager.login));
        dropPermissionRequests();
        assertNull(nextIntent());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // After the grant, Device.allow hands the screen the permission result, and only then does
        // it go home.
        Device.allow(otpScreen);
        Device.pump(500);
        dropPermissionRequests();
        assertAtHomeAs("1");
    }

    @Test
    public void withoutALastFixTheOtpScreenWaitsForTheNextOne() throws Exception {
        logIn("9876543210");
        Activity otpScreen = Device.next();
        noLastFix();
        ((EditText) otpScreen.findViewById(R.id.firstPinView)).setText(server.lastOtp("9876543210"));
        otpScreen.findViewById(R.id.btn_send).performClick();
        // pumpSome is used here because the screen keeps posting work while it waits for a fix.
        pumpSome(1500);
        dropPermissionRequests();
        assertNull(nextIntent());
        // Waiting means the screen itself is registered for location updates.
        assertTrue(shadowOf(locations()).getLocationUpdateListeners().contains(otpScreen));

        // The simulated fix reaches the registered screen, which then finishes the login and fills
        // the address.
        fix();
        Device.pump(500);
        dropPermissionRequests();
        assertAtHomeAs("1");
        assertEquals("Bandra West", session.getAddress().getLandmark());
    }

    @Test
    public void withoutALastFixTheLoginWaitsForTheNextOneAndStopsAtDestroy() throws Exception {
        noLastFix();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.ed_mobilenumber)).setText("9876500001");
        login.findViewById(R.id.btn_login).performClick();
        pumpSome(1500);
        dropPermissionRequests();
        assertNull(nextIntent());
        assertTrue(shadowOf(locations()).getLocationUpdateListeners().contains(login));

        fix();
        Device.pump(500);
        dropPermissionRequests();
        assertAtHomeAs("2");
        assertTrue(login.isFinishing());
        // Destroying the screen must unregister it from location updates.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(locations()).getLocationUpdateListeners().contains(login));
    }

    @Test
    @Config(shadows = UnreachableGeocoder.class)
    public void skipWithTheGeocoderUnreachableClosesTheProgress() throws Exception {
        loginScreen().findViewById(R.id.skiptext).performClick();
        Device.pump(500);
        // The failed lookup must dismiss the progress dialog and start no screen.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        dropPermissionRequests();
        assertNull(nextIntent());
    }
}
