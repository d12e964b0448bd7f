/*
 * Covers the festival variant of the home tab, which appears when the server's settings set
 * is_banner to 0 and the session's festival flag follows. The festival helper seeds those
 * settings, starts HomeActivity, waits for the flag, then answers the permission so the tab loads;
 * each test then reads the tab's views. The tests check the poster, the once-a-run popup, the call
 * and product links, the empty state for an address with no restaurants, and a pull to refresh
 * after paging. HomeStart.restore is called after each test.
 */
package com.miverio.eatggy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.AyodhyaProductActivity;
import com.miverio.eatggy.activity.HomeActivity;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** The festival home, shown while the server's slider says is_banner "0". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.DeviceGeocoder.class)
public class FestivalHomeFragmentTest {

    @After
    public void restore() throws Exception {
        HomeStart.restore();
    }

    /** HomeActivity whose slider reply turned the festival theme on before the permission was answered. */
    private static HomeActivity festival(SessionManager session, boolean refresh) throws Exception {
        // The settings must be in place before the activity is built, because the reply that sets
        // the festival flag is requested during start-up.
        HomeStart.setting("is_banner", "0");
        HomeStart.setting("poster", "diwali.png");
        HomeStart.setting("ayodhya_mobile", "9820000830");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("refresh", refresh)).setup().get();
        HomeStart.until(() -> "0".equals(session.getStringData(SessionManager.isFestivelTheme)), 3000);
        Device.allow(home);
        Device.pump(1500);
        return home;
    }

    @Test
    public void festivalHomeShowsThePosterTheOnceARunPopupAndTheAyodhyaCall() throws Exception {
        SessionManager session = HomeStart.session(true);
        HomeStart.setting("popup_image", "lights.png");
        HomeActivity home = festival(session, true);
        // The cast fails if the plain home tab was chosen instead of the festival one.
        FestivalHomeFragment tab = (FestivalHomeFragment) HomeStart.tab(home);
        View view = tab.getView();
        RecyclerView list = view.findViewById(R.id.recycler_restorent);
        // Four rows match the four restaurants near the default address, the same four the plain
        // home tab lists.
        HomeStart.until(() -> list.getChildCount() == 4, 3000);
        // The poster setting becomes the static banner image path.
        assertEquals("https://master.foodapp.example//diwali.png", Constants.bannerImg);
        assertEquals("Bandra West", ((TextView) view.findViewById(R.id.txt_type)).getText().toString());
        assertEquals("Udupi Corner", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Drains the queue of started activities so the next check sees only what the popup click
        // starts.
        while (HomeStart.next() != null) {
            continue;
        }
        // Clicking the popup image closes it and opens the product screen.
        popup.findViewById(R.id.popupImg).performClick();
        assertFalse(popup.isShowing());
        assertEquals(AyodhyaProductActivity.class.getName(), HomeStart.next());

        assertEquals(View.VISIBLE, view.findViewById(R.id.ayodhya_banner_cardview).getVisibility());
        view.findViewById(R.id.ll_ayodhya_mobileno).performClick();
        // The call uses the ayodhya_mobile setting as a tel: number with ACTION_CALL.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9820000830", call.getDataString());
        view.findViewById(R.id.my_pager).performClick();
        assertEquals(AyodhyaProductActivity.class.getName(), HomeStart.next());

        // A heart on the popular row reloads that row; the list below stays.
        Object popular = Constants.homeconstant;
        ((RecyclerView) view.findViewById(R.id.recycler_popular)).getChildAt(0).findViewById(R.id.faviourite).performClick();
        // The reload replaces the shared Constants.homeconstant object, so a change of reference
        // marks it finished.
        HomeStart.until(() -> Constants.homeconstant != popular, 3000);
        // Rebinding the main list after that reload shows its data survived the popular row's
        // refresh.
        list.getAdapter().notifyDataSetChanged();
        Device.pump(200);
        assertEquals(4, list.getChildCount());

        // Collapsed, the poster's bar turns white.
        CollapsingToolbarLayout bar = view.findViewById(R.id.collapsingToolbarLayout);
        // Only the RGB bits are compared, with alpha masked off; while expanded, the scrim's
        // colour is black.
        assertEquals(0, ((ColorDrawable) bar.getContentScrim()).getColor() & 0xFFFFFF);
        ((AppBarLayout) view.findViewById(R.id.festival_layout)).setExpanded(false, false);
        Device.pump(200);
        // Collapsing without animation turns the scrim white.
        assertEquals(Color.WHITE & 0xFFFFFF, ((ColorDrawable) bar.getContentScrim()).getColor() & 0xFFFFFF);

        // The popup comes once a run: the home tab again shows none.
        HomeActivity.bottomNavigation.setSelectedItemId(R.id.menu_serch);
        HomeActivity.bottomNavigation.setSelectedItemId(R.id.menu_home);
        Device.pump(1000);
        assertTrue(HomeStart.tab(home) instanceof FestivalHomeFragment);
        assertTrue(ShadowDialog.getLatestDialog() == popup);
    }

    @Test
    public void noRestaurantsNearTheAddressShowsTheNoDataView() throws Exception {
        SessionManager session = HomeStart.session(true);
        // An address with no fixture restaurants nearby, so the list request comes back empty.
        HomeStart.address(session, "Connaught Place, New Delhi", 28.6315, 77.2167);
        View view = HomeStart.tab(festival(session, false)).getView();
        View noData = view.findViewById(R.id.no_data);
        HomeStart.until(() -> noData.getVisibility() == View.VISIBLE, 3000);
        // A further pump checks that later work does not hide the empty view again.
        Device.pump(300);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // The refresh layout that holds the list is hidden while the empty view shows.
        assertEquals(View.GONE, view.findViewById(R.id.swipe_to_refresh).getVisibility());
    }

    @Test
    public void pullToRefreshAfterPagingShowsTheFirstPageOnce() throws Exception {
        // Adds eight restaurants to the four fixtures, giving twelve: a first page of ten and a
        // second page of two.
        HomeStart.addRestaurants(1, 8);
        SessionManager session = HomeStart.session(true);
        View view = HomeStart.tab(festival(session, true)).getView();
        RecyclerView list = view.findViewById(R.id.recycler_restorent);
        HomeStart.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 3000);
        NestedScrollView nested = view.findViewById(R.id.nested);
        // Scrolling the nested view to the bottom of its content triggers the request for the next
        // page.
        nested.scrollTo(0, nested.getChildAt(0).getBottom());
        HomeStart.until(() -> list.getAdapter().getItemCount() == 12, 3000);
        assertEquals(12, list.getAdapter().getItemCount());

        // The pull must reset paging, leaving only the first ten rows instead of appending them
        // again.
        Device.pull(view.findViewById(R.id.swipe_to_refresh));
        Device.pump(2000);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
