/*
 * Drives the search screen. Each edit that leaves text sends a search request, each edit that
 * empties the box switches back to the recent picks, and onResume shows the recent picks again
 * while the box is empty. search() and results() are static, so SearchRestorentActivity reuses the
 * same request and reply parsing with itself as listener. Replies land in callback, which shows
 * the suggestions in a new SuggestedAdapter.
 */
package com.miverio.eatggy.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.miverio.eatggy.R;
import com.miverio.eatggy.adepter.SuggestedAdapter;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.SuggestModel.RestuarantDataItem;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Search: as the user types, the restaurants and dishes near the session address that match
 * ("getSearchData", callNo "1") are suggested; with nothing typed, the recent picks that
 * SuggestedAdapter keeps in the preferences ("MyPrefs"/"myList") are shown, newest first.
 */
public class SearchSuggestRestorentActivity extends AppCompatActivity implements GetResult.MyListener {

    EditText edSearch;
    TextView txtLabel;
    RecyclerView recyclerView;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_suggest_restorent);
        sessionManager = new SessionManager(this);
        edSearch = findViewById(R.id.ed_search);
        txtLabel = findViewById(R.id.txt_label);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace alone counts as empty; otherwise the trimmed text is the keyword, and
                // every keystroke sends its own request.
                if (s.toString().trim().isEmpty()) {
                    showRecent();
                } else {
                    search(SearchSuggestRestorentActivity.this, sessionManager, s.toString().trim());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recent picks may have changed while another screen was on top, so they are reloaded
        // here, but only when no query is showing.
        if (edSearch.getText().toString().trim().isEmpty()) {
            showRecent();
        }
    }

    private void showRecent() {
        // A missing key reads as an empty string, which leaves the list empty.
        String json = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("myList", "");
        List<RestuarantDataItem> recent = new ArrayList<>();
        if (!json.isEmpty()) {
            recent = new Gson().fromJson(json, new TypeToken<ArrayList<RestuarantDataItem>>() {
            }.getType());
            // The stored list is reversed to put the newest first; for example, stored [A, B, C]
            // shows C, B, A.
            Collections.reverse(recent);
        }
        // The label tells apart an empty history from a list of past picks.
        txtLabel.setText(recent.isEmpty() ? "Search for restaurants and dishes" : "Recent searches");
        recyclerView.setAdapter(new SuggestedAdapter(this, recent));
    }

    /** Sends the search for the keyword near the session address; the reply comes as callNo "1". */
    static void search(GetResult.MyListener listener, SessionManager sessionManager, String keyword) {
        User user = sessionManager.getUserDetails("");
        MyAddress myAddress = sessionManager.getAddress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyword", keyword);
            // A missing user is sent as uid "0" instead of failing.
            jsonObject.put("uid", user == null ? "0" : user.getId());
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getSearchData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(listener);
        getResult.callForLogin(call, "1");
    }

    /** The suggestions of a "getSearchData" reply, none when it failed. */
    static List<RestuarantDataItem> results(JsonObject result) {
        // Returns an empty list for a null reply, for one without SearchData, or for one whose
        // Result is not "true".
        if (result == null || !result.has("SearchData") || !result.get("Result").getAsString().equalsIgnoreCase("true")) {
            return new ArrayList<>();
        }
        // Gson builds the list from the SearchData array through a TypeToken, which keeps the
        // element type at run time.
        return new Gson().fromJson(result.get("SearchData"), new TypeToken<ArrayList<RestuarantDataItem>>() {
        }.getType());
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        // A reply that arrives after the box was cleared is dropped.
        if (callNo.equalsIgnoreCase("1") && !edSearch.getText().toString().trim().isEmpty()) {
            List<RestuarantDataItem> list = results(result);
            // An empty list, from no match or a failed request, sets "No match found".
            txtLabel.setText(list.isEmpty() ? "No match found" : "Results");
            recyclerView.setAdapter(new SuggestedAdapter(this, list));
        }
    }
}
