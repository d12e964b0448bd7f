package com.zenrovex.indiasdk;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example of the app's part of a payment, run in Robolectric against the gateway stand-in:
 * mvn -B test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 * It starts a transaction for its own order, pays by the first option, and prints what the
 * AvenuesTransactionCallback receives (the stand-in ends every transaction unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void payOneOrder() throws Exception {
        SdkDriver driver = new SdkDriver();
        try {
            AvenueOrder order = driver.order("EX-1001", "499.00");
            order.setBillingName("Asha Rao");
            order.setBillingEmail("asha@example.com");
            System.out.println("Gateway stand-in on port " + driver.port + "; order EX-1001 for Rs. 499.00");
            Bundle result = driver.pay(order);
            if (result == null) {
                System.out.println("onErrorOccurred: " + driver.host.error);
                return;
            }
            System.out.println(driver.optionCount + " option groups; with the card fee: " + driver.amountAfter);
            System.out.println("onTransactionResponse:");
            for (String key : new java.util.TreeSet<>(result.keySet())) {
                System.out.println("  " + key + " = " + result.get(key));
            }
        } finally {
            driver.stop();
        }
    }
}
