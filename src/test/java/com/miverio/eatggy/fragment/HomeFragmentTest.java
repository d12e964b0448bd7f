/*
 * Tests the plain home tab against the fake server: the settings stored in the session, the header
 * address, categories, banners, the popular row, the nearby list and recent orders. Further tests
 * drive the sort sheet, the filter chips and header buttons, the favourite heart for a member and
 * for a guest, the empty state at a distant address, and paging. Paging loads ten rows first, and
 * asks for more only when the last page was full or a new sort has started. The home helper opens
 * HomeActivity, waits until the list has rows and the splash flag has cleared, and returns the
 * fragment whose views each test reads. HomeStart.restore is called after each test.
 */
package com.miverio.eatggy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.DeliveryLocationActivity;
import com.miverio.eatggy.activity.HomeActivity;
import com.miverio.eatggy.activity.LoginActivity;
import com.miverio.eatggy.activity.NotificationActivity;
import com.miverio.eatggy.activity.OfferNewActivity;
import com.miverio.eatggy.activity.RestaurantsActivity;
import com.miverio.eatggy.activity.RestorentFilterListActivity;
import com.miverio.eatggy.activity.RestorentListActivity;
import com.miverio.eatggy.activity.SearchSuggestRestorentActivity;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** The home tab: the server's settings, banners, popular row and the paged, sortable list near the address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.DeviceGeocoder.class)
public class HomeFragmentTest {

    @After
    public void restore() throws Exception {
        HomeStart.restore();
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The titles of the list's rows, top to bottom. */
    private static List<String> titles(RecyclerView list) {
        // Reads only attached children, so rows off screen are left out; every row must contain a
        // txt_title view.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return out;
    }

    private static HomeFragment home(boolean refresh) throws Exception {
        HomeActivity activity = HomeStart.open(refresh);
        HomeFragment home = (HomeFragment) HomeStart.tab(activity);
        // The list having rows and splash_open being back at 0 together mark start-up as finished;
        // the wait lasts up to 4000 ms.
        HomeStart.until(() -> list(home.getView(), R.id.recycler_restorent).getChildCount() > 0 && Constants.splash_open == 0, 4000);
        Device.pump(300);
        return home;
    }

    @Test
    public void homeShowsTheServersSettingsBannersPopularRowNearbyListAndRecentOrders() throws Exception {
        SessionManager session = HomeStart.session(true);
        // Places an order as user 1 at restaurant 103 first, so the recent-orders row has an entry
        // to show.
        HomeStart.call("getOrderNow", "{\"uid\":\"1\",\"rest_id\":\"103\",\"p_method_id\":\"2\",\"product_total\":\"350\","
                + "\"ProductData\":[{\"pid\":\"1031\",\"title\":\"Margherita\",\"cost\":\"350\",\"qty\":\"1\"}]}");
        home(true);
        // These values come from the server's settings reply and are cached in the session.
        assertEquals("Eatggy Wallet", session.getStringData(SessionManager.walletname));
        assertEquals("10,20,30", session.getStringData(SessionManager.tips));
        assertEquals("5", session.getStringData(SessionManager.taxs));
        assertEquals(1, session.getIntData(SessionManager.istax));
        assertEquals("₹", session.getStringData(SessionManager.currency));
        assertEquals(0, Constants.track_open);

        // The next run starts from the cached settings; their reply no longer empties the list.
        HomeStart.session(true);
        View view = home(true).getView();
        assertEquals("Bandra West", ((TextView) view.findViewById(R.id.txt_type)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.txt_address)).getText().toString().startsWith("Hill Road, Bandra West"));
        // Categories appear in the server's order.
        assertEquals(Arrays.asList("North Indian", "South Indian", "Pizza", "Desserts"), titles(list(view, R.id.recycler_category)));
        assertEquals(3, ((ViewPager) view.findViewById(R.id.my_pager)).getAdapter().getCount());
        assertEquals(3, list(view, R.id.recycler_popular).getAdapter().getItemCount());
        // The popular row has its own order, separate from the nearby list below, which starts
        // with Udupi Corner.
        assertEquals("Punjab Grill House", titles(list(view, R.id.recycler_popular)).get(0));
        assertEquals(Arrays.asList("Udupi Corner", "Punjab Grill House", "Slice of Napoli", "Sweet Truth Bakery"),
                titles(list(view, R.id.recycler_restorent)));
        assertEquals(4, list(view, R.id.recycler_restorent).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rel_recent_order).getVisibility());
        // The order placed at restaurant 103 shows as the first recent order.
        assertEquals("Slice of Napoli", titles(list(view, R.id.recycler_recent_order)).get(0));
    }

    @Test
    public void sortSheetReordersTheListAndClearGoesBackToNearest() throws Exception {
        HomeStart.session(true);
        View view = home(true).getView();
        RecyclerView list = list(view, R.id.recycler_restorent);
        // Each sort option is paired by index with the titles expected after it; clear comes last
        // and returns the list to its starting order.
        int[] choices = {R.id.sort_raring, R.id.sort_delivery, R.id.sortlow, R.id.sorthigh, R.id.clear};
        // The rating sort yields only three rows, so one restaurant is left out under it.
        String[] orders = {"[Sweet Truth Bakery, Punjab Grill House, Udupi Corner]",
                "[Udupi Corner, Punjab Grill House, Sweet Truth Bakery, Slice of Napoli]",
                "[Udupi Corner, Sweet Truth Bakery, Punjab Grill House, Slice of Napoli]",
                "[Slice of Napoli, Punjab Grill House, Sweet Truth Bakery, Udupi Corner]",
                "[Udupi Corner, Punjab Grill House, Slice of Napoli, Sweet Truth Bakery]"};
        for (int i = 0; i < choices.length; i++) {
            // tab_home opens the sort sheet, and the option clicked in the latest dialog reloads
            // the list.
            view.findViewById(R.id.tab_home).performClick();
            ShadowDialog.getLatestDialog().findViewById(choices[i]).performClick();
            // Copied to an effectively final local so the lambda passed to until can capture it.
            String order = orders[i];
            // The order is compared as List.toString text, and the wait lasts until the reload has
            // produced it.
            HomeStart.until(() -> titles(list).toString().equals(order), 3000);
            assertEquals(order, titles(list).toString());
        }
    }

    @Test
    public void chipsCardsAndHeaderOpenTheirScreens() throws Exception {
        HomeStart.session(true);
        HomeFragment home = home(true);
        View view = home.getView();
        int[] chips = {R.id.fast, R.id.low, R.id.veg, R.id.newarrive, R.id.highcost, R.id.rating};
        // The category id each chip is expected to send, matched by index.
        String[] cids = {"2", "3", "5", "6", "4", "1"};
        // Drains the activities already started so each click below is checked against its own
        // intent.
        while (HomeStart.next() != null) {
            continue;
        }
        for (int i = 0; i < chips.length; i++) {
            view.findViewById(chips[i]).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(RestorentFilterListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(cids[i], intent.getStringExtra("cid"));
        }
        // The second category opens the restaurant list, titled with that category's name.
        list(view, R.id.recycler_category).getChildAt(1).performClick();
        Intent category = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestorentListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("South Indian", category.getStringExtra("title"));
        // The second nearby card opens restaurant 101.
        list(view, R.id.recycler_restorent).getChildAt(1).performClick();
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestaurantsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("101", card.getStringExtra("rid"));
        ((ViewPager) view.findViewById(R.id.my_pager)).findViewById(R.id.imageView).performClick();
        assertEquals(RestaurantsActivity.class.getName(), HomeStart.next());

        int[] buttons = {R.id.searchtxt, R.id.img_notification, R.id.txt_offers, R.id.lyt_location};
        Class<?>[] screens = {SearchSuggestRestorentActivity.class, NotificationActivity.class, OfferNewActivity.class, DeliveryLocationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), HomeStart.next());
            // A short pump between clicks lets each screen start before the next button is tried.
            Device.pump(50);
        }
        // By the end of the loop the home activity is finishing, so one of these buttons finishes
        // it while starting its screen.
        assertTrue(home.getActivity().isFinishing());
    }

    /**
     * Identifies the drawable by the resource id Robolectric recorded when loading it, so the
     * favourite and non-favourite icons can be told apart.
     */
    private static int icon(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartTogglesTheFavouriteAndAGuestIsSentToLogIn() throws Exception {
        SessionManager session = HomeStart.session(true);
        View view = home(true).getView();
        RecyclerView list = list(view, R.id.recycler_restorent);
        // The starting icon is read rather than assumed, so the toggle is checked in either
        // direction.
        int was = icon(list.getChildAt(0).findViewById(R.id.faviourite));
        list.getChildAt(0).findViewById(R.id.faviourite).performClick();
        HomeStart.until(() -> icon(list.getChildAt(0).findViewById(R.id.faviourite)) != was, 3000);
        // Expects the other of the two icons.
        assertEquals(was == R.drawable.fav_icon ? R.drawable.nonfav_icon : R.drawable.fav_icon, icon(list.getChildAt(0).findViewById(R.id.faviourite)));

        // A heart on the popular row reloads that row; the list below stays.
        RecyclerView popular = list(view, R.id.recycler_popular);
        int before = icon(popular.getChildAt(0).findViewById(R.id.faviourite));
        popular.getChildAt(0).findViewById(R.id.faviourite).performClick();
        HomeStart.until(() -> icon(popular.getChildAt(0).findViewById(R.id.faviourite)) != before, 3000);
        assertEquals(before == R.drawable.fav_icon ? R.drawable.nonfav_icon : R.drawable.fav_icon, icon(popular.getChildAt(0).findViewById(R.id.faviourite)));
        // Rebinding the main list after the popular row's reload shows its four rows are still
        // there.
        list.getAdapter().notifyDataSetChanged();
        Device.pump(200);
        assertEquals(4, list.getChildCount());

        // A user with id 0 is treated as a guest, and a heart tap then sends them to log in
        // instead of toggling.
        User guest = new User();
        guest.setId("0");
        session.setUserDetails("", guest);
        popular.getChildAt(0).findViewById(R.id.faviourite).performClick();
        assertEquals(LoginActivity.class.getName(), HomeStart.next());
    }

    @Test
    public void noRestaurantsNearTheAddressShowsTheNoDataView() throws Exception {
        SessionManager session = HomeStart.session(true);
        // An address with no fixture restaurants nearby, so the list comes back empty.
        HomeStart.address(session, "Connaught Place, New Delhi", 28.6315, 77.2167);
        // Opens without refresh and without the home helper, which would wait for rows that never
        // come.
        HomeFragment home = (HomeFragment) HomeStart.tab(HomeStart.open(false));
        View noData = home.getView().findViewById(R.id.no_data);
        HomeStart.until(() -> noData.getVisibility() == View.VISIBLE, 3000);
        Device.pump(300);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // The nested scroll content is hidden while the empty view shows.
        assertEquals(View.GONE, home.getView().findViewById(R.id.nested).getVisibility());
    }

    @Test
    public void pagingAsksForMoreOnlyAfterAFullPage() throws Exception {
        // Eight more restaurants make twelve: ten on the first page and two on the second.
        HomeStart.addRestaurants(1, 8);
        HomeStart.session(true);
        View view = home(true).getView();
        RecyclerView list = list(view, R.id.recycler_restorent);
        NestedScrollView nested = view.findViewById(R.id.nested);
        assertEquals(10, list.getAdapter().getItemCount());

        // Reaching the bottom loads page two.
        nested.scrollTo(0, nested.getChildAt(0).getBottom());
        HomeStart.until(() -> list.getAdapter().getItemCount() == 12, 3000);
        assertEquals(12, list.getAdapter().getItemCount());

        // The second page held two, so reaching the end again asks for nothing more.
        HomeStart.addRestaurants(9, 3);
        // Scrolling to the top and then back to the bottom crosses the end-of-list trigger again.
        nested.scrollTo(0, 0);
        Device.pump(200);
        nested.scrollTo(0, nested.getChildAt(0).getBottom());
        Device.pump(1000);
        assertEquals(12, list.getAdapter().getItemCount());

        // A pull to refresh after paging shows the first page once.
        Device.pull(view.findViewById(R.id.refreshLayout));
        Device.pump(2000);
        // Ten rows, not twelve: the refresh drops the paged rows and reloads only page one.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aFreshSortPagesAgainAfterAPageThatCameEmpty() throws Exception {
        HomeStart.addRestaurants(1, 8);
        HomeStart.session(true);
        View view = home(true).getView();
        RecyclerView list = list(view, R.id.recycler_restorent);
        NestedScrollView nested = view.findViewById(R.id.nested);
        // While the next page is asked for, the backend lists no restaurant ("Result" false).
        Map<JsonObject, JsonElement> listed = new IdentityHashMap<>();
        Device.server().edit(data -> {
            for (JsonElement r : data.getAsJsonArray("restaurants")) {
                // Stores the original value, which is null when the field was absent.
                listed.put(r.getAsJsonObject(), r.getAsJsonObject().get("listed"));
                // listed set to 0 on every restaurant makes the page-two request return no
                // results.
                r.getAsJsonObject().addProperty("listed", 0);
            }
        });
        // The finally block restores the values even if the scroll throws, so later requests see
        // the fixtures again.
        try {
            nested.scrollTo(0, nested.getChildAt(0).getBottom());
            Device.pump(1000);
        } finally {
            Device.server().edit(data -> listed.forEach((r, was) -> {
                r.remove("listed");
                // A field that was absent before is left absent rather than set to null.
                if (was != null) {
                    r.add("listed", was);
                }
            }));
        }
        // The empty page added nothing to the list.
        assertEquals(10, list.getAdapter().getItemCount());
        view.findViewById(R.id.tab_home).performClick();
        // Choosing a sort starts over from page one, which must re-enable paging after the empty
        // page.
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_delivery).performClick();
        Device.pump(1000);
        nested.scrollTo(0, 0);
        Device.pump(200);
        nested.scrollTo(0, nested.getChildAt(0).getBottom());
        // With the restaurants listed again, reaching the bottom now loads the second page.
        HomeStart.until(() -> list.getAdapter().getItemCount() == 12, 3000);
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
