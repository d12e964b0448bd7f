/*
 * Lists one category's nearby restaurants and keeps loading pages until the server sends a short
 * or failed one. onCreate shows the progress bar and asks for offset 0. Each callNo "1" reply
 * appends its rows to restModel and advances offset by the rows received; after a full page it
 * requests the next offset. A heart tap stores the restaurant id in favRid and sends the toggle
 * request, and a successful callNo "2" reply flips that row's flag locally instead of reloading
 * the list. Both replies come back through the single callback, told apart by callNo.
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
import com.miverio.eatggy.adepter.RestaurantsAdp;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.RetorentList;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The restaurants of one category (extras "cid", "title"; "image" is the category's picture)
 * near the session address, page after page ("getfilterData" with "cid", callNo "1"). The heart
 * toggles a favourite ("getRestorentFavrit", callNo "2").
 */
public class RestorentListActivity extends AppCompatActivity implements RestaurantsAdp.RecyclerTouchListener, GetResult.MyListener {

    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    User user;
    MyAddress myAddress;
    RestaurantsAdp adapter;
    TextView txtNotfound;
    /**
     * Backing list handed to the adapter by reference, so rows are appended here and announced
     * with notifyDataSetChanged rather than by giving the adapter a new list.
     */
    List<RestuarantDataItem> restModel = new ArrayList<>();
    String cid;
    /**
     * Id of the last heart tapped; the callback needs it because it receives only the reply and
     * callNo.
     */
    String favRid;
    /**
     * Rows received so far, counted before keep() filters them, so paging does not depend on how
     * many rows are shown; used as the next page's offset.
     */
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restorent_category_list);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        user = sessionManager.getUserDetails("");
        myAddress = sessionManager.getAddress();
        cid = getIntent().getStringExtra("cid");
        TextView txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText(getIntent().getStringExtra("title"));
        txtNotfound = findViewById(R.id.txt_notfound);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RestaurantsAdp(this, restModel, this);
        recyclerView.setAdapter(adapter);
        // The bar is opened once here and closed by the first page's reply; later page requests
        // run without it.
        custPrograssbar.prograssCreate(this);
        getRestorentList(0);
    }

    private void getRestorentList(int offset) {
        JSONObject jsonObject = new JSONObject();
        // A put that throws is logged, and the object is sent with whatever fields it already
        // holds.
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("cid", cid);
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
            jsonObject.put("offset", offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getfilterData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // The reply arrives in callback with callNo "1".
        getResult.callForLogin(call, "1");
    }

    /** Whether a listed restaurant is shown; all of them here. */
    boolean keep(RestuarantDataItem item) {
        return true;
    }

    @Override
    public void onRestaurantsItem(String rid, int position) {
        startActivity(new Intent(this, RestaurantsActivity.class).putExtra("rid", rid));
    }

    @Override
    public void onRestaurantsFavItem(String rid) {
        favRid = rid;
        requestFavourite(this, user, rid);
    }

    /** Asks the server to toggle the user's favourite restaurant; the reply comes back as callNo "2". */
    static void requestFavourite(GetResult.MyListener listener, User user, String rid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("rid", rid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentFavrit(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(listener);
        getResult.callForLogin(call, "2");
    }

    /** Flips the favourite flag of the restaurant that the server toggled. */
    static void toggleFavourite(List<RestuarantDataItem> rows, String rid) {
        // Each row with that id is flipped, 0 to 1 and any other value to 0; if no row matches,
        // the list is unchanged.
        for (RestuarantDataItem item : rows) {
            if (item.getRestId().equals(rid)) {
                item.setISFAVOURITE(item.getISFAVOURITE() == 0 ? 1 : 0);
            }
        }
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            if (callNo.equalsIgnoreCase("1")) {
                custPrograssbar.closePrograssBar();
                // A reply whose Result is not "true" adds nothing and stops paging; an exception
                // here, such as a missing field, is caught below and also stops paging.
                RetorentList list = new Gson().fromJson(result.toString(), RetorentList.class);
                if (list.getResult().equalsIgnoreCase("true")) {
                    for (RestuarantDataItem item : list.getRestuarantData()) {
                        if (keep(item)) {
                            restModel.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Example: pages of 10 and 4 rows give offsets 10 then 14; the 10-row page
                    // requests offset 10, and the 4-row page ends the loop.
                    offset += list.getRestuarantData().size();
                    // A full page of 10 means more may follow.
                    if (list.getRestuarantData().size() > 9) {
                        getRestorentList(offset);
                    }
                }
                // Runs after each page reply, failed ones included, so the not-found text shows
                // only while no row has arrived.
                txtNotfound.setVisibility(restModel.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (callNo.equalsIgnoreCase("2")) {
                // Only a "true" Result flips the local flag, so a failed toggle leaves the heart
                // as it was.
                if (result.get("Result").getAsString().equalsIgnoreCase("true")) {
                    toggleFavourite(restModel, favRid);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
