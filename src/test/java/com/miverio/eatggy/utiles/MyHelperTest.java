/*
 * Checks the local cart helper in a Robolectric application, starting from an empty cart. Rows are
 * kept per item id: a second insert of the same id replaces that row's quantity rather than adding
 * a row. The test then updates, deletes and clears rows in that order, each step read back through
 * getCard, getCData, isStore or getAllData.
 */
package com.miverio.eatggy.utiles;

import static org.junit.Assert.assertEquals;

import com.miverio.eatggy.model.MenuitemDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local cart that adding to the cart, the cart screens and placing an order share. */
@RunWith(RobolectricTestRunner.class)
public class MyHelperTest {

    /**
     * Builds a cart row priced at 120; only the id, the restaurant and the quantity vary between
     * rows.
     */
    private static MenuitemDataItem item(String id, String rid, int qty) {
        MenuitemDataItem item = new MenuitemDataItem();
        item.setId(id);
        item.setRid(rid);
        item.setTitle("Item " + id);
        item.setPrice(120);
        item.setQty(qty);
        return item;
    }

    @Test
    public void cartKeepsOneRowPerItemWithItsQuantityAndRestaurant() {
        MyHelper helper = new MyHelper(RuntimeEnvironment.getApplication());
        // On an empty cart, isStore is expected to give 0, and getCard gives -1 for an id that has
        // no row.
        assertEquals(0, helper.isStore("0"));
        assertEquals(-1, helper.getCard("11"));

        helper.insertData(item("11", "5", 1));
        helper.insertData(item("12", "5", 2));
        // Id 11 again: the expected result is quantity 3 and still two rows, not quantity 4 and
        // not a third row.
        helper.insertData(item("11", "5", 3));
        assertEquals(3, helper.getCard("11"));
        assertEquals(2, helper.getCData().size());
        assertEquals(5, helper.isStore("5"));

        helper.updateData("12", 4);
        // Row 12 was inserted second, so index 1 of getCData holds it.
        assertEquals(4, helper.getCData().get(1).getQty());
        helper.deleteRData("11");
        assertEquals(-1, helper.getCard("11"));
        helper.deleteCard();
        assertEquals(0, helper.getAllData().getCount());
    }
}
