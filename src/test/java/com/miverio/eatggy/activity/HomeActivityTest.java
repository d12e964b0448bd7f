/*
 * Tests HomeActivity as started after the splash screen. HomeStart seeds the session, opens the
 * activity, waits on conditions and reads started intents, and the Device geocoder shadow answers
 * address lookups. The tests cover where the address comes from (the geocoder, a saved address, or
 * a sheet when GPS is off), the bottom navigation and cart badge, the server's developer-mode
 * flag, dynamic links that jump to a cart, restaurant, bill or product screen, and the thread the
 * geocoder runs on. HomeActivity.bottomNavigation is a static field and is read after the screen
 * opens.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.fragment.HomeFragment;
import com.miverio.eatggy.fragment.HomeStart;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The shell after the splash screen: the location it starts from, its tabs and cart badge, developer mode, links. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.DeviceGeocoder.class)
public class HomeActivityTest {

    @After
    public void restore() throws Exception {
        // Called after every test, including failed ones, since it is an @After method.
        HomeStart.restore();
    }

    /**
     * Builds a one-unit cart item for restaurant 101 priced at 220. Distinct ids make each insert
     * a separate cart line.
     */
    private static MenuitemDataItem item(String id) {
        MenuitemDataItem item = new MenuitemDataItem();
        item.setId(id);
        item.setRid("101");
        item.setTitle("Item " + id);
        item.setPrice(220);
        item.setQty(1);
        return item;
    }

    @Test
    public void startFindsTheAddressAndTheTabsOpenTheirScreens() throws Exception {
        // The returned session is the one home writes to, so the address home found can be read
        // from it afterwards.
        SessionManager session = HomeStart.session(false);
        HomeActivity home = HomeStart.open(true);
        // The landmark and latitude come from the geocoder shadow, with the latitude stored as the
        // string form of Device.LAT.
        assertEquals("Bandra West", session.getAddress().getLandmark());
        assertEquals(String.valueOf(Device.LAT), session.getAddress().getLatMap());
        // Starting home also stores the festive theme flag as "1".
        assertEquals("1", session.getStringData(SessionManager.isFestivelTheme));
        assertTrue(HomeStart.tab(home) instanceof HomeFragment);
        assertTrue(HomeStart.text(home.findViewById(R.id.fragment_frame)).contains("Udupi Corner"));

        MyHelper cart = new MyHelper(home);
        cart.insertData(item("1011"));
        cart.insertData(item("1013"));
        // Back from the restaurant page: home pauses and resumes.
        home.onPause();
        home.onResume();
        assertEquals("2", ((TextView) home.findViewById(R.id.txt_itemt)).getText().toString());

        // Drains every queued intent so each next() below sees only the one its tab started.
        while (HomeStart.next() != null) {
            continue;
        }
        BottomNavigationView nav = HomeActivity.bottomNavigation;
        // Each tab selection queues one screen. In this session the account tab opens
        // LoginActivity.
        nav.setSelectedItemId(R.id.menu_cart);
        assertEquals(CartActivity.class.getName(), HomeStart.next());
        nav.setSelectedItemId(R.id.menu_serch);
        assertEquals(SearchSuggestRestorentActivity.class.getName(), HomeStart.next());
        nav.setSelectedItemId(R.id.menu_acount);
        assertEquals(LoginActivity.class.getName(), HomeStart.next());

        // With the cart emptied, cartCounter removes the badge view, so the lookup returns null.
        cart.deleteCard();
        home.cartCounter();
        assertNull(home.findViewById(R.id.txt_itemt));
    }

    @Test
    public void locationAllowedWithThePhoneDeniedStillShowsHome() throws Exception {
        HomeStart.session(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("refresh", true)).setup().get();
        // Answers home's own permission request with the first permission denied and the others
        // granted. The home tab must still load.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        HomeStart.until(() -> HomeStart.tab(home) != null, 3000);
        assertTrue(HomeStart.tab(home) instanceof HomeFragment);

        // A later answer to a fragment's one-permission request (same code) does not load home again.
        home.onRequestPermissionsResult(101, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{0});
        Device.pump(300);
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void locationOffShowsTheSheetThatTurnsItOn() throws Exception {
        HomeStart.session(false);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off before home opens, so the not-found layout and the location sheet
        // appear.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomeActivity home = HomeStart.open(true);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lvl_notfound).getVisibility());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's button closes it, but no tab fragment is loaded.
        sheet.findViewById(R.id.btn_location).performClick();
        assertFalse(sheet.isShowing());
        assertNull(HomeStart.tab(home));
    }

    @Test
    public void locationOffOffersTheSavedAddressesToChooseFrom() throws Exception {
        SessionManager session = HomeStart.session(true);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomeActivity home = HomeStart.open(true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv_list);
        // Measuring and laying out the list makes the RecyclerView create its row views. Without
        // this, getChildAt(1) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // Index 1 is the second row. The assertion above ensures at least two exist.
        View row = list.getChildAt(1);
        String chosen = ((TextView) row.findViewById(R.id.txt_fulladdress)).getText().toString();
        row.findViewById(R.id.lvl_home).performClick();
        HomeStart.until(() -> HomeStart.tab(home) != null, 3000);
        assertFalse(sheet.isShowing());
        // The chosen row's full address becomes the session address, and the home tab then loads.
        assertEquals(chosen, session.getAddress().getAddress());
        assertTrue(HomeStart.tab(home) instanceof HomeFragment);
    }

    @Test
    public void developerModeFromTheServerHidesTheApp() throws Exception {
        HomeStart.session(true);
        // The server setting is_dmode=1 shows the developer-mode layout and hides the fragment
        // frame and the bottom navigation.
        HomeStart.setting("is_dmode", "1");
        HomeActivity home = HomeStart.open(true);
        HomeStart.until(() -> home.findViewById(R.id.lvl_dmode).getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lvl_dmode).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fragment_frame).getVisibility());
        assertEquals(View.GONE, HomeActivity.bottomNavigation.getVisibility());
    }

    /** HomeActivity opened by a dynamic link (the long link) whose deep link carries the query. */
    private static Intent link(String query) {
        // Builds the long link form: the deep link is URL-encoded into the link parameter, and the
        // query is appended to it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://eatggy.page.link/?link=" + Uri.encode("https://eatggy.example/share?" + query)))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }

    @Test
    public void dynamicLinksOpenTheirScreens() throws Exception {
        HomeStart.session(true);
        HomeActivity shared = HomeStart.open(link("restCLId=101"));
        List<MenuitemDataItem> cart = new MyHelper(shared).getCData();
        // A restCLId link fills the cart with two items from restaurant 101, the first being
        // Paneer Tikka with a quantity of 1, and then opens the cart.
        assertEquals(2, cart.size());
        assertEquals("Paneer Tikka", cart.get(0).getTitle());
        assertEquals("101", cart.get(1).getRid());
        assertEquals(1, cart.get(1).getQty());
        assertEquals(CartActivity.class.getName(), HomeStart.next());

        // Back from the cart, the tabs show their screens again.
        HomeActivity.bottomNavigation.setSelectedItemId(R.id.menu_home);
        Device.pump(200);
        assertTrue(HomeStart.tab(shared) instanceof HomeFragment);

        HomeStart.open(link("restId=102"));
        // The raw intent is read here because its rid extra is checked, not only its class.
        Intent restaurant = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestaurantsActivity.class.getName(), restaurant.getComponent().getClassName());
        assertEquals("102", restaurant.getStringExtra("rid"));

        HomeActivity qr = HomeStart.open(link("restId=102&type=dinein"));
        // A dinein link opens the bill review, stores the restaurant in Utility.paytm_rid and
        // finishes home.
        assertEquals(PaymentReviewActivity.class.getName(), HomeStart.next());
        assertEquals("102", Utility.paytm_rid);
        assertTrue(qr.isFinishing());

        // A restAId link opens the product screen, and a restIdd link opens the cart.
        HomeStart.open(link("restAId=830"));
        assertEquals(AyodhyaProductActivity.class.getName(), HomeStart.next());
        HomeStart.open(link("restIdd=101"));
        assertEquals(CartActivity.class.getName(), HomeStart.next());

        // A shared cart of a restaurant the server doesn't know still leaves the home tab shown.
        HomeActivity unknown = HomeStart.open(link("restCLId=999"));
        // An unknown restaurant id in a restCLId link still ends with the home tab shown.
        HomeStart.until(() -> HomeStart.tab(unknown) != null, 3000);
        assertTrue(HomeStart.tab(unknown) instanceof HomeFragment);
    }

    /** The device's geocoder, noting whether it was asked on the main thread. */
    @Implements(Geocoder.class)
    public static class ThreadGeocoder extends Device.DeviceGeocoder {
        /**
         * Stays null until the geocoder is asked. If it never is, assertFalse unboxes null and
         * throws a NullPointerException.
         */
        static Boolean onMain;

        @Override
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Records whether the caller's looper is the main one before delegating to the device
            // geocoder.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            return super.getFromLocation(latitude, longitude, maxResults);
        }
    }

    @Test
    @Config(shadows = ThreadGeocoder.class)
    public void theAddressIsLookedUpOffTheMainThread() throws Exception {
        SessionManager session = HomeStart.session(false);
        HomeActivity home = HomeStart.open(true);
        // The lookup must have run off the main thread, yet still stored the Bandra West landmark.
        assertFalse(ThreadGeocoder.onMain);
        assertEquals("Bandra West", session.getAddress().getLandmark());
        assertTrue(HomeStart.tab(home) instanceof HomeFragment);
    }
}
