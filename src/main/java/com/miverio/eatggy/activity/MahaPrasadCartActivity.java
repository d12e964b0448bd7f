/*
 * Runs a checkout screen for a single restaurant. It loads cart rows from the local MyHelper
 * store, shows them with the saved delivery address, and asks the server for restaurant data,
 * distance-based delivery charges and a visit record. Each JSON request goes through GetResult
 * with a call number, and callback() branches on that number, so each request method and its
 * matching branch form one step. Checkout runs from the process button to the payment sheet, then
 * to a deliverability check (call 10), then to either a gateway activity or AsyncTaskRunner;
 * AsyncTaskRunner serialises the cart for orderPlace (call 2), whose response hands off according
 * to payment_gateway. Fields such as cart, ayodhyaModel, total and paymentList, together with
 * static Utility and Constants flags, carry state between these asynchronous steps, so the cart
 * and distance-charge responses must arrive before an order can be built.
 */
package com.miverio.eatggy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.zenrovex.indiasdk.AvenueOrder;
import com.zenrovex.indiasdk.AvenuesApplication;
import com.zenrovex.indiasdk.AvenuesTransactionCallback;
import com.miverio.eatggy.R;
import com.miverio.eatggy.Service.TimeJobIntentService;
import com.miverio.eatggy.map.OrderTrackerActivity;
import com.miverio.eatggy.model.Address;
import com.miverio.eatggy.model.CCAvenueModel;
import com.miverio.eatggy.model.Cart;
import com.miverio.eatggy.model.Deliverable;
import com.miverio.eatggy.model.EaseBuzzTransactionData;
import com.miverio.eatggy.model.EasseBuzzData;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.PaymentItem;
import com.miverio.eatggy.model.PetPujaResponse.PetPujaResponseModel;
import com.miverio.eatggy.model.RestResponse;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.Tips;
import com.miverio.eatggy.model.UnavailableItems;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.APIClientCCAvenue;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.easebuzz.payment.kit.PWECouponsActivity;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements GetResult.MyListener so that the response to every request made here lands in
 * callback(), and AvenuesTransactionCallback so that the transaction started in callBacktoSDK can
 * report back; those three callback methods only log.
 */
public class MahaPrasadCartActivity extends AppCompatActivity implements GetResult.MyListener, AvenuesTransactionCallback {
    /**
     * Holds the instance most recently created, assigned in onCreate and returned by getInstance
     * so that other screens can reach this one.
     */
    public static MahaPrasadCartActivity activity;
    private static String getIMEI;
    private static final DecimalFormat df = new DecimalFormat("0.00");

    String getItemId, getItemName, getNote;
    @BindView(R.id.view_more_coupon)
    TextView ViewMoreCoupon;
    @BindView(R.id.srcollview)
    NestedScrollView srcollview;
    Cart cart;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    SessionManager sessionManager;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.lvl_notlogin)
    LinearLayout lvlNotlogin;
    @BindView(R.id.recycler_cart)
    RecyclerView recyclerCart;
    @BindView(R.id.txt_itemtotal)
    TextView txtItemtotal;
    @BindView(R.id.txt_itemtotal_cut)
    TextView txt_itemtotal_cut;
    @BindView(R.id.txt_dcharge)
    TextView txtDcharge;
    @BindView(R.id.d_dis)
    TextView d_dis;
    @BindView(R.id.txt_topay)
    TextView txtTopay;
    @BindView(R.id.txt_total)
    TextView txtTotals;
    @BindView(R.id.txt_item_viewll)
    TextView txt_item_viewll;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_discount)
    TextView txtDiscount;
    @BindView(R.id.img_back_cart)
    ImageView mImgBack;
    @BindView(R.id.txt_waayusaving)
    TextView txt_waayusaving;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.frame_coupon)
    FrameLayout imgCoopncode;
    @BindView(R.id.lvl_del_add)
    LinearLayout lvlDelAdd;
    @BindView(R.id.lvl_discount)
    LinearLayout lvlDiscount;
    @BindView(R.id.txt_couponId)
    TextView txt_couponId;
    @BindView(R.id.couponcodetxt)
    TextView couponcodetxt;
    @BindView(R.id.lvl_addaadress)
    LinearLayout lvlAddaadress;
    @BindView(R.id.lvl_addAddressNextStep)
    LinearLayout lvlAddressNext;
    @BindView(R.id.lvl_bottom)
    LinearLayout lvlBottom;
    @BindView(R.id.lvl_total)
    LinearLayout lvlTotal;
    @BindView(R.id.lvl_main)
    LinearLayout lvlMain;
    @BindView(R.id.coupon_linear_layout)
    LinearLayout couponLinearLayout;

    List<MenuitemDataItem> itemList;

    BottomSheetDialog mBottomSheetDialog;
    User user;
    String rid, restName, restAddr, restContactInfo, restLatitude, restLongitude, strDeliveryCharges;
    private PaymentItem paymentItem;
    double cal_percent;
    /**
     * Used both as the work tag and as the unique work name, so enqueueUniquePeriodicWork with
     * KEEP can find a schedule that already exists.
     */
    private final static String WORK_TAG = "timeWorkTag";
    MyAddress myAddress;

    /**
     * Order id from the order-placement response (call 2); updatestatus sends it, so it must be
     * set before an Easebuzz payment result is handled.
     */
    String ooid = "";
    /**
     * Replaced by the payment items of the cart response (call 1); until that arrives, the payment
     * sheet has no rows.
     */
    List<PaymentItem> paymentList = new ArrayList<>();

    List<Tips> tipsList;
    /**
     * Filled only when bottonPaymentList meets a payment item titled CCAvenue; callBacktoSDK
     * copies both values into the order it starts.
     */
    String CC_ACCESS_CODE = "";
    String CC_MERCHANT_ID = "";
    /**
     * Amount to pay. The distance-charge response (call 11) sets it to the delivery charge plus
     * actualItemPrice; it is then shown, sent as product_total and handed to each gateway as its
     * amount.
     */
    double total = 0;
    double gst = 0;
    double totaldis = 0;

    /**
     * Ids of the local cart rows, joined with commas into item_ids for both deliverability checks.
     */
    ArrayList<String> getMenuItemID;
    ArrayList<Integer> getQuantity = null;

    private String getPaymentMode;
    private double getTotalDiscount_per;
    public MyHelper myHelper;
    /**
     * Rebuilt by each deliverability response (calls 4 and 10); any non-empty list stops the
     * process button before the payment sheet opens.
     */
    ArrayList<UnavailableItems> unavailableItems;

    private String getDiscountPercentage;

    /**
     * Tax sent with the order; while it is null, orderPlace sends the string "0" for both tax and
     * gst.
     */
    private Double sumofGst;
    /**
     * Subtotal compared with the restaurant minimum order, passed as amount to the coupon screen
     * and sent as product_subtotal.
     */
    double itemtotal = 0;
    /**
     * Current maximum discount, passed to the coupon screen as currentmaxdis and sent with the
     * order as total_discount.
     */
    double temresdis;
    double discountTotal = 0;
    public ProductDataCartAdp adapter;
    /**
     * Sent as self_pickup in the order body.
     */
    int self_delivery = 0;
    double savingamt = 0;
    double totalmrp = 0;
    /**
     * Sent as cou_amt only when the session coupon flag is neither 0 nor 1.
     */
    double discount_api_send_data = 0;
    double actualItemPrice = 0;
    /**
     * Sent as payment_status. Branches of call 10 set it to Pending for gateways that settle after
     * the order exists, and to Success for cash on delivery.
     */
    String pyament_status_mode = "Success";
    int payment_gateway = 0; //0 direct, 1 CCAvenue, 2 Easebuzz

    private FirebaseAnalytics mFirebaseAnalytics;
    final int REQUEST_CODE = 101;

    String strImei = "45697";
    private RequestQueue mRequestQueue;
    private JsonObjectRequest mStringRequest;
    /**
     * Parsed distance-charge response (call 11). orderPlace reads d_charge and d_distance from its
     * first charges_data entry, so that call must have succeeded before an order is placed.
     */
    private Cart ayodhyaModel;

    ArrayList<Double> getDiscount = null;
    String appversionName = "";
    String appversionCode = "";

    CustPrograssbar custPrograssbar;
    boolean isCelebrationFlag = false;
    /**
     * Sent as wall_amt in the order body.
     */
    double tempWallet = 0.0;
    int pposition = 0;

    /**
     * Returns the static instance, which is null until some instance has run onCreate.
     */
    public static MahaPrasadCartActivity getInstance() {
        return activity;
    }

    /**
     * Registered in onCreate and launched from the Easebuzz key response (call 5); its callback
     * handles the kit's result.
     */
    private ActivityResultLauncher<Intent> pweActivityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maha_prasad_cart);
        // Views come from the layout set on the line above, so setContentView must run before
        // bind, and bind must run before any @BindView field is used.
        ButterKnife.bind(this);
        activity = this;

        custPrograssbar = new CustPrograssbar();

        sessionManager = new SessionManager(MahaPrasadCartActivity.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MahaPrasadCartActivity.this);
        PackageManager manager = getPackageManager();
        // Copies the version name and code as strings for the order body; if the package lookup
        // fails, both stay as empty strings.
        try {

            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            int code = info.versionCode;
            appversionName = version;
            appversionCode = String.valueOf(code);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {

            // The ActivityResult API needs registration before the activity reaches STARTED, so
            // this sits in onCreate rather than where the launcher is used. A result without a
            // data intent, such as the user backing out, is ignored.
            pweActivityResultLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Intent data = result.getData();
                            if (data != null) {
                                String payment_result = data.getStringExtra("result");
                                String payment_response = data.getStringExtra("payment_response");
                                Log.i("EasseBuzz", "-->" + payment_result + "--" + payment_response);
                                try {
                                    // Only "payment_successfull" (any case) counts as success. A
                                    // missing result extra makes this line throw
                                    // NullPointerException, which the catch below logs in the same
                                    // way as a JSON parse failure.
                                    if (payment_result.equalsIgnoreCase("payment_successfull")) {

                                        Toast.makeText(MahaPrasadCartActivity.this, "Transaction Successful", Toast.LENGTH_SHORT).show();
                                        // These Utility statics are read later: tragectionID and
                                        // ccid by updatestatus, and netamountdebit by the order
                                        // response and insertTransactionDetails.
                                        JSONObject json = new JSONObject(payment_response);
                                        Utility.tragectionID = json.getString("txnid");
                                        Utility.ccid = json.getString("easepayid");
                                        Utility.netamountdebit = json.getString("net_amount_debit");

                                        custPrograssbar.prograssCreate(MahaPrasadCartActivity.this);
                                        // Marks the order already created under ooid as paid;
                                        // response 105 then clears the cart and shows the
                                        // thank-you dialog.
                                        updatestatus("Success", "Easebuzz");
                                        Log.i("EasseBuzz", "-->" + Utility.tragectionID + "--" + Utility.ccid);

                                    } else {
                                        Toast.makeText(MahaPrasadCartActivity.this, "Transaction Failed", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Log.i("EasseBuzz", e.toString());
                                }
                            }
                        }

                    });

            // ButterKnife.bind has already attached onClickback to this view through @OnClick;
            // setOnClickListener replaces that listener, so the back image runs onBackPressed
            // instead.
            mImgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Snapshot of the saved address that the later requests and onResume read. Choosing
            // another address in the sheet calls recreate(), which runs onCreate again and takes a
            // fresh snapshot.
            myAddress = sessionManager.getAddress();

            user = sessionManager.getUserDetails("");
            // A user id of "0" hides the bottom bar and shows the login prompt instead.
            if (user.getId().equalsIgnoreCase("0")) {
                lvlBottom.setVisibility(View.GONE);
                lvlNotlogin.setVisibility(View.VISIBLE);
            }

            mImgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            myHelper = new MyHelper(MahaPrasadCartActivity.this);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(MahaPrasadCartActivity.this);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerCart.setLayoutManager(mLayoutManager);

            itemList = new ArrayList<>();
            // The empty list created above is discarded; the rows now come from the local store
            // through getCData().
            itemList = myHelper.getCData();

            getMenuItemID = new ArrayList<>();
            for (int i = 0; i < itemList.size(); i++) {
                getMenuItemID.add(itemList.get(i).getId());
            }
            System.out.println("cartdata" + itemList);

            // Starts with no unavailable-item list; responses 4 and 10 build new adapters that
            // carry one.
            adapter = new ProductDataCartAdp(MahaPrasadCartActivity.this, itemList, null);
            recyclerCart.setItemAnimator(new DefaultItemAnimator());
            recyclerCart.setAdapter(adapter);
            if (itemList.size() != 0) {
                lvlDelAdd.setVisibility(View.VISIBLE);
                // An address with a type shows the totals panel; without one, the next-step panel
                // asks for an address first.
                if (sessionManager.getAddress().getType() != null) {
                    lvlTotal.setVisibility(View.VISIBLE);
                    lvlAddressNext.setVisibility(View.GONE);
                } else {
                    lvlTotal.setVisibility(View.GONE);
                    lvlAddressNext.setVisibility(View.VISIBLE);
                }

                lvlMain.setVisibility(View.VISIBLE);
                // Restaurant id, name and location come from the first cart row only; getHome and
                // every later request use this rid.
                rid = itemList.get(0).getRid();
                restName = itemList.get(0).getRtitel();
                restAddr = itemList.get(0).getRlocation();
                restContactInfo = "";
                // With a typed address the header shows the type and "hno,landmark,address".
                // Without one, a logged-in user sees landmark and address text with the
                // add-address step, and a guest gets the login layout.
                if (myAddress.getType() != null) {
                    Log.i("Address1", myAddress.getLatMap() + "--" + myAddress.getLongMap());

                    txtType.setText("" + myAddress.getType());
                    txtAddress.setText(myAddress.getHno() + "," + myAddress.getLandmark() + "," + myAddress.getAddress());

                } else {
                    Log.i("login", String.valueOf(sessionManager.getBooleanData(SessionManager.login)));
                    if (sessionManager.getBooleanData(SessionManager.login)) {
                        try {
                            if (myAddress.getType() != null) {

                                txtType.setText("" + myAddress.getType());
                                txtAddress.setText(myAddress.getHno() + "," + myAddress.getLandmark() + "," + myAddress.getAddress());
                                lvlTotal.setVisibility(View.VISIBLE);
                                lvlAddressNext.setVisibility(View.GONE);
                            } else {

                                txtType.setText("" + myAddress.getLandmark());
                                txtAddress.setText("" + myAddress.getAddress());
                                lvlTotal.setVisibility(View.GONE);
                                lvlAddressNext.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception exception) {
                            Log.i("addresstype", exception.toString());
                        }
                    } else {
                        lvlDelAdd.setVisibility(View.GONE);
                        lvlTotal.setVisibility(View.GONE);
                        lvlNotlogin.setVisibility(View.VISIBLE);
                    }
                }
                // Fetches restaurant data, open state and payment options for this rid; the
                // response is handled as call 1.
                getHome(rid);

            } else {
                // An empty cart hides every checkout panel and sets the coupon flag to 0, which
                // orderPlace reads as no coupon.
                lvlDelAdd.setVisibility(View.GONE);
                lvlTotal.setVisibility(View.GONE);
                lvlMain.setVisibility(View.GONE);
                sessionManager.setIntData(SessionManager.coupon, 0);
            }


            // Opens the coupon list with the restaurant id, current subtotal, current maximum
            // discount and the dinein extra set to 1.
            findViewById(R.id.view_more_coupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MahaPrasadCartActivity.this, CoupunActivity.class)
                            .putExtra("rid", rid)
                            .putExtra("amount", itemtotal)
                            .putExtra("currentmaxdis", temresdis)
                            .putExtra("dinein", 1)
                    );

                }
            });

            // Works as a toggle. When a coupon flag is set, it clears both the flag and
            // applied_couponId without changing any text on this screen; otherwise it opens the
            // coupon list just as view-more does.
            findViewById(R.id.remove_coupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (sessionManager.getIntData(SessionManager.coupon)!=0)
                    {
                        sessionManager.setIntData(SessionManager.coupon, 0);
                        sessionManager.setIntData(SessionManager.applied_couponId, 0);
                    }
                    else {
                        int i = (int) Math.round(total);
                        startActivity(new Intent(MahaPrasadCartActivity.this, CoupunActivity.class)
                                .putExtra("rid", rid)
                                .putExtra("amount", itemtotal)
                                .putExtra("currentmaxdis", temresdis)
                                .putExtra("dinein", 1)
                        );
                    }

                }
            });

        } catch (Exception e) {
        }

        // Schedules TimeJobIntentService as periodic work every 10 minutes. With KEEP, a schedule
        // already enqueued under WORK_TAG is left as it is, so recreating this screen does not
        // restart the period.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(
                TimeJobIntentService.class,
                10,
                TimeUnit.MINUTES
        )
                .addTag(WORK_TAG)
                .build();
        WorkManager instance = WorkManager.getInstance(this);
        instance.enqueueUniquePeriodicWork(WORK_TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest);

        // Records that the cart screen was opened (screen id 1); the payment branches of call 10
        // send screen id 2.
        cartVisit("1");
        // Requests distance-based charges for the saved coordinates; response 11 sets total and
        // the price texts.
        calculateDeliveryCharge();
    }

    /**
     * Posts user id, restaurant id and screen id. Response 9 only closes the progress bar, so
     * nothing on screen depends on this call.
     */
    private void cartVisit(String s) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user.getId());
            jsonObject.put("rest_id", rid);
            jsonObject.put("screen_id", s);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomejSON", jsonObject.toString());
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().eCartVisitUser(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "9");
    }

    /**
     * Posts restaurant id and saved coordinates. Response 1 parses a Cart, sets the title and
     * paymentList, and hides the panels when the restaurant is closed.
     */
    private void getHome(String rid) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", rid);
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomejSON", jsonObject.toString());
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getcartData(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }


    /**
     * Requests the user's saved addresses; response 3 either opens the address sheet or shows the
     * add-address layout.
     */
    private void getAddress() {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().addressList(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "3");

    }

    /**
     * Records the chosen payment mode in getPaymentMode before the request, because response 10
     * reads it to decide which payment flow to start once the restaurant confirms the items can be
     * delivered.
     */
    private void checkDeliverableFinalPlace(String rid, String pyament_status_mode) {
        String result = "";
        this.getPaymentMode = pyament_status_mode;

        if (getMenuItemID.size() > 0) {

            StringBuilder sb = new StringBuilder();
            for (String s : getMenuItemID) {
                sb.append(s).append(",");
            }
            // Drops the trailing comma: ids "12" and "7" build "12,7," and become "12,7". The size
            // check keeps this away from an empty builder, so an empty cart sends item_ids as "".
            result = sb.deleteCharAt(sb.length() - 1).toString();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", rid);
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
            jsonObject.put("item_ids", result);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().checkDeliverable(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "10");
    }

    /**
     * Sends the same deliverability request as checkDeliverableFinalPlace but as call 4, which
     * only updates the unavailable list and the panels and never starts a payment; nothing is sent
     * while the id list is null.
     */
    private void checkDeliverable(String rid) {
        String result = "";
        if (getMenuItemID != null) {
            if (getMenuItemID.size() > 0) {

                StringBuilder sb = new StringBuilder();
                for (String s : getMenuItemID) {
                    sb.append(s).append(",");
                }
                result = sb.deleteCharAt(sb.length() - 1).toString();
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("rid", rid);
                jsonObject.put("lats", myAddress.getLatMap());
                jsonObject.put("longs", myAddress.getLongMap());
                jsonObject.put("item_ids", result);

            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<JsonObject> call = APIClient.getInterface().checkDeliverable(bodyRequest);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "4");
        }
    }

    /**
     * The uid and coordinates go to the distance-charge endpoint; response 11 stores the result in
     * ayodhyaModel, which orderPlace later needs.
     */
    private void calculateDeliveryCharge() {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().e_get_distance_charges(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "11");

    }


    /**
     * Shows the user's addresses in a bottom sheet held in mBottomSheetDialog, so an address row
     * can close it after a choice.
     */
    public void selectLocation(Context context, List<MyAddress> listItems) {

        mBottomSheetDialog = new BottomSheetDialog((Activity) context);
        View sheetView = ((Activity) context).getLayoutInflater().inflate(R.layout.cust_address_select, null);
        RecyclerView rvList = sheetView.findViewById(R.id.rv_list);
        TextView txtAddaddress = sheetView.findViewById(R.id.txt_addaddress);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MahaPrasadCartActivity.this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        AdepterAddress adepterAddress = new AdepterAddress(MahaPrasadCartActivity.this, listItems);
        rvList.setAdapter(adepterAddress);

        txtAddaddress.setOnClickListener(v -> {
            LocationManager locationManager = (LocationManager) MahaPrasadCartActivity.this.getSystemService(Context.LOCATION_SERVICE);
            // With GPS off on a device that has GPS, a logged-in user is asked to enable location
            // and the sheet closes; a guest gets no response from the tap.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && Utility.hasGPSDevice(MahaPrasadCartActivity.this)) {
                if (sessionManager.getBooleanData(SessionManager.login)) {
                    Utility.enableLoc(MahaPrasadCartActivity.this);
                    mBottomSheetDialog.cancel();
                }
            } else {
                // These static flags tell the map screen it was opened from checkout to add an
                // address. This screen then finishes, so returning to checkout creates a fresh
                // instance.
                Utility.bcksource = "cart";
                Utility.newAddress = 1;
                Utility.changeAddress = true;
                Utility.checkOutAddress=true;
                Log.i("AddressLatLong", sessionManager.getAddress().getLatMap() + "--" + sessionManager.getAddress().getLongMap());
                // The saved address must hold numeric latitude and longitude strings;
                // Double.parseDouble throws NumberFormatException on other text and
                // NullPointerException on null.
                startActivity(new Intent(MahaPrasadCartActivity.this, MapActivity.class).putExtra("lat", Double.parseDouble(sessionManager.getAddress().getLatMap()))
                        .putExtra("long", Double.parseDouble(sessionManager.getAddress().getLongMap()))
                        .putExtra("address", sessionManager.getAddress().getAddress())
                        .putExtra("userPrimaryAdd", txtType.getText().toString())
                        .putExtra("userSecondaryAdd", txtAddress.getText().toString())
                        .putExtra("is_primary", "0").putExtra("atype", ""));
                Constants.opencart = false;
                finish();
            }
        });
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.show();
    }

    /**
     * Arithmetic mean of the list: 4.0 and 5.0 give 4.5. An empty list returns 0.0 without
     * dividing.
     */
    private double calculateAverage(ArrayList<Double> marks) {
        Double sum = 0.0;
        if (!marks.isEmpty()) {
            for (Double mark : marks) {
                sum += mark;
            }
            return sum / marks.size();
        }
        return sum;
    }

    /**
     * Binds local cart rows to the cart list; each row shows title, quantity, price and image, and
     * the price view clears the cart.
     */
    public class ProductDataCartAdp extends RecyclerView.Adapter<ProductDataCartAdp.MyViewHolder> {
        private List<MenuitemDataItem> categoryList;
        private Context mContext;
        ArrayList<UnavailableItems> menuItemID;
        SessionManager sessionManager;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_title)
            TextView txtTitle;
            @BindView(R.id.txt_pricet)
            TextView txt_pricet;
            @BindView(R.id.txt_quantity)
            TextView txt_quantity;

            @BindView(R.id.txt_price)
            TextView txtPrice;
            @BindView(R.id.img_rest)
            ImageView imgRest;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }


        /**
         * The adapter keeps its own SessionManager to read the currency prefix; the unavailable
         * list is stored as menuItemID.
         */
        public ProductDataCartAdp(Context mContext, List<MenuitemDataItem> categoryList, ArrayList<UnavailableItems> unavailable) {
            this.mContext = mContext;
            this.categoryList = categoryList;
            this.menuItemID = unavailable;
            sessionManager = new SessionManager(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemfestcart, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            MenuitemDataItem dataItem = categoryList.get(position);
            holder.txtTitle.setText("" + dataItem.getTitle());
            // The quantity label is built as the literal prefix "Qyt. " followed by the stored
            // quantity, so quantity 2 shows "Qyt. 2".
            holder.txt_quantity.setText("Qyt. " + dataItem.getQty());
            holder.txt_pricet.setText(sessionManager.getStringData(SessionManager.currency) + dataItem.getPrice());
            // The image address is a fixed base address joined with the item's stored image path.
            Glide.with(mContext).load("https://master.app.example//" + dataItem.getItemImg()).into(holder.imgRest);
            // Tapping the price calls deleteCard(), the same call used after an order succeeds,
            // clears the selected tip and closes the screen, so it acts on the whole cart rather
            // than on this row.
            holder.txtPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myHelper = new MyHelper(MahaPrasadCartActivity.this);
                    myHelper.deleteCard();
                    Constants.setSelectedTip=null;
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }


    }

    /**
     * Attached by ButterKnife to the back image; clears the open-cart flag and finishes.
     */
    @OnClick(R.id.img_back_cart)
    public void onClickback(View view) {
        Constants.opencart = false;
        finish();
    }

    /**
     * The ids in the annotation route here. The setup in onCreate replaces the back image
     * listener, and any id that reaches the switch without a case throws IllegalStateException.
     */
    @OnClick({R.id.txt_viewll, R.id.btn_addaddres, R.id.txt_change, R.id.txt_process, R.id.frame_coupon, R.id.btn_login, R.id.lvl_addAddressNextStep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lvl_storeclose:

                Constants.opencart = false;
                finish();
                break;
            case R.id.txt_viewll:
                // Scrolls the page to the bottom, where the bill totals are.
                srcollview.fullScroll(View.FOCUS_DOWN);
                break;
            // Both the next-step panel and the change link fetch the address list (call 3), which
            // leads to the selection sheet.
            case R.id.lvl_addAddressNextStep:
            case R.id.txt_change:
                getAddress();
                break;

            case R.id.frame_coupon:

                // Works as a toggle: a set coupon flag is cleared; otherwise the coupon list opens
                // with rid, subtotal and current maximum discount, without the dinein extra the
                // other coupon entry points send.
                if (sessionManager.getIntData(SessionManager.coupon)!=0)
                {
                    sessionManager.setIntData(SessionManager.coupon, 0);
                }
                else {
                    int i = (int) Math.round(total);
                    System.out.println("total " + itemtotal);
                        startActivity(new Intent(MahaPrasadCartActivity.this, CoupunActivity.class)
                          .putExtra("rid", rid)
                          .putExtra("amount", itemtotal)
                          .putExtra("currentmaxdis", temresdis));

                }
                break;

            case R.id.btn_login:
                startActivity(new Intent(MahaPrasadCartActivity.this, LoginActivity.class));
                break;

            // Sets the flags for adding an address, opens the map and finishes this screen.
            case R.id.btn_addaddres:
                Utility.newAddress = 1;
                Utility.bcksource = "cart";
                startActivity(new Intent(MahaPrasadCartActivity.this, MapActivity.class));
                Constants.opencart = false;
                finish();

                break;
            case R.id.txt_process:

                // Only a non-empty unavailable list from a deliverability response blocks checkout
                // here; a null or empty list goes on to the minimum-order check.
                if (unavailableItems != null) {
                    if (unavailableItems.size() > 0) {

                        ArrayList<String> getMenuName = new ArrayList<>();
                        ArrayList<String> ids = new ArrayList<>();
                        List<MenuitemDataItem> itemListdata;
                        itemListdata = myHelper.getCData();
                        // Matches local cart rows against unavailable ids to collect their titles;
                        // a title is added once for each matching id.
                        for (int i = 0; i < itemListdata.size(); i++) {
                            for (int j = 0; j < unavailableItems.size(); j++) {
                                if (itemListdata.get(i).getId().equals(unavailableItems.get(j).getId())) {
                                    getMenuName.add(itemListdata.get(i).getTitle());
                                }
                            }
                        }

                        if (getMenuName.size() > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (String s : getMenuName) {
                                sb.append(s).append(",");
                            }
                            // Joins the titles with commas, so items "Laddu" and "Kheer" give
                            // "Laddu,Kheer is not available at this moment...".
                            String getUnavailableItems = sb.deleteCharAt(sb.length() - 1).toString();

                            AlertDialog myQuittingDialogBox = new AlertDialog.Builder(MahaPrasadCartActivity.this)

                                    .setTitle("Alert")
                                    .setMessage(getUnavailableItems + " is not available at this moment , please remove from the cart")

                                    .setPositiveButton("Yes", (dialog, whichButton) -> {
                                        dialog.dismiss();
                                        // Dismissing the alert asks the home screen to recount its
                                        // cart badge.
                                        HomeActivity.getInstance().cartCounter();
                                    })
                                    .create();
                            myQuittingDialogBox.show();
                        }
                        // Returns even when no title matched, so any non-empty unavailable list
                        // stops checkout at this point.
                        return;
                    }
                }
                // The minimum order comes from the first restaurant entry of the cart response.
                // "100" with itemtotal 80 shows the warning, while "0" with itemtotal 0 opens the
                // sheet. A null value takes the warning branch, and non-numeric text throws
                // NumberFormatException.
                if (cart.getRestuarantData().get(0).getRestMorder() != null && Double.parseDouble(cart.getRestuarantData().get(0).getRestMorder()) <= itemtotal) {
                    bottonPaymentList();

                } else {
                    new SweetAlertDialog(MahaPrasadCartActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Minimum order amount " + cart.getRestuarantData().get(0).getRestMorder())
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());

        }
    }

    /**
     * Builds a bottom sheet with one row for each entry of paymentList; tapping a row starts the
     * deliverability check that leads to payment.
     */
    public void bottonPaymentList() {

        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.custome_payment, null);
        LinearLayout listView = sheetView.findViewById(R.id.lvl_list);
        TextView txtTotal = sheetView.findViewById(R.id.txt_total);

        // Shows total, which was set by the distance-charge response, not itemtotal, despite the
        // "item total" label.
        txtTotal.setText("item total " + sessionManager.getStringData(SessionManager.currency) + total);

        for (int i = 0; i < paymentList.size(); i++) {

            LayoutInflater inflater = LayoutInflater.from(this);
            // paymentItem is overwritten on each pass, so after the loop it holds the last item
            // until a row is tapped and sets it again.
            paymentItem = paymentList.get(i);
            View view = inflater.inflate(R.layout.custome_paymentitem, null);

            ImageView imageView = view.findViewById(R.id.img_icon);
            TextView txtTitle = view.findViewById(R.id.txt_title);
            TextView txtSubtitel = view.findViewById(R.id.txt_subtitel);
            txtTitle.setText("" + paymentList.get(i).getmTitle());
            txtSubtitel.setText("" + paymentList.get(i).getSubtitle());
            // Captures the access code and merchant id from the CCAvenue entry while building the
            // rows; callBacktoSDK relies on them.
            if (paymentList.get(i).getmTitle().equalsIgnoreCase("CCAvenue")) {
                CC_ACCESS_CODE = paymentList.get(i).getAccess_code();
                CC_MERCHANT_ID = paymentList.get(i).getMerchant_id();
            }
            Glide.with(this)
                    .load("https://master.app.example//" + paymentList.get(i).getmImg())
                    .thumbnail(Glide.with(this).load(R.drawable.animationbg))
                    .into(imageView);

            // Copied into an effectively final local so the click lambda captures this row's index
            // rather than the loop variable.
            int finalI = i;
            view.setOnClickListener(v -> {
                // orderPlace sends Utility.paymentId as p_method_id, so it must be set before the
                // order is built.
                Utility.paymentId = paymentList.get(finalI).getmId();
                paymentItem = paymentList.get(finalI);
                try {
                    // Each known title maps to the mode string that response 10 compares; note the
                    // Easebuzz title maps to "EasseBuzz". An unknown title does nothing and leaves
                    // the sheet open, and a null title throws into the catch below.
                    switch (paymentList.get(finalI).getmTitle()) {
                        case "Razorpay":

                            mBottomSheetDialog.cancel();
                            checkDeliverableFinalPlace(rid, "Razorpay");
                            break;

                        case "Cash On Delivery":

                            mBottomSheetDialog.cancel();
                            checkDeliverableFinalPlace(rid, "Cash On Delivery");

                            break;

                        case "Easebuzz":

                            mBottomSheetDialog.cancel();
                            checkDeliverableFinalPlace(rid, "EasseBuzz");

                            break;

                        case "CCAvenue":

                             mBottomSheetDialog.cancel();
                             checkDeliverableFinalPlace(rid, "CCAvenue");


                            break;

                        case "Paypal":

                            mBottomSheetDialog.cancel();
                            checkDeliverableFinalPlace(rid, "Paypal");

                            break;
                        case "Stripe":

                            mBottomSheetDialog.cancel();
                            checkDeliverableFinalPlace(rid, "Stripe");

                            break;
                        case "FlutterWave":

                            mBottomSheetDialog.cancel();
                            checkDeliverableFinalPlace(rid, "FlutterWave");

                            break;
                        case "Paytm":

                            mBottomSheetDialog.cancel();
                            checkDeliverableFinalPlace(rid, "Paytm");
                            break;
                        case "SenangPay":

                            mBottomSheetDialog.cancel();
                            checkDeliverableFinalPlace(rid, "SenangPay");

                            break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            });
            listView.addView(view);
        }
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

    }


    /**
     * Posts rid, uid and total to the CCAvenue client; response 8 turns the reply into an SDK
     * transaction through callBacktoSDK.
     */
    private void callCCAvenueSDK() {

        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", rid);
            jsonObject.put("uid", user.getId());
            jsonObject.put("amount", total);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomejSON", jsonObject.toString());
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClientCCAvenue.getInterface().getCCAvenuePayment(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "8");
    }

    /**
     * The SDK callbacks only write to the log; no order or cart state changes here.
     */
    @Override
    public void onTransactionResponse(Bundle bundle) {
        Log.d("ContentValues", "onTransactionResponse bundle: " + bundle);
    }

    @Override
    public void onErrorOccurred(String message) {
        Log.d("ContentValues", "onTransactionResponse onErrorOccurred: " + message);
    }

    @Override
    public void onCancelTransaction(String message) {
        Log.d("ContentValues", "onTransactionResponse onCancelTransaction: " + message);
    }


    /**
     * Builds the order body from the user, the saved address, the totals, the coupon flag, the
     * distance charges and the product array from AsyncTaskRunner, then posts it as call 2. cart
     * and ayodhyaModel must both already be set.
     */
    public void orderPlace(JSONArray jsonArray) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        // Logs an app event with total as its value and the product JSON as content before the
        // order request is sent.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        Bundle params = new Bundle();
        params.putString("fb_currency", "INR");
        params.putString("fb_content_type", "food");
        params.putString("Contact", user.getName());
        params.putString("fb_content_id", user.getId());
        params.putString("fb_order_id", Utility.tragectionID);

        params.putString("fb_content", jsonArray.toString());

        logger.logEvent("fb_mobile_add_payment_info", total, params);

        try {
            jsonObject.put("rest_id", rid);
            jsonObject.put("uid", user.getId());
            jsonObject.put("p_method_id", Utility.paymentId);
            //getting address
            jsonObject.put("full_address", myAddress.getHno() + myAddress.getLandmark() + myAddress.getAddress());
            jsonObject.put("atype", myAddress.getType());
            jsonObject.put("payment_status", pyament_status_mode);

            jsonObject.put("transaction_id", Utility.tragectionID);
            jsonObject.put("cc_orderid", "");

            jsonObject.put("product_total", total);
            jsonObject.put("product_subtotal", itemtotal);
            jsonObject.put("a_note", "");

            jsonObject.put("wall_amt", tempWallet);
            jsonObject.put("self_pickup", self_delivery);

            jsonObject.put("total_discount", temresdis);
            // Tax and gst both carry sumofGst; while it is null, both are sent as the string "0".
            if (sumofGst != null) {
                jsonObject.put("tax", sumofGst);
                jsonObject.put("gst", sumofGst);
            } else {
                jsonObject.put("tax", "0");
                jsonObject.put("gst", "0");
            }


            // The coupon flag decides the coupon fields: 0 sends id 0 and amount 0, 1 sends the
            // stored coupon id with amount 0, and any other value sends the stored id with
            // discount_api_send_data.
            if (sessionManager.getIntData(SessionManager.coupon)!=0) {
                if (sessionManager.getIntData(SessionManager.coupon)==1) {
                    jsonObject.put("cou_id", sessionManager.getIntData(SessionManager.couponid));
                    jsonObject.put("cou_amt", 0);
                }
                else {
                    jsonObject.put("cou_id", sessionManager.getIntData(SessionManager.couponid));
                    jsonObject.put("cou_amt", discount_api_send_data);
                }
            } else {
                jsonObject.put("cou_id", 0);
                jsonObject.put("cou_amt", 0);
            }

            // Delivery charge and distance come from the first charges_data entry of the distance
            // response (call 11).
            jsonObject.put("d_charge", ayodhyaModel.getHomeData().getCharges_data().get(0).getDelivery_charges());
            jsonObject.put("d_distance", ayodhyaModel.getHomeData().getCharges_data().get(0).getDelivery_distance());
            jsonObject.put("tip", "0");

            // Used below as device_os together with brand, model and app version.
            String getAndroidOd = String.valueOf(Utility.getAndroidOS());


            jsonObject.put("address_id", myAddress.getId());
            jsonObject.put("rest_charge", cart.getRestuarantData().get(0).getRestCharge());

            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
            jsonObject.put("device_type", "Android");
            jsonObject.put("app_version", appversionName);
            jsonObject.put("device_name", Build.BRAND + " " + Build.MODEL);
            jsonObject.put("device_os", getAndroidOd);

            jsonObject.put("ProductData", jsonArray);

            RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<JsonObject> call = APIClient.getInterface().getOrderNow(bodyRequest);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "2");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Single entry point for all responses; branches on the call number given to callForLogin. The
     * outer catch drops any exception, so a failing branch leaves the progress bar and screen as
     * they were.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // Call 1: cart data for the restaurant.
            if (callNo.equalsIgnoreCase("1")) {
                custPrograssbar.closePrograssBar();

                Gson gson = new Gson();
                try {
                    cart = gson.fromJson(result.toString(), Cart.class);
                    if (cart.getResult().equalsIgnoreCase("true")) {
                        txtTitle.setText("" + cart.getRestuarantData().get(0).getRestTitle());
                        paymentList = new ArrayList<>();
                        paymentList = cart.getPaymentItems();

                        // A restaurant marked closed (RestIsopen 0) hides the address, total and
                        // next-step panels.
                        if (cart.getRestuarantData().get(0).getRestIsopen() == 0) {
                            lvlDelAdd.setVisibility(View.GONE);
                            lvlTotal.setVisibility(View.GONE);
                            lvlAddressNext.setVisibility(View.GONE);

                        }

                    }

                } catch (Exception e) {
                    e.toString();
                }


            } else if (callNo.equalsIgnoreCase("2")) {
                // Call 2: response to the order placement.
                try {
                    Gson gson = new Gson();
                    // JsonElement.toString() keeps the JSON quotes of a string value, which is why
                    // the comparison below includes escaped quotes. A missing ResponseMsg throws
                    // into the catch below.
                    JsonElement returnedResponse = result.get("ResponseMsg");
                    String getMsg = returnedResponse.toString();
                    if (getMsg.equalsIgnoreCase("\"Coupon has already been applied!\"")) {
                        // The alert only resets the coupon views and flag when it is confirmed;
                        // processing of the response continues below without waiting for it.
                        new SweetAlertDialog(MahaPrasadCartActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText(getMsg)
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        custPrograssbar.closePrograssBar();
                                        sDialog.dismiss();
                                        findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);
                                        imgCoopncode.setVisibility(View.VISIBLE);
                                        savingamt = temresdis;
                                        txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                                        sessionManager.setIntData(SessionManager.coupon, 0);

                                    }
                                })
                                .show();
                    }
                    RestResponse restResponse = gson.fromJson(result.toString(), RestResponse.class);
                    // The wallet must be an integer string: "150" works, while "150.5" throws
                    // NumberFormatException, which skips the rest of this branch.
                    sessionManager.setIntData(SessionManager.wallet, Integer.parseInt(restResponse.getWallet()));

                    if (restResponse.getResult().equalsIgnoreCase("true")) {

                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CURRENCY, SessionManager.currency);
                        bundle.putDouble(FirebaseAnalytics.Param.VALUE, total);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);

                        // ooid must be stored before any gateway runs, because updatestatus later
                        // sends it.
                        ooid = restResponse.getOrderId();

                        // payment_gateway was set by the branch of response 10 that started the
                        // order: 1 opens CCAvenueActivity, 2 requests an Easebuzz key, and 0
                        // finishes the order here.
                        if (payment_gateway == 1) {
                            custPrograssbar.closePrograssBar();
                            ccAvenueAction(restResponse.getOrderId());
                        } else if (payment_gateway == 2) {
                            custPrograssbar.closePrograssBar();
                            easseBuzzAction();
                        } else if (payment_gateway == 0) {
                            // For the direct path the order is complete, so the tip, the local
                            // cart and the wallet balance are updated at once.
                            Constants.setSelectedTip = null;
                            myHelper.deleteCard();
                            sessionManager.setIntData(SessionManager.wallet, Integer.parseInt(restResponse.getWallet()));

                            // A debited amount other than "0" is first recorded through
                            // insertTransactionDetails, whose response (101) opens the tracker;
                            // otherwise the tracker opens at once.
                            if (!Utility.netamountdebit.equalsIgnoreCase("0")) {

                                custPrograssbar.closePrograssBar();
                                Log.d("FacebookDialogFragment", "callback: at line 2041");
                                insertTransactionDetails(restResponse.getOrderId());
                                return;
                            } else {
                                custPrograssbar.closePrograssBar();
                                Log.d("FacebookDialogFragment", "callback: at line 2040");
                                sessionManager.setIntData(SessionManager.coupon, 0);

                                Intent intent1 = new Intent(MahaPrasadCartActivity.this, OrderTrackerActivity.class);
                                intent1.putExtra("oid", restResponse.getOrderId());
                                startActivity(intent1);

                                Constants.opencart = false;
                                finish();
                                // Also closes the restaurant screen if it is still alive, so going
                                // back does not return to an already ordered menu.
                                if (RestaurantsActivity.activity != null) {
                                    custPrograssbar.closePrograssBar();
                                    RestaurantsActivity.activity.finish();
                                }
                            }
                        }

                    } else {
                        // Any result other than "true" closes this screen without a message.
                        custPrograssbar.closePrograssBar();

                        Constants.opencart = false;
                        finish();
                    }
                } catch (Exception e) {
                    e.toString();
                }

            } else if (callNo.equalsIgnoreCase("3")) {
                // Call 3: the address list. A success opens the selection sheet; otherwise the
                // add-address layout is shown and the address and total panels are hidden.
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                Address address = gson.fromJson(result.toString(), Address.class);
                if (address.getResult().equalsIgnoreCase("true")) {
                    selectLocation(MahaPrasadCartActivity.this, address.getAddressList());
                } else {
                    lvlAddaadress.setVisibility(View.VISIBLE);
                    lvlDelAdd.setVisibility(View.GONE);
                    lvlTotal.setVisibility(View.GONE);

                }

            } else if (callNo.equalsIgnoreCase("4")) {
                // Call 4: deliverability without a payment.
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                Deliverable deliverable = gson.fromJson(result.toString(), Deliverable.class);
                if (deliverable.getResult().equalsIgnoreCase("true")) {
                    unavailableItems = new ArrayList<>();
                    if (deliverable.getNon_allowed_items() != null) {
                        if (deliverable.getNon_allowed_items().length > 0) {
                            // A new adapter is attached on every pass, so after the loop the
                            // attached adapter holds the full unavailable list.
                            for (int i = 0; i < deliverable.getNon_allowed_items().length; i++) {
                                UnavailableItems unavailableItems1 = new UnavailableItems(deliverable.getNon_allowed_items()[i].getItem_id(), deliverable.getNon_allowed_items()[i].getMessage());
                                unavailableItems.add(unavailableItems1);
                                if (myHelper != null) {
                                    adapter = new ProductDataCartAdp(this, myHelper.getCData(), unavailableItems);
                                    recyclerCart.setAdapter(adapter);
                                } else {
                                    myHelper = new MyHelper(this);
                                    adapter = new ProductDataCartAdp(this, myHelper.getCData(), unavailableItems);
                                    recyclerCart.setAdapter(adapter);
                                }

                            }
                        }
                    }
                    // Servicable 0 keeps the address panel visible but hides the totals and the
                    // next-step panel.
                    if (deliverable.getServicable() == 0) {
                        lvlDelAdd.setVisibility(View.VISIBLE);
                        lvlTotal.setVisibility(View.GONE);
                        lvlAddressNext.setVisibility(View.GONE);

                    }

                }

            } else if (callNo.equalsIgnoreCase("5")) {
                // Call 5: the Easebuzz access key. Only status 1 launches the kit; the key and
                // environment values from the response are passed as extras.
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                EasseBuzzData easseBuzzData = gson.fromJson(result.toString(), EasseBuzzData.class);
                if (easseBuzzData.getStatus() == 1) {
                    String access_key = easseBuzzData.getData().toString();
                    String pay_mode = easseBuzzData.getEnv().toString();
                    Log.i("EasseBuzz", "-->" + pay_mode);

                    Intent intentProceed = new Intent(MahaPrasadCartActivity.this, PWECouponsActivity.class);
                    // REORDER_TO_FRONT brings an existing instance of the kit screen forward
                    // instead of stacking a second one.
                    intentProceed.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    intentProceed.putExtra("access_key", access_key);
                    intentProceed.putExtra("pay_mode", pay_mode);

                    pweActivityResultLauncher.launch(intentProceed);

                }

            } else if (callNo.equalsIgnoreCase("101")) {
                // Call 101: the transaction record is stored; the coupon flag is reset and the
                // tracker opens for the order id kept in Utility.easeoid.
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                EaseBuzzTransactionData easseBuzzData = gson.fromJson(result.toString(), EaseBuzzTransactionData.class);
                Log.i("EaseBuzz", easseBuzzData.getStatus() + "--" + easseBuzzData.getMsg());
                sessionManager.setIntData(SessionManager.coupon, 0);

                Intent intent1 = new Intent(MahaPrasadCartActivity.this, OrderTrackerActivity.class);
                intent1.putExtra("oid", Utility.easeoid);
                Log.d("FacebookDialogFragment", "callback: at line 2139");
                startActivity(intent1);

                Constants.opencart = false;
                finish();
                if (RestaurantsActivity.activity != null) {

                    RestaurantsActivity.activity.finish();
                }

            } else if (callNo.equalsIgnoreCase("105")) {
                // Call 105: the payment status update is done; the tip, cart and coupon are
                // cleared and the thank-you dialog shown, whose button closes this screen.
                Constants.setSelectedTip=null;
                custPrograssbar.closePrograssBar();
                myHelper.deleteCard();
                Log.d("FacebookDialogFragment", "callback: at line 2040");
                sessionManager.setIntData(SessionManager.coupon, 0);

                showThankYouDialogPayment(this);
                Constants.opencart = false;
                if (RestaurantsActivity.activity != null) {

                    custPrograssbar.closePrograssBar();
                    RestaurantsActivity.activity.finish();
                }

            } else if (callNo.equalsIgnoreCase("7")) {
                // Call 7: logs the success field and clears the "instruction" preferences.
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                PetPujaResponseModel petPujaResponseModel = gson.fromJson(result.toString(), PetPujaResponseModel.class);
                Log.i("EaseBuzz", petPujaResponseModel.getSuccess());
                SharedPreferences prefs = MahaPrasadCartActivity.this.getSharedPreferences("instruction", MODE_PRIVATE);
                SharedPreferences.Editor saveNotes = prefs.edit();
                saveNotes.clear();
                saveNotes.apply();
            } else if (callNo.equalsIgnoreCase("8")) {
                // Call 8: the CCAvenue order id and hash go to callBacktoSDK, which starts the SDK
                // transaction.
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                CCAvenueModel petPujaResponseModel = gson.fromJson(result.toString(), CCAvenueModel.class);
                Log.i("CC Avenue", result.toString());

                callBacktoSDK(petPujaResponseModel);

            } else if (callNo.equalsIgnoreCase("9")) {

                // Call 9: the visit record needs no handling beyond closing the progress bar.
                custPrograssbar.closePrograssBar();

            } else if (callNo.equalsIgnoreCase("10")) {

                // Call 10: the final deliverability check. It either lists blocked items or starts
                // the payment flow chosen in getPaymentMode.
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                Deliverable deliverable = gson.fromJson(result.toString(), Deliverable.class);
                if (deliverable.getResult().equalsIgnoreCase("true")) {
                    unavailableItems = new ArrayList<>();
                    // Blocked items only rebuild the list; no payment branch runs, and the process
                    // button will show them on the next tap.
                    if (deliverable.getNon_allowed_items() != null && deliverable.getNon_allowed_items().length > 0) {
                        for (int i = 0; i < deliverable.getNon_allowed_items().length; i++) {
                            UnavailableItems unavailableItems1 = new UnavailableItems(deliverable.getNon_allowed_items()[i].getItem_id(), deliverable.getNon_allowed_items()[i].getMessage());
                            unavailableItems.add(unavailableItems1);
                            if (myHelper != null) {
                                adapter = new ProductDataCartAdp(this, myHelper.getCData(), unavailableItems);
                                recyclerCart.setAdapter(adapter);
                            } else {
                                myHelper = new MyHelper(this);
                                adapter = new ProductDataCartAdp(this, myHelper.getCData(), unavailableItems);
                                recyclerCart.setAdapter(adapter);
                            }

                        }
                    } else {

                        // CCAvenue places the order first as Pending with gateway 1; the order
                        // response then opens CCAvenueActivity with the new order id.
                        if (getPaymentMode.equalsIgnoreCase("CCAvenue")) {
                            pyament_status_mode = "Pending";
                            payment_gateway = 1;
                            cartVisit("2");
                            new AsyncTaskRunner().execute("0");


                        } else if (getPaymentMode.equalsIgnoreCase("Cash On Delivery")) {
                            // Cash on delivery logs a purchase event, then places the order as
                            // Success with gateway 0, so the order response finishes checkout
                            // directly.
                            cartVisit("2");
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.AFFILIATION, "");
                            bundle.putString(FirebaseAnalytics.Param.COUPON, SessionManager.coupon);
                            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                            // The shipping value is parsed from the restaurant's RestDcharge text;
                            // non-numeric text throws into the outer catch before the order is
                            // placed.
                            bundle.putDouble(FirebaseAnalytics.Param.SHIPPING, Double.parseDouble(cart.getRestuarantData().get(0).getRestDcharge()));
                            bundle.putDouble(FirebaseAnalytics.Param.TAX, 0);
                            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, Utility.tragectionID);
                            bundle.putDouble(FirebaseAnalytics.Param.VALUE, total);

                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);

                            payment_gateway = 0;
                            pyament_status_mode = "Success";
                            new AsyncTaskRunner().execute("0");

                        } else if (getPaymentMode.equalsIgnoreCase("Razorpay")) {

                            pyament_status_mode = "Pending";
                            // RazerpayActivity receives total rounded to an int: 149.6 becomes 150
                            // and 149.4 becomes 149.
                            int temtoal = (int) Math.round(total);
                            cartVisit("2");
                            startActivity(new Intent(MahaPrasadCartActivity.this, RazerpayActivity.class)
                                    .putExtra("amount", temtoal)
                                    .putExtra("detail", paymentItem));


                        } else if (getPaymentMode.equalsIgnoreCase("5")) {

                            // This mode forces payment method id "5" and places the order through
                            // the same serialisation step.
                            Utility.paymentId = "5";
                            cartVisit("2");
                            new AsyncTaskRunner().execute("0");


                        } else if (getPaymentMode.equalsIgnoreCase("EasseBuzz")) {
                            // Easebuzz places the order as Pending with gateway 2; the order
                            // response then asks for an access key (call 5) and the launcher
                            // result marks the order paid.
                            cartVisit("2");
                            payment_gateway = 2;
                            pyament_status_mode = "Pending";
                            new AsyncTaskRunner().execute("0");

                        } else if (getPaymentMode.equalsIgnoreCase("Paypal")) {
                            // The remaining gateways open their own activity with total and do not
                            // place an order here; onResume reacts when Utility.paymentsucsses
                            // comes back as 1.
                            cartVisit("2");
                            startActivity(new Intent(MahaPrasadCartActivity.this, PaypalActivity.class)
                                    .putExtra("amount", total)
                                    .putExtra("detail", paymentItem));

                        } else if (getPaymentMode.equalsIgnoreCase("Stripe")) {
                            cartVisit("2");
                            startActivity(new Intent(MahaPrasadCartActivity.this, StripPaymentActivity.class)
                                    .putExtra("amount", total)
                                    .putExtra("detail", paymentItem));

                        } else if (getPaymentMode.equalsIgnoreCase("FlutterWave")) {
                            cartVisit("2");
                            startActivity(new Intent(MahaPrasadCartActivity.this, FlutterwaveActivity.class)
                                    .putExtra("amount", total));

                        } else if (getPaymentMode.equalsIgnoreCase("Paytm")) {
                            cartVisit("2");
                            startActivity(new Intent(MahaPrasadCartActivity.this, PaytmGatewayActivity.class)
                                    .putExtra("amount", total));

                        } else if (getPaymentMode.equalsIgnoreCase("SenangPay")) {
                            cartVisit("2");
                            startActivity(new Intent(MahaPrasadCartActivity.this, SenangpayActivity.class)
                                    .putExtra("amount", total)
                                    .putExtra("detail", paymentItem));

                        }

                    }
                    // As in call 4, a non-servicable reply hides the totals and the next-step
                    // panel.
                    if (deliverable.getServicable() == 0) {
                        lvlDelAdd.setVisibility(View.VISIBLE);
                        lvlTotal.setVisibility(View.GONE);
                        lvlAddressNext.setVisibility(View.GONE);

                    }

                }


            } else if (callNo.equalsIgnoreCase("11")) {
                // Call 11: the distance-based delivery charge.
                custPrograssbar.closePrograssBar();

                Gson gson = new Gson();
                try {
                    ayodhyaModel = gson.fromJson(result.toString(), Cart.class);
                    if (ayodhyaModel.getResult().equalsIgnoreCase("true")) {

                        String getKm = ayodhyaModel.getHomeData().getCharges_data().get(0).getDelivery_distance();
                        // The distance text drops a " Kms" suffix before parsing: "5.7 Kms"
                        // becomes 5.7, whose whole part 5 is shown as "Delivery Fee (Distance: 5
                        // Km )".
                        if (getKm.contains(" Kms")) {
                            getKm = getKm.replace(" Kms", "");
                        }
                        double distanceKm = Double.parseDouble(getKm);
                        int wholeKm = (int) distanceKm;

                        d_dis.setText("Delivery Fee (Distance: " + String.valueOf(wholeKm) + " Km )");

                        // The charge text is shown with ".0" appended, so "40" shows as 40.0 after
                        // the currency.
                        txtDcharge.setText(sessionManager.getStringData(SessionManager.currency) + ayodhyaModel.getHomeData().getCharges_data().get(0).getDelivery_charges() + ".0");
                        // Charge "40" with actualItemPrice 0 gives total 40.0, which is shown to
                        // pay and later sent with the order.
                        total = Double.parseDouble(ayodhyaModel.getHomeData().getCharges_data().get(0).getDelivery_charges()) + actualItemPrice;

                        txtTopay.setText(sessionManager.getStringData(SessionManager.currency) + " " + String.valueOf(total));

                        String totalPrice = String.valueOf(total);
                        txtTotals.setText("Charges may apply");
                        // The item total line is always shown as zero, and the total line as
                        // "Charges may apply".
                        txtItemtotal.setText(sessionManager.getStringData(SessionManager.currency) + " 0.0");

                        myHelper = new MyHelper(this);
                        List<MenuitemDataItem> ayodhyaData = myHelper.getCData();
                        // Uses the quantity of the first local row only: quantity 3 and total 40.0
                        // give "3 ITEMS | " followed by the currency and " 40.0". An empty local
                        // cart throws into the catch below.
                        txt_item_viewll.setText("" + ayodhyaData.get(0).getQty() + " ITEMS | " + sessionManager.getStringData(SessionManager.currency) + " " + String.valueOf(totalPrice));


                    }
                } catch (Exception e) {
                    e.toString();
                }


            }

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Order id and hash come from the server response, and access code and merchant id from the
     * payment sheet; the other fields are fixed strings. The SDK reports through
     * onTransactionResponse, onErrorOccurred and onCancelTransaction.
     */
    private void callBacktoSDK(CCAvenueModel petPujaResponseModel) {
        Log.d("FacebookDialogFragment", "callBacktoSDK");
        AvenueOrder orderDetails = new AvenueOrder();
        orderDetails.setOrderId(petPujaResponseModel.getOrderid());
        orderDetails.setRequestHash(petPujaResponseModel.getHashkey());
        orderDetails.setAccessCode(CC_ACCESS_CODE);
        orderDetails.setMerchantId(CC_MERCHANT_ID);
        orderDetails.setCurrency("INR");
        orderDetails.setAmount("1.00");
        orderDetails.setRedirectUrl("https://app.example/ccavenueapp/redirect.php?rid=35");
        orderDetails.setCancelUrl("https://app.example/ccavenueapp/cancel.php?rid=35");
        orderDetails.setCustomerId("abc");
        orderDetails.setPaymentType("all");

        orderDetails.setBillingName("ABC");
        orderDetails.setBillingAddress("Star City");
        orderDetails.setBillingCountry("India");
        orderDetails.setBillingState("Maharashtra");
        orderDetails.setBillingCity("Mumbai");
        orderDetails.setBillingZip("400001");
        orderDetails.setBillingTel("9876543210");
        orderDetails.setBillingEmail("test@gmail.com");

        orderDetails.setDeliveryName("ABC");
        orderDetails.setDeliveryAddress("Star City");
        orderDetails.setDeliveryCountry("India");
        orderDetails.setDeliveryState("Maharashtra");
        orderDetails.setDeliveryCity("Mumbai");
        orderDetails.setDeliveryZip("400001");
        orderDetails.setDeliveryTel("9876543210");

        orderDetails.setMerchant_param1("test");
        orderDetails.setMerchant_param2("transaction");
        orderDetails.setMerchant_param3("1");
        orderDetails.setMerchant_param4("2");
        orderDetails.setMerchant_param5("3");

        orderDetails.setMobileNo("9876543210");
        orderDetails.setPaymentEnviroment("app_live");

        AvenuesApplication.startTransaction(this, orderDetails);

    }

    /**
     * Handles flags that other screens leave in Utility while this one is paused.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // After returning from address entry the flag is reset and the header redrawn from
        // myAddress, the snapshot taken in onCreate; a guest without a typed address gets the
        // login prompt.
        if (Utility.newAddress == 1) {
            Utility.newAddress = 0;
            if (myAddress.getType() != null) {
                Log.i("Address2", myAddress.getLatMap() + "--" + myAddress.getLongMap());
                txtType.setText("" + myAddress.getType());
                txtAddress.setText(myAddress.getHno() + "," + myAddress.getLandmark() + "," + myAddress.getAddress());

            } else {
                Log.i("login1", String.valueOf(sessionManager.getBooleanData(SessionManager.login)));
                if (!sessionManager.getBooleanData(SessionManager.login)) {
                    lvlBottom.setVisibility(View.GONE);
                    lvlNotlogin.setVisibility(View.VISIBLE);

                }
            }
        }


        // A gateway screen that reports success through this static flag gets the cart cleared and
        // the thank-you dialog; the flag is reset first so the dialog shows once.
        if (Utility.paymentsucsses == 1) {
            Utility.paymentsucsses = 0;
            myHelper.deleteCard();
            Constants.setSelectedTip=null;
            custPrograssbar.closePrograssBar();
            showThankYouDialogPayment(MahaPrasadCartActivity.this);
        }

    }


    /**
     * Shows a non-cancelable dialog whose only way out is the done button, which opens recent
     * orders, resets the coupon and the navigation flags, and closes this screen and the
     * restaurant screen.
     */
    public void showThankYouDialogPayment(final Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogue_payment_successful);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView text = dialog.findViewById(R.id.txt_done);
        text.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(MahaPrasadCartActivity.this, RecentOrderActivity.class);
                startActivity(intent);
                sessionManager.setIntData(SessionManager.coupon, 0);
                Constants.opencart = false;
                Constants.deeplink = false;
                finish();

                if (RestaurantsActivity.activity != null) {
                    Constants.opencart = false;
                    RestaurantsActivity.activity.finish();
                }

            }
        });

        dialog.show();
    }


    /**
     * Hands the server order id, total as text (40.0 becomes "40.0"), rid and uid to
     * CCAvenueActivity.
     */
    private void ccAvenueAction(String ooid) {
        String vAmount = String.valueOf(total);
        if (!vAmount.equals("") || !vAmount.isEmpty()) {
            Intent intent = new Intent(MahaPrasadCartActivity.this, CCAvenueActivity.class);
            intent.putExtra("ooid", ooid);
            intent.putExtra("amount", vAmount);
            intent.putExtra("rid", rid);
            intent.putExtra("uid", user.getId());
            startActivity(intent);
        }
    }

    /**
     * Requests an Easebuzz access key for total and the user's name, email and phone; the reply is
     * handled as call 5.
     */
    private void easseBuzzAction() throws JSONException {
        Log.i("eassebuzz", "-->1");
        String vAmount = String.valueOf(total);
        if (!vAmount.equals("") || !vAmount.isEmpty()) {
            Log.i("eassebuzz", "-->2");

            Double amount = total;
            // The amount is sent as a float, so 40.0 stays 40.0, but a float keeps only about
            // seven significant digits.
            float f_amount = amount.floatValue();
            Log.i("eassebuzz", "-->2_" + f_amount);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", f_amount);
            jsonObject.put("name", user.getName());
            jsonObject.put("email", user.getEmail());
            jsonObject.put("phone", user.getMobile());

            Log.i("EasseBuzz", jsonObject.toString());

            custPrograssbar.prograssCreate(this);
            RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<JsonObject> call = APIClient.getInterface().easseBuzzPayment(bodyRequest);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "5");

        }
    }


    /**
     * super.onBackPressed() runs first, so the screen is already finishing. A deep-link entry then
     * opens HomeActivity so the user does not leave the app; both paths clear the open-cart and
     * deep-link flags.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Constants.opencart = false;
        if (Constants.deeplink) {

            Constants.deeplink = false;
            startActivity(new Intent(MahaPrasadCartActivity.this, HomeActivity.class));
            finish();

        } else {
            Constants.opencart = false;
            Constants.deeplink = false;
            finish();
        }


    }

    /**
     * Reads the local cart rows off the main thread, builds the ProductData array and hands it to
     * orderPlace on the main thread. The string argument passed to execute is not read.
     */
    public class AsyncTaskRunner extends AsyncTask<String, String, JSONArray> {
        @Override
        protected JSONArray doInBackground(String... result) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = null;
            // Walks every row of the local store; columns are read by fixed index, so the order of
            // the table's columns must match these positions.
            Cursor res = myHelper.getAllData();
            while (res.moveToNext()) {
                jsonObject = new JSONObject();
                try {

                    Double aprice = 0.0;
                    // Column 13 holds comma-separated add-on prices that are added to the base
                    // price: "10,5" with base "100" gives cost 115.0. A null or empty value adds
                    // nothing.
                    String temp = res.getString(13);
                    if (temp != null && !temp.isEmpty()) {

                        String[] separated = temp.split(",");
                        for (String price : separated) {
                            aprice = aprice + Double.parseDouble(price);
                        }
                    }
                    // Column 6 is the base price added to the add-on sum; non-numeric text throws
                    // NumberFormatException, which the JSONException catch does not handle.
                    aprice = aprice + Double.parseDouble(res.getString(6));


                    jsonObject.put("disc_perc", res.getString(17));
                    jsonObject.put("rid", res.getString(1));
                    jsonObject.put("scost", res.getString(14));
                    jsonObject.put("pid", res.getString(2));

                    jsonObject.put("gst", res.getString(15));
                    jsonObject.put("is_variations", res.getString(16));
                    jsonObject.put("title", res.getString(3));
                    jsonObject.put("cost", aprice);
                    jsonObject.put("qty", res.getString(7));
                    // addon is first set from column 12 and then set to "" when that column is
                    // null.
                    jsonObject.put("addon", res.getString(12));


                    jsonObject.put("type", res.getString(10));
                    // A row with an add-on title gets an addOns array with one entry (title, mrp,
                    // price, id) and an empty subaddondata array.
                    if (res.getString(12)!=null) {

                        JSONArray addondatajsonArray = new JSONArray();
                        JSONObject addonsJson = new JSONObject();
                        addonsJson.put("title", res.getString(12));
                        addonsJson.put("mrp", res.getString(18));
                        addonsJson.put("price", res.getString(13));
                        addonsJson.put("id", res.getString(11));
                        JSONArray subaddondatajsonArray = new JSONArray();

                        addonsJson.put("subaddondata", subaddondatajsonArray);
                        addondatajsonArray.put(addonsJson);
                        jsonObject.put("addOns", addondatajsonArray);
                    } else {
                        jsonObject.put("addon", "");
                    }

                    jsonArray.put(jsonObject);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            return jsonArray;
        }

        @Override
        protected void onPostExecute(JSONArray aVoid) {

            System.out.println("DiscountApi" + discount_api_send_data);
            // Runs on the main thread, so orderPlace can show the progress bar and start the order
            // request.
            orderPlace(aVoid);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }


    /**
     * Keeps the order id in Utility.easeoid so that response 101 can open the tracker for it, then
     * posts the transaction id, debited amount, user contact and order id.
     */
    private void insertTransactionDetails(String orderId) {

        Utility.easeoid = orderId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("txnid", Utility.tragectionID);
            jsonObject.put("amount", Utility.netamountdebit);
            jsonObject.put("email", user.getEmail());
            jsonObject.put("phone", user.getMobile());
            jsonObject.put("order_id", orderId);
            jsonObject.put("user_id", user.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().easebuzzTransaction(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "101");


    }


    /**
     * Posts ooid with the gateway ids from Utility and the given status and channel; response 105
     * clears the cart and shows the thank-you dialog.
     */
    private void updatestatus(String st, String payvia) {

        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oid", ooid);
            jsonObject.put("cc_orderid", Utility.ccid);
            jsonObject.put("status", st);
            jsonObject.put("pay_via", payvia);
            jsonObject.put("transaction_id", Utility.tragectionID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().updatepaymentorder(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "105");
    }

    /**
     * Lists saved addresses in the selection sheet; picking one saves it to the session and
     * restarts this screen with it.
     */
    public class AdepterAddress extends RecyclerView.Adapter<AdepterAddress.BannerHolder> {
        private List<MyAddress> listItems;
        private Context context;

        public AdepterAddress(Context context, List<MyAddress> mBanner) {
            this.context = context;
            this.listItems = mBanner;
        }

        @Override
        public AdepterAddress.BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.addresss_item1, parent, false);
            return new AdepterAddress.BannerHolder(view);
        }

        @Override
        public void onBindViewHolder(AdepterAddress.BannerHolder holder, int position) {
            holder.txtType.setText("" + listItems.get(position).getType());
            holder.txtFulladdress.setText(listItems.get(position).getHno() + "," + listItems.get(position).getLandmark() + "," + listItems.get(position).getAddress());
            Glide.with(context).load("https://master.app.example//" + listItems.get(position).getAddressImage()).into(holder.imgBanner);
            holder.lvlHome.setOnClickListener(v -> {

                MyAddress myAddress = listItems.get(position);
                Log.i("myaddress", String.valueOf(myAddress));
                // Saves the chosen address in the session, which onCreate reads after the recreate
                // below.
                sessionManager.setAddress(myAddress);

                Utility.changeAddress = true;
                if (mBottomSheetDialog != null) {

                    mBottomSheetDialog.cancel();
                }
                // recreate() runs onCreate again, so the new address is shown and the restaurant,
                // visit and delivery-charge requests are sent again for its coordinates.
                recreate();


            });

        }


        @Override
        public int getItemCount() {
            return listItems.size();
        }

        public class BannerHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_type)
            TextView txtType;
            @BindView(R.id.txt_fulladdress)
            TextView txtFulladdress;
            @BindView(R.id.img_banner)
            ImageView imgBanner;
            @BindView(R.id.lvl_home)
            LinearLayout lvlHome;

            public BannerHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

}
