/*
 * Opens restaurant 101's page against the backend seeded by RestaurantSteps.logIn and checks what
 * the page shows and what each of its controls starts. The application's shadow records every
 * started intent, and the tests drain and read those intents in order. settle() follows each
 * action so replies and delayed handlers have run before anything is asserted. The opened helper
 * loads a page like RestaurantSteps.open but returns its ActivityController, so a test can pause,
 * restart or destroy it. Other tests cover a guest with no stored user, returning to a page after
 * another restaurant opened, and the offers timer thread ending with the page.
 */
package com.miverio.eatggy.activity;

import static com.miverio.eatggy.activity.RestaurantSteps.find;
import static com.miverio.eatggy.activity.RestaurantSteps.in;
import static com.miverio.eatggy.activity.RestaurantSteps.settle;
import static com.miverio.eatggy.activity.RestaurantSteps.sheet;
import static com.miverio.eatggy.activity.RestaurantSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.utiles.Constants;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** A restaurant's page (Punjab Grill House, 101): its header, menu by category, and what its buttons open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class RestaurantsActivityTest {

    /**
     * Set before each test. Its getNextStartedActivity removes and returns the oldest intent not
     * yet read, so every read in a test must follow the order in which the intents were started.
     */
    ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        RestaurantSteps.logIn();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageShowsTheRestaurantAndItsMenuUnderOneTabPerCategory() throws Exception {
        RestaurantsActivity page = RestaurantSteps.open("101");
        assertEquals("Punjab Grill House", text(page, R.id.txt_name));
        assertEquals("North Indian, Mughlai", text(page, R.id.txt_type));
        // The distance depends on the device's position, so only its form is checked: digits, one
        // decimal, then km.
        assertTrue(text(page, R.id.txt_km_restau).matches("\\d+\\.\\d km"));
        assertEquals("30 mins", text(page, R.id.txt_time));
        assertEquals("₹600 for two", text(page, R.id.txt_cost));
        assertEquals("License No. FSSAI 11519001000101", text(page, R.id.txt_fssai));
        assertEquals("Open | 11:00:00 - 15:30:00 ,18:30:00 - 23:00:00", text(page, R.id.txt_openrest));
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Main Course", tabs.getTabAt(1).getText());
        // The kebab is present before the toggle so that its absence afterwards shows the filter,
        // not a missing item.
        assertNotNull(find(page.findViewById(R.id.recycler_product_main), "Chicken Seekh Kebab"));

        // Veg only: the menu comes again without the non-veg items, under the same two tabs.
        Device.tap(page.findViewById(R.id.txt_vegnon));
        // settle lets the reloaded menu arrive; without it, the list would still hold the earlier
        // items.
        settle();
        assertEquals(2, tabs.getTabCount());
        assertNull(find(page.findViewById(R.id.recycler_product_main), "Chicken Seekh Kebab"));
        assertNotNull(find(page.findViewById(R.id.recycler_product_main), "Dal Makhani"));
    }

    @Test
    public void pageButtonsDoWhatTheyName() throws Exception {
        RestaurantsActivity page = RestaurantSteps.open("101");
        // Drains the intents started while the page opened, so the next read returns the share
        // chooser.
        while (app.getNextStartedActivity() != null) {
            continue;
        }
        ImageView heart = page.findViewById(R.id.img_favrit);
        // The page keeps its restaurant in a static item. A tap is expected to flip ISFAVOURITE
        // between 0 and 1, with the heart filled when it becomes a favourite and outlined
        // otherwise.
        int favourite = RestaurantsActivity.restuarantDataItem1.getISFAVOURITE();
        Device.tap(heart);
        settle();
        assertEquals(1 - favourite, RestaurantsActivity.restuarantDataItem1.getISFAVOURITE());
        assertEquals(favourite == 0 ? R.drawable.ic_favorite : R.drawable.baseline_favorite_border_24, shadowOf(heart.getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.img_share).performClick();
        settle();
        // Sharing starts a chooser whose EXTRA_INTENT holds the text. The second line of that text
        // is a short link whose link parameter carries restId=101.
        String shared = ((Intent) app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Order from Punjab Grill House on FoodApp \nhttps://links.foodapp.example/?"));
        assertEquals("https://foodapp.example/?restId=101", Uri.parse(shared.split("\n")[1]).getQueryParameter("link"));
        // The shared link opens the app's home screen.
        assertEquals(HomeActivity.class.getName(), page.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shared.split("\n")[1])), 0).activityInfo.name);

        // Call dials the restaurant's number, and tapping the address opens a maps query at its
        // coordinates. Each check reads the next started intent in turn.
        Device.tap(page.findViewById(R.id.img_call));
        assertEquals("tel:9820000101", app.getNextStartedActivity().getDataString());
        Device.tap(page.findViewById(R.id.txt_fulladdress));
        assertEquals("http://maps.google.com/maps?q=loc:19.0600,72.8365 ()", Uri.decode(app.getNextStartedActivity().getDataString()));

        Device.tap(page.findViewById(R.id.txt_offer));
        settle();
        assertNotNull(find(sheet(), "WELCOME50"));
        assertNotNull(find(sheet(), "GRILL20"));
        // APPLY on the page closes the sheet, and the cart's bill takes the coupon.
        in(sheet(), "GRILL20", R.id.txt_apply).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        CartActivityTest.addGrillOrder();
        // addGrillOrder and open are CartActivityTest helpers. The cart built afterwards shows
        // GRILL20 as its coupon id.
        assertEquals("GRILL20", CartActivityTest.text(CartActivityTest.open().get(), R.id.txt_couponId));

        Device.tap(page.findViewById(R.id.txt_review_tab));
        settle();
        // The review tab shows the review panel. Back then returns to the delivery panel rather
        // than leaving the page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lvl_review).getVisibility());
        assertNotNull(find(page.findViewById(R.id.recycler_review), "Rahul M"));
        page.onBackPressed();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lvl_delivery).getVisibility());

        // The menu sheet's info and review buttons start RestAboutusActivity and
        // RestReviewActivity. The test builds each one from the started intent, reopening the
        // sheet for the second button.
        page.findViewById(R.id.menu_rest).performClick();
        in(sheet(), "Punjab Grill House", R.id.rest_infos).performClick();
        Activity about = Robolectric.buildActivity(RestAboutusActivity.class, app.getNextStartedActivity()).setup().get();
        assertEquals("Phone: 9820000101", text(about, R.id.txt_mobile));
        page.findViewById(R.id.menu_rest).performClick();
        in(sheet(), "Punjab Grill House", R.id.review_bt).performClick();
        Activity reviews = Robolectric.buildActivity(RestReviewActivity.class, app.getNextStartedActivity()).setup().get();
        settle();
        assertNotNull(find(reviews.findViewById(R.id.recycler_review), "Neha S"));

        // Dine-in starts PaymentReviewActivity and leaves the restaurant id and the dine-in flag
        // in static fields.
        page.findViewById(R.id.menu_dining).performClick();
        assertEquals(PaymentReviewActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals("101", Utility.paytm_rid);
        assertTrue(Constants.dinein);

        Device.tap(page.findViewById(R.id.img_search));
        Intent searchIntent = app.getNextStartedActivity();
        // Search is started with open set to 1. Typing paneer, then settling, leaves Paneer Tikka
        // in the results and not Dal Makhani.
        assertEquals(1, searchIntent.getIntExtra("open", 0));
        Activity search = Robolectric.buildActivity(SearchProductActivity.class, searchIntent).setup().get();
        settle();
        ((EditText) search.findViewById(R.id.ed_search)).setText("paneer");
        settle();
        RecyclerView found = search.findViewById(R.id.recycler_product);
        assertNotNull(find(found, "Paneer Tikka"));
        assertNull(find(found, "Dal Makhani"));
    }

    /** The page of this restaurant as RestaurantSteps.open opens it, with its lifecycle at hand. */
    private static ActivityController<RestaurantsActivity> opened(String rid) throws Exception {
        ActivityController<RestaurantsActivity> page = Robolectric.buildActivity(RestaurantsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RestaurantsActivity.class).putExtra("rid", rid)).setup();
        // Pumps up to 40 times 100 ms, about four seconds, while the shimmer placeholder is still
        // visible, the same wait that RestaurantSteps.open uses.
        for (int i = 0; i < 40 && page.get().findViewById(R.id.shimmer_view_container).getVisibility() == View.VISIBLE; i++) {
            Device.pump(100);
        }
        settle();
        return page;
    }

    @Test
    public void aGuestWithNoStoredUserIsSentToLogInByTheHeart() throws Exception {
        // With no stored user, the page still loads both tabs, but the heart starts LoginActivity.
        new SessionManager(RuntimeEnvironment.getApplication()).setUserDetails("", null);
        RestaurantsActivity page = RestaurantSteps.open("101");
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tabs)).getTabCount());
        Device.tap(page.findViewById(R.id.img_favrit));
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromARestaurantOpenedFromABannerThePageActsForItsOwnRestaurant() throws Exception {
        ActivityController<RestaurantsActivity> first = opened("101");
        // Page 101 is stopped while 102 opens over it, then brought back. Call must still dial
        // 101's number, the session's restid must read 101 again, and getInstance must return the
        // first page.
        first.pause().stop();
        RestaurantSteps.open("102");
        first.restart().resume();
        while (app.getNextStartedActivity() != null) {
            continue;
        }
        Device.tap(first.get().findViewById(R.id.img_call));
        assertEquals("tel:9820000101", app.getNextStartedActivity().getDataString());
        assertEquals("101", new SessionManager(first.get()).getStringData(SessionManager.restid));
        assertEquals(first.get(), RestaurantsActivity.getInstance());
    }

    @Test
    public void closingThePageStopsItsOffersTimer() throws Exception {
        // Threads alive before opening are noted, so only new threads named "Timer-", as
        // java.util.Timer names its threads, are counted.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<RestaurantsActivity> page = opened("101");
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        assertFalse(timers.isEmpty());
        // Destroying the page must end its timers; each one gets up to two seconds to stop.
        page.pause().stop().destroy();
        for (Thread t : timers) {
            t.join(2000);
            assertFalse(t.isAlive());
        }
    }
}
