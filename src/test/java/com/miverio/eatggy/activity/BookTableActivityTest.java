/*
 * Drives table booking in Robolectric: from restaurant 101's page through its dining screen into
 * BookTableActivity, then the summary, the confirmation and the dine-in history list. The booking
 * screen fills the static Constants.bookTableModel as guests, day and time are tapped, and the
 * tests read it back to check the chosen date and time. Each step that changes the screen is
 * followed by DineIn.settle before views are read. Two tests reach the refusal paths from outside
 * the screen. One feeds next-day replies straight into the activity's callback, and the other
 * switches the restaurant's dinein flag on the backend.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.fragment.HomeStart;
import com.miverio.eatggy.utiles.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Booking a table: the slots, the contact, the summary and the request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class BookTableActivityTest {

    @Before
    public void setUp() throws Exception {
        RestaurantSteps.logIn();
        // Constants.bookTableModel is static, so without this reset a booking left by an earlier
        // test would still be there when a later test reads the model.
        Constants.bookTableModel = null;
    }

    /** The restaurant's page, its dining button, then Book a table. */
    private static BookTableActivity openFromRestaurant() throws Exception {
        // The restaurant is chosen only by the "rid" extra; the later title assertions depend on
        // 101 being that restaurant.
        RestaurantsActivity restaurant = Robolectric.buildActivity(RestaurantsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RestaurantsActivity.class).putExtra("rid", "101")).setup().get();
        DineIn.settle();
        restaurant.findViewById(R.id.menu_dining).performClick();
        PaymentReviewActivity dining = DineIn.open(PaymentReviewActivity.class).get();
        // The booking entry must be visible before it is tapped; otherwise the click would not
        // reach BookTableActivity and the test would fail later and less clearly.
        assertEquals(View.VISIBLE, dining.findViewById(R.id.txt_book_table).getVisibility());
        dining.findViewById(R.id.txt_book_table).performClick();
        BookTableActivity book = DineIn.open(BookTableActivity.class).get();
        DineIn.settle();
        return book;
    }

    private static void tap(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and settled first; without this a far row would cause a
        // NullPointerException.
        list.scrollToPosition(position);
        DineIn.settle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parent_ll).performClick();
        DineIn.settle();
    }

    /**
     * Reads the title of a row, which, like tap, needs that row to be laid out; unlike tap it does
     * not scroll, so callers only read low positions.
     */
    private static String label(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void booksATableForTomorrowAndShowsItUnderUpcoming() throws Exception {
        BookTableActivity book = openFromRestaurant();
        assertEquals("Punjab Grill House", ((TextView) book.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Asha Rao", ((TextView) book.findViewById(R.id.txt_name)).getText().toString());

        // The contact's number: a short one is refused, then the new one is taken.
        book.findViewById(R.id.txt_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.ed_mobilenumber)).setText("98123");
        sheet.findViewById(R.id.btn_create).performClick();
        assertNotNull(((EditText) sheet.findViewById(R.id.ed_mobilenumber)).getError());
        ((EditText) sheet.findViewById(R.id.ed_mobilenumber)).setText("9812345678");
        sheet.findViewById(R.id.btn_create).performClick();
        assertEquals("9812345678", ((TextView) book.findViewById(R.id.txt_mobile)).getText().toString());

        RecyclerView guests = book.findViewById(R.id.recycler_no_of_guest);
        RecyclerView days = book.findViewById(R.id.recycler_day);
        RecyclerView times = book.findViewById(R.id.recycler_time);
        // Position 3 is the fourth entry of the guest list, which the summary shows as "Number of
        // Guest : 4".
        tap(guests, 3);
        tap(days, 1);
        // The slot's label is read before it is tapped, so the expected time is exactly the text
        // the list showed and not a value fixed in the test.
        String time = label(times, 2);
        tap(times, 2);
        book.findViewById(R.id.btn_creates).performClick();
        // The booking carries the restaurant it is for.
        assertEquals("Punjab Grill House", Constants.bookTableModel.getHotelName());

        BookTableSummaryActivity summary = DineIn.open(BookTableSummaryActivity.class).get();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // LocalDate.toString gives ISO yyyy-MM-dd, so the summary line must read like
        // "2-digit-padded date at time", with the date first and the slot label after " at ".
        assertEquals(tomorrow + " at " + time, ((TextView) summary.findViewById(R.id.txt_date_time)).getText().toString());
        assertEquals("Number of Guest : 4", ((TextView) summary.findViewById(R.id.txt_no_guest)).getText().toString());
        assertEquals("9812345678", ((TextView) summary.findViewById(R.id.txt_mobilenumber)).getText().toString());
        // The contact's name, edited on the summary.
        summary.findViewById(R.id.txt_edit).performClick();
        sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.ed_name)).setText("Asha R");
        sheet.findViewById(R.id.btn_create).performClick();
        assertEquals("Asha R", ((TextView) summary.findViewById(R.id.txt_name)).getText().toString());
        summary.findViewById(R.id.btn_creates).performClick();
        DineIn.settle();

        // The summary's Continue opens a confirmation dialog, and its own btn_creates sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_creates).performClick();
        // peekNextStartedActivity reads the next started intent without removing it from
        // Robolectric's queue.
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("bookatable", history.getStringExtra("type"));
        DininHistoryActivity list = DineIn.open(DininHistoryActivity.class).get();
        DineIn.settle();
        // The history row is located by the chosen slot's label, and the row's text is used as the
        // assertion message so that a failure shows what the row held.
        String row = HomeStart.text(DineIn.row(list.findViewById(R.id.my_order), time));
        // "Asha R | " checks that the name edited on the summary, and not the original one, is
        // what was booked, followed by the row's separator.
        assertTrue(row, row.contains("Punjab Grill House") && row.contains("Pending") && row.contains("Asha R | ")
                && row.contains(tomorrow) && row.contains("9812345678"));
    }

    /** A later day gets the next-day slots; a later day without slots clears the time, and Continue refuses it. */
    @Test
    public void aLaterDayWithoutSlotsClearsTheTimeAndContinueRefusesIt() throws Exception {
        BookTableActivity book = openFromRestaurant();
        RecyclerView times = book.findViewById(R.id.recycler_time);
        // Tapping tomorrow also selects that day's first slot, as the next two assertions show.
        tap(book.findViewById(R.id.recycler_day), 1);
        assertEquals(LocalDate.now().plusDays(1).toString(), Constants.bookTableModel.getTblDate());
        assertEquals(label(times, 0), Constants.bookTableModel.getTblTime());

        // A next-day reply that names no slots at all.
        book.callback(JsonParser.parseString("{\"Result\":\"true\",\"DineInData\":{}}").getAsJsonObject(), "2");
        assertEquals("", Constants.bookTableModel.getTblTime());
        assertEquals(View.VISIBLE, book.findViewById(R.id.txt_no_timeslots).getVisibility());
        // Tapping tomorrow again brings back slot 0, so the second case starts from a selected
        // time and not from the cleared one.
        tap(book.findViewById(R.id.recycler_day), 1);
        assertEquals(label(times, 0), Constants.bookTableModel.getTblTime());
        // The next-day reply for a day the restaurant has no free slot.
        book.callback(JsonParser.parseString("{\"Result\":\"true\",\"DineInData\":{\"time_slots\":[]}}").getAsJsonObject(), "2");
        assertEquals("", Constants.bookTableModel.getTblTime());
        assertEquals(View.VISIBLE, book.findViewById(R.id.txt_no_timeslots).getVisibility());
        // Continue with an empty time shows the "Please select future time" dialog and starts no
        // screen; getNextStartedActivity returning null proves nothing was launched.
        book.findViewById(R.id.btn_creates).performClick();
        assertEquals("Please select future time",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Continue is refused when the slots were refused: the restaurant stopped taking bookings after its page opened. */
    @Test
    public void continueWithoutAnySlotsIsRefused() throws Exception {
        RestaurantsActivity restaurant = Robolectric.buildActivity(RestaurantsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RestaurantsActivity.class).putExtra("rid", "101")).setup().get();
        DineIn.settle();
        restaurant.findViewById(R.id.menu_dining).performClick();
        DineIn.open(PaymentReviewActivity.class).get().findViewById(R.id.txt_book_table).performClick();
        // The flag is turned off after Book a table was tapped but before BookTableActivity is
        // built, so the booking screen's own slot request is the one refused.
        Device.server().edit(d -> d.getAsJsonArray("restaurants").get(0).getAsJsonObject().addProperty("dinein", "0"));
        try {
            BookTableActivity book = DineIn.open(BookTableActivity.class).get();
            DineIn.settle();
            book.findViewById(R.id.btn_creates).performClick();
            assertEquals("Please select future time",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Restored in finally so that a failing assertion still leaves restaurant 101 taking
            // bookings for tests that run afterwards against the same backend.
            Device.server().edit(d -> d.getAsJsonArray("restaurants").get(0).getAsJsonObject().addProperty("dinein", "1"));
        }
    }
}
