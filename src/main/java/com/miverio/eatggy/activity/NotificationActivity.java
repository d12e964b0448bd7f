/*
 * Shows the session user's recent orders as rows added one by one to a LinearLayout, after a
 * single homeRecentOrder request made in onCreate. The request posts a JSON body with the user's
 * id. GetResult later calls callback() with the reply and the call number; callback() closes the
 * progress dialog and fills the list. The not-found text appears when the user has no usable id,
 * or when no row was added.
 */
package com.miverio.eatggy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.OrderDatum;
import com.miverio.eatggy.model.RecentOrder;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The bell: one notice per recent order of the session user with its current status
 * ("homeRecentOrder", callNo "1"). A guest has none.
 */
public class NotificationActivity extends AppCompatActivity implements GetResult.MyListener {

    LinearLayout lvlNotification;
    TextView txtNotfound;
    CustPrograssbar custPrograssbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        custPrograssbar = new CustPrograssbar();
        lvlNotification = findViewById(R.id.lvl_notification);
        txtNotfound = findViewById(R.id.txt_notfound);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        User user = new SessionManager(this).getUserDetails("");
        // A missing user, a null id or the id "0" counts as a guest: the empty message shows, and
        // no request or progress dialog is started.
        if (user == null || user.getId() == null || user.getId().equals("0")) {
            txtNotfound.setVisibility(View.VISIBLE);
            return;
        }
        // Opened here and closed at the start of callback(), whatever the call number.
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is {"uid": <user id>}, sent as application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().homeRecentOrder(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // Closed before anything else, so a reply that fails to parse still removes the
            // dialog.
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                RecentOrder recentOrder = new Gson().fromJson(result.toString(), RecentOrder.class);
                if (recentOrder.getResult().equalsIgnoreCase("true") && recentOrder.getOrderData() != null) {
                    for (OrderDatum order : recentOrder.getOrderData()) {
                        // Inflated with the list as parent but not attached, so the row takes its
                        // layout params from the list and is added only once, below.
                        View row = LayoutInflater.from(this).inflate(R.layout.item_notification, lvlNotification, false);
                        ((TextView) row.findViewById(R.id.txt_title)).setText("Order #" + order.getOrderId() + ": " + order.getOrderStatus());
                        ((TextView) row.findViewById(R.id.txt_message)).setText(order.getRestTitle());
                        ((TextView) row.findViewById(R.id.txt_date)).setText(order.getOrderDate());
                        lvlNotification.addView(row);
                    }
                }
                // Decided by counting children, so a non-"true" result or an empty order list both
                // leave the message showing.
                txtNotfound.setVisibility(lvlNotification.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            // A null result fails at result.toString() and lands here. Rows already added stay,
            // and the not-found text keeps whatever state it had.
            e.printStackTrace();
        }
    }
}
