/*
 * Stand-in for the payment gateway that the SDK (com.zenrovex.indiasdk) talks to. The gateway is
 * billing and can't be had, so this small HTTP server on 127.0.0.1 (com.sun.net.httpserver + Gson)
 * answers the SDK's calls from the data it holds: merchant settings, payment options, the fee
 * breakdown, gateway settings and order status (form POSTs under /TransCcAvenue/v2/, JSON replies).
 * Its checkout page (/transaction/initTrans) takes no payment: it records the transaction as
 * "Failure" and posts that result to the order's redirect url, so every transaction ends unpaid.
 * /merchant/redirect stands in for a merchant's result page: it shows the posted result as the
 * table the SDK reads. Port: zenrovex.port (8091); the SDK reaches it through
 * -Dzenrovex.host=http://127.0.0.1:<port>. Tests: start(0), port(), stop().
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GatewayServer {

    private static HttpServer http;

    /** Fee percentage charged to the customer per option group; service tax is 18% of the fee. */
    private static final Map<String, String> FEE_PERCENT = new HashMap<>();
    private static final String SERVICE_TAX_PERCENT = "18";

    /** Transactions by tracking id: order id, amount and the gateway's status. */
    private static final Map<String, Map<String, String>> transactions = new HashMap<>();
    private static int nextId = 1;

    static {
        FEE_PERCENT.put("OPTCRDC", "2.0");
        FEE_PERCENT.put("OPTDBCRD", "1.0");
        FEE_PERCENT.put("OPTNBK", "1.5");
        FEE_PERCENT.put("OPTUPI1", "0");
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 picks a free one) and returns its port. */
    public static synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", GatewayServer::handle);
        http.start();
        return port();
    }

    public static synchronized int port() {
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form;
        try (InputStream in = ex.getRequestBody()) {
            form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Object reply;
        synchronized (GatewayServer.class) {
            switch (name) {
                case "getMerchantSetting": reply = merchantSetting(form); break;
                case "getPaymentOptions": reply = paymentOptions(); break;
                case "getchargeToCustomer": reply = chargeToCustomer(form); break;
                case "getGatewaySetting": reply = gatewaySetting(form); break;
                case "getOrderStatus": reply = orderStatus(form); break;
                case "initTrans": reply = initTrans(form); break;
                case "redirect": reply = merchantResult(form); break;
                default: reply = null;
            }
        }
        byte[] out;
        int code = 200;
        if (reply instanceof JsonObject) {
            out = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (reply instanceof String) {
            out = ((String) reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            code = 404;
            out = ("Unknown call " + path).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonObject merchantSetting(Map<String, String> form) {
        if (empty(form.get("orderId")) || empty(form.get("amount"))) {
            return status(1, "Order id and amount are required");
        }
        if (amount(form) == null) {
            return status(2, "Invalid amount");
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("settingFeeCharged", "customer");
        settings.addProperty("settingSeamlessIntegration", "N");
        settings.addProperty("settingVault", "N");
        JsonObject trans = new JsonObject();
        trans.addProperty("tId", "T" + (nextId++));
        JsonObject reply = status(0, "Merchant settings");
        reply.add("merchantSettings", settings);
        reply.add("transModel", trans);
        return reply;
    }

    static JsonObject paymentOptions() {
        JsonObject map = new JsonObject();
        map.add("OPTCRDC", group("OPTCRDC", "Credit Card", "1", "Visa", "MasterCard"));
        map.add("OPTDBCRD", group("OPTDBCRD", "Debit Card", "2", "Visa Debit", "RuPay"));
        map.add("OPTNBK", group("OPTNBK", "Net Banking", "3", "HDFC Bank", "State Bank of India"));
        map.add("OPTUPI1", group("OPTUPI1", "UPI", "4", "UPI"));
        JsonObject reply = status(0, "Payment options");
        reply.add("payOptionMap", map);
        reply.add("vaultSettingList", new JsonArray());
        return reply;
    }

    private static JsonArray group(String type, String desc, String order, String... names) {
        JsonArray details = new JsonArray();
        for (String cardName : names) {
            JsonObject detail = new JsonObject();
            detail.addProperty("payOptType", type);
            detail.addProperty("payOptDesc", desc);
            detail.addProperty("payOptDispOrder", order);
            detail.addProperty("cardName", cardName);
            detail.addProperty("cardType", type.substring(3));
            detail.addProperty("gtwId", type + "_" + cardName.replaceAll("\\W", "").toUpperCase());
            details.add(detail);
        }
        return details;
    }

    /** The form's amount, or null when it isn't a number. */
    private static BigDecimal amount(Map<String, String> form) {
        try {
            return new BigDecimal(form.get("amount"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Order amount, the fee for the chosen option, the service tax on the fee, and the total. */
    static JsonObject chargeToCustomer(Map<String, String> form) {
        String percent = FEE_PERCENT.get(form.get("paymentOption"));
        if (percent == null) {
            return status(1, "Payment option not offered");
        }
        BigDecimal gross = amount(form);
        if (gross == null) {
            return status(2, "Invalid amount");
        }
        BigDecimal fee = gross.multiply(new BigDecimal(percent)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        BigDecimal tax = fee.multiply(new BigDecimal(SERVICE_TAX_PERCENT)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        JsonObject reply = status(0, "Fees for " + form.get("paymentOption"));
        reply.addProperty("grossAmt", gross);
        reply.addProperty("transactionFee", fee);
        reply.addProperty("serviceTax", tax);
        reply.addProperty("netAmt", gross.add(fee).add(tax));
        reply.addProperty("feesChargeTo", "customer");
        reply.addProperty("message", "");
        return reply;
    }

    /** No gateway page is rewritten here: status 1 for every gateway id. */
    static JsonObject gatewaySetting(Map<String, String> form) {
        return status(1, "No gateway settings for " + form.get("gtwId"));
    }

    static JsonObject orderStatus(Map<String, String> form) {
        Map<String, String> txn = transactions.get(form.get("trackingId"));
        if (txn == null) {
            return status(1, "Unknown tracking id");
        }
        JsonObject reply = status(0, "No payment was taken (stand-in gateway)");
        reply.addProperty("orderStatus", txn.get("order_status"));
        return reply;
    }

    /** The checkout page: records the transaction unpaid and posts the result to the redirect url. */
    static String initTrans(Map<String, String> form) {
        Map<String, String> result = new LinkedHashMap<>();
        result.put("order_id", form.get("orderId"));
        result.put("tracking_id", "TRK" + (nextId++));
        result.put("amount", form.get("ctcAmount") != null ? form.get("ctcAmount") : form.get("amount"));
        result.put("currency", form.get("currency"));
        result.put("payment_mode", form.get("paymentOption"));
        result.put("order_status", "Failure");
        result.put("status_message", "No payment was taken (stand-in gateway)");
        transactions.put(result.get("tracking_id"), result);

        StringBuilder page = new StringBuilder("<html><body><p>Stand-in gateway: no payment is taken.</p>")
                .append("<form method=\"post\" action=\"").append(html(form.get("redirectUrl"))).append("\">");
        for (Map.Entry<String, String> e : result.entrySet()) {
            page.append("<input type=\"hidden\" name=\"").append(e.getKey()).append("\" value=\"")
                    .append(html(e.getValue())).append("\">");
        }
        return page.append("<input type=\"submit\" value=\"Continue\"></form>")
                .append("<script>document.forms[0].submit();</script></body></html>").toString();
    }

    /** A merchant's result page: the posted result as rows of key and value. */
    static String merchantResult(Map<String, String> form) {
        StringBuilder page = new StringBuilder("<html><body><table>");
        for (Map.Entry<String, String> e : form.entrySet()) {
            page.append("<tr><td>").append(html(e.getKey())).append("</td><td>").append(html(e.getValue())).append("</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    private static JsonObject status(int status, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("description", description);
        return reply;
    }

    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        int port = start(Integer.getInteger("zenrovex.port", 8091));
        System.out.println("Gateway stand-in listening on http://127.0.0.1:" + port + " (every transaction ends unpaid)");
    }
}
