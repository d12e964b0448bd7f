/*
 * Starts a Paytm payment for the "amount" intent extra. onCreate reads the session user, then
 * getCheck posts userid, amount and a random orderid to the backend and shows a progress dialog.
 * callback closes the dialog and parses the reply. On Result "true" with status "success", it logs
 * a Firebase purchase event, takes txnToken and order_id and starts the Paytm TransactionManager.
 * The outcome goes back through the static Utility.paymentsucsses and Utility.tragectionID, and
 * the activity finishes so the caller can read them.
 */
package com.miverio.eatggy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class PaytmGatewayActivity extends AppCompatActivity implements GetResult.MyListener {


    /**
     * Base URL for both the callback URL and the show-payment-page URL given to the SDK.
     */
    String host = "https://securegw-stage.paytm.in/";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Passed to startTransaction and checked in onActivityResult so only this transaction's result
     * is handled.
     */
    Integer ActivityRequestCode = 2;
    SessionManager sessionManager;
    User user;
    CustPrograssbar custPrograssbar;
    /**
     * Overwritten with order_id from the server before the PaytmOrder is built.
     */
    String orderIdString = "OREDRID_0010";
    String midString = "YOUR_PAYTM_MID";
    /**
     * Overwritten with txnToken from the server reply before use.
     */
    String txnTokenString = "YOUR_PAYTM_TXN_TOKEN";
    String txnAmountString = "1000";

    /**
     * Holds the number used for the orderid sent in getCheck, in the range 20 to 80.
     */
    int random;
    double amount = 0.0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_gateway);

        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        user = sessionManager.getUserDetails("");

        // Falls back to 0.0 when the extra is absent; the same value goes into the request, the
        // analytics event and the PaytmOrder.
        amount = getIntent().getDoubleExtra("amount", 0.00);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The request starts directly from onCreate, so every time the activity is created a new
        // order request is sent.
        getCheck();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("gate:- "+data);
        // Only shows the SDK's message and response extras as a toast; it does not change the
        // Utility flags, which are set in the transaction callback.
        if (requestCode == ActivityRequestCode && data != null) {
            Toast.makeText(this, data.getStringExtra("nativeSdkForMerchantMessage")
                    + data.getStringExtra("response"), Toast.LENGTH_SHORT).show();
        }
    }


    private void getCheck() {

        custPrograssbar.prograssCreate(PaytmGatewayActivity.this);

        JSONObject jsonObject = new JSONObject();
        try {
            Random randomNo = new Random();
            // nextInt(61) returns 0 to 60, so adding 20 gives 20 to 80, for example "OREDRID_47".
            random = randomNo.nextInt(61) + 20;

            jsonObject.put("userid", "CUST_" + user.getId());
            // The amount is sent as a string built by concatenation, for example 150.0 becomes
            // "150.0".
            jsonObject.put("amount", "" + amount);
            jsonObject.put("orderid", "OREDRID_" + random);

        } catch (Exception e) {
            // If a put fails, the request is still sent with whatever keys were already added.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<JsonObject> call = APIClient.getInterface().getcheck(body);

        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // The tag "1" is echoed back as callNo and selects the branch in callback.
        getResult.callForLogin(call, "1");

    }

    @Override
    public void callback(JsonObject result, String callNo) {

        try {
            // The dialog is closed first, so it is dismissed on every path, including a parse
            // error caught at the end.
            custPrograssbar.closePrograssBar();
            JSONObject response = null;

            if (callNo.equalsIgnoreCase("1")) {
                // Re-serialising the Gson object into org.json allows getString and getJSONObject,
                // which throw on a missing key; that exception lands in the outer catch.
                response = new JSONObject(new Gson().toJson(result));
                if (response.getString("Result").equalsIgnoreCase("true")) {

                    // Two levels must both pass: the top-level Result must be "true" and
                    // result_data.status must be "success".
                    if (response.getJSONObject("result_data").getString("status").equalsIgnoreCase("success")) {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.AFFILIATION, "");
                        params.putString(FirebaseAnalytics.Param.COUPON, SessionManager.coupon);
                        params.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                        // The event is logged before the Paytm flow starts. The amount is used as
                        // both shipping and value, and the transaction id is whatever
                        // Utility.tragectionID held from before.
                        params.putDouble(FirebaseAnalytics.Param.SHIPPING, amount);
                        params.putDouble(FirebaseAnalytics.Param.TAX, 0.0);
                        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, Utility.tragectionID);
                        params.putDouble(FirebaseAnalytics.Param.VALUE, amount);

                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
                        txnTokenString = response.getJSONObject("result_data").getString("txnToken");
                        orderIdString = response.getJSONObject("result_data").getString("order_id");
                        // The callback URL uses the order id returned by the server, not the
                        // random one sent in getCheck.
                        String callBackUrl = host + "theia/paytmCallback?ORDER_ID=" + orderIdString;

                        PaytmOrder paytmOrder = new PaytmOrder(orderIdString, midString, txnTokenString, "" + amount, callBackUrl);
                        TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                            @Override
                            public void onTransactionResponse(Bundle inResponse) {
                                Log.e("bbb:-", " : " + inResponse);
                                // STATUS is compared case-insensitively. Any value other than
                                // TXN_SUCCESS counts as a failure and is shown as a toast.
                                if (inResponse.getString("STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
                                    // The id and flag are set before finish so the caller sees
                                    // them when it resumes.
                                    Utility.tragectionID = inResponse.getString("TXNID");
                                    Utility.paymentsucsses = 1;
                                    finish();
                                } else {
                                    Utility.paymentsucsses = 0;
                                    finish();
                                    Toast.makeText(PaytmGatewayActivity.this, "" + inResponse.getString("STATUS"), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void networkNotAvailable() {

                            }

                            @Override
                            public void onErrorProceed(String s) {
                                // Error and authentication failure set the flag to 0. UI error,
                                // back press and cancel only finish and leave the flag at its
                                // previous value.
                                Utility.paymentsucsses = 0;
                                finish();
                            }

                            @Override
                            public void clientAuthenticationFailed(String s) {
                                Utility.paymentsucsses = 0;
                                finish();
                            }

                            @Override
                            public void someUIErrorOccurred(String s) {
                                finish();
                            }

                            @Override
                            public void onErrorLoadingWebPage(int i, String s, String s1) {

                            }

                            @Override
                            public void onBackPressedCancelTransaction() {
                                finish();
                            }

                            @Override
                            public void onTransactionCancel(String s, Bundle bundle) {
                                finish();
                            }
                        });


                        transactionManager.setShowPaymentUrl(host + "theia/api/v1/showPaymentPage");
                        // Here this is the activity itself, since the code is outside the
                        // anonymous callback. The request code 2 matches the check in
                        // onActivityResult.
                        transactionManager.startTransaction(this, ActivityRequestCode);

                    } else {
                        // The server answered but its status was not "success", so its message is
                        // shown and the screen closes.
                        Toast.makeText(this, response.getJSONObject("result_data").getString("message"), Toast.LENGTH_SHORT).show();
                        finish();
                    }


                } else {
                    // A top-level Result other than "true" shows ResponseMsg and closes the
                    // screen.
                    Toast.makeText(PaytmGatewayActivity.this, response.getString("ResponseMsg"), Toast.LENGTH_SHORT).show();
                    finish();
                }


            }
        } catch (Exception e) {
            e.toString();
        }
    }

}
