/*
 * Loads one restaurant's whole menu once, then filters it locally on each edit of the search box
 * without further requests. The reply is kept unchanged in menu. showItems works on a deep copy:
 * it keeps the items whose lowercased title contains the lowercased query, drops categories with
 * no match, and converts the result with Gson into rows for a new ProductMainAdapter. The static
 * instance set in onCreate and cleared in onDestroy lets other code reach adepterUpdate and redraw
 * the current adapter.
 */
package com.miverio.eatggy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.adepter.ProductAdp;
import com.miverio.eatggy.adepter.ProductMainAdapter;
import com.miverio.eatggy.model.ProductDataItem;
import com.miverio.eatggy.model.Restorent;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;

import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Searches one restaurant's menu (extras "rid", "open" = is_serviceable, "store" = rest_isopen):
 * the menu is loaded once ("getRestorentProduct", callNo "1") and the items whose title holds
 * the typed text are listed by category, with the same add-to-cart rows as the restaurant page.
 * Product refreshes the rows through getInstance().adepterUpdate() when the cart changes; like the
 * restaurant page, this screen is the rows' ProductAdp.RecyclerTouchListener.
 */
public class SearchProductActivity extends AppCompatActivity implements GetResult.MyListener, ProductAdp.RecyclerTouchListener {

    /**
     * The most recently created instance; null before the first onCreate and after the registered
     * instance is destroyed, so callers of getInstance() must check for null.
     */
    private static SearchProductActivity searchProductActivity;

    EditText edSearch;
    TextView txtNotfound;
    RecyclerView recyclerProduct;
    ProductMainAdapter productMainAdapter;
    CustPrograssbar custPrograssbar;
    /**
     * Raw reply of a successful menu request; while it is null, showItems does nothing.
     */
    JsonObject menu;
    int open;
    int store;

    public static SearchProductActivity getInstance() {
        return searchProductActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);
        searchProductActivity = this;
        custPrograssbar = new CustPrograssbar();
        // Missing extras read as 0 and are passed unchanged to each adapter built.
        open = getIntent().getIntExtra("open", 0);
        store = getIntent().getIntExtra("store", 0);
        edSearch = findViewById(R.id.ed_search);
        txtNotfound = findViewById(R.id.txt_notfound);
        recyclerProduct = findViewById(R.id.recycler_product);
        recyclerProduct.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // Each edit, clearing the box included, re-filters the cached menu; no request is sent.
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showItems();
            }
        });
        // The bar stays up until callback closes it on whatever reply arrives.
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", getIntent().getStringExtra("rid"));
            jsonObject.put("fid", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentProduct(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    /** Lists the menu's items whose title holds the typed text; categories left empty go. */
    private void showItems() {
        if (menu == null) {
            return;
        }
        // An empty query is contained in every title, so clearing the box shows the full menu;
        // Locale.ROOT keeps lowercasing independent of the device language. Example: "Pan" becomes
        // "pan" and matches "Paneer Tikka".
        String query = edSearch.getText().toString().trim().toLowerCase(Locale.ROOT);
        // Only the copy is filtered, so menu keeps every item and the next query, even a shorter
        // one, starts again from the full list.
        JsonObject copy = menu.deepCopy();
        JsonArray categories = copy.getAsJsonObject("ResultData").getAsJsonArray("product_data");
        JsonArray kept = new JsonArray();
        for (JsonElement category : categories) {
            JsonArray items = new JsonArray();
            for (JsonElement item : category.getAsJsonObject().getAsJsonArray("menuitem_data")) {
                if (item.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                    items.add(item);
                }
            }
            if (items.size() > 0) {
                // The filtered array replaces menuitem_data on the copy's category object.
                category.getAsJsonObject().add("menuitem_data", items);
                kept.add(category);
            }
        }
        copy.getAsJsonObject("ResultData").add("product_data", kept);
        List<ProductDataItem> productData = new Gson().fromJson(copy, Restorent.class).getResultData().getProductData();
        txtNotfound.setVisibility(productData.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter per keystroke, so productMainAdapter always names the one on screen, which
        // is the one adepterUpdate notifies.
        productMainAdapter = new ProductMainAdapter(this, productData, store, open);
        recyclerProduct.setAdapter(productMainAdapter);
    }

    /** The menu rows tell their host of a tap; the row itself handles the cart. */
    @Override
    public void onProductItem(String catItem, int pos) {
    }

    public void adepterUpdate() {
        // Null until the first successful showItems, for instance when the cart changes before the
        // menu arrives.
        if (productMainAdapter != null) {
            productMainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // Closed for any reply, successful or not.
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1") && result.get("Result").getAsString().equalsIgnoreCase("true")) {
                menu = result;
            }
            showItems();
            // showItems returned early when no menu was stored, so the not-found text is set here.
            if (menu == null) {
                txtNotfound.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance that has already
        // registered stays reachable.
        if (searchProductActivity == this) {
            searchProductActivity = null;
        }
    }
}
