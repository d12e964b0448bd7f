/*
 * Tests the CCAvenue checkout of a delivery order. PaymentSteps.PostingWebView shadows the WebView
 * so that the URL and body posted to the merchant's request page can be read back. A test reaches
 * the checkout through the cart and PaymentSteps.pay, or builds it directly with checkout. It then
 * either feeds a result page through PaymentSteps.finishPage or presses Back, and reads the order
 * from the backend to see which payment and order status was recorded. The static flags the
 * checkouts change are reset before each test so that no value carries over between tests.
 */
package com.miverio.eatggy.activity;

import static com.miverio.eatggy.activity.PaymentSteps.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The CCAvenue web checkout of a delivery cart: the merchant's pages, their result and the order's payment state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentSteps.PostingWebView.class)
public class CCAvenueActivityTest {

    /**
     * The checkout is handed this URL by finishPage as the page it lands on, and it reads the
     * payment result from that page.
     */
    static final String RESULT_URL = "https://payments.example/ccavenue/ccavResponseHandler.php?rid=101";

    @Before
    public void setUp() {
        Utility.paymentsucsses = 0;
        Constants.makepaymentdinein = false;
    }

    /** The checkout as the cart starts it after placing the order. */
    static CCAvenueActivity checkout(String oid) {
        // The fixed amount "334.0" is passed as a string extra; callers other than the cart use
        // this to start a checkout for an order already placed.
        return Robolectric.buildActivity(CCAvenueActivity.class, new Intent(RuntimeEnvironment.getApplication(), CCAvenueActivity.class)
                .putExtra("ooid", oid).putExtra("amount", "334.0").putExtra("rid", "101").putExtra("uid", "1")).setup().get();
    }

    @Test
    public void cartPaysByCCAvenueAndEndsUnpaid() throws Exception {
        ActivityController<CartActivity> cart = PaymentSteps.cart();
        PaymentSteps.pay(cart.get(), "CCAvenue");

        CCAvenueActivity checkout = PaymentSteps.next(CCAvenueActivity.class).get();
        String oid = checkout.getIntent().getStringExtra("ooid"), amount = checkout.getIntent().getStringExtra("amount");
        JsonObject placed = order("1", oid);
        assertEquals("Pending", placed.get("payment_status").getAsString());
        // The amount extra is a string such as "334.0", so it is parsed and compared with
        // order_total as a double with a 0.001 tolerance.
        assertEquals(Double.parseDouble(amount), placed.get("order_total").getAsDouble(), 0.001);
        String query = "?rid=101&amount=" + amount + "&uid=1";
        // The request page gets rid, amount and uid both as the URL's query and as the posted
        // body, with the same text in each.
        assertEquals("https://payments.example/ccavenue/ccavRequestHandler.php" + query, PaymentSteps.PostingWebView.url);
        assertEquals(query, PaymentSteps.PostingWebView.body);

        PaymentSteps.finishPage(checkout, RESULT_URL, PaymentSteps.page("CC" + oid, "TRK" + oid, "Failure"));
        assertEquals("Transaction Declined!", ShadowToast.getTextOfLatestToast());
        assertTrue(checkout.isFinishing());
        JsonObject paid = order("1", oid);
        assertEquals("Failure", paid.get("payment_status").getAsString());
        assertEquals("Cancelled", paid.get("order_status").getAsString());

        GatewayPaymentTest.assertCartUnpaid(cart);
    }

    @Test
    public void resultPageDecidesTheStatusSentAndBackAborts() throws Exception {
        PaymentSteps.login("1", "9876543210");
        // {page's order_status cell, other text on the page, status the backend gets}; no page: Back
        String[][] cases = {{"Failure", "Success", "Failure"}, {"Success", "Aborted", "Success"}, {"Aborted", "", "Aborted"},
                {"Pending", "", "Status Not Known!"}, {null, null, "Aborted"}};
        for (String[] c : cases) {
            Utility.paymentsucsses = -1;
            String oid = PaymentSteps.placeOrder();
            CCAvenueActivity checkout = checkout(oid);
            if (c[0] == null) {
                checkout.onBackPressed();
                // Back does not finish the checkout at once; the screen closes only after the
                // delay pumped on the next line, when the Aborted status has been sent.
                assertFalse(checkout.isFinishing());
                Device.pump(1500);
            } else {
                // The extra text is put into the page's title so that it sits outside the
                // order_status cell.
                PaymentSteps.finishPage(checkout, RESULT_URL, PaymentSteps.page("CC" + oid, "TRK" + oid, c[0]).replace("<title>", "<title>" + c[1]));
                // The page's tracking id and CCAvenue id are copied into static Utility fields,
                // which later steps of the app can read.
                assertEquals("TRK" + oid, Utility.tragectionID);
                assertEquals("CC" + oid, Utility.ccid);
            }
            assertTrue(c[2], checkout.isFinishing());
            JsonObject o = order("1", oid);
            assertEquals(c[2], o.get("payment_status").getAsString());
            // Only a successful payment keeps the order Pending; any other result, Back included,
            // cancels it.
            assertEquals(c[2], c[2].equals("Success") ? "Pending" : "Cancelled", o.get("order_status").getAsString());
            assertEquals(c[2], c[0] == null ? -1 : c[2].equals("Success") ? 1 : 0, Utility.paymentsucsses);
        }
    }
}
