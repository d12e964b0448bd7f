/*
 * Checks that each payment gateway the cart or the restaurant bill opens by name leaves the
 * purchase unpaid in this setup. PaymentSteps builds a one-item cart and picks a method, and the
 * next queued screen is built and run as that gateway. The cart is then paused and resumed to
 * confirm that no order screen starts, the cart stays open and its item is still stored.
 * Utility.paymentsucsses is static and shared by all tests, so it is reset before each test and
 * checked to still be 0 afterwards.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.google.gson.JsonObject;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The gateways the carts and the bill screen open by name: each answers unpaid, and nothing is taken as paid. */
@RunWith(RobolectricTestRunner.class)
public class GatewayPaymentTest {

    @Before
    public void setUp() {
        // Clears the static success flag so a value left by an earlier test cannot leak in.
        Utility.paymentsucsses = 0;
    }

    /** Back in the cart after the gateway: it stays open with its items, and no order screen follows. */
    static void assertCartUnpaid(ActivityController<CartActivity> cart) throws Exception {
        // Pausing and resuming brings the cart back into view, and the checks that follow see what
        // it did on resume.
        cart.pause().resume();
        Device.pump(1000);
        // Null means no screen, such as an order confirmation, was queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(cart.get().isFinishing());
        // The cart database must still hold its single line.
        assertEquals(1, new MyHelper(RuntimeEnvironment.getApplication()).getCData().size());
    }

    @Test
    public void cartPaysByPaytmAndStaysUnpaid() throws Exception {
        ActivityController<CartActivity> cart = PaymentSteps.cart();
        PaymentSteps.pay(cart.get(), "Paytm");
        PaytmGatewayActivity paytm = PaymentSteps.next(PaytmGatewayActivity.class).get();
        // The amount is only required to exceed 280. A missing extra reads as 0 and fails.
        assertTrue(paytm.getIntent().getDoubleExtra("amount", 0) > 280);
        // Gives the Paytm screen time to get its reply and finish itself with a TXN_FAILURE toast.
        Device.pump(1500);
        assertTrue(paytm.isFinishing());
        assertEquals("TXN_FAILURE", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Utility.paymentsucsses);
        assertCartUnpaid(cart);
    }

    @Test
    public void cartPaysByEasebuzzAndStaysUnpaid() throws Exception {
        ActivityController<CartActivity> cart = PaymentSteps.cart();
        PaymentSteps.pay(cart.get(), "Easebuzz");
        Intent kit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PWECouponsActivity.class.getName(), kit.getComponent().getClassName());
        assertEquals("test", kit.getStringExtra("pay_mode"));
        assertFalse(kit.getStringExtra("access_key").isEmpty());
        // Robolectric does not hand one activity's result to another. The kit screen is therefore
        // run on its own, and its result code and intent are delivered to the cart by hand.
        Activity answer = Robolectric.buildActivity(PWECouponsActivity.class, kit).setup().get();
        shadowOf(cart.get()).receiveResult(kit, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        Device.pump(1000);
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        // The first recent order for user 1 must be recorded as Easebuzz with a Pending payment.
        JsonObject order = PaymentSteps.call("homeRecentOrder", "{\"uid\":\"1\",\"offset\":0}").getAsJsonArray("order_data").get(0).getAsJsonObject();
        assertEquals("Easebuzz", order.get("p_method").getAsString());
        assertEquals("Pending", order.get("payment_status").getAsString());
        assertCartUnpaid(cart);
    }

    @Test
    public void cartGatewaysOpenByNameAndAnswerUnpaid() throws Exception {
        ActivityController<CartActivity> cart = PaymentSteps.cart();
        // The two arrays are parallel: index i pairs a method name with the screen it must open.
        String[] methods = {"Razorpay", "Paypal", "Stripe", "FlutterWave", "SenangPay", "Paystack"};
        Class<?>[] screens = {RazerpayActivity.class, PaypalActivity.class, StripPaymentActivity.class, FlutterwaveActivity.class,
                SenangpayActivity.class, PaystackActivity.class};
        for (int i = 0; i < methods.length; i++) {
            PaymentSteps.pay(cart.get(), methods[i]);
            // asSubclass satisfies next's Activity bound for the element typed as Class<?>.
            Activity gateway = PaymentSteps.next(screens[i].asSubclass(Activity.class)).get();
            // Paystack only finishes after card details are entered and submitted. The other
            // gateways are expected to finish on their own.
            if (gateway instanceof PaystackActivity) {
                ((EditText) gateway.findViewById(R.id.cardNumberEditText)).setText("4084 0840 8408 4081");
                ((EditText) gateway.findViewById(R.id.cardDateEditText)).setText("12/30");
                ((EditText) gateway.findViewById(R.id.cardCVCEditText)).setText("408");
                gateway.findViewById(R.id.txt_submit).performClick();
            }
            // The method name is the failure message, so a failure names the gateway at fault.
            assertTrue(methods[i], gateway.isFinishing());
            assertEquals(methods[i], 0, Utility.paymentsucsses);
            // The same cart is reused on every pass, so each gateway must leave it open with its
            // item for the next pass to work.
            assertCartUnpaid(cart);
        }
    }

    @Test
    public void billAtTheRestaurantByPaytmStaysUnpaid() throws Exception {
        PaymentSteps.login("1", "9876543210");
        // The bill screen reads the restaurant from this static, so it is set before the review
        // screen opens.
        Utility.paytm_rid = "101";
        Activity review = Robolectric.buildActivity(PaymentReviewActivity.class).setup().get();
        review.findViewById(R.id.txt_pay_bill).performClick();
        ActivityController<PaytmPaymentActivity> bill = PaymentSteps.next(PaytmPaymentActivity.class);
        Device.pump(1000);
        // The pump lets the restaurant name load into the header.
        assertEquals("Paying at Punjab Grill House", ((TextView) bill.get().findViewById(R.id.txt_hotel)).getText().toString());
        ((EditText) bill.get().findViewById(R.id.et_amount)).setText("450");
        bill.get().findViewById(R.id.txt_proceed).performClick();
        PaytmGatewayActivity paytm = PaymentSteps.next(PaytmGatewayActivity.class).get();
        // The typed 450 reaches the gateway unchanged as 450.0.
        assertEquals(450.0, paytm.getIntent().getDoubleExtra("amount", 0), 0.001);
        Device.pump(1500);
        assertTrue(paytm.isFinishing());
        // Resuming the bill after the gateway finishes shows "Payment not completed", and the bill
        // stays open.
        bill.pause().resume();
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(bill.get().isFinishing());
    }
}
