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
import com.miverio.eatggy.model.Address;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;

import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Chooses where to deliver, in place of the home screen (which closed when this one opened):
 * the current location, a new point on the map, or a saved address of a logged-in user
 * ("addressList", callNo "1"). Every way out but the map reopens HomeActivity.
 */
public class DeliveryLocationActivity extends AppCompatActivity implements GetResult.MyListener {

    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    LinearLayout lvlAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_location);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        lvlAddress = findViewById(R.id.lvl_address);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        // HomeActivity with refresh looks the current location up and makes it the address.
        findViewById(R.id.txt_current).setOnClickListener(v -> openHome(true));
        findViewById(R.id.txt_add).setOnClickListener(v -> {
            // A logged-in user saves the point as an address; a guest just delivers there.
            Utility.newAddress = sessionManager.getBooleanData(SessionManager.login) ? 1 : 0;
            Utility.bcksource = "delivery_loc";
            startActivity(new Intent(this, MapActivity.class));
            finish();
        });
        if (sessionManager.getBooleanData(SessionManager.login)) {
            custPrograssbar.prograssCreate(this);
            getAddressList(this, sessionManager);
        } else {
            findViewById(R.id.txt_saved).setVisibility(View.GONE);
        }
    }

    /** Asks for the session user's saved addresses; the reply comes back as callNo "1". */
    static void getAddressList(GetResult.MyListener listener, SessionManager sessionManager) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", sessionManager.getUserDetails("").getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().addressList(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(listener);
        getResult.callForLogin(call, "1");
    }

    /** Adds a row for each address of an "addressList" reply; a tap (or a long press, if given) hands that address on. */
    static void showAddresses(LinearLayout container, JsonObject result, Consumer<MyAddress> onClick, Consumer<MyAddress> onLongClick) {
        Address address = new Gson().fromJson(result.toString(), Address.class);
        if (!address.getResult().equalsIgnoreCase("true") || address.getAddressList() == null) {
            return;
        }
        for (MyAddress myAddress : address.getAddressList()) {
            View row = LayoutInflater.from(container.getContext()).inflate(R.layout.addresss_item1, container, false);
            ((TextView) row.findViewById(R.id.txt_type)).setText(myAddress.getType());
            ((TextView) row.findViewById(R.id.txt_fulladdress)).setText(myAddress.getHno() + ", " + myAddress.getLandmark() + ", " + myAddress.getAddress());
            row.findViewById(R.id.txt_default_address).setVisibility("1".equals(myAddress.getIsPrimary()) ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.lvl_home).setOnClickListener(v -> onClick.accept(myAddress));
            if (onLongClick != null) {
                row.findViewById(R.id.lvl_home).setOnLongClickListener(v -> {
                    onLongClick.accept(myAddress);
                    return true;
                });
            }
            container.addView(row);
        }
    }

    private void openHome(boolean refresh) {
        startActivity(new Intent(this, HomeActivity.class).putExtra("refresh", refresh));
        finish();
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                showAddresses(lvlAddress, result, myAddress -> {
                    sessionManager.setAddress(myAddress);
                    Utility.changeAddress = true;
                    openHome(false);
                }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        openHome(false);
    }
}
