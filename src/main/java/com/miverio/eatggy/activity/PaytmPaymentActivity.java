/*
 * Loads the restaurant's details by Utility.paytm_rid to show where the bill is paid. It checks
 * the typed amount and hands it to PaytmGatewayActivity as the "amount" extra. The paying flag
 * links the two screens: it is set just before the gateway starts and read in onResume, which then
 * checks Utility.paymentsucsses and finishes on 1 and stays open otherwise. The details request
 * and the gateway do not depend on each other; the header keeps its layout text until callback
 * fills in the name.
 */
package com.miverio.eatggy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.PaytmRest;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Utility;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Pays a bill at the restaurant named by Utility.paytm_rid: its name, today's date, the amount
 * typed, then Paytm (PaytmGatewayActivity), whose outcome comes back in Utility.paymentsucsses.
 */
public class PaytmPaymentActivity extends AppCompatActivity implements GetResult.MyListener {

    @BindView(R.id.txt_hotel)
    TextView txt_hotel;
    @BindView(R.id.txt_mob_no)
    TextView txt_mob_no;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.txt_proceed)
    TextView txt_proceed;
    @BindView(R.id.img_back)
    ImageView img_back;

    /**
     * True only between launching the gateway and the next onResume, so coming back from any other
     * screen shows no payment toast.
     */
    boolean paying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_payment);
        ButterKnife.bind(this);
        // The view named txt_mob_no shows today's date in day-month-year form.
        txt_mob_no.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        img_back.setOnClickListener(v -> finish());
        txt_proceed.setOnClickListener(v -> {
            double amount;
            try {
                // Blank or non-numeric text throws and becomes 0, so it gets the same error as a
                // zero or negative amount.
                amount = Double.parseDouble(et_amount.getText().toString());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                et_amount.setError("Enter the bill amount");
                return;
            }
            paying = true;
            // Cleared before launch so a 1 left from an earlier payment cannot be read as this
            // payment's success.
            Utility.paymentsucsses = 0;
            startActivity(new Intent(this, PaytmGatewayActivity.class).putExtra("amount", amount));
        });

        JSONObject jsonObject = new JSONObject();
        try {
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
    protected void onResume() {
        super.onResume();
        if (paying) {
            // Reset first so a later resume, for example after rotation, does not repeat the
            // toast.
            paying = false;
            if (Utility.paymentsucsses == 1) {
                // Consumed here so the same 1 is not read again by a later payment check.
                Utility.paymentsucsses = 0;
                Toast.makeText(this, "Payment successful", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "Payment not completed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        if (result == null) {
            return;
        }
        PaytmRest paytmRest = new Gson().fromJson(result.toString(), PaytmRest.class);
        // The name is set only when Result is "true" in any case and details are present;
        // otherwise the header keeps its layout text.
        if ("true".equalsIgnoreCase(paytmRest.getResult()) && paytmRest.getRestdetails() != null) {
            txt_hotel.setText("Paying at " + paytmRest.getRestdetails().getRestName());
        }
    }
}
