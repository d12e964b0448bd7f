package com.miverio.eatggy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.BackendServer;

/**
 * The device's part of a run under Robolectric, shared by the start and the tests: the backend
 * replacement on a free loopback port, granted permissions, a last known location, a geocoder that
 * answers for the area around it, and following the screens the app opens.
 */
public final class Device {

    public static final double LAT = 19.0596, LNG = 72.8295;

    private static BackendServer server;

    private Device() {
    }

    /** Starts the backend replacement once per run and points the app's base-URL setting at it. */
    public static BackendServer server() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Each Robolectric sandbox (test config) has its own server; the app asks the current one.
        System.setProperty("eatggy.api", server.baseUrl());
        return server;
    }

    /** Grants the permissions the app asks for and sets the device's last known location. */
    public static Application setUp() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // A device starts the manifest's content providers with the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.miverio.eatggy.firebaseinitprovider");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.miverio.eatggy.FacebookInitProvider");
        workManager(app);
        clicksEnabled();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(LAT);
            location.setLongitude(LNG);
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(provider, location);
        }
        return app;
    }

    /** WorkManager, which its initializer provider sets up once per process (here the process outlives each test's app). */
    private static void workManager(Application app) {
        try {
            androidx.work.WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) {
            androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        }
    }

    /**
     * ButterKnife's click debouncing is re-enabled by a runnable posted to the main looper; a test that ends
     * right after a tap drops that runnable with its looper, so the next test's taps would be ignored.
     */
    private static void clicksEnabled() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view. ButterKnife's handler re-enabling clicks keeps the first test's looper, so later tests' taps re-enable them first. */
    public static void tap(View view) {
        clicksEnabled();
        view.performClick();
    }

    /** Runs the main looper for a while, so that replies from the backend reach the screens. */
    public static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        } while (System.currentTimeMillis() < end);
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the layout's refresh listener, as a user's pull to refresh does. */
    public static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh) {
        try {
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the screen's last permission request as the user who allows everything. */
    public static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && answered.add(request)) {
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private static final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** Starts the next screen that the app asked for, or returns null when it asked for none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves the screen as a PNG under target/screens/ and returns its visible text. */
    public static String capture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence s = ((TextView) view).getText();
            if (s != null && s.toString().trim().length() > 0) {
                text.append(s.toString().trim().replace('\n', ' ')).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    /** The device's geocoder: every location around the device gives the same street address. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> list = new ArrayList<>();
            list.add(address("Hill Road", latitude, longitude));
            return list;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> list = new ArrayList<>();
            list.add(address(name, LAT + 0.01, LNG + 0.01));
            return list;
        }

        /** The form the places search uses on API 33 and later: the answer goes to the listener. */
        @Implementation(minSdk = 33)
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            listener.onGeocode(getFromLocationName(name, maxResults));
        }

        static Address address(String street, double latitude, double longitude) {
            Address a = new Address(Locale.getDefault());
            a.setFeatureName(street);
            a.setSubLocality("Bandra West");
            a.setLocality("Mumbai");
            a.setAdminArea("Maharashtra");
            a.setSubAdminArea("Mumbai Suburban");
            a.setCountryName("India");
            a.setCountryCode("IN");
            a.setPostalCode("400050");
            a.setAddressLine(0, street + ", Bandra West, Mumbai, Maharashtra 400050, India");
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            return a;
        }
    }
}
