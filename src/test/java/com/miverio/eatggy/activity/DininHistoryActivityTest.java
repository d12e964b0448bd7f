/*
 * Exercises DininHistoryActivity against the backend that RestaurantSteps.logIn sets up before
 * each test. DineIn waits for replies and finds rows by booking number. One test walks the
 * upcoming tab's call, directions and menu actions, cancels a booking with a typed reason,
 * searches the past tab and opens the payment tab. The other feeds a hand-built history reply
 * through callback and checks how each status and payment state is drawn. The my_order list is
 * looked up once and reused after every tab click, so each tab's rows are read from the same
 * RecyclerView.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.miverio.eatggy.R;
import com.miverio.eatggy.fragment.HomeStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dine-in history: its three tabs, search, cancelling, and what each row shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class DininHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the history screen starts with a logged-in user.
        RestaurantSteps.logIn();
    }

    /**
     * Reads the text of a TextView found by id inside a row. It throws a ClassCastException if
     * that id is not a TextView.
     */
    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Pops the oldest queued start intent. Each call reads the intent of the click just before it,
     * as long as nothing else was queued in between.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheTabsSearchesThePastAndCancelsABookingWithAReason() throws Exception {
        // Opened from the home screen's booking panel: no extras.
        DininHistoryActivity history = Robolectric.buildActivity(DininHistoryActivity.class).setup().get();
        // Lets the first tab's reply arrive and bind before the rows are searched.
        DineIn.settle();
        RecyclerView list = history.findViewById(R.id.my_order);

        // DineIn.row returns null when no row matches. A missing booking therefore surfaces as a
        // NullPointerException on the next line.
        View booked = DineIn.row(list, "#501");
        assertTrue(HomeStart.text(booked).contains("Punjab Grill House"));
        booked.findViewById(R.id.img_call_upcoming).performClick();
        // The call button dials the restaurant's mobile number as a tel: URI.
        assertEquals("tel:9820000101", started().getData().toString());
        booked.findViewById(R.id.img_direct_upcoming).performClick();
        // Directions open a maps URI whose coordinates are printed with six decimals, so 19.06
        // becomes 19.060000.
        assertEquals("http://maps.google.com/maps?q=loc:19.060000,72.836500", started().getData().toString());
        booked.findViewById(R.id.txt_view_menu_upcoming).performClick();
        // The menu link starts a screen carrying the restaurant id as the rid extra.
        assertEquals("101", started().getStringExtra("rid"));

        // Cancelling the pending booking: "Others" needs a reason typed, then Yes sends it.
        DineIn.row(list, "#502").findViewById(R.id.img_options_upcoming).performClick();
        // The options dialog's cancel button opens a second dialog. getLatestDialog is read again
        // each time so the newest one is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_booking).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.rd4).performClick();
        reasons.findViewById(R.id.btn_add_instriction).performClick();
        // Submitting "Others" with an empty reason sets an error on the field instead of moving
        // on.
        assertEquals("Please enter reason", ((EditText) reasons.findViewById(R.id.etText)).getError().toString());
        ((EditText) reasons.findViewById(R.id.etText)).setText("Plans changed");
        reasons.findViewById(R.id.btn_add_instriction).performClick();
        // The confirm dialog's button sends the cancellation. The settle that follows lets the
        // reply rebind the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        DineIn.settle();
        String cancelled = HomeStart.text(DineIn.row(list, "#502"));
        // The row's full text is the failure message, so a failed check shows what the row
        // actually says.
        assertTrue(cancelled, cancelled.contains("Cancelled") && cancelled.contains("Plans changed"));

        // The past tab: the search keeps the matching restaurant's rows; clearing brings all back.
        history.findViewById(R.id.txt_history).performClick();
        DineIn.settle();
        // The seeded data has three past bookings.
        assertEquals(3, list.getAdapter().getItemCount());
        ((EditText) history.findViewById(R.id.ed_search)).setText("udupi corner");
        DineIn.settle();
        // The lowercase query still keeps the Udupi Corner row, so matching ignores case.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(HomeStart.text(DineIn.row(list, "#504")).contains("Udupi Corner"));
        history.findViewById(R.id.img_clear).performClick();
        DineIn.settle();
        // Clearing the search puts the past adapter back with all three rows.
        assertTrue(list.getAdapter() instanceof DininHistoryActivity.PastBookingAdapter);
        assertEquals(3, list.getAdapter().getItemCount());

        history.findViewById(R.id.txt_payment).performClick();
        DineIn.settle();
        // Payment rows are found by order number rather than table number.
        assertTrue(HomeStart.text(DineIn.row(list, "#CC10001")).contains("Paid"));
    }

    /** Each booking status and payment state as the upcoming, past and payment rows show them. */
    @Test
    public void rowsShowEachStatusAndPaymentState() throws Exception {
        DininHistoryActivity history = Robolectric.buildActivity(DininHistoryActivity.class).setup().get();
        DineIn.settle();
        RecyclerView list = history.findViewById(R.id.my_order);
        // Upcoming rows for states the seeded data has only in the past: visited and paid or aborted.
        String row = "{\"rest_id\":\"101\",\"rest_name\":\"Punjab Grill House\",\"rest_img\":\"\",\"rest_full_address\":\"\","
                + "\"rest_mobile\":\"9820000101\",\"rest_lats\":\"19.06\",\"rest_longs\":\"72.83\",\"name\":\"Asha Rao\",\"phone\":\"9876543210\","
                + "\"date\":\"2030-01-01\",\"time_slot\":\"08:00 PM\",\"created_at\":\"\",\"number_of_guests\":\"2\",\"cancel_dueto\":\"\","
                + "\"cancel_reason\":\"\",\"cancel_by\":\"\",";
        // Calling callback with "1" as its second argument rebinds the upcoming list from this
        // reply. The three rows share the common fields and differ only in table_id, status and
        // payment_status.
        history.callback(JsonParser.parseString("{\"Result\":\"true\",\"TableBookingHistory\":["
                + row + "\"table_id\":\"901\",\"status\":\"3\",\"payment_status\":\"Aborted\"},"
                + row + "\"table_id\":\"902\",\"status\":\"1\",\"payment_status\":\"Success\"},"
                + row + "\"table_id\":\"903\",\"status\":\"1\",\"payment_status\":\"\"}]}").getAsJsonObject(), "1");
        DineIn.settle();
        View aborted = DineIn.row(list, "#901");
        // Status 3 with an Aborted payment shows "Aborted" and hides the pay-now block.
        assertEquals("Aborted", label(aborted, R.id.txt_order_status_upcoming));
        assertEquals(View.GONE, aborted.findViewById(R.id.ll_paynow_upcoming).getVisibility());
        View paid = DineIn.row(list, "#902");
        // Status 1 with a Success payment shows the paid label and hides the options button.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.txt_paid_upcoming).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.img_options_upcoming).getVisibility());
        // Status 1 with an empty payment status leaves pay-now visible.
        assertEquals(View.VISIBLE, DineIn.row(list, "#903").findViewById(R.id.ll_paynow_upcoming).getVisibility());

        history.findViewById(R.id.txt_history).performClick();
        DineIn.settle();
        // Bookings #503 to #505 come from the seeded past data, not from the reply above.
        View visited = DineIn.row(list, "#503");
        assertEquals("Visited", label(visited, R.id.txt_order_status_past_booking));
        assertEquals(View.VISIBLE, visited.findViewById(R.id.txt_paid_past_booking).getVisibility());
        View refused = DineIn.row(list, "#504");
        assertEquals("Not Visited", label(refused, R.id.txt_order_status_past_booking));
        assertEquals("Cancelled by Restaurant", label(refused, R.id.txt_canecelled_reason_past_booking));
        assertEquals("Aborted", label(DineIn.row(list, "#505"), R.id.txt_order_status_past_booking));
        // Binding these rows must not show a "Hi" toast.
        assertFalse(ShadowToast.showedToast("Hi"));

        history.findViewById(R.id.txt_payment).performClick();
        DineIn.settle();
        View success = DineIn.row(list, "#CC10001");
        assertEquals("Paid", label(success, R.id.txt_order_status_payment_dine));
        // The total is printed with the rupee sign and two decimals.
        assertEquals("₹1850.00", label(success, R.id.txt_totoal_amount1_payment_dine));
        assertEquals("Failed", label(DineIn.row(list, "#CC10002"), R.id.txt_order_status_payment_dine));
    }
}
