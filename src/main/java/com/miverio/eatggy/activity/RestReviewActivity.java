/*
 * Sends the restaurant id from the session's restid entry to the reviews endpoint as soon as the
 * screen is created, with a progress dialog up until callback. callback maps the reply to
 * Restorent and either fills the list with ReviewAdp or shows the txt_noreview message. There is
 * no retry, so a failed request leaves the empty-state text showing.
 */
package com.miverio.eatggy.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.adepter.ReviewAdp;
import com.miverio.eatggy.model.Restorent;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * The reviews of the restaurant open in RestaurantsActivity (its id kept in the session).
 */
public class RestReviewActivity extends AppCompatActivity implements GetResult.MyListener {

    RecyclerView recyclerReview;
    CustPrograssbar custPrograssbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_review);
        recyclerReview = findViewById(R.id.recycler_review);
        recyclerReview.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        custPrograssbar = new CustPrograssbar();
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // The id comes from the session, not the intent, so this screen shows reviews for
            // whichever restaurant id was stored there before it opened.
            jsonObject.put("rid", new SessionManager(this).getStringData(SessionManager.restid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentreview(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        custPrograssbar.closePrograssBar();
        // A null reply is skipped before Gson so the check below only sees parsed data.
        Restorent restorent = result == null ? null : new Gson().fromJson(result.toString(), Restorent.class);
        // A failed parse, a Result other than "true", missing data or an empty review list all
        // lead to the no-review message.
        if (restorent != null && "true".equalsIgnoreCase(restorent.getResult()) && restorent.getResultData() != null
                && restorent.getResultData().getReviewData() != null && !restorent.getResultData().getReviewData().isEmpty()) {
            findViewById(R.id.txt_noreview).setVisibility(View.GONE);
            // The adapter is set once per screen, since the request runs only from onCreate.
            recyclerReview.setAdapter(new ReviewAdp(this, restorent.getResultData().getReviewData()));
        } else {
            findViewById(R.id.txt_noreview).setVisibility(View.VISIBLE);
        }
    }
}
