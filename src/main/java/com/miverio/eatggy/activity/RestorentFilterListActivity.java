/*
 * Shows a paged list of restaurants sorted by a key passed in the launching intent, and lets the
 * user open a restaurant or mark it as a favourite. Each page request posts the user id, the
 * intent's "cid" value as the sort key, the saved address's coordinates and a row offset to
 * getfilterData; GetResult hands the answer back to callback, tagged "1" for list pages, while "2"
 * answers update favourites. The start flag separates the first load (full-screen progress,
 * cleared list, new adapter) from scroll-driven later pages (dot loader, delayed refresh). The
 * loading flag lets only one later page be in flight; the scroll listener clears it and callback
 * sets it again.
 */
package com.miverio.eatggy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bhargavms.dotloader.DotLoader;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class RestorentFilterListActivity extends AppCompatActivity implements RestaurantsAdp.RecyclerTouchListener, GetResult.MyListener {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.lvl_notfound)
    LinearLayout lvlNotfound;
    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    User user;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Later pages wait this plus 400 ms, so 3900 ms, before the dot loader hides and the appended
     * rows are drawn.
     */
    private static final int LOADING_DURATION = 3500;
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Filled from the layout manager on each downward scroll and used to detect that the last row
     * is on screen.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Cleared when a next-page request fires, and set again by callback once that page is handled,
     * so fast scrolling cannot send the same offset twice.
     */
    private boolean loading = true;
    /**
     * Row count of the last page received; only a page of more than 9 rows, e.g. 10, lets
     * scrolling request another, while 7 ends paging.
     */
    private int productqty = 0;
    MyAddress myAddress;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    RestaurantsAdp adapter;
    DotLoader lyt_progress;
    /**
     * True only for the first request; the first paging request clears it and nothing sets it
     * back.
     */
    boolean start = true;

    /**
     * Shared with the adapter, which draws this same list; each page appends to it and
     * notifyDataSetChanged redraws it.
     */
    List<RestuarantDataItem> RestModel = new ArrayList<>();
    /**
     * Restaurant id of the latest favourite request, read when the "2" answer arrives.
     */
    String favRid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restorent_list);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        user = sessionManager.getUserDetails("");
        myAddress = sessionManager.getAddress();

        lyt_progress = findViewById(R.id.lyt_progress);

        // Concatenating with "" turns whatever object is stored under "title" into text.
        txtTitle.setText("" + getIntent().getExtras().get("title"));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // True once the last row is visible, e.g. 10 items, first visible at 6 and
                        // 4 on screen gives 6 + 4 >= 10.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            if (productqty > 9) {

                                loading = false;
                                start = false;
                                loadingAndDisplayContent();
                                // The current item count is the next offset, so after a first page
                                // of 10 rows the second request asks from 10.
                                getRetorantList("" + totalItemCount);

                            }

                        }
                    }
                }
            }
        });
        // First page at offset 0 while start is still true.
        getRetorantList("0");
    }

    private void getRetorantList(String offset) {
        // Only the first load shows the blocking progress and empties the list; later pages append
        // to what is held.
        if (start) {
            custPrograssbar.prograssCreate(this);
            RestModel.clear();
        }

        JSONObject parameters = new JSONObject();
        // A JSON error is only printed, and the body is still sent with the keys put before it.
        try {
            parameters.put("uid", user.getId());
            parameters.put("sortby", getIntent().getExtras().get("cid"));
            parameters.put("lats", myAddress.getLatMap());
            parameters.put("longs", myAddress.getLongMap());
            parameters.put("offset", offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), parameters.toString());
        Call<JsonObject> call = APIClient.getInterface().getfilterData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // Tag "1" routes the answer to the list branch of callback.
        getResult.callForLogin(call, "1");
    }

    @Override
    public void onRestaurantsItem(String rid, int position) {
        startActivity(new Intent(this, RestaurantsActivity.class).putExtra("rid", rid));
    }

    @Override
    public void onRestaurantsFavItem(String reid) {
        favRid = reid;
        // The request goes through RestorentListActivity; its answer is handled in the "2" branch
        // of callback using favRid.
        RestorentListActivity.requestFavourite(this, user, reid);
    }


    @Override
    public void callback(JsonObject result, String callNo) {

        try {
            // Runs for every answer, including later pages where only the dot loader was shown.
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                RetorentList home = gson.fromJson(result.toString(), RetorentList.class);

                // Recorded before the copy so the scroll listener can decide whether another page
                // may exist.
                productqty = home.getRestuarantData().size();
                for (int i = 0; i < home.getRestuarantData().size(); i++) {

                    // Each server row is copied field by field into a new item before being added
                    // to the shared list.
                    RestuarantDataItem restData = new RestuarantDataItem();
                    restData.setRestCharge(home.getRestuarantData().get(i).getRestCharge());
                    restData.setRestDcharge(home.getRestuarantData().get(i).getRestDcharge());
                    restData.setRestCostfortwo(home.getRestuarantData().get(i).getRestCostfortwo());
                    restData.setRestDistance(home.getRestuarantData().get(i).getRestDistance());
                    restData.setRestId(home.getRestuarantData().get(i).getRestId());
                    restData.setRestImg(home.getRestuarantData().get(i).getRestImg());
                    restData.setRestTitle(home.getRestuarantData().get(i).getRestTitle());
                    restData.setRestRating(home.getRestuarantData().get(i).getRestRating());
                    restData.setRestMorder(home.getRestuarantData().get(i).getRestMorder());
                    restData.setRestSdesc(home.getRestuarantData().get(i).getRestSdesc());
                    restData.setRestDeliverytime(home.getRestuarantData().get(i).getRestDeliverytime());
                    restData.setRestIsVeg(home.getRestuarantData().get(i).getRestIsVeg());
                    restData.setRestFullAddress(home.getRestuarantData().get(i).getRestFullAddress());
                    restData.setRestLandmark(home.getRestuarantData().get(i).getRestLandmark());
                    restData.setRestLicence(home.getRestuarantData().get(i).getRestLicence());
                    restData.setCouSubtitle(home.getRestuarantData().get(i).getCouSubtitle());
                    restData.setCouTitle(home.getRestuarantData().get(i).getCouTitle());
                    restData.setISFAVOURITE(home.getRestuarantData().get(i).getISFAVOURITE());
                    restData.setMobile(home.getRestuarantData().get(i).getMobile());
                    restData.setRestIsopen(home.getRestuarantData().get(i).getRestIsopen());
                    restData.setRestLats(home.getRestuarantData().get(i).getRestLats());
                    restData.setRestLongs(home.getRestuarantData().get(i).getRestLongs());

                    RestModel.add(restData);
                }

                // Rows are appended before the result flag is checked, so they stay in the list
                // even when the result is not "true". The server answers "false" for an empty
                // list, which shows the not-found view below.
                if (home.getResult().equalsIgnoreCase("true") || RestModel.size() == 0) {
                    if (RestModel.size() != 0) {

                        // The first page creates and attaches the adapter; later pages reuse it,
                        // since the list it holds is the same object.
                        if (start) {
                            lvlNotfound.setVisibility(View.GONE);
                            adapter = new RestaurantsAdp(this, RestModel, this);
                            myRecyclerView.setAdapter(adapter);
                        } else {

                            // Appended rows are drawn only after 3900 ms, when the dot loader is
                            // also hidden.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lyt_progress.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                            }, LOADING_DURATION + 400);
                            // Reset at once rather than inside the delayed task, so scrolling can
                            // ask for another page before that refresh runs.
                            loading = true;
                        }

                    } else {
                        // Reached only when no rows are held at all, e.g. an empty first page; the
                        // list is hidden behind the not-found view.
                        lvlNotfound.setVisibility(View.VISIBLE);
                        myRecyclerView.setVisibility(View.GONE);
                    }

                } else {
                    // A later page that failed or came empty: the rows held stay, the progress
                    // goes and scrolling may ask again.
                    lyt_progress.setVisibility(View.GONE);
                    loading = true;
                }
            } else if (callNo.equalsIgnoreCase("2")) {
                if (result.get("Result").getAsString().equalsIgnoreCase("true")) {
                    // On success the list and favRid go to RestorentListActivity.toggleFavourite,
                    // then the adapter redraws the rows.
                    RestorentListActivity.toggleFavourite(RestModel, favRid);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

            // Any parse or view error is only logged; in that case loading is not set back, so no
            // later page is requested.
            Log.e("error", "" + e.toString());
        }
    }


    @OnClick({R.id.img_back, R.id.txt_brestorent})
    public void onClick(View view) {
        // Both the back image and the browse text close this screen.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_brestorent:
                finish();
                break;
        }
    }

    /**
     * Shows the dot loader while a later page is fetched; the delayed task in callback or the
     * failed-page branch hides it.
     */
    private void loadingAndDisplayContent() {
        lyt_progress.setVisibility(View.VISIBLE);
    }
}
