/*
 * Runs a two-step rating over one row of five star chips. onCreate fetches the order, and callback
 * fills the header and decides from rider_name whether a rider step exists. onClick either moves
 * on to the rider step or posts the ratings. The shared state is selected (the star chosen now,
 * which RateAdp reads when binding), restRating (the restaurant's stars, kept once step one ends)
 * and hasRider. Call "1" is the order fetch and "2" the rating post, and callback tells them apart
 * by that number.
 */
package com.miverio.eatggy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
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
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Rates a delivered order (extra "oid"): first the restaurant, then, when a delivery partner
 * brought it, the rider, each from 1 to 5 stars in recy_rats; Submit sends both.
 */
public class RatesActivity extends AppCompatActivity implements GetResult.MyListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_storename)
    TextView txtStorename;
    @BindView(R.id.txt_ridername)
    TextView txtRidername;
    @BindView(R.id.txt_countinu)
    TextView txtCountinu;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.recy_rats)
    RecyclerView recyRats;
    @BindView(R.id.lvl_itmelist)
    LinearLayout lvlItmelist;
    @BindView(R.id.img_top2)
    ImageView imgTop2;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.txt_ratetitle)
    TextView txtRatetitle;
    @BindView(R.id.txt_ratetitile2)
    TextView txtRatetitile2;
    @BindView(R.id.txt_amt_rate)
    TextView mTxtAmtRate;

    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    User user;
    String oid;
    /**
     * Set only by the order-details reply. Until that arrives it is false, so Continue then posts
     * at once with no rider step.
     */
    boolean hasRider = false;
    /**
     * Stays 0 until step one ends, then holds the restaurant's stars through the rider step.
     */
    int restRating = 0;
    /**
     * 0 means no chip is chosen, and onClick refuses both buttons while it is 0, so each step
     * needs its own choice.
     */
    int selected = 0;
    RateAdp rateAdp = new RateAdp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rates);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        user = sessionManager.getUserDetails("");
        oid = getIntent().getStringExtra("oid");
        recyRats.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyRats.setAdapter(rateAdp);
        txtRatetitle.setText("How was your order?");
        txtRatetitile2.setText("How was your delivery?");
        // The rider part starts hidden, so Continue is the only action until the restaurant has
        // been rated.
        for (View v : new View[]{imgTop2, txtRatetitile2, txtRidername, txtSubmit}) {
            v.setVisibility(View.GONE);
        }
        // Call number "1" sends the reply to callback's header-filling branch.
        call(APIClient.getInterface().getOrderDetails(body(false)), "1");
    }

    private RequestBody body(boolean rating) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oid", oid);
            // With no stored user, "0" is sent as the uid.
            jsonObject.put("uid", user == null ? "0" : user.getId());
            if (rating) {
                jsonObject.put("rest_rating", restRating);
                // Without a rider, selected still holds the restaurant's stars, so 0 is sent as
                // the rider rating.
                jsonObject.put("rider_rating", hasRider ? selected : 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    private void call(Call<JsonObject> call, String callNo) {
        // A progress dialog opens for every request; callback closes it for both call numbers
        // before anything else.
        custPrograssbar.prograssCreate(this);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, callNo);
    }

    @OnClick({R.id.img_back, R.id.txt_countinu, R.id.txt_submit})
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
            return;
        }
        // Applies to Continue and Submit alike, so neither step can be posted with no stars
        // chosen.
        if (selected == 0) {
            Toast.makeText(this, "Please choose a rating", Toast.LENGTH_SHORT).show();
            return;
        }
        if (view.getId() == R.id.txt_countinu && hasRider) {
            // The restaurant's rating is kept; the stars move below the rider and start again.
            restRating = selected;
            selected = 0;
            // selected is now 0, so the redraw clears every chip.
            rateAdp.notifyDataSetChanged();
            for (View v : new View[]{imgTop, txtRatetitle, txtStorename, txtTime, mTxtAmtRate, txtCountinu}) {
                v.setVisibility(View.GONE);
            }
            for (View v : new View[]{imgTop2, txtRatetitile2, txtRidername, txtSubmit}) {
                v.setVisibility(View.VISIBLE);
            }
            // The star row is moved from under the restaurant block to just after the rider name,
            // so the same five chips now rate the rider. It is removed first, so the index is read
            // without it; if txtRidername is then child 4, the row goes in at 5.
            ViewGroup parent = (ViewGroup) lvlItmelist.getParent();
            parent.removeView(lvlItmelist);
            parent.addView(lvlItmelist, parent.indexOfChild(txtRidername) + 1);
            return;
        }
        // Continue without a rider ends the flow here. Submit only appears in the rider step,
        // where restRating was already set.
        if (view.getId() == R.id.txt_countinu) {
            restRating = selected;
        }
        call(APIClient.getInterface().rateOrder(body(true)), "2");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        custPrograssbar.closePrograssBar();
        if (result == null) {
            return;
        }
        // The server message is shown either way. Only a "true" Result closes the screen, so a
        // failed post leaves the stars in place for another try.
        if (callNo.equalsIgnoreCase("2")) {
            Toast.makeText(this, Utility.text(result, "ResponseMsg"), Toast.LENGTH_SHORT).show();
            if (Utility.text(result, "Result").equalsIgnoreCase("true")) {
                finish();
            }
            return;
        }
        // A failed fetch puts the server message where the store name goes. hasRider stays false,
        // so Continue posts a one-step rating.
        if (!Utility.text(result, "Result").equalsIgnoreCase("true") || !result.has("order_data")) {
            txtStorename.setText(Utility.text(result, "ResponseMsg"));
            return;
        }
        JsonObject order = result.getAsJsonObject("order_data");
        txtStorename.setText(Utility.text(order, "rest_title"));
        txtTime.setText(Utility.text(order, "order_date"));
        mTxtAmtRate.setText(Utility.text(order, "order_items") + "\n" + sessionManager.getStringData(SessionManager.currency) + Utility.text(order, "product_total"));
        // The image name from the reply is appended to a fixed base address.
        Glide.with(this).load("https://media.example//" + Utility.text(order, "rest_img")).into(imgTop);
        txtRidername.setText(Utility.text(order, "rider_name"));
        // An empty rider_name means there is no rider step, and the button reads "Submit" instead
        // of "Continue".
        hasRider = !Utility.text(order, "rider_name").isEmpty();
        txtCountinu.setText(hasRider ? "Continue" : "Submit");
    }


    /** Five star chips; the chosen one and those below it are filled. */
    class RateAdp extends RecyclerView.Adapter<RateAdp.StarHolder> {

        class StarHolder extends RecyclerView.ViewHolder {
            TextView txtStar;

            StarHolder(View view) {
                super(view);
                txtStar = view.findViewById(R.id.txt_star);
            }
        }

        @NonNull
        @Override
        public StarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StarHolder holder, int position) {
            // Positions 0 to 4 become 1 to 5 stars. With selected 3, chips 1 to 3 are filled
            // orange and chips 4 and 5 stay grey.
            int stars = position + 1;
            holder.txtStar.setText(stars + " \u2605");
            holder.txtStar.setBackgroundColor(stars <= selected ? Color.parseColor("#FF6F00") : Color.parseColor("#EEEEEE"));
            holder.txtStar.setTextColor(stars <= selected ? Color.WHITE : Color.parseColor("#212121"));
            holder.txtStar.setOnClickListener(v -> {
                // The whole row is redrawn because a new choice changes the fill of every chip,
                // not just the tapped one.
                selected = stars;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }
}
