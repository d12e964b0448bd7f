package com.miverio.eatggy;

import android.app.Activity;

import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.utiles.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend replacement and the app under Robolectric. On a fresh install the app
 * reaches the login screen; then, with the seeded user logged in, the home screen. Each screen is
 * saved under target/screens/ and its visible text printed. It is among the test sources, named so
 * that `mvn test` does not run it:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = Device.DeviceGeocoder.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Device.setUp();
        if (Boolean.getBoolean("logcat")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        run("fresh");

        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setId("1");
        user.setMobile("9876543210");
        user.setCcode("+91");
        user.setName("Asha Rao");
        session.setUserDetails("", user);
        session.setBooleanData(SessionManager.login, true);
        session.setBooleanData(SessionManager.intro, true);
        MyAddress address = new MyAddress();
        address.setAddress("Hill Road, Bandra West, Mumbai");
        address.setLatMap(String.valueOf(Device.LAT));
        address.setLongMap(String.valueOf(Device.LNG));
        session.setAddress(address);
        run("logged-in");
    }

    private static void run(String name) throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int n = 0;
        while (activity != null && n < 4) {
            Device.pump(n == 0 ? 1500 : 1000);
            Device.allow(activity);
            Device.pump(3000);
            String label = name + "-" + (++n) + "-" + activity.getClass().getSimpleName();
            System.out.println("== " + label + ": " + Device.capture(activity, label));
            activity = Device.next();
        }
    }
}
