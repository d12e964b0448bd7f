/*
 * Drives the product page for restaurant 830 against the backend replacement. The first test
 * checks the title and quantity, a gallery that grows from three to four tiles when show more is
 * tapped, and a video tile that opens a popup with a web view. It also checks the facebook and
 * share links, and that view cart replaces another restaurant's item with product 8301 at quantity
 * 1 before opening the Maha Prasad cart. The second test empties 830's menu on the server, checks
 * that the cart bar stays hidden and an existing cart is untouched, then restores the menu so
 * later tests sharing the server see it.
 */
package com.miverio.eatggy.activity;

import static com.miverio.eatggy.activity.RestaurantSteps.settle;
import static com.miverio.eatggy.activity.RestaurantSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.MyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The temple's single product (restaurant 830): its page, gallery, links and ordering it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AyodhyaProductActivityTest {

    @Test
    public void productPageShowsItsGalleryAndOrdersOnlyThisItem() throws Exception {
        RestaurantSteps.logIn();
        Constants.bannerRestId = ""; // festival off: opened from the everyday home's search, no banner
        AyodhyaProductActivity page = Robolectric.buildActivity(AyodhyaProductActivity.class).setup().get();
        settle();
        assertEquals("Mahaprasad Box", text(page, R.id.txtTitle));
        assertEquals("Quantity : 1", text(page, R.id.txtQuantity));
        RecyclerView gallery = page.findViewById(R.id.gridview);
        assertEquals(3, gallery.getAdapter().getItemCount());
        page.findViewById(R.id.txt_showmore).performClick();
        settle();
        assertEquals(4, gallery.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.txt_showmore).getVisibility());

        // The third tile is a video: it plays in the popup's web view.
        gallery.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The most recent dialog is the popup that the tile tap opened.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.mWebView).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.popupImg).getVisibility());
        popup.findViewById(R.id.imgClose).performClick();
        assertFalse(popup.isShowing());

        page.findViewById(R.id.fb).performClick();
        assertEquals("https://www.facebook.com/mealioofficial", shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.share).performClick();
        settle();
        // Share opens a chooser, so the text sits on the intent wrapped in its EXTRA_INTENT, with
        // the link on the second line.
        String shared = ((Intent) shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("https://mealio.example/?restAId=830", Uri.parse(shared.split("\n")[1]).getQueryParameter("link"));

        MyHelper cart = new MyHelper(page);
        MenuitemDataItem other = new MenuitemDataItem();
        other.setId("1011");
        other.setRid("101");
        // A restaurant 101 item is seeded first, so finding a single 8301 item afterwards shows
        // that view cart replaced the cart rather than adding to it.
        cart.insertData(other);
        page.findViewById(R.id.txt_viewcart).performClick();
        List<MenuitemDataItem> items = cart.getCData();
        assertEquals(1, items.size());
        assertEquals("8301", items.get(0).getId());
        assertEquals("830", items.get(0).getRid());
        assertEquals(1, items.get(0).getQty());
        assertEquals(MahaPrasadCartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Tapping view cart also sets the shared opencart flag.
        assertTrue(Constants.opencart);
    }

    @Test
    public void withoutTheProductTheCartBarStaysHiddenAndTheCartAsItWas() throws Exception {
        RestaurantSteps.logIn();
        // A one-slot array, because the lambda cannot assign a local; it keeps the removed menu
        // for the finally block.
        JsonElement[] menu = new JsonElement[1];
        Device.server().edit(data -> {
            for (JsonElement r : data.getAsJsonArray("restaurants")) {
                if (r.getAsJsonObject().get("rest_id").getAsString().equals("830")) {
                    menu[0] = r.getAsJsonObject().remove("menu");
                    // An empty array is put back so the restaurant still has a menu key, just with
                    // no items.
                    r.getAsJsonObject().add("menu", new JsonArray());
                }
            }
        });
        try {
            MyHelper cart = new MyHelper(RuntimeEnvironment.getApplication());
            // The cart is emptied first so that get(0) below is the seeded item.
            cart.deleteCard();
            MenuitemDataItem other = new MenuitemDataItem();
            other.setId("1011");
            other.setRid("101");
            cart.insertData(other);
            AyodhyaProductActivity page = Robolectric.buildActivity(AyodhyaProductActivity.class).setup().get();
            settle();
            assertFalse(page.findViewById(R.id.txt_viewcart).isShown());
            // Opening the page with no product leaves the seeded restaurant 101 item in place.
            assertEquals("1011", cart.getCData().get(0).getId());
        } finally {
            // Runs even when an assertion fails, so the shared server data is restored for other
            // tests.
            Device.server().edit(data -> {
                for (JsonElement r : data.getAsJsonArray("restaurants")) {
                    if (r.getAsJsonObject().get("rest_id").getAsString().equals("830")) {
                        r.getAsJsonObject().add("menu", menu[0]);
                    }
                }
            });
        }
    }
}
