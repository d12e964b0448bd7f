/*
 * Tests the CCAvenue checkout for a dine-in bill paid by user 2 at restaurant 101. The first test
 * goes through the bill screen, where it types an amount, supplies a bill photo and taps the
 * total. It then checks what the checkout posts and what the payment history records. The second
 * test creates bills straight through the backend's getmakepatmt call and checks that neither a
 * Failure page nor Back leaves Constants.makepaymentdinein set. It also checks that a delivery
 * checkout started afterwards reports to the order and not to the bills. Results are read back
 * with latestBill.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A dine-in bill paid by the CCAvenue web checkout: the merchant's pages, their result and the bill's payment state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentSteps.PostingWebView.class)
public class CCAvenueDineActivityTest {

    static final String RESULT_URL = "https://shop.example/ccavenuedinein/ccavResponseHandler.php?rid=101";

    @Before
    public void setUp() throws Exception {
        Utility.paymentsucsses = 0;
        Constants.makepaymentdinein = false;
        PaymentSteps.login("2", "9876500001");
        Utility.paytm_rid = "101";
    }

    /** The user's paid or failed bills, newest first, as the payments tab loads them. */
    static JsonObject latestBill() throws Exception {
        // Index 0 is the newest entry, so this is the bill just paid only because no other payment
        // for user 2 happens in between.
        return PaymentSteps.call("getPaymentTableBooking", "{\"uid\":\"2\"}").getAsJsonArray("DineInPaymentHistory").get(0).getAsJsonObject();
    }

    @Test
    public void billPaysByCCAvenueAndEndsUnpaid() throws Exception {
        MakePaymentTableBookingActivity bill = Robolectric.buildActivity(MakePaymentTableBookingActivity.class).setup().get();
        // The bill screen is given time to finish loading before the amount is typed.
        Device.pump(1000);
        ((EditText) bill.findViewById(R.id.et_amount)).setText("500");
        bill.findViewById(R.id.txt_proceed).performClick();
        // A real 40x60 PNG is written to the cache directory so the screen receives a readable
        // image file, as if the picker had returned one.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bill.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo comes back through onActivityResult with REQUEST_IMAGE, RESULT_OK and a file
        // Uri under "path", the shape the screen expects from its image request.
        bill.onActivityResult(MakePaymentTableBookingActivity.REQUEST_IMAGE, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(photo)));
        bill.findViewById(R.id.lvl_total).performClick();
        Device.pump(1500);

        CCAvenueDineActivity checkout = PaymentSteps.next(CCAvenueDineActivity.class).get();
        String oid = checkout.getIntent().getStringExtra("ooid");
        // base_amount and final_amount are both 500 here because no coupon is applied; the bill's
        // order id comes last in the query.
        String query = "?rid=101&uid=2&base_amount=500&final_amount=500&order_id=" + oid;
        assertEquals("https://shop.example/ccavenuedinein/ccavRequestHandler.php" + query, PaymentSteps.PostingWebView.url);
        assertEquals(query, PaymentSteps.PostingWebView.body);

        PaymentSteps.finishPage(checkout, RESULT_URL, PaymentSteps.page("CC" + oid, "TRK" + oid, "Failure"));
        assertEquals("Transaction Declined!", ShadowToast.getTextOfLatestToast());
        assertTrue(checkout.isFinishing());
        JsonObject paid = latestBill();
        assertEquals("Failure", paid.get("payment_status").getAsString());
        assertEquals("TRK" + oid, paid.get("transaction_id").getAsString());
        // The backend stores the amount with two decimals, so the typed "500" comes back as
        // "500.00".
        assertEquals("500.00", paid.get("amount").getAsString());
        // A declined dine-in payment leaves the success flag at the 0 set in setUp.
        assertEquals(0, Utility.paymentsucsses);
    }

    /** After a dine-in payment no flag or id of it reaches the next checkout. */
    @Test
    public void nextCheckoutKeepsNothingOfADineInPayment() throws Exception {
        // The test runs two rounds: a Failure result page, then Back with no page (null).
        for (String page : new String[]{"Failure", null}) {
            Constants.makepaymentdinein = true;
            // The bill is created with an empty coupon and table, and "x" as its image, which is
            // enough for the backend to return an order_id.
            String oid = PaymentSteps.call("getmakepatmt", "{\"rid\":\"101\",\"uid\":\"2\",\"amount\":\"300\",\"coupon_code\":\"\","
                    + "\"table_id\":\"\",\"bill_image\":\"x\"}").get("order_id").getAsString();
            CCAvenueDineActivity checkout = Robolectric.buildActivity(CCAvenueDineActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    CCAvenueDineActivity.class).putExtra("ooid", oid).putExtra("amount", "300").putExtra("rid", "101")
                    .putExtra("uid", "2").putExtra("bamt", "300").putExtra("cpn", "")).setup().get();
            if (page == null) {
                checkout.onBackPressed();
                Device.pump(1500);
            } else {
                PaymentSteps.finishPage(checkout, RESULT_URL, PaymentSteps.page("CC" + oid, "TRK" + oid, page));
            }
            assertTrue(checkout.isFinishing());
            assertFalse(Constants.makepaymentdinein);
            JsonObject paid = latestBill();
            assertEquals(page == null ? "Aborted" : page, paid.get("payment_status").getAsString());
            // With Back no result page is seen, so no transaction id is recorded and the field
            // stays "".
            assertEquals(page == null ? "" : "TRK" + oid, paid.get("transaction_id").getAsString());
        }
        // a delivery checkout after it reports to the order, not to the bills
        String oid = PaymentSteps.placeOrder();
        // The delivery checkout runs after the dine-in rounds; its Back must mark the order
        // Aborted, so it reports to orders and not to the bills.
        CCAvenueActivity checkout = CCAvenueActivityTest.checkout(oid);
        checkout.onBackPressed();
        Device.pump(1500);
        assertEquals("Aborted", PaymentSteps.order("1", oid).get("payment_status").getAsString());
    }
}
