/*
 * Lists coupons as rows in a LinearLayout, filled from one getCouponList request sent in onCreate
 * with rid "0". GetResult hands the reply to callback(), which closes the progress dialog and
 * builds one row per coupon with its title, subtitle and code. It shows the not-found text when no
 * row was added. Back, from the arrow or the system, goes through onBackPressed(), which starts
 * LoginActivity again before this screen finishes.
 */
package com.miverio.eatggy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.Coupon;
import com.miverio.eatggy.model.CouponItem;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The offers shown from the login screen: the coupons valid at every restaurant ("getCouponList"
 * with rid "0", callNo "1").
 */
public class OffersActivity extends AppCompatActivity implements GetResult.MyListener {

    LinearLayout lvlOffers;
    TextView txtNotfound;
    CustPrograssbar custPrograssbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        custPrograssbar = new CustPrograssbar();
        lvlOffers = findViewById(R.id.lvl_offers);
        txtNotfound = findViewById(R.id.txt_notfound);
        // Calls onBackPressed() rather than finish(), so the arrow also reopens the login screen.
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getCouponList(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // Closed before parsing, so the dialog goes away even when the reply cannot be read.
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                Coupon coupon = new Gson().fromJson(result.toString(), Coupon.class);
                // Rows are built only for a "true" result with a non-null list; otherwise the
                // count below stays zero.
                if (coupon.getResult().equalsIgnoreCase("true") && coupon.getCouponlist() != null) {
                    for (CouponItem item : coupon.getCouponlist()) {
                        // Inflated against the list for its layout params, but attached only by
                        // addView below.
                        View row = LayoutInflater.from(this).inflate(R.layout.item_offer, lvlOffers, false);
                        ((TextView) row.findViewById(R.id.txt_title)).setText(item.getCouponTitle());
                        ((TextView) row.findViewById(R.id.txt_subtitle)).setText(item.getCouponSubtitle());
                        ((TextView) row.findViewById(R.id.txt_code)).setText("Use code " + item.getCouponCode());
                        lvlOffers.addView(row);
                    }
                }
                // Zero rows show the not-found text, whether the list was empty, null, or the
                // result was not "true".
                txtNotfound.setVisibility(lvlOffers.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            // A null reply fails at result.toString() and ends up here without changing the
            // not-found text.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The login screen was closed when this one opened.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
