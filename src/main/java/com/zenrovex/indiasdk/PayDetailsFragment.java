/*
 * Shows a Pay button and, when tapped, validates the payment data and either starts
 * WebViewActivity or, when a UPI package name is set, posts the transaction to a hidden WebView.
 * In the UPI case the WebView is watched for a UPI link, which is sent to that app, and for the
 * redirect page, whose HTML is passed back through a JavaScript bridge and parsed into
 * resultBundle. The UPI app's result and the parsed HTML can arrive in either order, so each sets
 * a flag and whichever comes second calls verifyPayment, which reports through AvenuesApplication.
 * closePayFlow and the ViewModel lookup both find the host the same way: a payment activity, or a
 * PayBottomSheetFragment up to three parent levels above.
 */
package com.zenrovex.indiasdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import c.BaseFragment;

import com.zenrovex.indiasdk.model.CCCTCModel;
import com.zenrovex.indiasdk.model.CCPayDataModel;
import com.zenrovex.indiasdk.model.CCPaytmTokenModel;
import com.zenrovex.indiasdk.model.CCTxnVerificationModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.payment.EndpointConfig;
import app.payment.PaymentViewModel;

import b.PaymentDialogFragment;
import dialog.ProgressDialogFragment;

import api.TransactionVerifier;

import request.PayRequestBuilder;
import e.PayValidationFragment;

import io.reactivex.observers.DisposableObserver;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PayDetailsFragment extends BaseFragment {
    private Button payButton;

    private CCPayDataModel payData;
    private WebView webView;
    private ProgressDialogFragment progressDialog;
    private Double cachedAmount = null;
    private boolean liveMode = true;
    private CCPaytmTokenModel paytmToken = null;

    PaymentViewModel paymentViewModel;

    /**
     * Elapsed-realtime timestamp of the last accepted tap, used by onPayClick to drop taps that
     * come within 1000 ms of it.
     */
    private long lastClickTime = 0;
    /**
     * Key/value pairs parsed from the redirect page; verifyPayment adds the verified_* keys to it
     * before it is passed to handleResponse.
     */
    private Bundle resultBundle;
    private PaymentDialogFragment paymentDialog;

    /**
     * htmlParsed and activityResultReceived are the two completion flags; each side checks the
     * other's flag so verification runs exactly once when both have arrived.
     */
    private boolean htmlParsed = false;
    private boolean activityResultReceived = false;
    /**
     * Volatile because it is written on the main thread by the WebViewClient and read on the
     * thread that runs JavaScript bridge calls.
     */
    private volatile boolean redirectPageLoaded = false;

    // Register ActivityResult handler
    private ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onActivityResult(result)
    );

    public PayDetailsFragment() {
    }

    /**
     * isVisible guards against a dialog that was never shown; dismissAllowingStateLoss avoids the
     * exception dismiss throws after state has been saved.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isVisible())
            progressDialog.dismissAllowingStateLoss();
    }

    private void dismissPaymentDialog() {
        if (paymentDialog != null && paymentDialog.isVisible())
            paymentDialog.dismissAllowingStateLoss();
    }

    /**
     * Verifies only when the parsed page gave a non-empty tracking_id; otherwise the unverified
     * bundle is reported at once. The verification request joins payData's order fields with the
     * page's tracking_id and order_status.
     */
    private void verifyPayment() {
        if (resultBundle != null && resultBundle.containsKey("tracking_id") && !resultBundle.getString("tracking_id").equals("")) {
            HashMap<String, String> verifyData = new HashMap<>();
            verifyData.put("orderId", payData.getOrderId());
            verifyData.put("tId", payData.getTId());
            verifyData.put("amount", payData.getAmount());
            verifyData.put("currency", payData.getCurrency());
            verifyData.put("accessCode", payData.getAccessCode());
            verifyData.put("request_hash", payData.getResponseHash());
            // Falls back to the plain amount when there is no CTC amount, e.g. CTC amount null and
            // amount "100.00" send grossAmount "100.00".
            verifyData.put("grossAmount", payData.getCTCAmount() == null ? payData.getAmount() : payData.getCTCAmount());
            verifyData.put("trackingId", resultBundle.getString("tracking_id"));
            verifyData.put("merchantOrderStatus", resultBundle.getString("order_status"));
            TransactionVerifier.forContext(getActivity())
                    .verify(verifyData)
                    .subscribe(new DisposableObserver<CCTxnVerificationModel>() {
                        @Override
                        public void onNext(CCTxnVerificationModel result) {
                            // Written into the same bundle so the consumer sees the page's fields
                            // and the verified status side by side.
                            resultBundle.putString("verified_order_status", result.getOrderStatus());
                            resultBundle.putInt("verified_order_status_code", result.getStatus());
                            resultBundle.putString("verified_order_status_desc", result.getDescription());
                            dismissPaymentDialog();
                            closePayFlow();
                            AvenuesApplication.getCCInstance().handleResponse(resultBundle);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On failure only the description is set, from the exception message;
                            // the status and status code keys stay absent.
                            resultBundle.putString("verified_order_status_desc", throwable.getMessage());
                            dismissPaymentDialog();
                            closePayFlow();
                            AvenuesApplication.getCCInstance().handleResponse(resultBundle);
                        }

                        // Closing the flow and reporting happen only in onNext or onError;
                        // completion just makes sure the waiting dialog is gone.
                        @Override
                        public void onComplete() {
                            dismissPaymentDialog();
                        }
                    });
        } else {
            closePayFlow();
            AvenuesApplication.getCCInstance().handleResponse(resultBundle);
        }

    }

    /**
     * Creates the dialog on first use and reuses the same instance afterwards; showPaymentDialog
     * does the same and uses the same "progress_dialog" tag.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment();
            progressDialog.show(getChildFragmentManager(), "progress_dialog");
            return;
        }
        progressDialog.show(getChildFragmentManager(), "progress_dialog");
    }

    private void showPaymentDialog() {
        if (paymentDialog == null) {
            paymentDialog = new PaymentDialogFragment();
            paymentDialog.show(getChildFragmentManager(), "progress_dialog");
            return;
        }
        paymentDialog.show(getChildFragmentManager(), "progress_dialog");
    }

    /**
     * Checks in a fixed order: a hosting payment activity is finished; otherwise the parent,
     * grandparent and great-grandparent fragments are tried in turn and the first
     * PayBottomSheetFragment found is dismissed if visible. When the activity is not one of those
     * two, a parent fragment must exist, since it is dereferenced without a null check.
     */
    public void closePayFlow() {
        if (getActivity() instanceof PayOptionsActivity || getActivity() instanceof PayOptionsListViewActivity) {
            getActivity().finish();
            return;
        }
        if (getParentFragment() instanceof PayBottomSheetFragment) {
            BottomSheetDialogFragment paymentDialogFragment = (BottomSheetDialogFragment) getParentFragment();
            if (paymentDialogFragment.isVisible()) {
                paymentDialogFragment.dismiss();
                return;
            }
            return;
        }
        if ((getParentFragment().getParentFragment() != null) &&
                (getParentFragment().getParentFragment() instanceof PayBottomSheetFragment)) {
            BottomSheetDialogFragment paymentDialogFragment = (BottomSheetDialogFragment) getParentFragment().getParentFragment();
            if (paymentDialogFragment.isVisible()) {
                paymentDialogFragment.dismiss();
                return;
            }
            return;
        }
        if ((getParentFragment().getParentFragment().getParentFragment() != null) &&
                (getParentFragment().getParentFragment().getParentFragment() instanceof PayBottomSheetFragment)) {
            BottomSheetDialogFragment paymentDialogFragment = (BottomSheetDialogFragment) getParentFragment().getParentFragment().getParentFragment();
            if (paymentDialogFragment.isVisible()) {
                paymentDialogFragment.dismiss();
                return;
            }
        }
    }

    /**
     * validate fields and initiate payment if validations are passed.
     */
    public void submitPayment() {
        // Rebuilt from the arguments on every tap, so data from an earlier attempt is dropped.
        payData = new CCPayDataModel(getPayArgs());
        // If the validation fragment tagged "frag" is not found or validation fails, the tap does
        // nothing further.
        PayValidationFragment payValidationFragment = (PayValidationFragment) getParentFragment().getParentFragmentManager().findFragmentByTag("frag");
        if (payValidationFragment != null && payValidationFragment.validate(payData)) {
            payData.setGatewaySettings(getGatewaySettings());
            // An empty tracking id is sent when there is no Paytm token.
            payData.setTrackingId(getPaytmToken() == null ? "" : getPaytmToken().getTrackingId());
            // A null UPI package means the payment page is handled by WebViewActivity; an empty
            // package name matches neither branch, so nothing is launched.
            if (payData.getUpiPkgName() == null) {
                if ((getActivity() instanceof PayOptionsActivity || getActivity() instanceof PayOptionsListViewActivity)) {
                    launchWebViewActivity(payData);
                } else {
                    launchFromParent(payData);
                }
            } else if (!(payData.getUpiPkgName().equals(""))) {
                webView = new WebView(getActivity());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                webView.getSettings().setTextZoom(110);
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setDatabaseEnabled(true);
                webView.getSettings().setUseWideViewPort(false);
                webView.getSettings().setSupportMultipleWindows(true);
                // The name "HTMLOUT" must match the window.HTMLOUT calls that the WebViewClient
                // injects.
                webView.addJavascriptInterface(new HtmlOutInterface(), "HTMLOUT");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(this.webViewClient);
                // Browser and screen details are collected into payData so they are sent with the
                // transaction request.
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                payData.setColorDepth(getActivity().getWindowManager().getDefaultDisplay().getPixelFormat());
                payData.setJavaEnabled("true");
                payData.setScreenHeight(dm.heightPixels);
                payData.setScreenWidth(dm.widthPixels);
                // Date.getTimezoneOffset returns minutes to add to local time to reach UTC, e.g. a
                // UTC+5:30 device gives -330.
                payData.setTimezone(new Date().getTimezoneOffset());
                payData.setBrowser(webView.getSettings().getUserAgentString());
                try {
                    // The progress dialog stays up until the WebView hands a UPI link to the app
                    // in shouldOverrideUrlLoading.
                    showProgressDialog();
                    webView.postUrl(EndpointConfig.getInitTransUrl(), new PayRequestBuilder().build(payData, liveMode).getBytes("UTF-8"));
                } catch (Exception e) {
                    AvenuesApplication.getCCInstance().handleError("Exception occured while opening webview.");
                    closePayFlow();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance, and with it payData, the WebView and the completion flags, across
        // configuration changes while the payment is in progress.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root view
        View rootView = inflater.inflate(R.layout.cc_avenues_fragment_pay_details, container, false);
        payButton = rootView.findViewById(R.id.btnPay);
        payButton.setTextColor(AvenuesApplication.COLOR_FONT);

        // The custom drawable must be a GradientDrawable; mutate keeps the 20 px corner radius
        // from changing other users of that resource.
        if (AvenuesApplication.BG_DRAWABLE != 0) {
            GradientDrawable drawable = (GradientDrawable) ContextCompat
                    .getDrawable(payButton.getContext(), AvenuesApplication.BG_DRAWABLE)
                    .mutate();
            drawable.setCornerRadius(20);
            payButton.setBackground(drawable);
        } else {
            Drawable drawable = payButton.getResources().getDrawable(R.drawable.cc_avenues_button_background);
            // Mutated before tinting so the shared button background resource is not tinted
            // everywhere.
            drawable.mutate().setColorFilter(AvenuesApplication.COLOR_PRIMARY, PorterDuff.Mode.SRC_OVER);
            payButton.setBackground(drawable);
        }
        // The ViewModel is scoped to the same host that closePayFlow looks for, so every fragment
        // under that activity or bottom sheet shares one instance.
        if ((getActivity() instanceof PayOptionsActivity || getActivity() instanceof PayOptionsListViewActivity)) {
            paymentViewModel = new ViewModelProvider(getActivity()).get(PaymentViewModel.class);
        } else {
            if (getParentFragment() instanceof PayBottomSheetFragment) {
                paymentViewModel = new ViewModelProvider(getParentFragment()).get(PaymentViewModel.class);
            } else if ((getParentFragment().getParentFragment() != null) && (getParentFragment().getParentFragment() instanceof PayBottomSheetFragment)) {
                paymentViewModel = new ViewModelProvider(getParentFragment().getParentFragment()).get(PaymentViewModel.class);
            } else if ((getParentFragment().getParentFragment().getParentFragment() != null) && (getParentFragment().getParentFragment().getParentFragment() instanceof PayBottomSheetFragment)) {
                paymentViewModel = new ViewModelProvider(getParentFragment().getParentFragment().getParentFragment()).get(PaymentViewModel.class);
            }
        }
        payButton.setText("Pay");
        payButton.setOnClickListener(this::onPayClick);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any observers this fragment registered on the CCTC model when the fragment is
        // destroyed.
        paymentViewModel.getCctcModelLive().removeObservers(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view lifecycle, so each CCTC model change while the view exists refreshes
        // the button with the net amount text.
        paymentViewModel.getCctcModelLive().observe(getViewLifecycleOwner(), this::onCctcModelChanged);
    }

    /**
     * After starting WebViewActivity the flow is closed, which finishes the hosting payment
     * activity.
     */
    private void launchWebViewActivity(CCPayDataModel payData) {
        Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
        webViewIntent.putExtra("payData", payData);
        webViewIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(webViewIntent);
        closePayFlow();
    }

    private void launchFromParent(CCPayDataModel payData) {
        // Uses the grandparent if it is the bottom sheet and otherwise assumes the
        // great-grandparent is; the cast below requires one of them to be a
        // PayBottomSheetFragment.
        Fragment bottomSheetDialogFragment = (getParentFragment().getParentFragment() != null) && (getParentFragment().getParentFragment() instanceof PayBottomSheetFragment) ? getParentFragment().getParentFragment() : getParentFragment().getParentFragment().getParentFragment();
        Intent webViewIntent = new Intent(bottomSheetDialogFragment.getContext(), WebViewActivity.class);
        webViewIntent.putExtra("payData", payData);
        webViewIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(webViewIntent);
        PayBottomSheetFragment bottomSheetFragment = (PayBottomSheetFragment) bottomSheetDialogFragment;
        // The sheet is dismissed only when it is shown as a dialog.
        if (bottomSheetFragment.getShowsDialog()) {
            bottomSheetFragment.dismiss();
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {

        // Wraps the page's html innerHTML in a head tag and passes it to the bridge's processHTML.
        private void requestPageHtml() {
            webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }

        private void requestResponseField() {
            webView.loadUrl("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);");
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            // Cleared on every navigation so that processHTML ignores HTML from any page other
            // than a finished redirect page.
            redirectPageLoaded = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Exact match against the redirect URL; the page is hidden and its HTML requested only
            // then.
            if (url.equals(payData.getRedirectUrl())) {
                redirectPageLoaded = true;
                webView.setVisibility(View.INVISIBLE);
                // A zero delay still queues the script to run after this callback returns.
                new Handler(Looper.getMainLooper()).postDelayed(this::requestPageHtml, 0);
            } else if (url.contains("/theia/paytmCallback?ORDER_ID")) {
                new Handler(Looper.getMainLooper()).postDelayed(this::requestResponseField, 0);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only shows a toast; the flow is neither closed nor reported here.
            Toast.makeText(getActivity(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.contains("upi://pay?pa")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setPackage(payData.getUpiPkgName());
                    dismissProgress();
                    resultLauncher.launch(intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                dismissProgress();
                view.stopLoading();
                Toast.makeText(getActivity(), "UPI supported applications not found", Toast.LENGTH_LONG).show();
                view.loadUrl("javascript:(function() { document.getElementsByClassName(\"intent-off\")[0].click();})()");
            }
            return false;
        }
    };

    /**
     * Bridge methods run on a WebView background thread, so the parsing and flag updates are
     * posted to the main looper, where onActivityResult also runs.
     */
    class HtmlOutInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            // Ignores calls unless the redirect page is the one that finished loading.
            if (!redirectPageLoaded) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                resultBundle = parseResponse(html);
                // If the UPI app's result already arrived this call verifies now; otherwise
                // htmlParsed lets onActivityResult do it.
                if (activityResultReceived)
                    verifyPayment();
                htmlParsed = true;
            });
        }
    }

    /**
     * Reads the first table: each row's first cell is a key and its second cell the value, e.g.
     * cells "order_status" and "Success" give order_status=Success. A one-cell row stores an empty
     * value, a row with no cells is skipped and a repeated key keeps the last value.
     */
    public Bundle parseResponse(String html) {
        Bundle bundle = new Bundle();
        try {
            Elements tables = Jsoup.parse(html).select("table");
            Element table = tables.get(0);
            Elements rows = table.select("tr");
            for (int i = 0; i < rows.size(); i++) {
                List<String> tdValues = rows.get(i).select("td").eachText();
                if (tdValues.size() > 1) {
                    bundle.putString(tdValues.get(0), tdValues.get(1));
                } else if (tdValues.size() > 0) {
                    bundle.putString(tdValues.get(0), "");
                }
            }
        } catch (Exception e) {
            bundle.putString("response", html);
        }

        return bundle;
    }

    void setPayButtonText(String value) {
        // The tab separates the label from the net amount text, e.g. value "100.00" gives "Pay
        // \t100.00".
        payButton.setText("Pay \t" + value);
    }

    private void onPayClick(View view) {
        // Measured from the last accepted tap, e.g. taps at 5000 ms and 5600 ms: the second is
        // dropped because 600 < 1000.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        submitPayment();
    }

    private void onCctcModelChanged(CCCTCModel cctcModel) {
        setPayButtonText(paymentViewModel.getNetAmountText());
    }

    /**
     * The result's contents are not read; the payment dialog is shown while waiting, and
     * verification runs here only if the redirect HTML was already parsed.
     */
    private void onActivityResult(ActivityResult result) {
        showPaymentDialog();
        activityResultReceived = true;
        if (htmlParsed)
            verifyPayment();
    }
}
