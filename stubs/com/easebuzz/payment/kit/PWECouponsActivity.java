// Stand-in for the unserved Easebuzz payment kit (com.easebuzz.payment.kit), billing. The
// gateway can't be had, so this screen answers unpaid at once: it finishes with result
// "payment_failed" and a payment_response JSON that says so, in the extras the carts read.
package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PWECouponsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("status", "failure");
            response.put("error", "Payment gateway not available: the transaction was not paid.");
            response.put("access_key", getIntent().getStringExtra("access_key"));
            response.put("pay_mode", getIntent().getStringExtra("pay_mode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent data = new Intent();
        data.putExtra("result", "payment_failed");
        data.putExtra("payment_response", response.toString());
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
