/*
 * Pays a dine-in bill: entering the amount, applying a coupon, attaching a photo of the bill,
 * going to checkout, and the screen's reaction to the result. Much of the state is static on
 * Utility (booking ids and paymentsucsses) or stored in the SessionManager, and the screen reads
 * it again on resume, which is why the tests cycle pause and resume. setUp logs in through
 * RestaurantSteps and clears paymentsucsses before each test. The last test drives callback
 * directly to check the amount and coupon sent to checkout.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Paying a restaurant's bill: the amount, a coupon, the bill's photo, the checkout and its result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MakePaymentTableBookingActivityTest {

    @Before
    public void setUp() throws Exception {
        RestaurantSteps.logIn();
        // paymentsucsses is static and the second test sets it to 1; resetting it keeps that value
        // from reaching a later test's resume.
        Utility.paymentsucsses = 0;
    }

    private static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static MakePaymentTableBookingActivity enterAmount(ActivityController<MakePaymentTableBookingActivity> bill, String amount)
            throws Exception {
        // Settles first so the screen's startup requests finish before the amount is typed.
        MakePaymentTableBookingActivity pay = bill.get();
        DineIn.settle();
        ((EditText) pay.findViewById(R.id.et_amount)).setText(amount);
        pay.findViewById(R.id.txt_proceed).performClick();
        return pay;
    }

    /** The gallery's answer: a picture that the picker crops and saves, then hands back as a file. */
    private static void pickBillFromGallery(MakePaymentTableBookingActivity pay) throws Exception {
        // Tapping the bill image opens a chooser dialog; position 1 picks its second entry, which
        // starts ImagePickerActivity for a result.
        pay.findViewById(R.id.bill_img).performClick();
        DineIn.settle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult forPicker = shadowOf(pay).getNextStartedActivityForResult();
        // The picker is built from the exact intent the bill screen started, so it sees the same
        // extras.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, forPicker.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60x40 PNG is registered under a content URI, so the resolver returns these bytes when
        // the picker opens the photo.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The picker must have finished with RESULT_OK before its result intent is passed back to
        // the bill screen.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(pay).receiveResult(forPicker.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** In the start's native graphics, so the bill's photo is a real image file that is decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paysABookingsBillWithACouponAndAPhotoThatEndsUnpaid() throws Exception {
        DininHistoryActivity history = Robolectric.buildActivity(DininHistoryActivity.class).setup().get();
        DineIn.settle();
        // Pay Now on booking #501 opens the bill screen for that booking.
        DineIn.row(history.findViewById(R.id.my_order), "#501").findViewById(R.id.ll_paynow_upcoming).performClick();
        ActivityController<MakePaymentTableBookingActivity> bill = DineIn.open(MakePaymentTableBookingActivity.class);
        MakePaymentTableBookingActivity pay = enterAmount(bill, "500");
        assertEquals("Paying at Punjab Grill House", label(pay, R.id.txt_society));

        pay.findViewById(R.id.frame_coupon).performClick();
        CoupunActivity coupons = DineIn.open(CoupunActivity.class).get();
        DineIn.settle();
        DineIn.row(coupons.findViewById(R.id.recycler_coupon), "GRILL20").findViewById(R.id.txt_apply).performClick();
        assertTrue(coupons.isFinishing());
        // Pause and resume make the bill screen reread the applied coupon: the bill of 500 drops
        // to 400.00.
        bill.pause().resume();
        assertEquals("GRILL20", label(pay, R.id.txt_couponId));
        assertEquals("₹400.00", label(pay, R.id.txt_ttl));

        pay.findViewById(R.id.lvl_total).performClick();
        // Without a photo the total does not proceed.
        assertEquals("Please upload Bill", ShadowToast.getTextOfLatestToast());
        pickBillFromGallery(pay);
        pay.findViewById(R.id.lvl_total).performClick();
        DineIn.settle();

        // Peeked and not popped, so DineIn.open can still open the checkout from the queue.
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // amount is the total after the coupon, and bamt is the bill as typed.
        assertEquals("400.0", checkout.getStringExtra("amount"));
        assertEquals("500", checkout.getStringExtra("bamt"));
        assertEquals("GRILL20", checkout.getStringExtra("cpn"));
        assertFalse(checkout.getStringExtra("ooid").isEmpty());
        Device.server().edit(d -> {
            JsonArray bills = d.getAsJsonArray("dine_payments");
            // The photo reaches the server as text; a length over 100 shows that a real image was
            // sent.
            assertTrue(bills.get(bills.size() - 1).getAsJsonObject().get("bill_image_chars").getAsInt() > 100);
        });
        // The checkout's page does not render here; the user leaves it, which reports the bill unpaid.
        CCAvenueDineActivity gateway = DineIn.open(CCAvenueDineActivity.class).get();
        gateway.onBackPressed();
        DineIn.settle();
        assertTrue(gateway.isFinishing());
        bill.pause().resume();
        // Back on the bill screen, the dialog that appears has no Done button, unlike the paid
        // result.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txt_done));

        history.findViewById(R.id.txt_payment).performClick();
        DineIn.settle();
        View row = DineIn.row(history.findViewById(R.id.my_order), "₹400.00");
        // The payments tab lists the 400.00 bill as Failed.
        assertEquals("Failed", ((TextView) row.findViewById(R.id.txt_order_status_payment_dine)).getText().toString());
    }

    /** A paid result shows the success dialog; Done opens the history on its payments tab, which a refresh keeps. */
    @Test
    public void aPaidResultShowsTheSuccessDialogThenThePaymentsTab() throws Exception {
        // The booking ids are static, so they are set before the screen is built.
        Utility.paytm_rid = "101";
        Utility.make_pay_oid = "501";
        ActivityController<MakePaymentTableBookingActivity> bill = Robolectric.buildActivity(MakePaymentTableBookingActivity.class).setup();
        DineIn.settle();
        // What the checkout sets on a "Success" result page; the gateway stand-in itself answers unpaid.
        Utility.paymentsucsses = 1;
        // Resuming with paymentsucsses at 1 shows the success dialog, whose Done finishes the bill
        // screen.
        bill.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_done).performClick();
        assertTrue(bill.get().isFinishing());

        DininHistoryActivity history = DineIn.open(DininHistoryActivity.class).get();
        DineIn.settle();
        RecyclerView list = history.findViewById(R.id.my_order);
        // History opens on the payments tab: its marker is visible and the upcoming tab's is
        // hidden.
        assertEquals(View.VISIBLE, history.findViewById(R.id.view_payment).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.view_upcoming).getVisibility());
        assertTrue(list.getAdapter() instanceof DininHistoryActivity.PaymentAdapter);
        // Clearing the adapter first proves that the pull-to-refresh puts the payments adapter
        // back.
        list.setAdapter(null);
        Device.pull(history.findViewById(R.id.refreshlayout));
        DineIn.settle();
        assertTrue(list.getAdapter() instanceof DininHistoryActivity.PaymentAdapter);
    }

    /** The amount sent to the checkout: the whole bill for a cashback coupon of 1 and for a coupon whose minimum is not met. */
    @Test
    public void theCheckoutAmountAfterACashbackCouponAndAnUnmetMinimum() throws Exception {
        Utility.paytm_rid = "102";
        Utility.make_pay_oid = "";
        ActivityController<MakePaymentTableBookingActivity> bill = Robolectric.buildActivity(MakePaymentTableBookingActivity.class).setup();
        MakePaymentTableBookingActivity pay = enterAmount(bill, "300");
        SessionManager session = new SessionManager(pay);
        // What the coupon list stores for the chosen coupon.
        session.setIntData(SessionManager.coupon, 1);
        session.setStringData(SessionManager.couponcode, "CASHBACK");
        session.setIntData(SessionManager.couponmin, 100);
        session.setIntData(SessionManager.coupontype, 1);
        bill.pause().resume();
        pay.callback(JsonParser.parseString("{\"Result\":\"true\",\"order_id\":\"7001\"}").getAsJsonObject(), "2");
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With this coupon the checkout still gets the whole bill, formatted as 300.0.
        assertEquals("300.0", checkout.getStringExtra("amount"));
        assertEquals("CASHBACK", checkout.getStringExtra("cpn"));

        session.setIntData(SessionManager.coupon, 50);
        // A 400 minimum against the 300 bill: the resume clears the coupon to 0.
        session.setIntData(SessionManager.couponmin, 400);
        bill.pause().resume();
        assertEquals(0, session.getIntData(SessionManager.coupon));
        pay.callback(JsonParser.parseString("{\"Result\":\"true\",\"order_id\":\"7002\"}").getAsJsonObject(), "2");
        checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With no coupon the amount goes out as typed, 300, with an empty coupon code.
        assertEquals("300", checkout.getStringExtra("amount"));
        assertEquals("", checkout.getStringExtra("cpn"));

        // A bill the server refuses opens no checkout and shows why.
        pay.callback(JsonParser.parseString("{\"Result\":\"false\",\"ResponseMsg\":\"Restaurant not found\"}").getAsJsonObject(), "2");
        // A false Result starts nothing and toasts the server's ResponseMsg.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Restaurant not found", ShadowToast.getTextOfLatestToast());
    }
}
