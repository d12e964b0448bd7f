package com.zenrovex.indiasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrovex.indiasdk.model.CCPayDataModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import options.PaymentOptionsFragment;

/** One whole transaction through the SDK against the gateway stand-in: it ends unpaid at the callback. */
@RunWith(RobolectricTestRunner.class)
public class SdkFlowTest {

    private final SdkDriver driver;

    public SdkFlowTest() throws Exception {
        driver = new SdkDriver();
    }

    @After
    public void stopGateway() {
        driver.stop();
    }

    @Test
    public void orderIsOfferedTheGatewaysOptionsChargedTheCardFeeAndEndsUnpaid() throws Exception {
        Bundle result = driver.pay(driver.order("ORD7", "100.00"));

        assertNull(driver.host.error);
        assertEquals(4, driver.optionCount);
        assertEquals("Rs. 100.00", driver.amountBefore);
        // Credit card: 2% fee (2.00) and 18% service tax on it (0.36).
        assertEquals("Rs. 102.36", driver.amountAfter);
        assertTrue(driver.payLabel, driver.payLabel.endsWith("Rs. 102.36"));
        // The card fee shows up in the amount sent on: 100 + 2.00 + 0.36 = 102.36.
        assertEquals("OPTCRDC", driver.payData.getPaymentOption());
        assertEquals("102.36", driver.payData.getCTCAmount());

        assertNotNull(result);
        assertEquals("ORD7", result.getString("order_id"));
        assertEquals("102.36", result.getString("amount"));
        assertTrue(result.getString("tracking_id").startsWith("TRK"));
        assertEquals("Failure", result.getString("order_status"));
        assertEquals("Failure", result.getString("verified_order_status"));
        assertNull(driver.host.cancel);
        // The callback is told once; the next transaction starts afresh.
        assertNull(AvenuesApplication.getCCInstance().getTransactionCallback());

        // An amount that isn't a number is refused by the gateway, and the callback is told so.
        assertNull(driver.pay(driver.order("ORD8", "757,50")));
        // pay returns null when no options screen starts and the host got onErrorOccurred instead.
        assertEquals("Invalid amount", driver.host.error);
    }

    @Test
    public void optionScreensKeepOneOptionListWhenRecreated() {
        // An empty option list is enough to build each screen. recreate() destroys and rebuilds
        // the screen with its saved state, and a restored fragment plus a newly added one would
        // count 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOptionsActivity.class).putExtra("orderDetails", driver.order("ORD9", "100.00"))
                .putParcelableArrayListExtra("paymentOption", new ArrayList<>());
        assertEquals(1, optionLists(Robolectric.buildActivity(PayOptionsActivity.class, intent).setup().recreate().get()));
        // Same extras, now aimed at the list-view variant of the options screen.
        intent.setClass(RuntimeEnvironment.getApplication(), PayOptionsListViewActivity.class);
        assertEquals(1, optionLists(Robolectric.buildActivity(PayOptionsListViewActivity.class, intent).setup().recreate().get()));
    }

    @Test
    public void checkoutReadsResultTablesAndTakesBridgeCallsFromTheWebViewThread() throws Exception {
        // Empty gateway settings are enough for the checkout screen to start.
        WebViewActivity checkout = checkout(new HashMap<>()).get();
        // Field/value rows after a header row; both the activity and PayDetailsFragment are
        // expected to map tracking_id to TRK1.
        String page = "<table><tr><th>Field</th><th>Value</th></tr><tr><td>tracking_id</td><td>TRK1</td></tr></table>";
        assertEquals("TRK1", checkout.parseResponseHtml(page).getString("tracking_id"));
        assertEquals("TRK1", new PayDetailsFragment().parseResponse(page).getString("tracking_id"));

        // The page's script calls the bridge on the WebView's own thread.
        Throwable[] failure = new Throwable[1];
        // An exception thrown on this thread would not fail the test, so it is kept in failure and
        // asserted after join.
        Thread bridge = new Thread(() -> {
            try {
                ((WebViewActivity.HtmlOutputBridge) shadowOf((WebView) checkout.findViewById(R.id.webview))
                        .getJavascriptInterface("HTMLOUT")).showPassword("482913");
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        // After join, any UI update the bridge posted is queued; idling the main looper applies it
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        assertEquals("482913", ((TextView) checkout.findViewById(R.id.txtPassword)).getText().toString());
    }

    @Test
    public void leavingTheBankPageWhileItsStyleIsPendingIsSafe() {
        HashMap<String, String> settings = new HashMap<>();
        // A gateway setting keyed otherbank, empty, is passed in for the bank page opened below.
        settings.put("otherbank", "");
        ActivityController<WebViewActivity> checkout = checkout(settings);
        WebView webView = checkout.get().findViewById(R.id.webview);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://netbanking.hdfcbank.com/netbanking/merchant");
        // The screen is destroyed right after the page-finished call, and the looper then runs a
        // second of queued work. The test passes as long as nothing throws.
        checkout.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ActivityController<WebViewActivity> checkout(HashMap<String, String> gatewaySettings) {
        // Each checkout gets payment data from a fresh order's params, with the gateway settings
        // swapped for the given map.
        CCPayDataModel payData = new CCPayDataModel(driver.order("ORD9", "100.00").getParams());
        payData.setGatewaySettings(gatewaySettings);
        return Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("payData", payData)).setup();
    }

    private static long optionLists(AppCompatActivity screen) {
        // Counts only PaymentOptionsFragment instances among the screen's fragments.
        return screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PaymentOptionsFragment).count();
    }
}
