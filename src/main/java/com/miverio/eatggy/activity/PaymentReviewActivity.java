/*
 * Opens for the restaurant whose id is in Utility.paytm_rid, asks getRestDetails for it, and puts
 * the returned name into txt_hotel. The booking button shows only when the one-shot
 * Constants.dinein flag is set and RestaurantsActivity.restuarantDataItem1 is the same restaurant.
 * The flag is cleared on every open. The pay and review buttons start other screens, and back
 * closes this one.
 */
package com.miverio.eatggy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.PaytmRest;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.Utility;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Dining at the restaurant named by Utility.paytm_rid (its page or its QR link): pay the bill
 * there, rate the visit, and, when opened from the restaurant's page (Constants.dinein), book a
 * table.
 */
public class PaymentReviewActivity extends AppCompatActivity implements GetResult.MyListener {

    TextView txtHotel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_review);
        txtHotel = findViewById(R.id.txt_hotel);
        // The checks short-circuit: the id comparison runs only when the flag is set and the
        // restaurant item exists.
        boolean bookable = Constants.dinein && RestaurantsActivity.restuarantDataItem1 != null
                && Utility.paytm_rid.equals(RestaurantsActivity.restuarantDataItem1.getRestId());
        // Cleared whatever the outcome, so the next open shows booking only if the flag is set
        // again.
        Constants.dinein = false;
        findViewById(R.id.txt_book_table).setVisibility(bookable ? View.VISIBLE : View.GONE);
        findViewById(R.id.txt_book_table).setOnClickListener(v -> startActivity(new Intent(this, BookTableActivity.class)));
        findViewById(R.id.txt_pay_bill).setOnClickListener(v -> startActivity(new Intent(this, PaytmPaymentActivity.class)));
        // ReviewActivity opens this screen again when it closes.
        findViewById(R.id.txt_review).setOnClickListener(v -> {
            // finish() removes this copy, so the one ReviewActivity opens does not stack on top of
            // it.
            startActivity(new Intent(this, ReviewActivity.class));
            finish();
        });
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        JSONObject jsonObject = new JSONObject();
        try {
            // The body is {"rid": Utility.paytm_rid}, sent as application/json with callNo "1".
            jsonObject.put("rid", Utility.paytm_rid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestDetails(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        // A null reply leaves txt_hotel with its layout text; no progress dialog is open here to
        // close.
        if (result == null) {
            return;
        }
        PaytmRest paytmRest = new Gson().fromJson(result.toString(), PaytmRest.class);
        // The literal comes first, so a null result field reads as not true instead of throwing.
        if ("true".equalsIgnoreCase(paytmRest.getResult()) && paytmRest.getRestdetails() != null) {
            txtHotel.setText(paytmRest.getRestdetails().getRestName());
        }
    }
}
