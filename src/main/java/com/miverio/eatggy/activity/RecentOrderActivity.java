/*
 * Keeps two lists: orders, which gathers every page the server returns, and shown, the subset
 * matching the search text that the adapter was built on. getOrders asks for a page by offset.
 * callback appends the page to orders, decides whether "Load more" stays visible and reruns
 * filter, which rebuilds shown in place. Typing in the search box also runs filter, so a search
 * covers everything loaded so far and is never sent to the server.
 */
package com.miverio.eatggy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.adepter.RecentOrderAdp;
import com.miverio.eatggy.model.OrderDatum;
import com.miverio.eatggy.model.RecentOrder;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * The user's past orders, a page at a time ("Load more" asks for the next page), searchable by
 * restaurant name or order id. Tapping an order follows it (RecentOrderAdp).
 */
public class RecentOrderActivity extends AppCompatActivity implements GetResult.MyListener {

    /** A full page holds this many orders; a shorter one is the last. */
    private static final int PAGE = 10;

    @BindView(R.id.my_order)
    RecyclerView mRecyclerOrders;
    @BindView(R.id.txt_loadmore)
    TextView txtLoadmore;
    @BindView(R.id.img_back_recent_order)
    ImageView mImgBack;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.ed_search)
    EditText ed_search;

    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    User user;
    /**
     * Only grows, and its size is the offset of the next page.
     */
    List<OrderDatum> orders = new ArrayList<>();
    /**
     * The adapter holds this very list, so filter clears and refills it rather than replacing it.
     */
    List<OrderDatum> shown = new ArrayList<>();
    RecentOrderAdp recentOrderAdp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_order);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        user = sessionManager.getUserDetails("");
        mRecyclerOrders.setLayoutManager(new LinearLayoutManager(this));
        recentOrderAdp = new RecentOrderAdp(this, shown);
        mRecyclerOrders.setAdapter(recentOrderAdp);
        mImgBack.setOnClickListener(v -> finish());
        img_clear.setOnClickListener(v -> ed_search.setText(""));
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        // Hidden until a reply brings a full page.
        txtLoadmore.setVisibility(View.GONE);
        getOrders(0);
    }

    private void getOrders(int offset) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user == null ? "0" : user.getId());
            // The offset is the number of orders already held: 0 for the first page, 10 after one
            // full page.
            jsonObject.put("offset", offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().homeRecentOrder(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @OnClick(R.id.txt_loadmore)
    public void onClick(View view) {
        // After 20 orders have loaded, this asks for offset 20.
        getOrders(orders.size());
    }

    private void filter() {
        // Trimmed and lower-cased, so " Spice " matches the title "Spice Garden". An order id must
        // equal the query exactly, not just contain it. String.valueOf turns a null title into
        // text instead of throwing.
        String query = ed_search.getText().toString().trim().toLowerCase();
        shown.clear();
        for (OrderDatum order : orders) {
            if (query.isEmpty() || String.valueOf(order.getRestTitle()).toLowerCase().contains(query)
                    || query.equals(order.getOrderId())) {
                shown.add(order);
            }
        }
        recentOrderAdp.notifyDataSetChanged();
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        custPrograssbar.closePrograssBar();
        RecentOrder recentOrder = result == null ? null : new Gson().fromJson(result.toString(), RecentOrder.class);
        // A null reply, a Result other than "true" or a missing list each count as an empty page.
        // That page still hides Load more and reruns filter.
        List<OrderDatum> page = recentOrder != null && "true".equalsIgnoreCase(recentOrder.getResult())
                && recentOrder.getOrderData() != null ? recentOrder.getOrderData() : new ArrayList<>();
        orders.addAll(page);
        // A page of 10 or more keeps the button; a page of 7 is the last. When the last page is
        // exactly full, the button stays, and the next tap returns an empty page that hides it.
        txtLoadmore.setVisibility(page.size() >= PAGE ? View.VISIBLE : View.GONE);
        filter();
        // Shown only when nothing has loaded at all, not when a later page comes back empty.
        if (orders.isEmpty()) {
            Toast.makeText(this, "No orders yet", Toast.LENGTH_SHORT).show();
        }
    }
}
