/*
 * Drives a restaurant's menu screen through RestaurantSteps as a logged-in user with an emptied
 * cart. Each test taps the add, plus and minus buttons and the customisation sheet, then checks
 * both the MyHelper rows and the cart bar's item count and total. A customised item stores its
 * choices as comma-joined lists of ids, titles, prices and MRPs, with the next-step choices first
 * and the portion last. One test edits the server's menu data and sets it back in a finally block.
 */
package com.miverio.eatggy.utiles;

import static com.miverio.eatggy.activity.RestaurantSteps.find;
import static com.miverio.eatggy.activity.RestaurantSteps.in;
import static com.miverio.eatggy.activity.RestaurantSteps.settle;
import static com.miverio.eatggy.activity.RestaurantSteps.sheet;
import static com.miverio.eatggy.activity.RestaurantSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.CartActivity;
import com.miverio.eatggy.activity.RestaurantSteps;
import com.miverio.eatggy.activity.RestaurantsActivity;
import com.miverio.eatggy.fragment.HomeStart;
import com.miverio.eatggy.model.MenuitemDataItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Adding Punjab Grill House's (101) items to the cart from its menu: Paneer Tikka (220) and Butter Chicken (Half 260 / Full 420, extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ProductTest {

    /**
     * Reads the same cart store the screens write to, so its rows show what a tap added.
     */
    MyHelper cart;

    @Before
    public void setUp() throws Exception {
        RestaurantSteps.logIn();
        cart = new MyHelper(RuntimeEnvironment.getApplication());
        // Cleared after logging in, so ids, counts and totals start from nothing whatever an
        // earlier test left.
        cart.deleteCard();
    }

    /**
     * Reads a label by id under any root, such as a menu row or the sheet; text(page, id) is used
     * for the page's own bar.
     */
    private static String label(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void addingAPlainAndACustomisedItemFillsTheCartAndItsBar() throws Exception {
        RestaurantsActivity page = RestaurantSteps.open("101");
        View menu = page.findViewById(R.id.recycler_product_main);
        in(menu, "Paneer Tikka", R.id.lvl_addcart).performClick();
        settle();
        in(menu, "Paneer Tikka", R.id.img_plus).performClick();
        settle();
        // Add then plus gives id 1011 quantity 2. The bar counts rows ("1 Item ") and totals 2 ×
        // 220 = ₹440.0.
        assertEquals(2, cart.getCard("1011"));
        assertEquals("2", label(RestaurantSteps.row(menu, "Paneer Tikka"), R.id.txtcount));
        assertEquals("1 Item ", text(page, R.id.txt_item));
        assertEquals("₹440.0", text(page, R.id.txt_total));

        // Butter Chicken: a portion first (Half is chosen), then, as a next step, that portion's breads.
        in(menu, "Butter Chicken", R.id.lvl_addcart).performClick();
        settle();
        View sheet = sheet();
        // On the portion step the add button is hidden, so only the next-step button goes on. Half
        // is preselected, so the total starts at 260.
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_additem).getVisibility());
        assertEquals("Item total ₹260.0", label(sheet, R.id.txt_totoal));
        // Full replaces Half in the total rather than adding to it: 420.
        find(sheet, "Full").performClick();
        assertEquals("Item total ₹420.0", label(sheet, R.id.txt_totoal));
        sheet.findViewById(R.id.btn_nextstep).performClick();
        settle();
        // 31 is the number the helper finds Butter Naan's option by, and it comes back first in
        // the stored ids.
        in(sheet, "Butter Naan", 31).performClick();
        sheet.findViewById(R.id.btn_additem).performClick();
        settle();
        // Index 1, because Paneer Tikka's row was inserted first. Bar: two rows, 440 + 420 + 50 =
        // ₹910.0.
        MenuitemDataItem chicken = cart.getCData().get(1);
        assertEquals("31,12", chicken.getAddonID());
        assertEquals("Butter Naan,Full", chicken.getAddonTitel());
        assertEquals("50,420", chicken.getAddonPrice());
        assertEquals("2 Item ", text(page, R.id.txt_item));
        assertEquals("₹910.0", text(page, R.id.txt_total));

        // The view-cart tap is expected to request CartActivity and to set Constants.opencart.
        Device.tap(page.findViewById(R.id.txt_viewcart));
        assertEquals(CartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Constants.opencart);
    }

    @Test
    public void customisedItemKeepsItsLimitStoresItsPricesAndRepeats() throws Exception {
        RestaurantsActivity page = RestaurantSteps.open("101");
        View menu = page.findViewById(R.id.recycler_product_main);
        in(menu, "Butter Chicken", R.id.lvl_addcart).performClick();
        settle();
        View sheet = sheet();
        // Drawn again (as when scrolled back), each group still shows its own options once.
        ((RecyclerView) sheet.findViewById(R.id.package_lst)).getAdapter().notifyDataSetChanged();
        settle();
        assertEquals(2, ((ViewGroup) in(sheet, "Half", R.id.price_grp)).getChildCount());
        assertEquals(3, ((ViewGroup) in(sheet, "Extra Gravy", R.id.lvl_chackbox)).getChildCount());
        in(sheet, "Extra Gravy", 21).performClick();
        in(sheet, "Salad", 22).performClick();
        // With Extra Gravy and Salad ticked, a third tick in that group is refused, so Raita stays
        // unchecked.
        CheckBox raita = in(sheet, "Raita", 23);
        raita.performClick();
        assertFalse(raita.isChecked());
        // Half 260 + Extra Gravy 40 + Salad 30 = 330.
        assertEquals("Item total ₹330.0", label(sheet, R.id.txt_totoal));
        sheet.findViewById(R.id.btn_nextstep).performClick();
        settle();
        sheet.findViewById(R.id.btn_additem).performClick();
        settle();
        MenuitemDataItem chicken = cart.getCData().get(0);
        // With no next-step choice, the lists hold Half (11) and the two extras. Prices and MRPs
        // follow the same order; Half's MRP is 300 against its price of 260.
        assertEquals("11,21,22", chicken.getAddonID());
        assertEquals("260,40,30", chicken.getAddonPrice());
        assertEquals("300,40,30", chicken.getAddonMrp());
        assertEquals("₹330.0", text(page, R.id.txt_total));

        // Tapped again, the item offers to repeat that choice.
        RestaurantSteps.row(menu, "Butter Chicken").performClick();
        settle();
        sheet().findViewById(R.id.txt_repeat).performClick();
        settle();
        assertEquals(2, cart.getCard("1014"));
        assertEquals("₹660.0", text(page, R.id.txt_total));
    }

    @Test
    public void stepperEndsAtZeroAndAnotherRestaurantsCartIsResetOnlyOnYes() throws Exception {
        HomeStart.open(false);
        RestaurantsActivity page = RestaurantSteps.open("101");
        View menu = page.findViewById(R.id.recycler_product_main);
        in(menu, "Paneer Tikka", R.id.lvl_addcart).performClick();
        settle();
        // Minus at quantity 1 deletes the row instead of leaving quantity 0, shows the add button
        // again and hides the cart bar.
        in(menu, "Paneer Tikka", R.id.img_mins).performClick();
        settle();
        assertEquals(-1, cart.getCard("1011"));
        assertTrue(in(menu, "Paneer Tikka", R.id.lvl_addcart).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.lvl_viewcart).getVisibility());

        // Udupi Corner's (102) dosa in the cart, then a customisable item of 101.
        MenuitemDataItem dosa = new MenuitemDataItem();
        dosa.setId("1021");
        dosa.setRid("102");
        dosa.setQty(1);
        // Written straight into the cart, bypassing the screen, so update() is needed before the
        // bar shows it.
        cart.insertData(dosa);
        page.update();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lvl_viewcart).getVisibility());
        // A coupon is set so that the Yes path can be seen resetting it to 0.
        new SessionManager(page).setIntData(SessionManager.coupon, 1);
        in(menu, "Butter Chicken", R.id.lvl_addcart).performClick();
        settle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Items already in cart", shadowOf(ask).getTitle().toString());
        // No closes the dialog and leaves the other restaurant's dosa in the cart.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(ask.isShowing());
        assertEquals(1, cart.getCard("1021"));
        in(menu, "Butter Chicken", R.id.lvl_addcart).performClick();
        settle();
        // Yes empties the whole cart, resets the coupon and hides the bar.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, cart.getAllData().getCount());
        assertEquals(0, new SessionManager(page).getIntData(SessionManager.coupon));
        assertEquals(View.GONE, page.findViewById(R.id.lvl_viewcart).getVisibility());
    }

    /** Butter Chicken's breads (under Full) as a radio group, as the server may send them, or back as checkboxes. */
    private static void breadsRadio(int radio) throws Exception {
        // Path: restaurant 0, menu section 1, item 1 (Butter Chicken). Then its first addon group,
        // entry 1 (Full), and that entry's first nested group, which holds the breads.
        Device.server().edit(data -> {
            JsonObject chicken = data.getAsJsonArray("restaurants").get(0).getAsJsonObject().getAsJsonArray("menu").get(1)
                    .getAsJsonObject().getAsJsonArray("items").get(1).getAsJsonObject();
            chicken.getAsJsonArray("addondata").get(0).getAsJsonObject().getAsJsonArray("addon_item_data").get(1).getAsJsonObject()
                    .getAsJsonArray("addondata").get(0).getAsJsonObject().addProperty("addon_is_radio", radio);
        });
    }

    @Test
    public void aRadioGroupOfTheNextStepKeepsTheOneOptionTicked() throws Exception {
        // The finally block sets the flag back to 0 even when an assertion fails.
        breadsRadio(1);
        try {
            RestaurantsActivity page = RestaurantSteps.open("101");
            in(page.findViewById(R.id.recycler_product_main), "Butter Chicken", R.id.lvl_addcart).performClick();
            settle();
            View sheet = sheet();
            find(sheet, "Full").performClick();
            sheet.findViewById(R.id.btn_nextstep).performClick();
            settle();
            in(sheet, "Butter Naan", 31).performClick();
            in(sheet, "Laccha Paratha", 32).performClick();
            // In a radio group, ticking Laccha Paratha unticks Butter Naan, so only 32 (price 60)
            // is stored before Full's 12 (420).
            assertFalse(((CheckBox) in(sheet, "Butter Naan", 31)).isChecked());
            sheet.findViewById(R.id.btn_additem).performClick();
            settle();
            assertEquals("32,12", cart.getCData().get(0).getAddonID());
            assertEquals("60,420", cart.getCData().get(0).getAddonPrice());
        } finally {
            breadsRadio(0);
        }
    }
}
