/*
 * Pins the four environment-dependent urls for each environment name, plus three urls checked
 * while live is set. It also shows that the zenrovex.host system property replaces scheme, host
 * and port in every environment-dependent url, while the receive path keeps the environment's
 * number. Environment and property are process-wide state, so each check sets the environment
 * itself.
 */
package app.payment;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** Each payment environment's gateway urls, and the zenrovex.host setting that points them elsewhere. */
public class EndpointConfigTest {

    @After
    public void clearHost() {
        // Clears the property after each test so that a failed assertion can't leave every later
        // test in the JVM pointed at the test host.
        System.clearProperty("zenrovex.host");
    }

    /** Merchant settings, payment options, checkout and bank response urls, one per line. */
    private static String urls(String environment) {
        EndpointConfig.setEnvironment(environment);
        return EndpointConfig.getMerchantSettingUrl() + "\n" + EndpointConfig.getPaymentOptionsUrl() + "\n"
                + EndpointConfig.getInitTransUrl() + "\n" + EndpointConfig.getBankResponseUrl();
    }

    @Test
    public void eachEnvironmentHasItsOwnHostAndReceivePath() {
        assertEquals("https://qasecure.zenrovex.com/TransCcAvenue/v2/getMerchantSetting\n"
                + "https://qasecure.zenrovex.com/TransCcAvenue/v2/getPaymentOptions\n"
                + "https://qasecure.zenrovex.com/transaction/initTrans\n"
                + "https://qasecure.zenrovex.com/receive/291/servlet/BankRespReceive", urls("app_local"));
        // Staging's receive url is on a different host from its other three urls.
        assertEquals("https://test.zenrovex.com/TransCcAvenue/v2/getMerchantSetting\n"
                + "https://test.zenrovex.com/TransCcAvenue/v2/getPaymentOptions\n"
                + "https://test.zenrovex.com/transaction/initTrans\n"
                + "https://stgsecure.zenrovex.com/receive/234/servlet/BankRespReceive", urls("app_staging"));
        assertEquals("https://secure.zenrovex.com/TransCcAvenue/v2/getMerchantSetting\n"
                + "https://secure.zenrovex.com/TransCcAvenue/v2/getPaymentOptions\n"
                + "https://secure.zenrovex.com/transaction/initTrans\n"
                + "https://secure.zenrovex.com/receive/224/servlet/BankRespReceive", urls("app_live"));
        // These three are asserted right after live was set; this test does not show whether they
        // change with the environment.
        assertEquals("https://secure.zenrovex.com/TransCcAvenue/v2/getchargeToCustomer", EndpointConfig.getChargeToCustomerUrl());
        assertEquals("https://secure.zenrovex.com/TransCcAvenue/v2/getOrderStatus", EndpointConfig.getOrderStatusUrl());
        assertEquals("https://secure.zenrovex.com/TransCcAvenue/v2/getGatewaySetting", EndpointConfig.getGatewaySettingUrl());
    }

    @Test
    public void hostSettingPointsEveryUrlAtItKeepingTheEnvironmentsReceivePath() {
        System.setProperty("zenrovex.host", "http://gateway.test:8091");
        assertEquals("http://gateway.test:8091/TransCcAvenue/v2/getMerchantSetting\n"
                + "http://gateway.test:8091/TransCcAvenue/v2/getPaymentOptions\n"
                + "http://gateway.test:8091/transaction/initTrans\n"
                + "http://gateway.test:8091/receive/234/servlet/BankRespReceive", urls("app_staging"));
        // After clearing, setting an environment again gives back its own host.
        System.clearProperty("zenrovex.host");
        // Index 2 is the initTrans line.
        assertEquals("https://qasecure.zenrovex.com/transaction/initTrans", urls("app_local").split("\n")[2]);
    }
}
