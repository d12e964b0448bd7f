/*
 * Shows the restaurants returned by the shared search request for one dish title. onCreate calls
 * SearchSuggestRestorentActivity.search with this screen as listener, so the reply arrives in
 * callback as callNo "1". Rows with an empty restaurant id are dropped, and the rest go to a new
 * SuggestedAdapter.
 */
package com.miverio.eatggy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.adepter.SuggestedAdapter;
import com.miverio.eatggy.model.SuggestModel.RestuarantDataItem;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The restaurants near the session address that serve the dish picked in the search (its title
 * comes as the "rid" extra): the restaurant rows of "getSearchData" for that title.
 */
public class SearchRestorentActivity extends AppCompatActivity implements GetResult.MyListener {

    RecyclerView recyclerView;
    TextView txtNotfound;
    CustPrograssbar custPrograssbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_restorent);
        custPrograssbar = new CustPrograssbar();
        // The same string is both the visible title and the search keyword.
        String title = getIntent().getStringExtra("rid");
        ((TextView) findViewById(R.id.txt_title)).setText(title);
        txtNotfound = findViewById(R.id.txt_notfound);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        custPrograssbar.prograssCreate(this);
        SearchSuggestRestorentActivity.search(this, new SessionManager(this), title);
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        // Closed before callNo is checked, so any reply ends the wait.
        custPrograssbar.closePrograssBar();
        if (callNo.equalsIgnoreCase("1")) {
            List<RestuarantDataItem> restaurants = new ArrayList<>();
            for (RestuarantDataItem item : SearchSuggestRestorentActivity.results(result)) {
                // Only rows that carry a restaurant id are listed; a failed reply gives results()
                // an empty list, which also shows the not-found text.
                if (!item.getRestId().isEmpty()) {
                    restaurants.add(item);
                }
            }
            txtNotfound.setVisibility(restaurants.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.setAdapter(new SuggestedAdapter(this, restaurants));
        }
    }
}
