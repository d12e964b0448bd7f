/*
 * Requests the coupon list for the restaurant id through GetResult and parses the reply with Gson,
 * then shows the coupons in a list or shows the empty message. CouponAdp reports the chosen coupon
 * through onCouponItem, which writes it to the session and closes the screen. store is static and
 * package-visible, so other screens in this package can save a coupon the same way.
 */
package com.miverio.eatggy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.adepter.CouponAdp;
import com.miverio.eatggy.model.Coupon;
import com.miverio.eatggy.model.CouponItem;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Lists the restaurant's coupons (extra "rid") and writes the chosen one into the session's
 * coupon keys, which the cart, the Maha-Prasad cart and the bill screen read on resume.
 * Extra "amount" is the total that CouponAdp checks each coupon's minimum against.
 */
public class CoupunActivity extends AppCompatActivity implements GetResult.MyListener, CouponAdp.RecyclerTouchListener {

    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    RecyclerView recyclerCoupon;
    TextView txtNocoupon;
    /**
     * Kept as a double but passed to CouponAdp as an int, so 249.99 becomes 249.
     */
    double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupun);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        recyclerCoupon = findViewById(R.id.recycler_coupon);
        txtNocoupon = findViewById(R.id.txt_nocoupon);
        recyclerCoupon.setLayoutManager(new LinearLayoutManager(this));
        // 0 when the extra is missing.
        amount = getIntent().getDoubleExtra("amount", 0);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        getCoupons(getIntent().getStringExtra("rid"));
    }

    private void getCoupons(String rid) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put drops a null rid, so the request then carries no rid at all.
            jsonObject.put("rid", rid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getCouponList(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        // callNo is not checked; this screen sends only the one request.
        custPrograssbar.closePrograssBar();
        // The JsonObject is turned back into text for Gson; a null reply leads to the empty
        // message.
        Coupon coupon = result == null ? null : new Gson().fromJson(result.toString(), Coupon.class);
        // "TRUE" passes too. A successful reply with an empty or missing list is shown the same
        // way as a failure.
        if (coupon != null && "true".equalsIgnoreCase(coupon.getResult())
                && coupon.getCouponlist() != null && !coupon.getCouponlist().isEmpty()) {
            txtNocoupon.setVisibility(View.GONE);
            recyclerCoupon.setAdapter(new CouponAdp(this, coupon.getCouponlist(), this, (int) amount));
        } else {
            txtNocoupon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCouponItem(String value, CouponItem bean) {
        // Stored before finish, so the values are already in the session when the previous screen
        // resumes.
        store(sessionManager, bean);
        finish();
    }

    /** Stores the chosen coupon in the session, where the cart reads it. */
    static void store(SessionManager sessionManager, CouponItem bean) {
        // Parsed before any write: a non-numeric id throws here and leaves the session's coupon
        // keys untouched.
        int id = Integer.parseInt(bean.getId());
        sessionManager.setIntData(SessionManager.coupon, bean.getCouponVal());
        sessionManager.setStringData(SessionManager.couponcode, bean.getCouponCode());
        sessionManager.setIntData(SessionManager.couponmin, bean.getMinAmt());
        sessionManager.setIntData(SessionManager.couponmax, bean.getMaxDis());
        sessionManager.setIntData(SessionManager.coupontype, bean.getCouponType());
        sessionManager.setIntData(SessionManager.couponfulldis, bean.getFullDis());
        sessionManager.setIntData(SessionManager.fullcashback, bean.getFullCashback());
        // The same id is written under both couponid and applied_couponId.
        sessionManager.setIntData(SessionManager.couponid, id);
        sessionManager.setIntData(SessionManager.applied_couponId, id);
    }
}
