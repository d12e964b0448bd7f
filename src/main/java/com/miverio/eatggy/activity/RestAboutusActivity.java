/*
 * Reads the restaurant from the static RestaurantsActivity.restuarantDataItem1, not from the
 * intent or the server, so it shows whichever restaurant that screen last stored there. With
 * nothing stored, only the back arrow is wired and the layout's own text remains.
 */
package com.miverio.eatggy.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.utiles.SessionManager;

/**
 * About the restaurant open in RestaurantsActivity: its name, cuisine, address, phone, hours,
 * cost for two and food licence.
 */
public class RestAboutusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_aboutus);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        RestuarantDataItem item = RestaurantsActivity.restuarantDataItem1;
        if (item == null) {
            return;
        }
        // The session is used only for the currency prefix on cost for two.
        SessionManager sessionManager = new SessionManager(this);
        // Morning hours are always shown. Evening hours are added only when the evening open time
        // is present and not "00:00:00", giving for example "11:00:00 - 15:00:00, 19:00:00 -
        // 23:00:00".
        String hours = item.getOpen_time() + " - " + item.getClose_time();
        if (item.getOpentime_evening() != null && !item.getOpentime_evening().equals("00:00:00")) {
            hours += ", " + item.getOpentime_evening() + " - " + item.getClosetime_evening();
        }
        ((TextView) findViewById(R.id.txt_title)).setText(item.getRestTitle());
        ((TextView) findViewById(R.id.txt_desc)).setText(item.getRestSdesc());
        ((TextView) findViewById(R.id.txt_address)).setText(item.getRestFullAddress());
        ((TextView) findViewById(R.id.txt_mobile)).setText("Phone: " + item.getMobile());
        ((TextView) findViewById(R.id.txt_timing)).setText("Open: " + hours);
        ((TextView) findViewById(R.id.txt_costfortwo)).setText(sessionManager.getStringData(SessionManager.currency) + item.getRestCostfortwo() + " for two");
        ((TextView) findViewById(R.id.txt_licence)).setText("FSSAI licence: " + item.getRestLicence());
    }
}
