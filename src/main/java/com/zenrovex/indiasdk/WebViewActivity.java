/*
 * Runs a card or bank payment inside a WebView. On creation it does one of two things: it fills
 * device details into the parcelled payment data and POSTs the built request to the initial
 * transaction URL, or it loads response HTML passed in the intent. The WebViewClient checks every
 * finished page. Gateway URLs trigger a redirect or injected styles, the merchant redirect URL
 * triggers pulling the page HTML through the JavaScript bridge, and a callback URL triggers
 * reading a response field and posting it on. The pulled HTML is parsed into a Bundle, verified
 * over the network when it holds a tracking id, and handed to the application singleton before the
 * activity finishes. Cancelling goes through a confirmation dialog and the view model's abort
 * LiveData.
 */
package com.zenrovex.indiasdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.zenrovex.indiasdk.model.CCAbortTransResp;
import com.zenrovex.indiasdk.model.CCPayDataModel;
import com.zenrovex.indiasdk.model.CCTxnVerificationModel;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

import app.payment.EndpointConfig;
import payment.TransactionViewModel;

import dialog.ProgressDialogFragment;

import api.TransactionVerifier;

import request.PayRequestBuilder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebViewActivity extends AppCompatActivity {

    private WebView mWebView;
    private Toolbar mToolbar;
    private ProgressDialogFragment progressDialog;
    private CountDownTimer countDownTimer;
    private TextView timerText;
    private TextView passwordText;
    private CCPayDataModel payData;
    /**
     * The cancel confirmation is built once in init and reused by both the back key and the
     * toolbar home button; onStop only dismisses it, so it can be shown again later.
     */
    private AlertDialog dialog;
    TransactionViewModel viewModel;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set just before the page HTML is requested through the bridge and consumed by processHTML,
     * so a processHTML call this activity did not ask for, or a repeated one, is ignored.
     */
    private final AtomicBoolean htmlRequested = new AtomicBoolean(false);
    /**
     * Same request/consume pairing as htmlRequested, but for processResponse and the callback
     * page's response field.
     */
    private final AtomicBoolean responseRequested = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_avenues_activity_webview);
        init();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Payment");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        // The abort result from the view model arrives here; showAbortMessage reports the cancel
        // and finishes, which is the only way a confirmed cancel closes the activity.
        viewModel.getAbortResponseLive().observe(WebViewActivity.this, resp -> this.showAbortMessage(resp));
        // The launch mode is picked from the intent extras. "payData" starts a new transaction,
        // and it wins if both extras are present. If neither extra is present nothing is loaded
        // and payData stays null.
        if (getIntent().hasExtra("payData")) {
            payData = getIntent().getParcelableExtra("payData");

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            // Device details for the request: pixel format as colour depth, screen size in pixels,
            // and the timezone offset in minutes as UTC minus local time (for example -330 at
            // UTC+5:30). The user agent is read from the WebView, so init must have run first.
            payData.setColorDepth(getWindowManager().getDefaultDisplay().getPixelFormat());
            payData.setJavaEnabled("true");
            payData.setScreenHeight(displaymetrics.heightPixels);
            payData.setScreenWidth(displaymetrics.widthPixels);
            payData.setTimezone(new Date().getTimezoneOffset());
            payData.setBrowser(mWebView.getSettings().getUserAgentString());
            String encRequest = new PayRequestBuilder().build(payData, false);

            // postPaymentForm shows the progress dialog; the first onPageFinished dismisses it,
            // and that same page is excluded from gateway handling.
            postPaymentForm(EndpointConfig.getInitTransUrl(), encRequest);
        } else if (getIntent().hasExtra("paytm_response")) {
            String htmlString = getIntent().getStringExtra("paytm_response");
            payData = getIntent().getParcelableExtra("payData");
            // payData is read here too, because onPageFinished compares every URL against its
            // redirect URL.
            loadResponseHtml(htmlString);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen starts a fresh SMS consent listening
        // session.
        applyActionBarBackground();
        startSmsConsent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 is handled. With RESULT_OK the extra holds the full SMS text,
        // which is passed on for OTP extraction.
        switch (requestCode) {
            case 200:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Get SMS message content
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    fillOtpField(message);
                }
        }
    }

    private void fillOtpField(String message) {
        // The pattern's empty alternative lets the match start anywhere, so this finds the first
        // six consecutive digits; "OTP 482913 is valid" yields "482913". With no match nothing is
        // written. The digits go into the page element with id txtOtpPassword, and the script
        // result is ignored.
        Pattern pattern = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            mWebView.evaluateJavascript("javascript:document.getElementById('txtOtpPassword').value = '" + matcher.group(0) + "'", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }

            });
        }
    }

    @Override
    protected void onStop() {
        // Stops the timer and dismisses the dialog window while hidden, so neither outlives the
        // visible activity.
        if (countDownTimer != null)
            countDownTimer.cancel();

        if (dialog != null)
            dialog.dismiss();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Loading a blank page first stops the current page and its scripts before the reference
        // is dropped; the style injection methods check for a null view and stop retrying once it
        // is gone.
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
            mWebView = null;
        }
        super.onDestroy();

        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        // Observers are tied to this lifecycle; removing them here also drops any pending abort
        // callback.
        viewModel.getAbortResponseLive().removeObservers(this);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it only shows the confirmation if it is not already showing.
        // If the dialog does not exist yet, back does nothing.
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // respond to menu item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through the same cancel confirmation as the back key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void init() {
        mWebView = findViewById(R.id.webview);
        mToolbar = findViewById(R.id.toolbar);
        timerText = findViewById(R.id.txtTimer);
        passwordText = findViewById(R.id.txtPassword);
        passwordText.setText("");
        // JavaScript is required for the HTMLOUT bridge, the OTP fill and every injected style
        // script.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setTextZoom(110);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // The name HTMLOUT must match the window.HTMLOUT calls issued from the WebViewClient.
        mWebView.addJavascriptInterface(new HtmlOutputBridge(), "HTMLOUT");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(mWebViewClient);

        // The dialog is built here so it exists before any back press can reach onBackPressed.
        dialog = createCancelDialog();
    }

    AlertDialog createCancelDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("Do you really want to cancel this transaction?");
        // The negative button does nothing extra; AlertDialog dismisses itself on any button
        // press.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", WebViewActivity::ignoreDialogClick);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", this::onCancelConfirmed);
        return dialog;
    }

    private void onCancelConfirmed(DialogInterface dialogInterface, int i) {
        // The activity does not finish here; it waits for the abort result delivered through the
        // LiveData observed in onCreate.
        viewModel.abortTransaction(getApplicationContext(), payData);
    }

    private static void ignoreDialogClick(DialogInterface dialogInterface, int i) {

    }

    private void scheduleSecureModeCheck() {
        // Polls every 100 ms until the secure-mode element in the bottom frame is present.
        new Handler(Looper.getMainLooper()).postDelayed(this::injectBottomFrameStyle, 100);
    }

    private void injectBottomFrameStyle() {
        if (mWebView == null)
            return;
        // evaluateJavascript returns the string "null" while the frame or element is missing, or
        // if the lookup throws. That result schedules another check; any other value means the
        // frame is ready for styling.
        mWebView.evaluateJavascript("javascript:window.frames[\"bottom_frame\"].document.getElementById(\"chksecmod\").style.display", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (s.equalsIgnoreCase("null"))
                    scheduleSecureModeCheck();
                else {
                    StringBuilder stringBuilder = new StringBuilder();

                    // A self-invoking script appends a style element with narrow-screen rules to
                    // the head of bottom_frame. It runs as a javascript: URL in the current page.
                    stringBuilder.append("javascript:(function() {")
                            .append("var parent =window.frames[\"bottom_frame\"].document.getElementsByTagName('head')[0];" +
                                    "var aa = window.frames[\"bottom_frame\"].document.createElement('style');" +
                                    "aa.type = 'text/css';" +
                                    "aa.insertAdjacentHTML('afterBegin','body { overflow-x:hidden; }\n" +
                                    "table[width=\"770\"]{width:320px !important;margin-left:20px;}\n" +
                                    "td>img[usemap=\"#Map\"]{ display:none; }\n" +
                                    "td>img[src=\"/gif/logo_left_top_new1.jpg\"]{ width:280px; }\n" +
                                    "table td[valign=\"top\"] table[bordercolor=\"#FF33FF\"]{ display:none; }\n" +
                                    "table[bordercolor=\"#FF33FF\"]td[width=\"227\"]{ display:block !important; }\n" +
                                    "table[bordercolor=\"#FF33FF\"]td{ display:none !important; }\n" +
                                    "table[bordercolor=\"#FF33FF\"]>tbody>tr>td+td[valign=\"top\"]{ display:none !important; }\n" +
                                    "table[bordercolor=\"#6666CC\"]{ width:280px;" +
                                    "border:solid 1px #608cb9; border-top-width:0; }\n" +
                                    "table[bordercolor=\"#66FF33\"]{ width:280px; }\n" +
                                    "td>table+script+p+table+script+p+table{ display:none; }" +
                                    "');" +
                                    "parent.appendChild(aa);")
                            .append("})();");
                    mWebView.loadUrl(stringBuilder.toString());
                }
            }
        });
    }


    public void injectYesBankStyle() {
        if (mWebView == null)
            return;
        // evaluateJavascript returns strings JSON-quoted, so an empty input1 field arrives as two
        // quote characters. Only that result injects the styles. Any other result, such as "null"
        // before the frame loads or a non-empty value, retries after 100 ms.
        mWebView.evaluateJavascript("window.frames[0].document.getElementsByClassName('input1')[0].value;", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (s.equalsIgnoreCase("\"\"")) {
                    StringBuilder stringBuilder = new StringBuilder();

                    // Besides the style rules, a viewport meta element is added to the same frame
                    // head to fix the page to device width without user zoom.
                    stringBuilder.append("javascript:(function() {")
                            .append("var parent =window.frames[0].document.getElementsByTagName('head')[0];" +
                                    "var style = window.frames[0].document.createElement('style');" +
                                    "style.type = 'text/css';" +
                                    "style.insertAdjacentHTML('afterBegin','td[width=\"168\"], td[width=\"160\"], table[width=\"99%\"], td[width=\"85%\"], img[width=\"406\"], img[width=\"756\"], td[bgcolor=\"#003399\"] { display:none; }\n" +
                                    "td[width=\"428\"], table[width=\"406\"] { width:100% !important; /*! max-width:320px; */ }\n" +
                                    "td[bgcolor=\"#005190\"]{ padding:5px; }\n" +
                                    "table[width=\"756\"]{ max-width:90%; }\n" +
                                    "table[width=\"758\"] table[width=\"756\"]{ width:100% !important; min-width:100% !important;; }\n" +
                                    "table[width=\"756\"], td[width=\"754\"], table[width=\"758\"]{ width:100% !important; }\n" +
                                    "table[width=\"406\"]{ border:solid 1px #005190; }\n" +
                                    "td[height=\"38\"] img{ max-width:120px; }\n" +
                                    "td[width=\"39%\"]{ display:none; }\n" +
                                    "td[bgcolor=\"#E7E8E9\"]{ padding:0 10px 10px 10px; }\n" +
                                    "td[bgcolor=\"#E7E8E9\"] STRONG { display:block; }\n" +
                                    "FONT[color=\"#666666\"]{ display:none }\n" +
                                    "/*FONT[color=\"#666666\"]:after{ content:\"Yes Bank Ltd.\"; display:block; }*/\n" +
                                    "td input { height:28px; border:solid 1px #ccc; width: 100%; padding:5px;  }\n" +
                                    "td[width=\"38%\"] { position:relative; width:1px  }\n" +
                                    "td[width=\"38%\"] a.bodylink1 { position:absolute; left:-80px; top:83px; }\n" +
                                    "td[width=\"38%\"] a[onclick=\"return makeGetRequest()\"] { position:absolute; left:-193px; top:40px; }\n" +
                                    "td[bgcolor=\"#F5F5F5\"] { padding-top:10px; position:relative; }\n" +
                                    "td[bgcolor=\"#F5F5F5\"]:after { content:\"Copyright 2005. YES BANK Ltd.\"; display:block; position:absolute; bottom:-20px; color:#666666; }\n" +
                                    "td[colspan=\"3\"]{ padding-top:25px; }" +
                                    "');" +
                                    "parent.appendChild(style);" +
                                    "var meta = document.createElement('meta');" +
                                    "meta.name = 'viewport';" +
                                    "meta.content = 'width=device-width, initial-scale=1, maximum-scale=1, user-scalable=0';" +
                                    "parent.appendChild(meta);")
                            .append("})();");
                    mWebView.loadUrl(stringBuilder.toString());
                } else {
                    // The delayed retry calls back into the outer method, which re-checks that the
                    // WebView still exists before reading the field again.
                    new Handler(Looper.getMainLooper()).postDelayed(this::retry, 100);
                }
            }

            private void retry() {
                injectYesBankStyle();
            }
        });
    }

    private void postPaymentForm(String url, String data) {
        try {
            showProgress();
            // The request string is sent as a UTF-8 POST body. If posting throws, the error goes
            // to the application singleton and the activity closes.
            mWebView.postUrl(url, data.getBytes("UTF-8"));
        } catch (Exception e) {
            AvenuesApplication.getCCInstance().handleError("Exception occured while opening webview.");
            finish();
        }
    }

    private void loadResponseHtml(String html) {
        try {
            showProgress();
            // A null base URL loads the HTML string as is; the progress dialog is dismissed by the
            // next onPageFinished.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } catch (Exception e) {
            AvenuesApplication.getCCInstance().handleError("Exception occured while opening webview.");
            finish();
        }
    }

    WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Gateway handling needs at least one gateway setting and skips the initial
            // transaction page itself.
            if (payData != null && payData.getGatewaySettings()!= null && payData.getGatewaySettings().size()>0
                    && !EndpointConfig.getInitTransUrl().equals(url))
                handleGatewayRedirect(url, payData.getGatewaySettings());
            // The progress dialog is dismissed after every finished page, whichever branch
            // follows.
            dismissProgress();
            // An exact match with the merchant redirect URL pulls the page HTML, while a URL
            // containing the callback path reads the response field instead. Posting with zero
            // delay runs the request after this callback returns.
            if (url.equals(payData.getRedirectUrl()))
                new Handler(Looper.getMainLooper()).postDelayed(this::requestHtml, 0);
            else if (url.contains("/theia/paytmCallback?ORDER_ID"))
                new Handler(Looper.getMainLooper()).postDelayed(this::requestResponse, 0);
        }

        private void requestHtml() {
            htmlRequested.set(true);
            // The html element's inner markup is wrapped in head tags and handed to processHTML.
            // htmlRequested is set first so the bridge accepts this call.
            mWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }

        private void requestResponse() {
            responseRequested.set(true);
            // The value of the element with id response is handed to processResponse, which posts
            // it on to the bank response URL.
            mWebView.loadUrl("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Only a toast is shown; the page is neither reloaded nor closed.
            Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // UPI pay links are opened by an external app with ACTION_VIEW, and returning true
                // keeps the WebView off them. If no app can handle the link, loading stops, a
                // toast appears, and the page's first "intent-off" element is clicked. Every other
                // URL returns false and loads normally.
                if (url.contains("upi://pay?pa")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                view.stopLoading();
                Toast.makeText(getApplicationContext(), "UPI supported applications not found", Toast.LENGTH_LONG).show();
                view.loadUrl("javascript:(function() { document.getElementsByClassName(\"intent-off\")[0].click();})()");
            }
            return false;
        }
    };


    private void dismissProgress() {
        // dismissAllowingStateLoss avoids an exception when a page finishes after the activity
        // state has been saved.
        if (progressDialog != null && progressDialog.isVisible())
            progressDialog.dismissAllowingStateLoss();
    }

    /**
     * Bridge methods are called on a WebView background thread rather than the UI thread, so all
     * UI work is moved with runOnUiThread.
     */
    final class HtmlOutputBridge {
        @JavascriptInterface
        public void processHTML(String html) {
            // compareAndSet consumes the flag, so only the first call after requestHtml proceeds.
            if (!htmlRequested.compareAndSet(true, false))
                return;
            WebViewActivity.this.runOnUiThread(() -> {
                showProgress();
                verifyTransaction(html);
            });
        }

        @JavascriptInterface
        public synchronized void processResponse(final String value) {
            if (!responseRequested.compareAndSet(true, false))
                return;

            WebViewActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // The value is URL-encoded into a jsonData form field and POSTed, loading the
                    // bank response page in the same WebView.
                    postPaymentForm(EndpointConfig.getBankResponseUrl(), "jsonData=" + Uri.encode(value));
                }
            });

        }

        @JavascriptInterface
        public void showPassword(String password) {
            // Unlike the other two methods, no request flag guards this; any page script can set
            // the password label.
            WebViewActivity.this.runOnUiThread(() -> passwordText.setText(password));
        }

    }

    private void verifyTransaction(String html) {
        Bundle bundle = parseResponseHtml(html);
        // A non-empty tracking_id triggers server verification first; otherwise the parsed Bundle
        // is delivered as is and the activity closes.
        if (!(bundle.getString("tracking_id") == null) && !bundle.getString("tracking_id").equals("")) {

            HashMap<String, String> params = new HashMap<>();
            // The verification parameters combine the original payment data with tracking_id and
            // order_status taken from the parsed page.
            params.put("orderId", payData.getOrderId());
            params.put("tId", payData.getTId());
            params.put("amount", payData.getAmount());
            params.put("currency", payData.getCurrency());
            params.put("accessCode", payData.getAccessCode());
            params.put("request_hash", payData.getResponseHash());
            // When no CTC amount is set, the gross amount falls back to the plain amount.
            params.put("grossAmount", payData.getCTCAmount() == null ? payData.getAmount() : payData.getCTCAmount());
            params.put("trackingId", bundle.getString("tracking_id"));
            params.put("merchantOrderStatus", bundle.getString("order_status"));

            TransactionVerifier.create(getApplicationContext())
                    .verify(params)
                    .subscribe(new DisposableObserver<CCTxnVerificationModel>() {
                        @Override
                        public void onNext(CCTxnVerificationModel model) {
                            // On success, the verified status, code and description are added next
                            // to the parsed fields before the Bundle is delivered.
                            bundle.putString("verified_order_status", model.getOrderStatus());
                            bundle.putInt("verified_order_status_code", model.getStatus());
                            bundle.putString("verified_order_status_desc", model.getDescription());
                            AvenuesApplication.getCCInstance().handleResponse(bundle);
                            WebViewActivity.this.finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, the Bundle still carries the unverified parsed fields,
                            // with the error message as the verified description.
                            bundle.putString("verified_order_status_desc", e.getMessage());
                            AvenuesApplication.getCCInstance().handleResponse(bundle);
                            WebViewActivity.this.finish();
                        }

                        @Override
                        public void onComplete() {
                            // Finishing happens in onNext or onError; completion only removes the
                            // progress dialog.
                            WebViewActivity.this.dismissProgress();
                        }
                    });
        } else {
            AvenuesApplication.getCCInstance().handleResponse(bundle);
            finish();
        }
    }

    private void handleGatewayRedirect(String url, HashMap<String, String> gwSettings) {
        try {
            // The first settings key found in the URL triggers one redirect, then the loop stops.
            // HashMap order is unspecified, so if several keys match, which one wins is not
            // defined.
            for (Map.Entry<String, String> entry : gwSettings.entrySet()) {
                if (url.contains(entry.getKey())) {
                    // Posting the load lets it start after onPageFinished has returned.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> loadBase64Url(gwSettings, entry), 0);
                    break;
                }
            }

            // The net-banking URL checks run whenever gateway settings exist, whether or not a key
            // matched, and any exception in this method is discarded.
            if (url.contains("https://netbanking.hdfcbank.com/netbanking/merchant"))
                scheduleSecureModeCheck();

            if (url.contains("https://netbanking.yesbank.co.in/netbanking/merchant"))
                injectYesBankStyle();
        } catch (Exception e) {
        }
    }

    private void loadBase64Url(HashMap<String, String> gwSettings, Map.Entry<String, String> entry) {
        try {
            // Each settings value holds a Base64 URL, which is decoded as UTF-8 text and loaded. A
            // bad value makes decode throw, which reports an error and finishes.
            byte[] urlBytes = Base64.decode(gwSettings.get(entry.getKey()), Base64.DEFAULT);
            String urlStr = new String(urlBytes, "UTF-8");
            mWebView.loadUrl(urlStr);
        } catch (Exception e) {
            AvenuesApplication.getCCInstance().handleError("Exception occured while opening webview.");
            finish();
        }
    }

    private void showProgress() {
        // The fragment is created once and made non-cancelable, so it cannot be dismissed by a tap
        // or back press. Later calls show the same instance again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment();
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), "progress_dialog");
        } else {
            progressDialog.show(getSupportFragmentManager(), "progress_dialog");
        }
    }

    /**
     * Each row of the first table becomes a Bundle entry: the first cell's text is the key and the
     * second is the value. A row of <td>order_status</td><td>Success</td> gives
     * order_status=Success. A single-cell row stores an empty value, extra cells are ignored, and
     * a repeated key keeps the later row.
     */
    public Bundle parseResponseHtml(String html) {
        Bundle bundle = new Bundle();
        try {
            Document doc = Jsoup.parse(html);
            Elements tables = doc.select("table");
            Element table = tables.get(0);
            Elements rows = table.select("tr");
            for (int i = 0; i < rows.size(); i++) {
                Elements td = rows.get(i).select("td");
                List<String> textValues = td.eachText();
                if (textValues.size() > 1)
                    bundle.putString(textValues.get(0), textValues.get(1));
                else if (textValues.size() > 0) bundle.putString(textValues.get(0), "");
            }
        } catch (Exception e) {
            // If the HTML has no table, get(0) throws and the Bundle holds only the raw HTML under
            // "response", which verifyTransaction delivers without verification.
            bundle.putString("response", html);
        }
        return bundle;
    }


    private void showAbortMessage(CCAbortTransResp resp) {
        // The cancel message from the abort response is reported and the activity closes.
        AvenuesApplication.getCCInstance().handleCancel(resp.getMessage());
        finish();
    }

    private void applyActionBarBackground() {
        if (AvenuesApplication.BG_DRAWABLE != 0) {
            // mutate gives this activity its own drawable copy, so zeroing the corner radius does
            // not change other users of the same resource. A zero BG_DRAWABLE falls back to a
            // solid COLOR_PRIMARY background.
            GradientDrawable drawgredient = (GradientDrawable) ContextCompat.getDrawable(getApplicationContext(), AvenuesApplication.BG_DRAWABLE).mutate();
            getSupportActionBar().setBackgroundDrawable(drawgredient);
            drawgredient.setCornerRadius(0);
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(AvenuesApplication.COLOR_PRIMARY));
        }
    }


    private void startSmsConsent() {
        // A null sender means the next SMS from any sender is offered for consent. Whether
        // starting succeeds or fails, the result is ignored.
        Task<Void> task = SmsRetriever.getClient(this).startSmsUserConsent(null);
        task.addOnSuccessListener(WebViewActivity::ignoreResult).addOnFailureListener(WebViewActivity::ignoreError);
    }

    private static void ignoreResult(Void res) {
    }

    private static void ignoreError(Exception e) {
    }

}
