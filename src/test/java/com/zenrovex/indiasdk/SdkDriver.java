package com.zenrovex.indiasdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenrovex.indiasdk.model.CCPayDataModel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

import app.payment.EndpointConfig;
import gateway.GatewayServer;
import request.PayRequestBuilder;

/**
 * Takes one order through the SDK's screens in a Robolectric run, against the gateway stand-in
 * (gateway.GatewayServer) started in-process: the app's part (startTransaction from a host screen
 * that takes the callbacks), the customer's taps, and the browser's part, since Robolectric loads
 * no pages. Shared by SdkFlowTest and SdkExample.
 */
public class SdkDriver {

    /** The app's screen: it starts the transaction and receives the result. */
    public static class Host extends Activity implements AvenuesTransactionCallback {
        public Bundle response;
        public String error, cancel;

        public void onTransactionResponse(Bundle bundle) { response = bundle; }

        public void onErrorOccurred(String message) { error = message; }

        public void onCancelTransaction(String message) { cancel = message; }
    }

    public final int port;
    public Host host;
    /** What the options screen showed: option groups, the amount before and after choosing, the Pay label. */
    public int optionCount;
    public String amountBefore, amountAfter, payLabel;
    public CCPayDataModel payData;

    public SdkDriver() throws IOException {
        port = GatewayServer.start(0);
        System.setProperty("zenrovex.host", "http://127.0.0.1:" + port);
    }

    public void stop() {
        GatewayServer.stop();
        System.clearProperty("zenrovex.host");
    }

    public AvenueOrder order(String orderId, String amount) {
        AvenueOrder order = new AvenueOrder();
        order.setOrderId(orderId);
        order.setAmount(amount);
        order.setCurrency("INR");
        order.setMerchantId("M1");
        order.setAccessCode("AC1");
        order.setRequestHash("hash");
        order.setCustomerId("c1");
        order.setRedirectUrl("http://127.0.0.1:" + port + "/merchant/redirect");
        order.setPaymentEnviroment("app_live");
        return order;
    }

    /** Pays the order with the first option group's first entry; returns what the callback got. */
    public Bundle pay(AvenueOrder order) throws Exception {
        host = Robolectric.buildActivity(Host.class).setup().get();
        AvenuesApplication.startTransaction(host, order);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null || host.error != null);
        if (next[0] == null) {
            return null;
        }

        PayOptionsActivity options = Robolectric.buildActivity(PayOptionsActivity.class, next[0]).setup().get();
        TextView amount = options.findViewById(R.id.txtAmount);
        amountBefore = amount.getText().toString();
        RadioGroup groups = options.findViewById(R.id.rgOptions);
        optionCount = groups.getChildCount();
        groups.getChildAt(0).performClick();
        idle();
        ((RadioGroup) options.findViewById(R.id.rgDetails)).getChildAt(0).performClick();
        waitFor(() -> !amount.getText().toString().equals(amountBefore));
        amountAfter = amount.getText().toString();
        TextView payButton = options.findViewById(R.id.btnPay);
        payLabel = payButton.getText().toString();
        // The Pay button ignores taps in the screen's first second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        payButton.performClick();
        idle();
        Intent web = shadowOf(options).getNextStartedActivity();
        payData = web.getParcelableExtra("payData");

        WebViewActivity checkout = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView webView = checkout.findViewById(R.id.webview);
        // The browser's part: post the form to the gateway, follow its form to the redirect url.
        String page = post(EndpointConfig.getInitTransUrl(), new PayRequestBuilder().build(payData, false));
        StringBuilder form = new StringBuilder();
        Matcher field = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
        while (field.find()) {
            form.append(form.length() > 0 ? "&" : "").append(field.group(1)).append('=')
                    .append(URLEncoder.encode(field.group(2), "UTF-8"));
        }
        String result = post(payData.getRedirectUrl(), form.toString());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, payData.getRedirectUrl());
        idle();
        ((WebViewActivity.HtmlOutputBridge) shadowOf(webView).getJavascriptInterface("HTMLOUT"))
                .processHTML("<head>" + result + "</head>");
        waitFor(() -> host.response != null);
        return host.response;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the network calls finish (5 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
