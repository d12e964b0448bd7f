package com.zenrovex.indiasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("Invalid amount", driver.host.error);
    }
}
