/*
 * Reads the order id from the intent. On every resume it posts that id with the user id to
 * getOrderDetails, so coming back to the screen refreshes the order. Requests go through call,
 * which shows the progress bar and gives GetResult a callNo: "1" for details and "2" for cancel.
 * callback closes the bar. After a cancel it shows the message and fetches the order again;
 * otherwise it fills the views from order_data and sets progress from the order history entries
 * that carry a time.
 */
package com.miverio.eatggy.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.RecentOrderDetails;
import com.miverio.eatggy.model.OrderInfo;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Follows one order (extra "oid"): its restaurant, status, delivery partner, time and id, with
 * the steps reached shown in the progress bar. A pending order can be cancelled here; the more
 * icon opens the order's details.
 */
public class OrderTrackerActivity extends AppCompatActivity implements GetResult.MyListener {

    @BindView(R.id.layoutMap)
    LinearLayout layoutMap;
    @BindView(R.id.img_restorent)
    ImageView imgRestorent;
    @BindView(R.id.txt_rtitle)
    TextView txtRtitle;
    @BindView(R.id.txt_rstatus)
    TextView txtRstatus;
    @BindView(R.id.txt_rmobile)
    TextView txtRmobile;
    @BindView(R.id.txt_canceloreder)
    TextView txtCanceloreder;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.lvl_deleveryboy)
    LinearLayout lvlDeleveryboy;
    @BindView(R.id.lvl_restorent)
    LinearLayout lvlRestorent;
    @BindView(R.id.img_delivery)
    ImageView imgDelivery;
    @BindView(R.id.txt_deliveryboy)
    TextView txtDeliveryboy;
    @BindView(R.id.txt_dmobile)
    TextView txtDmobile;
    @BindView(R.id.txt_dstatus)
    TextView txtDstatus;
    @BindView(R.id.txt_ordertime)
    TextView txtOrdertime;
    @BindView(R.id.txt_orderid)
    TextView txtOrderid;
    @BindView(R.id.img_more)
    ImageView imgMore;

    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    /**
     * Read once in onCreate; when it is null, requests send uid "0".
     */
    User user;
    String oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracker);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        user = sessionManager.getUserDetails("");
        oid = getIntent().getStringExtra("oid");
        // No map service is reachable here, so the map area stays empty.
        layoutMap.setVisibility(View.GONE);
        // Stays hidden until a details response shows the order as Pending; the rider block
        // likewise waits for a rider name.
        txtCanceloreder.setVisibility(View.GONE);
        lvlDeleveryboy.setVisibility(View.GONE);
        // Shows the id from the intent at once; callback later overwrites it with the order_id
        // from the response.
        txtOrderid.setText("Order #" + oid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the order whenever the screen comes back,
        // for example from RecentOrderDetails.
        getOrder();
    }

    private void getOrder() {
        call(APIClient.getInterface().getOrderDetails(body(null)), "1");
    }

    /**
     * Builds the JSON for both requests. reason is added only for a cancel, so a details request
     * carries just oid and uid.
     */
    private RequestBody body(String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oid", oid);
            jsonObject.put("uid", user == null ? "0" : user.getId());
            if (reason != null) {
                jsonObject.put("reason", reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    /**
     * Every request shows the progress bar, and callback closes it on each result, null included.
     */
    private void call(Call<JsonObject> call, String callNo) {
        custPrograssbar.prograssCreate(this);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, callNo);
    }

    @OnClick({R.id.txt_canceloreder, R.id.img_more, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_canceloreder:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setContentText("Do you want to cancel this order ?")
                        .setCancelText("No").setConfirmText("Yes").setConfirmClickListener(sDialog -> {
                    sDialog.dismiss();
                    call(APIClient.getInterface().cancelOrder(body("Cancelled by customer")), "2");
                }).show();
                break;
            case R.id.img_more:
                startActivity(new Intent(this, RecentOrderDetails.class).putExtra("oid", oid));
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        custPrograssbar.closePrograssBar();
        // A null result leaves every view as it was.
        if (result == null) {
            return;
        }
        if (callNo.equalsIgnoreCase("2")) {
            Toast.makeText(this, Utility.text(result, "ResponseMsg"), Toast.LENGTH_SHORT).show();
            // After a cancel, the order is fetched again so the status and the cancel action
            // reflect the server's state.
            getOrder();
            return;
        }
        // A failed result, or one without order_data, shows the server message in the status line
        // instead of order details.
        if (!Utility.text(result, "Result").equalsIgnoreCase("true") || !result.has("order_data")) {
            txtRstatus.setText(Utility.text(result, "ResponseMsg"));
            return;
        }
        JsonObject order = result.getAsJsonObject("order_data");
        txtOrderid.setText("Order #" + Utility.text(order, "order_id"));
        txtOrdertime.setText(Utility.text(order, "order_date"));
        txtRtitle.setText(Utility.text(order, "rest_title"));
        txtRstatus.setText(Utility.text(order, "order_status"));
        txtRmobile.setText(Utility.text(order, "rest_mobile"));
        Glide.with(this).load("https://media.example//" + Utility.text(order, "rest_img")).into(imgRestorent);
        // Compared ignoring case, so "pending" also shows the cancel action.
        txtCanceloreder.setVisibility(Utility.text(order, "order_status").equalsIgnoreCase("Pending") ? View.VISIBLE : View.GONE);
        if (Utility.text(order, "rider_name").isEmpty()) {
            lvlDeleveryboy.setVisibility(View.GONE);
        } else {
            lvlDeleveryboy.setVisibility(View.VISIBLE);
            txtDeliveryboy.setText(Utility.text(order, "rider_name"));
            txtDmobile.setText(Utility.text(order, "rider_mobile"));
            txtDstatus.setText(Utility.text(order, "rider_status"));
        }
        // The whole response is parsed again as OrderInfo only to read order_history.
        OrderInfo orderInfo = new Gson().fromJson(result.toString(), OrderInfo.class);
        // Each history entry with a non-empty date_time counts as reached; for example 5 entries,
        // 3 of them with times, give max 5 and progress 3.
        int reached = 0;
        int steps = orderInfo.getOrder_history() == null ? 0 : orderInfo.getOrder_history().size();
        for (int i = 0; i < steps; i++) {
            String time = orderInfo.getOrder_history().get(i).getDate_time();
            if (time != null && !time.isEmpty()) {
                reached++;
            }
        }
        // The max is at least 1, so an order with no history shows 0 of 1 rather than a zero
        // range.
        pb.setMax(Math.max(steps, 1));
        pb.setProgress(reached);
    }
}
