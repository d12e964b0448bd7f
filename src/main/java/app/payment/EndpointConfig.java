/*
 * Builds the payment endpoint URLs from a base host chosen per environment and keeps them in
 * static fields shared across the process. setEnvironment picks the base and receive URLs,
 * optionally replaces the host from a system property, then derives the API base and
 * init-transaction URLs, and the getters only append paths to those fields. setEnvironment must
 * run before any getter, because until then the derived fields are empty and the getters return
 * bare fragments such as "getOrderStatus".
 */
package app.payment;

public class EndpointConfig {

    private static String qaBaseUrl = "https://qasecure.zenrovex.com";
    private static String testBaseUrl = "https://test.zenrovex.com";
    private static String baseUrl = "https://secure.zenrovex.com";

    private static String apiVersion = "v2";
    private static String apiBaseUrl = "";
    private static String initTransUrl = "";
    private static String receiveUrl = "";

    public static void setEnvironment(String environment){

        // environment must be non-null, since equals is called on it, and any value other than the
        // two named ones falls through to the production branch.
        if(environment.equals("app_local")){
            baseUrl = qaBaseUrl;
            receiveUrl = (baseUrl+"/receive/291/");
        }else if(environment.equals("app_staging")){
            baseUrl = testBaseUrl;
            receiveUrl = "https://stgsecure.zenrovex.com/receive/234/";;
        }else{
            baseUrl = "https://secure.zenrovex.com";
            receiveUrl = (baseUrl+"/receive/224/");
        }

        // The "zenrovex.host" setting (e.g. http://127.0.0.1:8091) points every url at that host.
        String host = System.getProperty("zenrovex.host");
        if (host != null) {
            baseUrl = host;
            // Keeps the path from "/receive/" onward and puts the host in front, so a receive URL
            // ending in "/receive/N/" becomes host + "/receive/N/". Every branch above builds a
            // URL that contains "/receive/", so indexOf finds it here.
            receiveUrl = host + receiveUrl.substring(receiveUrl.indexOf("/receive/"));
        }

        // These are derived after the override so that both follow the property host when it is
        // set.
        apiBaseUrl = baseUrl+"/TransCcAvenue/"+apiVersion+"/";
        initTransUrl = baseUrl+"/transaction/initTrans";
    }

    /**
     * Get getGatewaySetting url
     */
    public static String getGatewaySettingUrl() {
        return getApiBaseUrl()+"getGatewaySetting";
    }

    /**
     * Get initTransUrl url
     */
    public static String getInitTransUrl() {
        return initTransUrl;
    }

    /**
     * Get API base url
     */
    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    /**
     * Get getMerchantSetting url
     */
    public static String getMerchantSettingUrl() {
        return getApiBaseUrl()+"getMerchantSetting";
    }

    /**
     * Get getOrderStatus url
     */
    public static String getOrderStatusUrl() {
        return getApiBaseUrl()+"getOrderStatus";
    }

    /**
     * Get bank response receive url
     */
    public static String getBankResponseUrl() {
        return receiveUrl+"servlet/BankRespReceive";
    }


    /**
     * Get getPaymentOptions url
     */
    public static String getPaymentOptionsUrl() {
        return getApiBaseUrl()+"getPaymentOptions";
    }

    /**
     * Get getchargeToCustomer url
     */
    public static String getChargeToCustomerUrl() {
        return getApiBaseUrl()+"getchargeToCustomer";
    }
}
