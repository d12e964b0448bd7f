/*
 * Fetches the order by "oid" and the stored user in onResume rather than onCreate, so coming back
 * from RatesActivity reloads it. If the server then marks the order rated, the "Rate order" button
 * is hidden. callback fills the text fields from order_data read as loose JSON, and separately
 * maps the whole reply to OrderInfo for the step timeline. onCreate only finds the views and sets
 * the title, the back arrow and the rating link.
 */
package com.miverio.eatggy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.OrderInfo;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * One past order (extra "oid"): its restaurant, items, bill and the timeline of its steps
 * (TrackingAdapter). A delivered order that is not rated yet offers "Rate order".
 */
public class RecentOrderDetails extends AppCompatActivity implements GetResult.MyListener {

    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    User user;
    String oid;
    TextView txtTitle, txtRestname, txtStatus, txtDate, txtItems, txtAddress, txtTotal, txtRate;
    RecyclerView recyclerTracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_order_details);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        user = sessionManager.getUserDetails("");
        oid = getIntent().getStringExtra("oid");
        txtTitle = findViewById(R.id.txt_title);
        txtRestname = findViewById(R.id.txt_restname);
        txtStatus = findViewById(R.id.txt_status);
        txtDate = findViewById(R.id.txt_date);
        txtItems = findViewById(R.id.txt_items);
        txtAddress = findViewById(R.id.txt_address);
        txtTotal = findViewById(R.id.txt_total);
        txtRate = findViewById(R.id.txt_rate);
        recyclerTracking = findViewById(R.id.recycler_tracking);
        recyclerTracking.setLayoutManager(new LinearLayoutManager(this));
        // The title comes from the extra alone, so it shows before any reply.
        txtTitle.setText("Order #" + oid);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // The rating screen gets the same oid this screen was opened with.
        txtRate.setOnClickListener(v -> startActivity(new Intent(this, RatesActivity.class).putExtra("oid", oid)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume opens a progress dialog, which callback closes first.
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oid", oid);
            // With no stored user, "0" is sent as the uid.
            jsonObject.put("uid", user == null ? "0" : user.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getOrderDetails(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        custPrograssbar.closePrograssBar();
        // On any failure the other fields keep what they held, the status slot shows the server
        // message (empty for a null reply) and rating is hidden.
        if (result == null || !Utility.text(result, "Result").equalsIgnoreCase("true") || !result.has("order_data")) {
            txtStatus.setText(result == null ? "" : Utility.text(result, "ResponseMsg"));
            txtRate.setVisibility(View.GONE);
            return;
        }
        JsonObject order = result.getAsJsonObject("order_data");
        txtRestname.setText(Utility.text(order, "rest_title"));
        txtStatus.setText(Utility.text(order, "order_status"));
        txtDate.setText(Utility.text(order, "order_date"));
        txtItems.setText(Utility.text(order, "order_items"));
        txtAddress.setText(Utility.text(order, "full_address"));
        // With currency "$", total "250", method "Cash" and status "Pending", this reads "Total
        // $250 (Cash, Pending)".
        txtTotal.setText("Total " + sessionManager.getStringData(SessionManager.currency) + Utility.text(order, "product_total")
                + " (" + Utility.text(order, "p_method") + ", " + Utility.text(order, "payment_status") + ")");
        // Status is compared ignoring case, but rated must be exactly "1". So "delivered" with
        // rated "0" shows the button, while "Delivered" with rated "1" hides it.
        boolean rateable = Utility.text(order, "order_status").equalsIgnoreCase("Delivered") && !Utility.text(order, "rated").equals("1");
        txtRate.setVisibility(rateable ? View.VISIBLE : View.GONE);
        // The same reply is parsed a second time. The timeline adapter is only replaced when
        // order_history is present; otherwise the list set on an earlier resume stays.
        OrderInfo orderInfo = new Gson().fromJson(result.toString(), OrderInfo.class);
        if (orderInfo.getOrder_history() != null) {
            recyclerTracking.setAdapter(new TrackingAdapter(this, orderInfo.getOrder_history()));
        }
    }
}
