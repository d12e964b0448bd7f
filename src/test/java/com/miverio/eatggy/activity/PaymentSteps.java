package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/** The user's part of the payment tests: the session, a cart, the payment sheet, the merchant's result page. */
final class PaymentSteps {

    private PaymentSteps() {
    }

    /** Logs in one of the seeded users, with the settings the home screen stores and a delivery address. */
    static SessionManager login(String id, String mobile) throws Exception {
        Device.setUp();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setId(id);
        user.setMobile(mobile);
        user.setCcode("+91");
        user.setName("User " + id);
        user.setEmail("user" + id + "@example.com");
        session.setUserDetails("", user);
        session.setBooleanData(SessionManager.login, true);
        session.setIntData(SessionManager.istip, 1);
        session.setStringData(SessionManager.tips, "10,20,30");
        session.setIntData(SessionManager.istax, 1);
        session.setStringData(SessionManager.taxs, "5");
        session.setStringData(SessionManager.currency, "₹");
        MyAddress address = new MyAddress();
        address.setId("1");
        address.setType("Home");
        address.setHno("12, Sea View");
        address.setLandmark("Near Bandra Fort");
        address.setAddress("Bandra West, Mumbai");
        address.setLatMap(String.valueOf(Device.LAT));
        address.setLongMap(String.valueOf(Device.LNG));
        session.setAddress(address);
        return session;
    }

    /** The seeded user's cart with one kebab (280) from restaurant 101, open. */
    static ActivityController<CartActivity> cart() throws Exception {
        login("1", "9876543210");
        MenuitemDataItem item = new MenuitemDataItem();
        item.setId("1012");
        item.setRid("101");
        item.setTitle("Chicken Seekh Kebab");
        item.setPrice(280);
        item.setGst("5");
        item.setDisc_perc("0");
        item.setQty(1);
        new MyHelper(RuntimeEnvironment.getApplication()).insertData(item);
        ActivityController<CartActivity> cart = Robolectric.buildActivity(CartActivity.class).setup();
        Device.pump(1500);
        return cart;
    }

    /** Proceed to pay, then the method of that name in the payment sheet. */
    static void pay(CartActivity cart, String method) throws Exception {
        cart.findViewById(R.id.txt_process).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup list = sheet.findViewById(R.id.lvl_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString().equals(method)) {
                list.getChildAt(i).performClick();
            }
        }
        Device.pump(2500);
    }

    /** The screen the app asked for next, which must be of that class, started as the app starts it. */
    static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** A call to the backend replacement, as another client of it (the restaurant's or the user's other device). */
    static JsonObject call(String name, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Device.server().baseUrl() + name).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The user's order as the backend has it. */
    static JsonObject order(String uid, String oid) throws Exception {
        return call("getOrderDetails", "{\"uid\":\"" + uid + "\",\"oid\":\"" + oid + "\"}").getAsJsonObject("order_data");
    }

    /** A delivery order of the seeded user for the kebab, placed Pending for an online payment. */
    static String placeOrder() throws Exception {
        return call("getOrderNow", "{\"uid\":\"1\",\"rest_id\":\"101\",\"p_method_id\":\"1\",\"payment_status\":\"Pending\","
                + "\"product_total\":334,\"wall_amt\":0,\"ProductData\":[{\"pid\":\"1012\",\"title\":\"Chicken Seekh Kebab\","
                + "\"cost\":280,\"qty\":\"1\"}]}").get("order_id").getAsString();
    }

    /** The merchant's result page as the WebView's DOM gives it back: a table of the gateway's answer. */
    static String page(String orderId, String trackingId, String status) {
        return "<head><title>Payment result</title></head><body><table><tr><td>order_id</td><td>" + orderId
                + "</td></tr><tr><td>tracking_id</td><td>" + trackingId + "</td></tr><tr><td>order_status</td><td>"
                + status + "</td></tr></table></body>";
    }

    /** The page loaded at url; the JavaScript it asks for hands html to HTMLOUT on the WebView's own thread. */
    static void finishPage(Activity activity, String url, String html) throws Exception {
        WebView web = activity.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        if (html != null) {
            assertEquals("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');",
                    shadowOf(web).getLastLoadedUrl());
            Object bridge = shadowOf(web).getJavascriptInterface("HTMLOUT");
            java.lang.reflect.Method m = bridge.getClass().getMethod("processHTML", String.class);
            m.setAccessible(true);
            Thread thread = new Thread(() -> {
                try {
                    m.invoke(bridge, html);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, "JavaBridge");
            thread.start();
            thread.join();
        }
        Device.pump(1500);
    }

    /** The WebView's POST, which Robolectric doesn't send: its URL and body are kept. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        static String url, body;

        @Implementation
        protected void postUrl(String postUrl, byte[] postData) {
            url = postUrl;
            body = new String(postData, StandardCharsets.UTF_8);
        }
    }
}
