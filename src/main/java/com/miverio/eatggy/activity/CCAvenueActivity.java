/*
 * Runs a hosted CCAvenue payment in a WebView and reports the outcome to the backend. onCreate
 * reads amount, rid, uid and an optional ooid from the Intent, resets the shared Utility ids, and
 * posts to the request handler page. MyWebViewClient hands UPI links to other apps. When the
 * response page for this rid finishes loading, it injects script that sends the page HTML back
 * through the "HTMLOUT" bridge. MyJavaScriptInterface pulls the tracking and order ids out of that
 * HTML into Utility, sorts the outcome by keyword and calls updatestatus. updatestatus logs a
 * purchase event and posts the status to one of two endpoints, chosen by
 * Constants.makepaymentdinein; its reply reaches callback as call "1", which closes the activity.
 */
package com.miverio.eatggy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.miverio.eatggy.R;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class CCAvenueActivity extends AppCompatActivity implements GetResult.MyListener {

    WebView webview;
    /**
     * Taken from the Intent in onCreate; only ooid falls back to an empty string when its extra is
     * missing.
     */
    String amount = "";
    String rid = "";
    String uid = "";
    String ooid = "";
    CustPrograssbar custPrograssbar;
    MyHelper myHelper;
    Context mContext;
    ProgressDialog progress;
    HashMap<Integer, ArrayList<String>> hashMap = new HashMap<>();
    /**
     * Sent as pay_via, but only in the non-dine-in branch of updatestatus.
     */
    String payvia = "CCAvenue";


    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue);
        ButterKnife.bind(this);

        mContext = this;
        myHelper= new MyHelper(this);

        custPrograssbar= new CustPrograssbar();
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(true);

        webview = findViewById(R.id.webview);
        // JavaScript must stay enabled for the injected javascript: URL to run. The bridge name
        // "HTMLOUT" must match the name used in that script in onPageFinished.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new MyWebViewClient());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Intent intent = getIntent();
        if (intent.hasExtra("ooid")) {

            ooid = intent.getStringExtra("ooid");
        }else {
            ooid="";
        }
        amount = intent.getStringExtra("amount");
        rid = intent.getStringExtra("rid");
        uid = intent.getStringExtra("uid");
        // This payment's ids come from its own result page, or stay empty.
        Utility.tragectionID = "";
        Utility.ccid = "";
        show();
        // If amount or rid is empty, nothing is loaded and the progress dialog opened by show()
        // stays up until the user cancels it.
        if (amount.isEmpty() || amount.equals("")) {

        } else if (rid.isEmpty() || rid.equals("")) {

        } else {
            // The same query string is appended to the URL and also sent as the POST body. For
            // example, rid "12", amount "250" and uid "7" give "?rid=12&amount=250&uid=7".
            String postData = "?rid=" + rid + "&amount=" + amount + "&uid=" + uid;
            Log.e("data", postData);
            webview.postUrl("https://payments.example/ccavenue/ccavRequestHandler.php" + postData, postData.getBytes());
        }

    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.closePrograssBar();
            // Every reply to call "1" closes the screen, whether the reported status was success,
            // failure or abort.
            if (callNo.equalsIgnoreCase("1")) {
                finish();
            }

        } catch (Exception e) {
            Log.e("error", "" + e.toString());
        }

    }

    public void show() {
        // mContext is this activity; the check avoids showing a dialog while the activity is
        // finishing.
        if (!((Activity) mContext).isFinishing()) {
            if (progress != null) {
                if (!progress.isShowing()) {
                    progress.show();
                }
            }
        }
    }

    public void hide() {
        if (!((Activity) mContext).isFinishing()) {
            if (progress != null) {
                if (progress.isShowing()) {
                    Log.e("Stage2", "-->");
                }
            }
        }

        // The checks above only log. The dialog is dismissed here in every case.
        progress.dismiss();
    }

    class MyJavaScriptInterface {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void processHTML(String html) {
            // Called from the script injected in onPageFinished. Bridge methods do not run on the
            // UI thread, so the work is posted to it.
            runOnUiThread(() -> result(html));
        }

        // On the UI thread: the dialogs, toasts and the WebView need it.
        void result(String html) {

            String currentString = html;

            String status = null;

            try {
                // For example, "tracking_id</td><td>ABC</td></tr>" splits to "ABC". If a marker is
                // missing, index 1 does not exist and the catch leaves the ids as they were: empty
                // from onCreate, or with only the tracking id set if just the order marker is
                // absent.
                String[] separated = currentString.split("tracking_id</td><td>");
                String[] separated_one = separated[1].split("</td></tr>");
                String tracking_id = separated_one[0];
                Log.e("Split", separated_one[0]);
                Utility.tragectionID = tracking_id;

                String[] separateds = currentString.split("order_id</td><td>");
                String[] separated_ones = separateds[1].split("</td></tr>");
                String oid_id = separated_ones[0];
                Log.e("Splito", separated_ones[0]);
                Utility.ccid = oid_id;
            } catch (Exception e) {

            }

            // The keyword checks are case-sensitive and run in the order Failure, Success,
            // Aborted; the first match wins. Every outcome except success also shows a toast.
            if (html.indexOf("Failure") != -1) {
                status = "Transaction Declined!";
                Utility.paymentsucsses = 0;
                updatestatus("Failure");
                Toast.makeText(CCAvenueActivity.this, "" + status, Toast.LENGTH_SHORT).show();

            } else if (html.indexOf("Success") != -1) {
                status = "Transaction Successful!";
                Utility.paymentsucsses = 1;
                updatestatus("Success");
            } else if (html.indexOf("Aborted") != -1) {
                status = "Transaction Cancelled!";
                Utility.paymentsucsses = 0;
                updatestatus("Aborted");
                Toast.makeText(CCAvenueActivity.this, "" + status, Toast.LENGTH_SHORT).show();

            } else {
                status = "Status Not Known!";
                Utility.paymentsucsses = 0;
                updatestatus("Status Not Known!");
                Toast.makeText(CCAvenueActivity.this, "" + status, Toast.LENGTH_SHORT).show();
            }
            Log.e("Stage5", "-->" + html + "---" + status);

        }
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {
                // These UPI links are passed to an external app through ACTION_VIEW, and returning
                // true keeps the WebView from loading them. If no app can handle the link, loading
                // stops, a toast is shown and the page's first "intent-off" element is clicked
                // before the default handling runs.
                if (url.contains("phonepe://pay?") || url.contains("tez://upi/pay?") || url.contains("paytmmp://pay?") || url.contains("upi://pay?pa")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) { //no target app was found
                view.stopLoading();
                Toast.makeText(getApplicationContext(), "UPI supported applications not found", Toast.LENGTH_LONG).show();
                view.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName(\"intent-off\")[0].click();" +
                        "})()");
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("Stage2", url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(webview, url);
            Log.e("Stage3", url);
            // The dialog from onCreate is closed when the first page finishes loading.
            if (progress.isShowing()) {
                Log.e("Stage4", "-->" + url);
                hide();
            }

            // The HTML is read only when the URL matches the response page for this rid exactly,
            // ignoring case. The injected script wraps innerHTML in head tags before passing it to
            // processHTML.
            if (url.equalsIgnoreCase("https://payments.example/ccavenue/ccavResponseHandler.php?rid=" + rid)) {
                webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }

        }
    }

    private void updatestatus(String st) {
// Both branches log the same purchase event, whatever st is, using amount as both shipping and
// value. The dine-in branch sends oid, uid, status and transaction_id to updatetablepaymentorder.
// The other branch sends oid, cc_orderid, status, transaction_id and pay_via to
// updatepaymentorder.
if (Constants.makepaymentdinein){
    custPrograssbar.prograssCreate(this);
    Bundle params = new Bundle();
    params.putString(FirebaseAnalytics.Param.AFFILIATION, "");
    params.putString(FirebaseAnalytics.Param.COUPON, SessionManager.coupon);
    params.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
    params.putDouble(FirebaseAnalytics.Param.SHIPPING, Double.parseDouble(amount));
    params.putDouble(FirebaseAnalytics.Param.TAX, 0);
    params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, Utility.tragectionID);
    params.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(amount));
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);

    JSONObject jsonObject = new JSONObject();
    try {
        jsonObject.put("oid", ooid);
        jsonObject.put("uid", uid);
        jsonObject.put("status", st);
        jsonObject.put("transaction_id", Utility.tragectionID);

    } catch (Exception e) {
        e.printStackTrace();
    }
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    Call<JsonObject> call = APIClient.getInterface().updatetablepaymentorder(body);
    GetResult getResult = new GetResult();
    getResult.setMyListener(this);
    getResult.callForLogin(call, "1");
}
else {
    custPrograssbar.prograssCreate(this);
    Bundle params = new Bundle();
    params.putString(FirebaseAnalytics.Param.AFFILIATION, "");
    params.putString(FirebaseAnalytics.Param.COUPON, SessionManager.coupon);
    params.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
    params.putDouble(FirebaseAnalytics.Param.SHIPPING, Double.parseDouble(amount));
    params.putDouble(FirebaseAnalytics.Param.TAX, 0);
    params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, Utility.tragectionID);
    params.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(amount));
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);

    JSONObject jsonObject = new JSONObject();
    try {
        jsonObject.put("oid", ooid);
        jsonObject.put("cc_orderid", Utility.ccid);
        jsonObject.put("status", st);
        jsonObject.put("transaction_id", Utility.tragectionID);
        jsonObject.put("pay_via", payvia);

    } catch (Exception e) {
        e.printStackTrace();
    }
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    Call<JsonObject> call = APIClient.getInterface().updatepaymentorder(body);
    GetResult getResult = new GetResult();
    getResult.setMyListener(this);
    getResult.callForLogin(call, "1");

}

    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. It reports "Aborted", and the activity finishes
        // when callback receives the reply.
        updatestatus("Aborted");
    }
}
