/*
 * Fetches the address list through DeliveryLocationActivity with this activity as the listener,
 * and shows a progress bar until callback runs. showAddresses builds the rows and takes two
 * handlers. Choosing an address stores it in the session and raises Utility.changeAddress for the
 * screen beneath. Editing and adding both go through openMap, which sets the shared Utility flags,
 * starts the map and closes this screen.
 */
package com.miverio.eatggy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;

/**
 * The logged-in user's saved addresses ("addressList", callNo "1"). A tap chooses that address for
 * delivery, a long press edits it on the map and "add" saves a new one; the map comes back here
 * (Utility.bcksource "address_list").
 */
public class AddressListActivity extends AppCompatActivity implements GetResult.MyListener {

    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    LinearLayout lvlAddress;
    TextView txtNotfound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        lvlAddress = findViewById(R.id.lvl_address);
        txtNotfound = findViewById(R.id.txt_notfound);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.txt_add).setOnClickListener(v -> openMap(new Intent(this, MapActivity.class)));
        custPrograssbar.prograssCreate(this);
        DeliveryLocationActivity.getAddressList(this, sessionManager);
    }

    private void openMap(Intent intent) {
        // Set to 1 on both the add path and the edit path.
        Utility.newAddress = 1;
        Utility.bcksource = "address_list";
        startActivity(intent);
        // Because this screen finishes here, a later return to the list starts a new instance,
        // whose onCreate fetches the addresses again.
        finish();
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // Closed first, so the bar goes away even when building the rows throws.
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                // The first handler runs when an address is chosen, the second when it is edited.
                // lat and long arrive as strings and are parsed to doubles for the map; the other
                // extras tell the map which saved address it is editing.
                DeliveryLocationActivity.showAddresses(lvlAddress, result, myAddress -> {
                    sessionManager.setAddress(myAddress);
                    Utility.changeAddress = true;
                    finish();
                }, (MyAddress myAddress) -> openMap(new Intent(this, MapActivity.class)
                        .putExtra("lat", Double.parseDouble(myAddress.getLatMap()))
                        .putExtra("long", Double.parseDouble(myAddress.getLongMap()))
                        .putExtra("aid", myAddress.getId())
                        .putExtra("atype", myAddress.getType())
                        .putExtra("is_primary", myAddress.getIsPrimary())
                        .putExtra("hno", myAddress.getHno())
                        .putExtra("landmark", myAddress.getLandmark())
                        .putExtra("userid", myAddress.getUid())));
                // Checked after showAddresses has filled the layout; no rows, as with an empty
                // list, shows the not-found text.
                txtNotfound.setVisibility(lvlAddress.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            // A failure is only logged, and the list stays as it was.
            e.printStackTrace();
        }
    }
}
