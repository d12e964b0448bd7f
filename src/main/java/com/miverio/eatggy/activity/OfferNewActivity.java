package com.miverio.eatggy.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.RestuarantDataItem;

/**
 * The offers from the home screen: the restaurants near the session address that run an offer,
 * listed like a category (no "cid", so every restaurant is asked for and those without an offer
 * title are left out).
 */
public class OfferNewActivity extends RestorentListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txt_title)).setText("Offers near you");
        txtNotfound.setText("No offers near you right now");
    }

    @Override
    boolean keep(RestuarantDataItem item) {
        return item.getCouTitle() != null && !item.getCouTitle().isEmpty();
    }
}
