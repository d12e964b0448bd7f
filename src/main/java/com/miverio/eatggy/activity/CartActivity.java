/*
 * Shows the local cart for one restaurant, prices it and takes the user through checkout by way of
 * a series of server calls. onCreate reads the cart rows through MyHelper, sets up the views and
 * asks the server for restaurant data. updateCartData then works out the payable total, the
 * savings, coupon, tax, tip and wallet share into fields that orderPlace later sends. Every
 * request names this activity as its GetResult listener, so each reply arrives in callback tagged
 * with the call number its request chose; that string is the only link between a request and its
 * reply. Checkout runs payment sheet → deliverability check "10" → AsyncTaskRunner → orderPlace →
 * reply "2", which opens a gateway or goes to order tracking. Static flags in Constants and
 * Utility carry state between this screen and the others.
 */
package com.miverio.eatggy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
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
import com.miverio.eatggy.adepter.CartAdp;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.RoundingMode;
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
 * Acts as the cart adapter's touch listener, as the GetResult listener through which every network
 * reply enters callback, and as the gateway SDK's transaction callback. The three SDK callbacks
 * only write to the log.
 */
public class CartActivity extends AppCompatActivity implements CartAdp.RecyclerTouchListener, GetResult.MyListener, AvenuesTransactionCallback {

    /**
     * Unique name for the periodic work enqueued in onCreate. Under the KEEP policy, opening the
     * cart again leaves an already scheduled job as it is instead of replacing it.
     */
    private static final String WORK_TAG = "timeWorkTag";
    /**
     * Shared static formatter for the cashback figures. updateCartData sets its rounding to DOWN
     * before use, so 12.349 is shown as "12.34" and not "12.35".
     */
    private static final DecimalFormat df = new DecimalFormat("0.00");
    @BindView(R.id.srcollview)
    NestedScrollView srcollview;
    @BindView(R.id.recycler_cart)
    RecyclerView recyclerCart;
    @BindView(R.id.unserviceble_layout)
    LinearLayout unserviceble_layout;
    @BindView(R.id.txt_cashback_code)
    TextView txt_cashback_code;
    @BindView(R.id.txt_cashback_word)
    TextView txt_cashback_word;
    @BindView(R.id.txt_tdis)
    TextView txt_tdis;
    @BindView(R.id.txt_waayusaving)
    TextView txt_waayusaving;
    @BindView(R.id.d_dis)
    TextView d_dis;
    @BindView(R.id.dis_card)
    CardView dis_card;
    @BindView(R.id.coupon_linear_layout)
    LinearLayout couponLinearLayout;
    @BindView(R.id.couponcodetxt)
    TextView couponcodetxt;
    @BindView(R.id.view_more_coupon)
    TextView ViewMoreCoupon;
    @BindView(R.id.radiogp)
    RadioGroup radiogp;
    @BindView(R.id.rd1)
    RadioButton rd1;
    @BindView(R.id.rd2)
    RadioButton rd2;
    @BindView(R.id.img_not)
    ImageView img_not;
    @BindView(R.id.txt_msg)
    TextView txt_msg;
    @BindView(R.id.ed_note)
    TextView edNote;
    @BindView(R.id.txt_item_viewll)
    TextView txt_item_viewll;
    @BindView(R.id.add_item)
    TextView add_item;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_back_cart)
    ImageView mImgBack;
    @BindView(R.id.img_rest)
    ImageView imgRest;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.txt_discount)
    TextView txtDiscount;
    @BindView(R.id.lvl_discount)
    LinearLayout lvlDiscount;
    @BindView(R.id.frame_coupon)
    FrameLayout imgCoopncode;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.lvl_del_add)
    LinearLayout lvlDelAdd;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.lvl_main)
    LinearLayout lvlMain;
    @BindView(R.id.txt_dcharge)
    TextView txtDcharge;
    @BindView(R.id.txt_scharge)
    TextView txtScharge;
    @BindView(R.id.txt_tax)
    TextView txtTax;
    @BindView(R.id.txt_itemtotal_cut)
    TextView txt_itemtotal_cut;
    @BindView(R.id.txt_itemtotal)
    TextView txtItemtotal;
    @BindView(R.id.txt_subtotal)
    TextView txt_subtotal;
    @BindView(R.id.txt_topay)
    TextView txtTopay;
    @BindView(R.id.lvl_bottom)
    LinearLayout lvlBottom;
    @BindView(R.id.ch_wallet)
    CheckBox chWallet;
    @BindView(R.id.lvl_total)
    LinearLayout lvlTotal;
    @BindView(R.id.lvl_notfound)
    LinearLayout lvlNotfound;
    @BindView(R.id.txt_walletname)
    TextView txtWalletname;
    @BindView(R.id.txt_waltea)
    TextView txtWaltea;
    @BindView(R.id.lvl_twal)
    LinearLayout lvlTwal;
    @BindView(R.id.lvl_wallet)
    LinearLayout lvlWallet;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.lvl_notlogin)
    LinearLayout lvlNotlogin;
    @BindView(R.id.recycler_tips)
    RecyclerView recyclerTips;
    @BindView(R.id.txt_deliverytip)
    TextView txtDeliverytip;
    @BindView(R.id.lvl_dtipview)
    LinearLayout lvlDtipview;
    @BindView(R.id.lvl_dtips)
    LinearLayout lvlDtips;
    @BindView(R.id.txt_tip)
    TextView txt_tip;
    @BindView(R.id.lvl_storeclose)
    LinearLayout lvlStoreclose;
    @BindView(R.id.lvl_scharge)
    LinearLayout lvlScharge;
    @BindView(R.id.lvl_taxs)
    LinearLayout lvlTaxs;
    @BindView(R.id.lvl_addAddressNextStep)
    LinearLayout lvlAddressNext;
    @BindView(R.id.lvl_resprent)
    LinearLayout lvlResprent;
    @BindView(R.id.lvl_addaadress)
    LinearLayout lvlAddaadress;
    @BindView(R.id.ll_delivery_time)
    LinearLayout ll_delivery_time;
    @BindView(R.id.txt_couponId)
    TextView txt_couponId;
    /**
     * Address read from the session in onCreate. Its coordinates go into every deliverability,
     * cart and order request, and a null type means no usable delivery address has been chosen
     * yet.
     */
    MyAddress myAddress;
    /**
     * Server reply from call "1", null until that reply arrives. Pricing in updateCartData and the
     * order payload both read the delivery fee, the service charge and the minimum order from its
     * first restaurant entry.
     */
    Cart cart;
    List<MenuitemDataItem> itemList;
    public CartAdp adapter;
    /**
     * Restaurant id, taken from the first cart row in onCreate. Coupon, deliverability, payment
     * and order requests all use it.
     */
    String rid;
    String restName;
    String restAddr;
    String restLatitude;
    String restLongitude;
    String restContactInfo;
    BottomSheetDialog mBottomSheetDialog;
    CustPrograssbar custPrograssbar;
    private JsonObjectRequest mStringRequest;
    private RequestQueue mRequestQueue;
    /**
     * Payment options from the cart reply. bottonPaymentList turns each entry into one row of the
     * payment sheet.
     */
    List<PaymentItem> paymentList = new ArrayList<>();
    /**
     * The option the user last tapped. Some gateway screens receive it as the "detail" extra.
     */
    private PaymentItem paymentItem;
    String getItemName;
    String getItemId;
    SessionManager sessionManager;
    User user;
    /**
     * Gateway credentials copied from the matching payment row while the payment sheet is built,
     * and read later by callBacktoSDK.
     */
    String CC_ACCESS_CODE = "";
    String CC_MERCHANT_ID = "";
    List<Tips> tipsList;
    /**
     * Sum of (price + add-on prices) × quantity over all rows, rebuilt by updateCartData. It is
     * checked against the minimum order, passed to the coupon screen as "amount" and sent as
     * product_subtotal.
     */
    double itemtotal = 0.0;
    /**
     * Same sum with each row's strike price in place of its price when that strike price is
     * non-zero. updateCartData sets it to 0 when it is below 1 or not above itemtotal, so a
     * non-zero value means a crossed-out MRP is shown.
     */
    double discountTotal = 0.0;
    int self_delivery = 0;
    /**
     * Item-level saving, discountTotal − itemtotal, set to 0 when under 1. For example, price 100,
     * strike price 120 and quantity 2 give 240 − 200 = 40.
     */
    double temresdis;
    /**
     * The item saving as a percent of MRP. With 240 and 200 it is 40 / 240 × 100 ≈ 16.67; the
     * full-discount coupon path compares it with the coupon percent.
     */
    double cal_percent;
    /**
     * Saving shown to the user. The subtotal line is totalmrp − savingamt, or totalmrp − temresdis
     * for cashback coupons.
     */
    double savingamt = 0.0;
    double totalmrp = 0.0;
    /**
     * Wallet amount applied to this order, sent as wall_amt. It is capped at the total before the
     * wallet is taken off.
     */
    double tempWallet = 0.0;
    /**
     * Coupon value sent as cou_amt when the stored coupon value is above 1. On cashback paths it
     * holds the cashback part, not a checkout deduction.
     */
    double discount_api_send_data = 0.0;
    /**
     * Sent as payment_status. Set to "Pending" for gateways that are paid after the order exists,
     * and to "Success" for cash.
     */
    String pyament_status_mode = "Success";
    String strDeliveryCharges;
    /**
     * Ids of the cart items. checkDeliverable and checkDeliverableFinalPlace send them joined by
     * commas, and updateCartData rebuilds the list each time it runs.
     */
    ArrayList<String> getMenuItemID;
    /**
     * Items the server reported as not allowed. While the list is non-empty, the proceed button
     * shows an alert instead of checking out.
     */
    ArrayList<UnavailableItems> unavailableItems;
    /**
     * Chooses what reply "2" does once the order exists: 1 opens the gateway activity, 2 asks for
     * a payment session, and 0 finishes locally.
     */
    int payment_gateway = 0;
    final int REQUEST_CODE = 101;
    private static String getIMEI;
    String strImei = "45697";
    ArrayList<Double> getDiscount = null;
    public MyHelper myHelper;
    private String getDiscountPercentage;
    private double getTotalDiscount_per;
    /**
     * Set to the newest instance in onCreate. It is null until the first cart screen is created.
     */
    public static CartActivity activity;
    // this method is use to get
    // the instance of our main activity.
    public static CartActivity getInstance() {
        return activity;
    }

    /**
     * Version name and code read in onCreate. They stay "" if the package lookup fails, and the
     * name is sent as app_version.
     */
    String appversionName = "";
    String appversionCode = "";

    private FirebaseAnalytics mFirebaseAnalytics;

    boolean isCelebrationFlag = false;

    /**
     * Does all the one-time wiring in order: views, the result launcher, listeners, the stored
     * note, the order type, the recycler views, the cart rows and tips, the address, and the
     * wallet. It then schedules the periodic worker and sends the visit record. Server data
     * arrives later through callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Binds the @BindView fields. Every view access below needs this to have run first.
        ButterKnife.bind(this);
        activity = this;
        custPrograssbar = new CustPrograssbar();
        sessionManager = new SessionManager(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Reads the installed package's version. If the lookup fails, the version fields stay
        // empty strings.
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            appversionName = packageInfo.versionName;
            appversionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Almost all of the setup is inside this try with an empty catch. An exception ends the
        // setup at that point, but the work scheduling and cartVisit after the catch still run.
        try {

            // Registered here because an activity-result launcher has to be registered before the
            // activity starts. Reply "5" launches it.
            pweActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Intent data = result.getData();

                            // Only a result string equal to "payment_successfull" counts as
                            // success. The transaction id, the gateway's payment id and the amount
                            // debited go into Utility statics, and updatestatus then records the
                            // payment, with its reply "105" ending the checkout. A null result
                            // string throws, and the catch below logs it.
                            if (data != null) {
                                String payment_result, payment_response;
                                payment_result = data.getStringExtra("result");
                                payment_response = data.getStringExtra("payment_response");
                                Log.i("EasseBuzz", "-->" + payment_result + "--" + payment_response);
                                try {
                                    if (payment_result.equalsIgnoreCase("payment_successfull")) {
                                        Toast.makeText(CartActivity.this, "Transaction Successful", Toast.LENGTH_SHORT).show();
                                        JSONObject json = new JSONObject(payment_response);

                                        Utility.tragectionID = json.getString("txnid");
                                        Utility.ccid = json.getString("easepayid");
                                        Utility.netamountdebit = json.getString("net_amount_debit");
                                        custPrograssbar.prograssCreate(CartActivity.this);
                                        updatestatus("Success", "Easebuzz");
                                        Log.i("EasseBuzz", "-->" + Utility.tragectionID + "--" + Utility.ccid);
                                    } else {
                                        Toast.makeText(CartActivity.this, "Transaction Failed", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    Log.i("EasseBuzz", e.toString());
                                }
                            }
                        }
                    });

            // When the cart was opened over another screen (Constants.opencart), "add items" goes
            // back: to Home after a deep link, otherwise by just closing. Otherwise it opens the
            // menu of restaurant rid.
            add_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constants.opencart) {
                        if (Constants.deeplink) {
                            Constants.deeplink = false;
                            startActivity(new Intent(CartActivity.this, HomeActivity.class));
                            finish();
                        } else {
                            Constants.opencart = false;
                            finish();
                        }
                    } else {
                        Constants.opencart = false;
                        startActivity(new Intent(CartActivity.this, RestaurantsActivity.class)
                                .putExtra("rid", rid));
                    }
                }
            });
            // Restores the delivery note saved by bottonSheetDialogForAddNote. Reply "7" clears it
            // after an order.
            SharedPreferences saveNotes = getSharedPreferences("instruction", MODE_PRIVATE);
            String getInstructionss = saveNotes.getString("instructionData", "");
            if (getInstructionss != null && !getInstructionss.equalsIgnoreCase("")) {
                edNote.setText(getInstructionss);
            }
            edNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences saveNotes = getSharedPreferences("instruction", MODE_PRIVATE);
                    String getInstructionss = saveNotes.getString("instructionData", "");
                    // Reads the note again on each tap, so the sheet opens with the latest saved
                    // text.
                    bottonSheetDialogForAddNote(getInstructionss);
                }
            });
            myAddress = sessionManager.getAddress();
            user = sessionManager.getUserDetails("");
            // A user id of "0" means no logged-in user. The checkout bar is then swapped for the
            // login prompt.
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
            // Restores the delivery mode: "H" is home delivery with tips (self_delivery 0) and "P"
            // is pickup (self_delivery 1). Any other value counts as "H". Until reply "1" fills
            // cart, updateCartData stops inside its own try at the first use of cart, so these
            // calls only change its visibility toggles.
            if (Constants.setOrderType.equalsIgnoreCase("H")) {
                rd1.setChecked(true);
                rd2.setChecked(false);
                self_delivery = 0;
                updateCartData();
                Constants.setOrderType = "H";
                lvlDtipview.setVisibility(View.VISIBLE);
                txt_tip.setVisibility(View.VISIBLE);
            } else if (Constants.setOrderType.equalsIgnoreCase("P")) {
                rd1.setChecked(false);
                rd2.setChecked(true);
                self_delivery = 1;
                updateCartData();
                Constants.setOrderType = "P";
                lvlDtipview.setVisibility(View.GONE);
                txt_tip.setVisibility(View.GONE);
            } else {
                rd1.setChecked(true);
                rd2.setChecked(false);
                self_delivery = 0;
                updateCartData();
                Constants.setOrderType = "H";
                lvlDtipview.setVisibility(View.VISIBLE);
                txt_tip.setVisibility(View.VISIBLE);
            }
            // The shared order type is reset to "H" here whatever branch ran above. Only a later
            // radio change sets "P" again.
            Constants.setOrderType = "H";
            radiogp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Switching mode reprices at once: delivery adds the restaurant delivery fee
                    // and the tip, pickup adds neither.
                    if (i == R.id.rd1) {
                        self_delivery = 0;
                        updateCartData();
                        Constants.setOrderType = "H";
                        lvlDtipview.setVisibility(View.VISIBLE);
                        txt_tip.setVisibility(View.VISIBLE);
                    } else if (i == R.id.rd2) {
                        self_delivery = 1;
                        updateCartData();
                        Constants.setOrderType = "P";
                        lvlDtipview.setVisibility(View.GONE);
                        txt_tip.setVisibility(View.GONE);
                    }
                }
            });


            myHelper = new MyHelper(this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerCart.setLayoutManager(mLayoutManager);
            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
            mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerTips.setLayoutManager(mLayoutManager1);

            // Loads the cart rows from the local database. The ids collected here are what
            // onResume's checkDeliverable sends.
            itemList = new ArrayList<>();
            itemList = myHelper.getCData();
            getMenuItemID = new ArrayList<>();
            for (int i = 0; i < itemList.size(); i++) {
                getMenuItemID.add(itemList.get(i).getId());
            }
            System.out.println("cartdata" + itemList );
            // The first adapter has no unavailable list. Replies "4" and "10" replace it with one
            // that marks flagged items.
            adapter = new CartAdp(this, itemList, null, this);
            (recyclerCart).setItemAnimator(new DefaultItemAnimator());
            recyclerCart.setAdapter(adapter);
            if (itemList.size() != 0) {
                lvlDelAdd.setVisibility(View.VISIBLE);

                // The totals show only when the store-closed panel is hidden and the saved address
                // has a type. Without a typed address, the "add address" step shows instead.
                if (lvlStoreclose.getVisibility() == View.VISIBLE) {
                    lvlTotal.setVisibility(View.GONE);
                    lvlAddressNext.setVisibility(View.GONE);
                } else {
                    if (sessionManager.getAddress().getType() != null) {
                        lvlTotal.setVisibility(View.VISIBLE);
                        lvlAddressNext.setVisibility(View.GONE);
                    } else {
                        lvlTotal.setVisibility(View.GONE);
                        lvlAddressNext.setVisibility(View.VISIBLE);
                    }
                }

                lvlMain.setVisibility(View.VISIBLE);
                lvlNotfound.setVisibility(View.GONE);
                // Restaurant id, name and location all come from the first row, so every request
                // on this screen is about that restaurant.
                rid = itemList.get(0).getRid();
                restName = itemList.get(0).getRtitel();
                restAddr = itemList.get(0).getRlocation();
                restContactInfo = "";
                // Tips are configured as a comma-separated list of amounts; for example "10,20,30"
                // gives three Tips. A tip that matches the static Constants.setSelectedTip stays
                // selected, and pposition is set to its index. An entry that is not a number
                // throws and ends the setup through the outer catch.
                if (sessionManager.getIntData(SessionManager.istip) == 1) {
                    String tips = sessionManager.getStringData(SessionManager.tips);
                    String[] separated = tips.split(",");
                    tipsList = new ArrayList<>();
                    for (String s : separated) {
                        Tips tip = new Tips();
                        double price = Double.parseDouble(s);
                        tip.setPrice(price);
                        // A tip chosen before the cart was rebuilt stays chosen.
                        tip.setSelect(Constants.setSelectedTip != null && Constants.setSelectedTip.isSelect() && Constants.setSelectedTip.getPrice().equals(price));
                        if (tip.isSelect()) {
                            pposition = tipsList.size();
                        }
                        tipsList.add(tip);
                    }
                    recyclerTips.setAdapter(new TipsAdp(this));
                } else {
                    lvlDtips.setVisibility(View.GONE);
                }
                // A typed address is shown directly. Without one, a logged-in user sees the
                // landmark and the add-address step, and a guest sees the login prompt.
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
                        } catch (Exception e) {
                            Log.i("addresstype", e.toString());
                        }
                    } else {
                        lvlDelAdd.setVisibility(View.GONE);

                        lvlTotal.setVisibility(View.GONE);
                        lvlNotlogin.setVisibility(View.VISIBLE);
                    }
                }
                // Asks for restaurant and pricing data. The reply "1" is where updateCartData
                // first has a cart to price with.
                getHome(rid);
            } else {
                lvlDelAdd.setVisibility(View.GONE);
                lvlTotal.setVisibility(View.GONE);
                lvlMain.setVisibility(View.GONE);
                lvlNotfound.setVisibility(View.VISIBLE);
                sessionManager.setIntData(SessionManager.coupon, 0);
                lvlStoreclose.setVisibility(View.GONE);
            }
            // The wallet row appears only for a non-zero integer balance stored in the session.
            if (sessionManager.getIntData(SessionManager.wallet) != 0) {
                txtWalletname.setText(sessionManager.getStringData(SessionManager.walletname));
                chWallet.setText(sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.wallet));
                lvlWallet.setVisibility(View.VISIBLE);
            }


            // Ticking or clearing the wallet reprices, because the wallet deduction is applied
            // last in updateCartData.
            chWallet.setOnCheckedChangeListener((buttonView, isChecked) -> updateCartData());

            // Opens the coupon list with the item total and the current item saving, so the coupon
            // screen can compare them. dinein is sent as 1.
            findViewById(R.id.view_more_coupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CartActivity.this, CoupunActivity.class)
                            .putExtra("rid", rid)
                            .putExtra("amount", itemtotal)
                            .putExtra("currentmaxdis", temresdis)
                            .putExtra("dinein", 1));

                }
            });
            // Acts as a toggle. If a coupon is stored, it clears both the coupon and the applied
            // coupon id and reprices; otherwise it opens the coupon list.
            findViewById(R.id.remove_coupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sessionManager.getIntData(SessionManager.coupon) != 0) {
                        sessionManager.setIntData(SessionManager.coupon, 0);
                        sessionManager.setIntData(SessionManager.applied_couponId,0);
                        updateCartData();
                    } else {
                        int i = (int) Math.round(total);
                                startActivity(new Intent(CartActivity.this, CoupunActivity.class)
                                        .putExtra("rid", rid)
                                        .putExtra("amount", itemtotal)
                                        .putExtra("currentmaxdis", temresdis)
                                        .putExtra("dinein", 1));
                    }
                }
            });
        } catch (Exception e) {

        }
        // Enqueued after the try block, so scheduling happens even when the setup above failed.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(TimeJobIntentService.class, 10, TimeUnit.MINUTES)
                .addTag(WORK_TAG)
                .build();
        // Now enqueue your Periodic work request
        WorkManager.getInstance(CartActivity.this).enqueueUniquePeriodicWork(WORK_TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest);
        // Records the cart visit as screen "1". The checkout paths in reply "10" send screen "2".
        cartVisit("1");
    }

    /**
     * Posts user, restaurant and screen id. The reply is tagged "9", and callback has no branch
     * for that tag.
     */
    private void cartVisit(String screenId) {
        custPrograssbar.prograssCreate(CartActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user.getId());
            jsonObject.put("rest_id", rid);
            jsonObject.put("screen_id", screenId);


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomejSON", jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().eCartVisitUser(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(CartActivity.this);
        getResult.callForLogin(call, "9");
    }

    /**
     * Sends the restaurant id and the address coordinates. Reply "1" parses a Cart, fills the
     * header, keeps the payment options and reprices.
     */
    private void getHome(String rid1) {
        custPrograssbar.prograssCreate(CartActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", rid1);
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomejSON", jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getcartData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(CartActivity.this);
        getResult.callForLogin(call, "1");
    }

    /**
     * Loads the user's saved addresses. Reply "3" opens the address sheet, or shows the
     * add-address panel when the result is not "true".
     */
    private void getAddress() {

        custPrograssbar.prograssCreate(CartActivity.this);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().addressList(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(CartActivity.this);
        getResult.callForLogin(call, "3");
    }

    /**
     * Runs the same check as checkDeliverable but tags it "10" and stores the payment mode first,
     * so checkout continues only if the server flags no items. For example, ids ["12","15"] are
     * joined as "12,15": deleteCharAt removes the trailing comma, and an empty list leaves "".
     */
    private void checkDeliverableFinalPlace(String resId, String pyament_status) {
        String StringItemIds = "";
        getPaymentMode = pyament_status;
        if (getMenuItemID.size() > 0) {

            StringBuilder builder = new StringBuilder();
            for(String s : getMenuItemID) {
                builder.append(s);
                builder.append(",");
            }
            StringItemIds = builder.deleteCharAt( builder.length() -1 ).toString();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", resId);
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
            jsonObject.put("item_ids", StringItemIds);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().checkDeliverable(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(CartActivity.this);
        getResult.callForLogin(call, "10");
    }

    /**
     * Payment mode remembered between checkDeliverableFinalPlace and reply "10", which picks a
     * gateway path by comparing it without regard to case.
     */
    private String getPaymentMode;

    /**
     * Sends the same request with tag "4", which only refreshes the item flags and the
     * serviceability panel. Nothing is sent while getMenuItemID is null, as it is when onCreate's
     * setup threw before building it.
     */
    private void checkDeliverable(String resId) {
        String StringItemIds = "";
        if (getMenuItemID != null) {
            if (getMenuItemID.size() > 0) {


                StringBuilder builder = new StringBuilder();
                for(String s : getMenuItemID) {
                    builder.append(s);
                    builder.append(",");
                }
                StringItemIds = builder.deleteCharAt( builder.length() -1 ).toString();
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("rid", resId);
                jsonObject.put("lats", myAddress.getLatMap());
                jsonObject.put("longs", myAddress.getLongMap());
                jsonObject.put("item_ids", StringItemIds);

            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<JsonObject> call = APIClient.getInterface().checkDeliverable(body);
            GetResult getResult = new GetResult();
            getResult.setMyListener(CartActivity.this);
            getResult.callForLogin(call, "4");
        }
    }


    @Override
    public void onCartItem(String title, int position) {
    }

    /**
     * Builds a fresh adapter over the current database rows, keeping the last server flags, then
     * reprices. Replacing the adapter is what refreshes the list.
     */
    public void updateCount() {
        adapter = new CartAdp(this, myHelper.getCData(), unavailableItems, this);
        recyclerCart.setAdapter(adapter);
        updateCartData();
    }

    /**
     * A deep link leads back to Home instead of the previous screen. Otherwise the cart-overlay
     * flag is cleared and the screen closes.
     */
    @OnClick
    public void onClickback(View view) {
        if (Constants.deeplink) {
            Constants.deeplink = false;
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            Constants.opencart = false;
            finish();
        }
    }

    /**
     * Shows the saved addresses in a bottom sheet kept in mBottomSheetDialog, so an address row
     * can close it. Choosing "add address" asks a logged-in user to enable location when GPS is
     * off on a device that has it. Otherwise it opens the map at the current session coordinates
     * and closes this screen, which is rebuilt when it is opened again. Coordinates that are
     * missing or not numbers make Double.parseDouble throw.
     */
    public void selectLocation(Context mContext, List<MyAddress> addressA) {

        mBottomSheetDialog = new BottomSheetDialog((Activity) mContext);
        View sheetView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.cust_address_select, null);
        RecyclerView rvList = sheetView.findViewById(R.id.rv_list);
        TextView txt_addaddress = sheetView.findViewById(R.id.txt_addaddress);

        LinearLayoutManager layoutManager = new LinearLayoutManager(CartActivity.this, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(new AdepterAddress(CartActivity.this, addressA));

        txt_addaddress.setOnClickListener(v -> {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if ((!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) && Utility.hasGPSDevice(CartActivity.this)) {
                if (sessionManager.getBooleanData(SessionManager.login)) {
                    Utility.enableLoc(CartActivity.this);
                    mBottomSheetDialog.cancel();
                }
            } else {
                Utility.bcksource = "cart";
                Utility.newAddress = 1;
                Utility.changeAddress = true;
                Utility.checkOutAddress = true;
                Log.i("AddressLatLong", sessionManager.getAddress().getLatMap() + "--" + sessionManager.getAddress().getLongMap());
                startActivity(new Intent(CartActivity.this, MapActivity.class)
                        .putExtra("lat", Double.parseDouble(sessionManager.getAddress().getLatMap()))
                        .putExtra("long", Double.parseDouble(sessionManager.getAddress().getLongMap()))
                        .putExtra("address", sessionManager.getAddress().getAddress())
                        .putExtra("userPrimaryAdd", txtType.getText().toString())
                        .putExtra("userSecondaryAdd", txtAddress.getText().toString())
                        .putExtra("is_primary", "0")
                        .putExtra("atype", ""));
                Constants.opencart = false;
                Constants.deeplink = false;
                finish();
            }
        });

        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.show();
    }

    /**
     * Arithmetic mean of the list, or 0.0 when it is empty; for example [10, 20] gives 15.
     */
    private double calculateAverage(ArrayList<Double> marks) {
        Double sum = 0.0;
        if (!marks.isEmpty()) {
            for (Double mark : marks) {
                sum = sum + mark;
            }
            return sum / marks.size();
        }
        return sum;
    }

    /**
     * One handler for all the listed ids. Any other id reaching it throws IllegalStateException.
     */
    @OnClick({R.id.txt_process, R.id.btn_addaddres, R.id.txt_change, R.id.btn_login, R.id.frame_coupon, R.id.lvl_addAddressNextStep, R.id.lvl_storeclose, R.id.txt_viewll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_viewll:
                // Scrolls the page to its end, where the bill details are.
                srcollview.fullScroll(View.FOCUS_DOWN);
                break;
            case R.id.lvl_addAddressNextStep:
                getAddress();
                break;
            case R.id.txt_change:
                getAddress();
                break;
            // A new address is added on the map screen, and this screen closes so it is rebuilt
            // with the new address.
            case R.id.btn_addaddres:
                Utility.newAddress = 1;
                Utility.bcksource = "cart";
                startActivity(new Intent(CartActivity.this, MapActivity.class));
                Constants.opencart = false;
                Constants.deeplink = false;
                finish();
                break;
            case R.id.btn_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            // Same toggle as remove_coupon, except that it leaves the applied coupon id as it is
            // and does not send the dinein extra.
            case R.id.frame_coupon:
                if (sessionManager.getIntData(SessionManager.coupon) != 0) {
                    sessionManager.setIntData(SessionManager.coupon, 0);
                    updateCartData();
                } else {
                    int i = (int) Math.round(total);
                    System.out.println("total " + itemtotal);
                            startActivity(new Intent(CartActivity.this, CoupunActivity.class)
                                    .putExtra("rid", rid)
                                    .putExtra("amount", itemtotal)
                                    .putExtra("currentmaxdis", temresdis));
                }
                break;
            case R.id.lvl_storeclose:
                if (Constants.deeplink) {
                    Constants.deeplink = false;
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                } else {
                    Constants.opencart = false;
                    Constants.deeplink = false;
                    finish();
                }


                break;
            case R.id.txt_process:

                // Server-flagged items block checkout. Their titles are collected, so flags for
                // items no longer in the cart add nothing. Two flagged items give the message
                // "Pizza,Coke is not available…"; dismissing it asks HomeActivity to refresh its
                // cart count.
                if (unavailableItems != null && unavailableItems.size() > 0) {
                    ArrayList<String> getMenuName = new ArrayList<>();
                    ArrayList<String> getMenuItemID = new ArrayList<>();
                    List<MenuitemDataItem> itemListdata = myHelper.getCData();

                    for (int i = 0; i < itemListdata.size(); i++) {
                        for (int j = 0; j < unavailableItems.size(); j++) {

                            if (itemListdata.get(i).getId().equals(unavailableItems.get(j).getId())) {
                                getMenuName.add(itemListdata.get(i).getTitle());
                            }
                        }
                    }

                    if (getMenuName.size() > 0) {

                        StringBuilder builder = new StringBuilder();
                        for(String s : getMenuName) {
                            builder.append(s);
                            builder.append(",");
                        }
                        String getUnavailableItems = builder.deleteCharAt( builder.length() -1 ).toString();

                        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this).setTitle("Alert").setMessage(getUnavailableItems + " " + "is not available at this moment , please remove from the cart").setPositiveButton("Yes", (dialog, whichButton) -> {
                            dialog.dismiss();
                            HomeActivity.getInstance().cartCounter();
                        }).create();

                        myQuittingDialogBox.show();
                    }
                } else {
                    // The minimum order is checked against itemtotal, before fees, coupon and
                    // wallet. If the wallet covers everything (total 0.0), checkout skips the
                    // payment sheet and uses mode "5"; any other total opens the sheet.
                    if (cart.getRestuarantData().get(0).getRestMorder() != null && Double.parseDouble(cart.getRestuarantData().get(0).getRestMorder()) <= itemtotal) {
                        if (total == 0.0) {
                            checkDeliverableFinalPlace(rid, "5");
                        } else {
                            bottonPaymentList();
                        }

                    } else {
                        new SweetAlertDialog(CartActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Minimum order amount " + cart.getRestuarantData().get(0).getRestMorder())
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }

                }

                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Builds one row per payment option in a local dialog that hides the field of the same name,
     * and shows the payable total at the top. Tapping a row stores Utility.paymentId and
     * paymentItem, closes the sheet and starts checkDeliverableFinalPlace with a mode string. One
     * title maps to a differently spelled mode string, and that spelling must match the one
     * checked in reply "10". Titles the switch does not list do nothing.
     */
    public void bottonPaymentList() {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.custome_payment, null);
        LinearLayout listView = sheetView.findViewById(R.id.lvl_list);
        TextView txtTotal = sheetView.findViewById(R.id.txt_total);
        txtTotal.setText("item total " + sessionManager.getStringData(SessionManager.currency) + total);
        for (int i = 0; i < paymentList.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            paymentItem = paymentList.get(i);
            View view = inflater.inflate(R.layout.custome_paymentitem, null);
            ImageView imageView = view.findViewById(R.id.img_icon);
            TextView txtTitle = view.findViewById(R.id.txt_title);
            TextView txtSubtitel = view.findViewById(R.id.txt_subtitel);
            txtTitle.setText("" + paymentList.get(i).getmTitle());
            txtSubtitel.setText("" + paymentList.get(i).getSubtitle());
            // The SDK credentials are captured while the rows are built, so they are set even if
            // the user taps a different option.
            if (paymentList.get(i).getmTitle().equalsIgnoreCase("CCAvenue")) {
                CC_ACCESS_CODE = paymentList.get(i).getAccess_code();
                CC_MERCHANT_ID = paymentList.get(i).getMerchant_id();
            }
            Glide.with(CartActivity.this).load("https://master.yumzo.example//" + paymentList.get(i).getmImg()).thumbnail(Glide.with(CartActivity.this).load(R.drawable.animationbg)).into(imageView);
            int finalI = i;
            view.setOnClickListener(v -> {
                Utility.paymentId = paymentList.get(finalI).getmId();
                paymentItem = paymentList.get(finalI);
                try {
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
                        case "Paystack":
                            mBottomSheetDialog.cancel();
                            checkDeliverableFinalPlace(rid, "Paystack");
                            break;
                        default:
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
     * Asks the gateway client for an order id and request hash for the current total. Reply "8"
     * passes them to callBacktoSDK.
     */
    private void callCCAvenueSDK() {
        custPrograssbar.prograssCreate(CartActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", rid);
            jsonObject.put("uid", user.getId());
            jsonObject.put("amount", total);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomejSON", jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClientCCAvenue.getInterface().getCCAvenuePayment(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(CartActivity.this);
        getResult.callForLogin(call, "8");

    }

    /**
     * The SDK's result callbacks only log. Order completion for this path is driven elsewhere.
     */
    @Override
    public void onTransactionResponse(Bundle bundle) {
        Log.d("ContentValues", "onTransactionResponse bundle: " + bundle);
    }

    @Override
    public void onErrorOccurred(String s) {
        Log.d("ContentValues", "onTransactionResponse onErrorOccurred: " + s);
    }

    @Override
    public void onCancelTransaction(String s) {
        Log.d("ContentValues", "onTransactionResponse onCancelTransaction: " + s);
    }

    /**
     * Launcher for the hosted payment activity. onCreate registers it, reply "5" launches it, and
     * its result callback records the outcome.
     */
    private ActivityResultLauncher<Intent> pweActivityResultLauncher;

    /**
     * Shows the configured tip amounts as chips. The selection lives both in each Tips entry and
     * in the static Constants.setSelectedTip, which outlives this activity until an order
     * completes.
     */
    public class TipsAdp extends RecyclerView.Adapter<TipsAdp.MyViewHolder> {

        private Context mContext;

        public TipsAdp(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tips, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            Tips tip = tipsList.get(position);
            // Removes the trailing ".0" of whole amounts, so 20.0 is shown as "20".
            String priceText = String.valueOf(tip.getPrice());
            if (priceText.contains(".0")) {
                priceText = priceText.replace(".0", "");
            }
            holder.title.setText(sessionManager.getStringData(SessionManager.currency) + priceText);
            // A chip is highlighted if it matches the shared selection or if its own entry is
            // selected.
            if (Constants.setSelectedTip != null && Constants.setSelectedTip.isSelect() && Constants.setSelectedTip.getPrice().equals(tip.getPrice())) {
                holder.title.setBackground(mContext.getDrawable(R.drawable.tip1));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (tip.isSelect) {
                holder.title.setBackground(mContext.getDrawable(R.drawable.tip1));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.title.setBackground(mContext.getDrawable(R.drawable.tip0));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            holder.title.setOnClickListener(v -> {

                // Tapping the selected chip deselects it and marks the shared tip as not selected.
                // Tapping another chip clears the entry at the old pposition, selects the new one
                // and replaces the shared tip. In both cases the screen reprices afterwards.
                if (tip.isSelect()) {
                    pposition = position;
                    tip.setSelect(false);
                    tipsList.set(position, tip);
                    notifyDataSetChanged();
                    Constants.setSelectedTip.setSelect(false);
                    Constants.setSelectedTip.setPrice(tip.getPrice());
                } else {
                    Tips tips = tipsList.get(pposition);
                    tips.setSelect(false);
                    tipsList.set(pposition, tips);
                    pposition = position;
                    tip.setSelect(true);
                    Constants.setSelectedTip = new Tips();
                    Constants.setSelectedTip.setSelect(true);
                    Constants.setSelectedTip.setPrice(tip.getPrice());
                    tipsList.set(position, tip);
                    notifyDataSetChanged();

                }

                updateCartData();

            });


        }

        @Override
        public int getItemCount() {
            return tipsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.txt_title);
            }
        }
    }

    /**
     * Index in tipsList of the current or last selected tip, 0 by default. updateCartData and
     * orderPlace add that entry's price only if it is selected.
     */
    int pposition = 0;

    /**
     * Payable amount, rebuilt by updateCartData in this order: items, delivery, service charge,
     * coupon, tax, tip, wallet. Gateways, analytics and product_total all read it.
     */
    double total = 0.0;
    double gst = 0.0;
    double totaldis = 0.0;
    /**
     * Order id from reply "2". updatestatus and the tracking screen opened from onResume use it.
     */
    String ooid = "";
    ArrayList<Integer> getQuantity = null;
    /**
     * Stays null until tax is turned on. While it is null, orderPlace sends empty strings for tax
     * and gst.
     */
    private Double sumofGst;

    /**
     * Recomputes the whole bill from the database rows on every call and writes the shared price
     * fields and the bill views. Coupon state lives in the session: coupon 0 means none, coupon 1
     * marks a cashback-only coupon, and larger values are an amount or percent read through
     * couponfulldis and coupontype. When the stored coupon fails its minimum or its comparison,
     * the method clears it, calls itself again and returns, and the second pass takes the
     * no-coupon path.
     */
    public void updateCartData() {
        try {
            // Resets the sums and the cashback row first, so repeated calls do not build on the
            // previous result.
            findViewById(R.id.lvl_cashback).setVisibility(View.GONE);
            total = 0.0;
            itemtotal = 0.0;
            discountTotal = 0.0;
            txtItemtotal.setVisibility(View.GONE);
            getDiscount = new ArrayList<>();
            List<MenuitemDataItem> itemList = myHelper.getCData();

            if (itemList.size() != 0) {

                lvlDelAdd.setVisibility(View.VISIBLE);
                if (lvlStoreclose.getVisibility() == View.VISIBLE) {
                    lvlTotal.setVisibility(View.GONE);
                    lvlAddressNext.setVisibility(View.GONE);
                } else {
                    if (sessionManager.getAddress().getType() != null) {
                        lvlTotal.setVisibility(View.VISIBLE);
                        lvlAddressNext.setVisibility(View.GONE);
                    } else {
                        lvlTotal.setVisibility(View.GONE);
                        lvlAddressNext.setVisibility(View.VISIBLE);
                    }
                }

                lvlMain.setVisibility(View.VISIBLE);
                lvlNotfound.setVisibility(View.GONE);
                ArrayList<Double> getDisc_pe = new ArrayList<>();
                ArrayList<Double> getAllGstItem = new ArrayList<>();
                getMenuItemID = new ArrayList<>();
                for (int i = 0; i < itemList.size(); i++) {

                    MenuitemDataItem cart = myHelper.getCData().get(i);
                    getMenuItemID.add(cart.getId());
                    // Each row's discount percent is kept so the average can be stored in
                    // getTotalDiscount_per.
                    getDisc_pe.add(Double.parseDouble(cart.getDisc_perc()));
                    double aprice = 0.0;

                    // Add-on prices are stored comma-separated; for example "10,15" gives aprice
                    // 25.
                    if (cart.getAddonPrice() != null) {

                        String addonPrice = cart.getAddonPrice();
                        String[] separated = addonPrice.split(",");
                        for (String s : separated) {
                            aprice = aprice + Double.parseDouble(s);
                        }
                    }

                    // Price 100, add-ons 25 and strike price 150 give temptotal 125 and tempdis
                    // 175. A strike price of 0 makes tempdis equal temptotal, so the row adds no
                    // saving.
                    double temptotal = cart.getPrice() + aprice;
                    double tempdis = 0.0;
                    if (cart.getS_price() == 0.0) {
                        tempdis = cart.getPrice() + aprice;
                    } else {
                        tempdis = cart.getS_price() + aprice;
                    }

                    getDiscount.add(aprice);
                    // Tax per unit is a percent of price plus add-ons, times the quantity. At 5%
                    // on 125 with quantity 2 that is 6.25 × 2 = 12.5.
                    if (cart.getGst() != null) {
                        double getCurrentGst = Float.parseFloat(cart.getGst());
                        double getGstDesicount = 0.0;
                        double getSubtotal = temptotal;

                        getGstDesicount = (getSubtotal / 100) * getCurrentGst;

                        getAllGstItem.add(getGstDesicount * cart.getQty());
                    }

                    itemtotal += (temptotal) * cart.getQty();
                    discountTotal += (tempdis) * cart.getQty();
                }
                Double totalD = 0.0;
                for (Double d : getDisc_pe) {
                    totalD += d;
                }
                // The cart is non-empty in this branch, so the divisor is at least 1.
                double avgDiscount = totalD / getDisc_pe.size();

                getTotalDiscount_per = avgDiscount;

                temresdis = discountTotal - itemtotal;
                totalmrp = discountTotal;
                // An MRP under 1 means no row has a strike price. The crossed-out total is then
                // hidden and the MRP falls back to itemtotal.
                if (discountTotal < 1) {
                    discountTotal = 0;
                    txt_itemtotal_cut.setVisibility(View.GONE);
                    txtItemtotal.setVisibility(View.VISIBLE);
                    totalmrp = itemtotal;
                    cal_percent = 0;
                } else {
                    cal_percent = ((discountTotal - (itemtotal)) / discountTotal * 100);
                }
                System.out.println("save:- " + temresdis);
                // A saving under 1 hides the whole discount section. The coupon branches below
                // show it again when they apply.
                if (temresdis < 1) {
                    temresdis = 0;
                    dis_card.setVisibility(View.GONE);
                    findViewById(R.id.lyt_subtotal).setVisibility(View.GONE);
                    findViewById(R.id.line_txt).setVisibility(View.GONE);
                    lvlDiscount.setVisibility(View.GONE);
                }
                if (itemtotal >= discountTotal) {
                    discountTotal = 0;
                    txt_itemtotal_cut.setVisibility(View.GONE);
                    txtItemtotal.setVisibility(View.VISIBLE);
                    totalmrp = itemtotal;
                    cal_percent = 0;
                } else {
                    cal_percent = ((discountTotal - (itemtotal)) / discountTotal * 100);
                }
                txt_item_viewll.setText(itemList.size() + " Items");
                // A "0" is appended to the double's string, so 240.5 shows as "240.50".
                txt_itemtotal_cut.setText(sessionManager.getStringData(SessionManager.currency) + discountTotal + "0");
                txtItemtotal.setText(sessionManager.getStringData(SessionManager.currency) + itemtotal + "0");
                // Delivery adds the restaurant fee to total, and pickup adds nothing. The fee
                // string must parse as a number.
                if (self_delivery == 0) {
                    total = itemtotal + Double.parseDouble(cart.getRestuarantData().get(0).getRestDcharge());
                    txtDcharge.setText(sessionManager.getStringData(SessionManager.currency) + Double.parseDouble(cart.getRestuarantData().get(0).getRestDcharge()) + "0");
                    d_dis.setText("Delivery Fee (Distance: " + cart.getRestuarantData().get(0).getRestDistance() + ")");
                } else {
                    total = itemtotal + 0.0;
                    txtDcharge.setText(sessionManager.getStringData(SessionManager.currency) + "0.00");
                    d_dis.setText("Delivery Fee");
                }

                // The service charge row is hidden when the charge is "0". The charge itself is
                // added to total further down.
                if (cart.getRestuarantData().get(0).getRestCharge().equalsIgnoreCase("0")) {
                    lvlScharge.setVisibility(View.GONE);
                } else {
                    txtScharge.setText(sessionManager.getStringData(SessionManager.currency) + cart.getRestuarantData().get(0).getRestCharge());
                }

                // No coupon: the saving shown is the item saving alone.
                if (sessionManager.getIntData(SessionManager.coupon) == 0) {
                    totaldis = 0.0;
                    txt_waayusaving.setText("Yumzo Saving");
                    findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);
                    imgCoopncode.setVisibility(View.VISIBLE);
                    txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                    savingamt = temresdis;
                    txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");

                } else if (sessionManager.getIntData(SessionManager.coupon) == 1) {
                    // Cashback marker: the minimum is compared with total, which at this point
                    // holds items plus delivery only. A cart below it loses the coupon and is
                    // repriced.
                    if (sessionManager.getIntData(SessionManager.couponmin) > total) {
                        txt_waayusaving.setText("Yumzo Saving");
                        findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);
                        imgCoopncode.setVisibility(View.VISIBLE);
                        txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                        savingamt = temresdis;
                        txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");

                        sessionManager.setIntData(SessionManager.coupon, 0);
                        updateCartData();
                        return;
                    } else {
                        totaldis = 0.0;
                        txt_waayusaving.setText("Yumzo Saving");
                        txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                        savingamt = temresdis;
                        txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                        couponLinearLayout.setBackgroundResource(R.drawable.box_orange);
                        txt_couponId.setText(sessionManager.getStringData(SessionManager.couponcode));
                        findViewById(R.id.linear_coupon_applied).setVisibility(View.VISIBLE);
                        findViewById(R.id.lvl_cashback).setVisibility(View.VISIBLE);
                        txt_cashback_code.setText("Coupon - (" + sessionManager.getStringData(SessionManager.couponcode) + ")");
                        imgCoopncode.setVisibility(View.GONE);
                        couponcodetxt.setText("Code " + sessionManager.getStringData(SessionManager.couponcode) + " applied!");
                        couponcodetxt.setText("You will be enrolled for the cashback offer after completion of this order!");
                    }

                } else if (sessionManager.getIntData(SessionManager.couponmin) > total) {
                    txt_waayusaving.setText("Yumzo Saving");
                    findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);
                    imgCoopncode.setVisibility(View.VISIBLE);
                    txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                    savingamt = temresdis;
                    txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");

                    sessionManager.setIntData(SessionManager.coupon, 0);
                    updateCartData();
                    return;

                } else if (sessionManager.getIntData(SessionManager.couponfulldis) == 2) {

                    double res = totalmrp / 100 * sessionManager.getIntData(SessionManager.coupon);
                    System.out.println("discountamount:- " + res);

                    if ((cal_percent) >= sessionManager.getIntData(SessionManager.coupon)) {
                        System.out.println("discountamount:- " + cal_percent + " coupon dis" + sessionManager.getIntData(SessionManager.coupon));
                        new SweetAlertDialog(CartActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Your cart discount is more than coupon discount. Coupon not applied.")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                    }
                                })
                                .show();

                        txt_waayusaving.setText("Yumzo Saving");
                        findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);
                        imgCoopncode.setVisibility(View.VISIBLE);
                        txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                        savingamt = temresdis;
                        txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");

                        sessionManager.setIntData(SessionManager.coupon, 0);
                        updateCartData();
                        return;

                    } else if (temresdis > res) {
                        System.out.println("discountamount:- " + temresdis + " discount amount" + res);
                        new SweetAlertDialog(CartActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Your cart discount is more than coupon discount. Coupon not applied.")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                    }
                                })
                                .show();

                        txt_waayusaving.setText("Yumzo Saving");
                        findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);
                        imgCoopncode.setVisibility(View.VISIBLE);
                        txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                        savingamt = temresdis;
                        txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");

                        sessionManager.setIntData(SessionManager.coupon, 0);
                        updateCartData();
                        return;

                    } else if (temresdis > sessionManager.getIntData(SessionManager.couponmax)) {
                        System.out.println("discountamount:- " + temresdis + " coupon max" + sessionManager.getIntData(SessionManager.couponmax));
                        new SweetAlertDialog(CartActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Your cart discount is more than coupon discount. Coupon not applied.")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();

                        txt_waayusaving.setText("Yumzo Saving");
                        findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);
                        imgCoopncode.setVisibility(View.VISIBLE);
                        txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                        savingamt = temresdis;
                        txtDiscount.setText("-" + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");

                        sessionManager.setIntData(SessionManager.coupon, 0);
                        updateCartData();
                        return;
                    } else {
                        couponLinearLayout.setBackgroundResource(R.drawable.box_orange);
                        txt_couponId.setText("You saved " + sessionManager.getIntData(SessionManager.coupon) + "% (" + sessionManager.getStringData(SessionManager.couponcode) + ")");
                        findViewById(R.id.linear_coupon_applied).setVisibility(View.VISIBLE);
                        txt_waayusaving.setText("Coupon Discount - (" + sessionManager.getStringData(SessionManager.couponcode) + ")");
                        imgCoopncode.setVisibility(View.GONE);
                        couponcodetxt.setText("Code " + sessionManager.getStringData(SessionManager.couponcode) + " applied!");
                        if (sessionManager.getIntData(SessionManager.fullcashback) == 1) {
                            findViewById(R.id.lvl_cashback).setVisibility(View.VISIBLE);
                            txt_cashback_code.setText("Coupon Cashback - (" + sessionManager.getStringData(SessionManager.couponcode) + ")");
                            imgCoopncode.setVisibility(View.GONE);
                            couponcodetxt.setText("Code " + sessionManager.getStringData(SessionManager.couponcode) + " applied!");

                            // Cashback: the part of the coupon above the item saving is paid back
                            // later. With res 48, couponmax 40 and item saving 30, the cashback is
                            // 40 − 30 = 10 and the shown saving is 40.
                            double sumdis = res - temresdis;
                            System.out.println("discountamount:- sumdis " + sumdis);
                            System.out.println("discountamount:- res " + temresdis);
                            System.out.println("discountamount:- res1 " + res);
                            if (res > sessionManager.getIntData(SessionManager.couponmax)) {
                                totaldis = sessionManager.getIntData(SessionManager.couponmax) - temresdis;
                                savingamt = sessionManager.getIntData(SessionManager.couponmax);
                                double d1 = sessionManager.getIntData(SessionManager.couponmax);
                                discount_api_send_data = d1 - temresdis;
                                double showFinalAmount = temresdis + discount_api_send_data;
                                // Rounding down keeps the displayed cashback from going above the
                                // computed value.
                                df.setRoundingMode(RoundingMode.DOWN);
                                String strFinalDiscount = df.format(showFinalAmount);
                                String cashbackStr = df.format(discount_api_send_data);
                                txt_cashback_word.setText(sessionManager.getStringData(SessionManager.currency) + cashbackStr);
                                if (temresdis > 0) {
                                    couponcodetxt.setText("Your Total Yumzo Coupon Saving is " + sessionManager.getStringData(SessionManager.currency) + strFinalDiscount +
                                            ". You will get " + sessionManager.getStringData(SessionManager.currency) + temresdis +
                                            " as a discount and " + sessionManager.getStringData(SessionManager.currency) + cashbackStr + " as cashback after completion of this order!");
                                } else {
                                    couponcodetxt.setText("Your Total Yumzo Coupon Saving is " + sessionManager.getStringData(SessionManager.currency) + strFinalDiscount +
                                            ". You will get " + sessionManager.getStringData(SessionManager.currency) + cashbackStr + " as cashback after completion of this order!");
                                }
                                txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + temresdis);

                            } else {
                                totaldis = res - temresdis;
                                savingamt = res;
                                double showFinalAmount = temresdis + (res - temresdis);
                                discount_api_send_data = res - temresdis;
                                df.setRoundingMode(RoundingMode.DOWN);
                                String strFinalDiscount = df.format(showFinalAmount);
                                String cashbackStr = df.format(discount_api_send_data);
                                txt_cashback_word.setText(sessionManager.getStringData(SessionManager.currency) + cashbackStr);
                                if (temresdis > 0) {
                                    couponcodetxt.setText("Your Total Yumzo Coupon Saving is " + sessionManager.getStringData(SessionManager.currency) + strFinalDiscount +
                                            ". You will get " + sessionManager.getStringData(SessionManager.currency) + temresdis +
                                            " as a discount and " + sessionManager.getStringData(SessionManager.currency) + cashbackStr + " as cashback after completion of this order!");
                                } else {
                                    couponcodetxt.setText("Your Total Yumzo Coupon Saving is " + sessionManager.getStringData(SessionManager.currency) + strFinalDiscount +
                                            ". You will get " + sessionManager.getStringData(SessionManager.currency) + cashbackStr + " as cashback after completion of this order!");
                                }
                                txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + temresdis);

                            }
                        } else if (sessionManager.getIntData(SessionManager.coupontype) == 3) {
                            dis_card.setVisibility(View.VISIBLE);
                            findViewById(R.id.lyt_subtotal).setVisibility(View.VISIBLE);
                            findViewById(R.id.line_txt).setVisibility(View.VISIBLE);
                            lvlDiscount.setVisibility(View.VISIBLE);
                            double sumdis = res - temresdis;
                            System.out.println("discountamount:- sumdis " + sumdis);
                            System.out.println("discountamount:- res " + temresdis);
                            System.out.println("discountamount:- res1 " + res);
                            if (res > sessionManager.getIntData(SessionManager.couponmax)) {
                                totaldis = sessionManager.getIntData(SessionManager.couponmax) - temresdis;
                                txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.couponmax));
                                savingamt = sessionManager.getIntData(SessionManager.couponmax);
                                txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.couponmax));
                                discount_api_send_data = sessionManager.getIntData(SessionManager.couponmax) - temresdis;
                            } else {
                                totaldis = res - temresdis;
                                txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", res));
                                savingamt = res;
                                txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", res));
                                discount_api_send_data = res - temresdis;
                            }
                        }
                    }

                } else {
                    // Plain coupons: type 1 is a flat amount, type 2 a percent of itemtotal, type
                    // 3 a percent capped at couponmax, and any other type is flat. Itemtotal 200
                    // at 10% gives 20, which a cap of 15 lowers to 15.
                    couponLinearLayout.setBackgroundResource(R.drawable.box_orange);
                    txt_couponId.setText(sessionManager.getStringData(SessionManager.couponcode));
                    findViewById(R.id.linear_coupon_applied).setVisibility(View.VISIBLE);
                    txt_waayusaving.setText("Your Saving \nCoupon - (" + sessionManager.getStringData(SessionManager.couponcode) + ")");
                    imgCoopncode.setVisibility(View.GONE);
                    Log.e("CartActivity", String.valueOf(sessionManager.getIntData(SessionManager.coupon)));
                    if (sessionManager.getIntData(SessionManager.coupontype) == 1) {
                        couponcodetxt.setText("You have saved " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.coupon) + " on this  order!");
                        txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + (temresdis + sessionManager.getIntData(SessionManager.coupon)) + "0");
                        savingamt = temresdis + sessionManager.getIntData(SessionManager.coupon);
                        discount_api_send_data = sessionManager.getIntData(SessionManager.coupon);
                        txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + (temresdis + sessionManager.getIntData(SessionManager.coupon)) + "0");
                    } else if (sessionManager.getIntData(SessionManager.coupontype) == 2) {
                        double res = itemtotal / 100 * sessionManager.getIntData(SessionManager.coupon);
                        couponcodetxt.setText("You have saved " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", res) + " on this  order!");
                        txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", temresdis + res));
                        savingamt = temresdis + res;
                        discount_api_send_data = res;
                        txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", temresdis + res));
                    } else if (sessionManager.getIntData(SessionManager.coupontype) == 3) {
                        double res = itemtotal / 100 * sessionManager.getIntData(SessionManager.coupon);
                        if (res <= sessionManager.getIntData(SessionManager.couponmax)) {
                            couponcodetxt.setText("You have saved " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", res) + " on this  order!");
                            txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", temresdis + res));
                            savingamt = temresdis + res;
                            discount_api_send_data = res;
                            txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", temresdis + res));
                        } else {
                            couponcodetxt.setText("You have saved " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.couponmax) + " on this  order!");
                            txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + (temresdis + sessionManager.getIntData(SessionManager.couponmax)) + "0");
                            savingamt = temresdis + sessionManager.getIntData(SessionManager.couponmax);
                            discount_api_send_data = sessionManager.getIntData(SessionManager.couponmax);
                            txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + (temresdis + sessionManager.getIntData(SessionManager.couponmax)) + "0");
                        }
                    } else {
                        couponcodetxt.setText("You have saved " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.coupon) + " on this  order!");
                        txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + (temresdis + sessionManager.getIntData(SessionManager.coupon)) + "0");
                        savingamt = temresdis + sessionManager.getIntData(SessionManager.coupon);
                        discount_api_send_data = sessionManager.getIntData(SessionManager.coupon);
                        txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + (temresdis + sessionManager.getIntData(SessionManager.coupon)) + "0");
                    }
                    dis_card.setVisibility(View.VISIBLE);
                    findViewById(R.id.lyt_subtotal).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_txt).setVisibility(View.VISIBLE);
                    lvlDiscount.setVisibility(View.VISIBLE);
                }
                // The service charge string must parse as a number, otherwise the update stops
                // here.
                total = total + Double.parseDouble(cart.getRestuarantData().get(0).getRestCharge());
                // The first branch that matches decides the deduction. Cashback-marked and
                // full-cashback coupons take nothing off because they pay back later, and the
                // branch order reflects that.
                if (sessionManager.getIntData(SessionManager.coupon) == 0) {
                    total = total;
                } else if (sessionManager.getIntData(SessionManager.coupon) == 1) {
                    total = total;
                } else if (sessionManager.getIntData(SessionManager.fullcashback) == 1) {
                    total = total;
                } else if (sessionManager.getIntData(SessionManager.couponfulldis) == 2) {
                    total = total - totaldis;
                } else if (sessionManager.getIntData(SessionManager.coupontype) == 1) {
                    total = total - sessionManager.getIntData(SessionManager.coupon);
                } else if (sessionManager.getIntData(SessionManager.coupontype) == 2) {
                    double res = itemtotal / 100 * sessionManager.getIntData(SessionManager.coupon);
                    total = total - res;
                } else if (sessionManager.getIntData(SessionManager.coupontype) == 3) {
                    double res = itemtotal / 100 * sessionManager.getIntData(SessionManager.coupon);
                    if (res <= sessionManager.getIntData(SessionManager.couponmax)) {
                        total = total - res;
                    } else {
                        total = total - sessionManager.getIntData(SessionManager.couponmax);
                    }
                }
                // Example: MRP 240 with a shown saving of 40 gives a subtotal of 200.00. Cashback
                // coupons subtract only the item saving.
                if (sessionManager.getIntData(SessionManager.coupon) == 0) {
                    txt_subtotal.setText(sessionManager.getStringData(SessionManager.currency) + String.format("%.2f", (totalmrp - savingamt)));
                } else {
                    if (sessionManager.getIntData(SessionManager.fullcashback) == 1) {
                        txt_subtotal.setText(sessionManager.getStringData(SessionManager.currency) + String.format("%.2f", (totalmrp - temresdis)));
                    } else {
                        txt_subtotal.setText(sessionManager.getStringData(SessionManager.currency) + String.format("%.2f", (totalmrp - savingamt)));
                    }

                }
                // Tax is added after the coupon, so the coupon does not reduce it.
                if (sessionManager.getIntData(SessionManager.istax) == 1) {
                    lvlTaxs.setVisibility(View.VISIBLE);
                    sumofGst = 0.0;
                    for (int i = 0; i < getAllGstItem.size(); i++) {
                        sumofGst += getAllGstItem.get(i);
                    }
                    txtTax.setText(sessionManager.getStringData(SessionManager.currency) + String.format("%.2f", sumofGst));
                    total = total + sumofGst;
                } else {
                    lvlTaxs.setVisibility(View.GONE);
                }

                // The tip at pposition is added only while it is selected. Both branches add the
                // same price.
                if (tipsList != null && tipsList.get(pposition).isSelect()) {

                    lvlDtips.setVisibility(View.VISIBLE);
                    if (Constants.setSelectedTip != null && Constants.setSelectedTip.isSelect() && Constants.setSelectedTip.getPrice().equals(tipsList.get(pposition).getPrice())) {
                        total = total + Constants.setSelectedTip.getPrice();
                        txtDeliverytip.setText(sessionManager.getStringData(SessionManager.currency) + tipsList.get(pposition).getPrice());
                    } else {
                        total = total + tipsList.get(pposition).getPrice();
                        txtDeliverytip.setText(sessionManager.getStringData(SessionManager.currency) + tipsList.get(pposition).getPrice());
                    }

                } else {
                    lvlDtips.setVisibility(View.GONE);
                }

                // The wallet applies only to verified users and is taken off last. With wallet 50
                // and total 30, the chip shows 20, tempWallet is 30 and total becomes 0; with
                // wallet 20 and total 30, total becomes 10.
                if (user.getIsVerify() == 1) {
                    if (chWallet.isChecked()) {

                        if (sessionManager.getIntData(SessionManager.wallet) <= total) {
                            total = total - sessionManager.getIntData(SessionManager.wallet);
                            chWallet.setText(sessionManager.getStringData(SessionManager.currency) + 0);
                            tempWallet = sessionManager.getIntData(SessionManager.wallet);

                        } else {
                            tempWallet = (sessionManager.getIntData(SessionManager.wallet) - total);
                            chWallet.setText(sessionManager.getStringData(SessionManager.currency) + tempWallet);
                            tempWallet = total;
                            total = 0.0;
                        }
                        lvlTwal.setVisibility(View.VISIBLE);
                        txtWaltea.setText(sessionManager.getStringData(SessionManager.currency) + tempWallet);

                    } else {
                        lvlTwal.setVisibility(View.GONE);
                        tempWallet = 0.0;
                        chWallet.setText(sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.wallet));
                    }
                }

                txtTopay.setText(sessionManager.getStringData(SessionManager.currency) + String.format("%.2f", total));
                txtTotal.setText(sessionManager.getStringData(SessionManager.currency) + String.format("%.2f", total));


            } else {
                lvlDelAdd.setVisibility(View.GONE);
                lvlTotal.setVisibility(View.GONE);
                lvlMain.setVisibility(View.GONE);
                sessionManager.setIntData(SessionManager.coupon, 0);
                lvlNotfound.setVisibility(View.VISIBLE);
                lvlAddressNext.setVisibility(View.GONE);
                lvlStoreclose.setVisibility(View.GONE);
                onBackPressed();
            }
        } catch (Exception e) {

        }


    }


    /**
     * Routes each reply by the tag its request chose. Every branch runs inside one try with a
     * catch that does nothing.
     */
    @Override
    public void callback(JsonObject result, String callNo) {

        try {
            // Reply to getHome: fills the header, keeps the payment options and reprices. A closed
            // restaurant shows the closed panel and hides the totals and the address step.
            if (callNo.equalsIgnoreCase("1")) {
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                cart = gson.fromJson(result.toString(), Cart.class);
                if (cart.getResult().equalsIgnoreCase("true")) {
                    Glide.with(this).load("https://master.yumzo.example//" + cart.getRestuarantData().get(0).getRestImg())
                            .thumbnail(Glide.with(this).load(R.drawable.animationbg)).into(imgRest);
                    txtTitle.setText("" + cart.getRestuarantData().get(0).getRestTitle());
                    txtLocation.setText("" + cart.getRestuarantData().get(0).getRestFullAddress());
                    paymentList = new ArrayList<>();
                    paymentList = cart.getPaymentItems();
                    if (cart.getRestuarantData().get(0).getRestIsopen() == 0) {
                        lvlStoreclose.setVisibility(View.VISIBLE);
                        lvlDelAdd.setVisibility(View.GONE);
                        lvlTotal.setVisibility(View.GONE);
                        lvlAddressNext.setVisibility(View.GONE);
                    }
                    updateCartData();

                }
            } else if (callNo.equalsIgnoreCase("105")) {
                myHelper.deleteCard();
                Constants.setSelectedTip = null;
                Log.d("FacebookDialogFragment", "callback: at line 2040");
                sessionManager.setIntData(SessionManager.coupon, 0);
                Intent intent = new Intent(this, OrderTrackerActivity.class)
                        .putExtra("oid", ooid);
                startActivity(intent);
                Constants.opencart = false;
                Constants.deeplink = false;
                finish();
                if (RestaurantsActivity.activity != null) {
                    RestaurantsActivity.activity.finish();
                }
            } else if (callNo.equalsIgnoreCase("2")) {
                try {
                    Gson gson = new Gson();
                    // JsonElement.toString keeps the JSON quotes, so the comparison includes them.
                    // On confirm the coupon is cleared and the bill repriced.
                    JsonElement getMessage = result.get("ResponseMsg");
                    String getMsg = getMessage.toString();
                    if (getMsg.equalsIgnoreCase("\"Coupon has already been applied!\"")) {
                        new SweetAlertDialog(CartActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("" + getMsg)
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        custPrograssbar.closePrograssBar();
                                        sDialog.dismiss();
                                        findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);
                                        imgCoopncode.setVisibility(View.VISIBLE);
                                        txt_tdis.setText(" " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                                        savingamt = temresdis;
                                        txtDiscount.setText("- " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                                        sessionManager.setIntData(SessionManager.coupon, 0);
                                        updateCartData();
                                    }
                                })
                                .show();
                    }
                    RestResponse restResponse = gson.fromJson(result.toString(), RestResponse.class);
                    // The server's wallet balance replaces the stored one. A value that is not an
                    // integer throws, and the catch below ends this branch.
                    sessionManager.setIntData(SessionManager.wallet, Integer.parseInt(restResponse.getWallet()));


                    if (restResponse.getResult().equalsIgnoreCase("true")) {

                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CURRENCY, SessionManager.currency);
                        bundle.putDouble(FirebaseAnalytics.Param.VALUE, total);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);

                        ooid = restResponse.getOrderId();
                        // The order now exists, so its id is kept in ooid. Gateway 1 opens the
                        // gateway screen with it, gateway 2 requests a payment session, and
                        // gateway 0 clears the cart and either records the transaction or goes
                        // straight to tracking.
                        if (payment_gateway == 1) {
                            custPrograssbar.closePrograssBar();
                            ccAvenueAction(restResponse.getOrderId());
                        } else if (payment_gateway == 2) {
                            custPrograssbar.closePrograssBar();
                            easseBuzzAction();
                        } else if (payment_gateway == 0) {
                            myHelper.deleteCard();
                            Constants.setSelectedTip = null;
                            sessionManager.setIntData(SessionManager.wallet, Integer.parseInt(restResponse.getWallet()));
                            // A debited amount other than "0" means a gateway payment came before
                            // the order. insertTransactionDetails records it, and reply "101"
                            // opens tracking.
                            if (!Utility.netamountdebit.equalsIgnoreCase("0")) {
                                custPrograssbar.closePrograssBar();
                                Log.d("FacebookDialogFragment", "callback: at line 2041");
                                insertTransactionDetails(restResponse.getOrderId());
                            } else {
                                Log.d("FacebookDialogFragment", "callback: at line 2040");
                                sessionManager.setIntData(SessionManager.coupon, 0);
                                Intent intent = new Intent(this, OrderTrackerActivity.class)
                                        .putExtra("oid", restResponse.getOrderId());
                                startActivity(intent);
                                Constants.opencart = false;
                                Constants.deeplink = false;
                                finish();
                                if (RestaurantsActivity.activity != null) {
                                    RestaurantsActivity.activity.finish();
                                }
                            }
                        }
                    } else {

                        custPrograssbar.closePrograssBar();
                        if (Constants.deeplink) {
                            Constants.deeplink = false;
                            startActivity(new Intent(this, HomeActivity.class));
                            finish();
                        } else {

                            Constants.opencart = false;
                            finish();
                        }

                    }
                } catch (Exception e) {
                    e.toString();
                }

            } else if (callNo.equalsIgnoreCase("3")) {
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                Address address = gson.fromJson(result.toString(), Address.class);
                if (address.getResult().equalsIgnoreCase("true")) {
                    selectLocation(CartActivity.this, address.getAddressList());
                } else {
                    lvlAddaadress.setVisibility(View.VISIBLE);
                    lvlDelAdd.setVisibility(View.GONE);
                    lvlTotal.setVisibility(View.GONE);
                }
            } else if (callNo.equalsIgnoreCase("4")) {
                custPrograssbar.closePrograssBar();

                Gson gson = new Gson();
                Deliverable deliverable = gson.fromJson(result.toString(), Deliverable.class);
                if (deliverable.getResult().equalsIgnoreCase("true")) {
                    unavailableItems = new ArrayList<>();
                    if (deliverable.getNon_allowed_items() != null && deliverable.getNon_allowed_items().length > 0) {
                        for (int i = 0; i < deliverable.getNon_allowed_items().length; i++) {
                            UnavailableItems unavailableItems1 = new UnavailableItems(deliverable.getNon_allowed_items()[i].getItem_id(), deliverable.getNon_allowed_items()[i].getMessage());
                            unavailableItems.add(unavailableItems1);

                            if (myHelper != null) {
                                adapter = new CartAdp(CartActivity.this, myHelper.getCData(), unavailableItems, CartActivity.this);
                                recyclerCart.setAdapter(adapter);
                            } else {
                                myHelper = new MyHelper(CartActivity.this);
                                adapter = new CartAdp(CartActivity.this, myHelper.getCData(), unavailableItems, CartActivity.this);
                                recyclerCart.setAdapter(adapter);
                            }
                        }
                    }

                    if (deliverable.getServicable() == 0) {
                        lvlStoreclose.setVisibility(View.VISIBLE);
                        lvlDelAdd.setVisibility(View.VISIBLE);
                        lvlTotal.setVisibility(View.GONE);
                        ll_delivery_time.setVisibility(View.GONE);
                        lvlAddressNext.setVisibility(View.GONE);
                        unserviceble_layout.setVisibility(View.VISIBLE);
                        if (deliverable.getReason().equals("distance")) {
                            img_not.setImageResource(R.drawable.ic_time);
                            txt_msg.setText("Not serviceable at this location");
                        } else {
                            img_not.setImageResource(R.drawable.img_open_soon);
                            txt_msg.setText("This Restaurant open for food delivery soon");
                        }
                    } else {
                        unserviceble_layout.setVisibility(View.GONE);
                    }

                }
            } else if (callNo.equalsIgnoreCase("5")) {
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                EasseBuzzData staticText = gson.fromJson(result.toString(), EasseBuzzData.class);

                if (staticText.getStatus()==1) {
                    String access_key, pay_mode;
                    access_key = staticText.getData().toString();
                    pay_mode = staticText.getEnv().toString();
                    Log.i("EasseBuzz", "-->" + access_key + "--" + pay_mode);
                    Intent intentProceed = new Intent(CartActivity.this, PWECouponsActivity.class);
                    intentProceed.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intentProceed.putExtra("access_key", access_key);
                    intentProceed.putExtra("pay_mode", pay_mode);
                    pweActivityResultLauncher.launch(intentProceed);

                }

            }
            else if (callNo.equalsIgnoreCase("101")) {
                Gson gson = new Gson();
                EaseBuzzTransactionData transactionResponse = gson.fromJson(result.toString(), EaseBuzzTransactionData.class);
                Log.i("EaseBuzz", transactionResponse.getStatus()+"--"+ transactionResponse.getMsg());
                sessionManager.setIntData(SessionManager.coupon, 0);
                Intent intent = new Intent(this, OrderTrackerActivity.class)
                        .putExtra("oid", Utility.easeoid);
                Log.d("FacebookDialogFragment", "callback: at line 2139");
                startActivity(intent);
                Constants.opencart = false;
                Constants.deeplink = false;
                finish();
                if (RestaurantsActivity.activity != null) {
                    RestaurantsActivity.activity.finish();
                }
            } else if (callNo.equalsIgnoreCase("7")) {
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                PetPujaResponseModel responseStatus = gson.fromJson(result.toString(), PetPujaResponseModel.class);
                Log.i("EaseBuzz", responseStatus.getSuccess());
                SharedPreferences saveNotes = getSharedPreferences("instruction", MODE_PRIVATE);
                SharedPreferences.Editor editor = saveNotes.edit();
                editor.clear();
                editor.apply();
            } else if (callNo.equalsIgnoreCase("8")) {
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                CCAvenueModel responseStatus = gson.fromJson(result.toString(), CCAvenueModel.class);
                Log.i("CC Avenue", result.toString());
                callBacktoSDK(responseStatus);
            } else if (callNo.equalsIgnoreCase("10")) {
                Gson gson = new Gson();
                Deliverable deliverable = gson.fromJson(result.toString(), Deliverable.class);
                if (deliverable.getResult().equalsIgnoreCase("true")) {
                    unavailableItems = new ArrayList<>();
                    if (deliverable.getNon_allowed_items() != null && deliverable.getNon_allowed_items().length > 0) {
                        for (int i = 0; i < deliverable.getNon_allowed_items().length; i++) {
                            UnavailableItems unavailableItems1 = new UnavailableItems(deliverable.getNon_allowed_items()[i].getItem_id(), deliverable.getNon_allowed_items()[i].getMessage());
                            unavailableItems.add(unavailableItems1);

                            if (myHelper != null) {
                                adapter = new CartAdp(CartActivity.this, myHelper.getCData(), unavailableItems, CartActivity.this);
                                recyclerCart.setAdapter(adapter);
                            } else {
                                myHelper = new MyHelper(CartActivity.this);
                                adapter = new CartAdp(CartActivity.this, myHelper.getCData(), unavailableItems, CartActivity.this);
                                recyclerCart.setAdapter(adapter);
                            }
                        }
                    } else {
                        if (getPaymentMode.equalsIgnoreCase("CCAvenue")) {

                            pyament_status_mode = "Pending";
                            payment_gateway = 1;
                            cartVisit("2");
                            new AsyncTaskRunner().execute("0");

                        } else if (getPaymentMode.equalsIgnoreCase("Cash On Delivery")) {
                            custPrograssbar.prograssCreate(this);
                            cartVisit("2");
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.AFFILIATION, "");
                            bundle.putString(FirebaseAnalytics.Param.COUPON, SessionManager.coupon);
                            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                            bundle.putDouble(FirebaseAnalytics.Param.SHIPPING, Double.parseDouble(cart.getRestuarantData().get(0).getRestDcharge()));
                            bundle.putDouble(FirebaseAnalytics.Param.TAX, 0.0);
                            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, Utility.tragectionID);
                            bundle.putDouble(FirebaseAnalytics.Param.VALUE, total);
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                            payment_gateway = 0;
                            pyament_status_mode = "Success";
                            new AsyncTaskRunner().execute("0");

                        } else if (getPaymentMode.equalsIgnoreCase("Razorpay")) {
                            // This gateway screen gets the total rounded to a whole number; for
                            // example 249.6 becomes 250.
                            pyament_status_mode = "Pending";
                            int i = (int) Math.round(total);
                            cartVisit("2");
                            startActivity(new Intent(this, RazerpayActivity.class).putExtra("amount", i).putExtra("detail", paymentItem));
                        } else if (getPaymentMode.equalsIgnoreCase("5")) {
                            Utility.paymentId = "5";
                            cartVisit("2");
                            new AsyncTaskRunner().execute("0");
                        } else if (getPaymentMode.equalsIgnoreCase("EasseBuzz")) {
                            pyament_status_mode = "Pending";
                            payment_gateway = 2;
                            cartVisit("2");
                            new AsyncTaskRunner().execute("0");

                        } else if (getPaymentMode.equalsIgnoreCase("Paypal")) {
                            cartVisit("2");
                            startActivity(new Intent(this, PaypalActivity.class).putExtra("amount", total).putExtra("detail", paymentItem));
                        } else if (getPaymentMode.equalsIgnoreCase("Stripe")) {
                            cartVisit("2");
                            startActivity(new Intent(this, StripPaymentActivity.class).putExtra("amount", total).putExtra("detail", paymentItem));
                        } else if (getPaymentMode.equalsIgnoreCase("FlutterWave")) {
                            cartVisit("2");
                            startActivity(new Intent(this, FlutterwaveActivity.class).putExtra("amount", total));
                        } else if (getPaymentMode.equalsIgnoreCase("Paytm")) {
                            cartVisit("2");
                            startActivity(new Intent(this, PaytmGatewayActivity.class).putExtra("amount", total));
                        } else if (getPaymentMode.equalsIgnoreCase("SenangPay")) {
                            cartVisit("2");
                            startActivity(new Intent(this, SenangpayActivity.class).putExtra("amount", total).putExtra("detail", paymentItem));
                        } else if (getPaymentMode.equalsIgnoreCase("Paystack")) {
                            cartVisit("2");
                            startActivity(new Intent(this, PaystackActivity.class).putExtra("amount", total).putExtra("detail", paymentItem));
                        }
                    }

                    // The serviceability panel is updated on the final check as well, the same way
                    // as in reply "4".
                    if (deliverable.getServicable() == 0) {
                        lvlStoreclose.setVisibility(View.VISIBLE);
                        lvlDelAdd.setVisibility(View.VISIBLE);
                        lvlTotal.setVisibility(View.GONE);
                        ll_delivery_time.setVisibility(View.GONE);
                        lvlAddressNext.setVisibility(View.GONE);
                        unserviceble_layout.setVisibility(View.VISIBLE);
                        if (deliverable.getReason().equals("distance")) {
                            img_not.setImageResource(R.drawable.ic_time);
                            txt_msg.setText("Not serviceable at this location");
                        } else {
                            img_not.setImageResource(R.drawable.img_open_soon);
                            txt_msg.setText("This Restaurant open for food delivery soon");
                        }
                    } else {
                        unserviceble_layout.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Fills the SDK order with the server's order id and hash and the credentials captured in
     * bottonPaymentList, then starts the transaction. Results arrive in onTransactionResponse,
     * onErrorOccurred or onCancelTransaction.
     */
    private void callBacktoSDK(CCAvenueModel responseStatus) {

        Log.d("FacebookDialogFragment", "callBacktoSDK: CC_MERCHANT_ID"+CC_MERCHANT_ID);
        AvenueOrder orderDetails = new AvenueOrder();
        orderDetails.setOrderId(responseStatus.getOrderid());
        orderDetails.setRequestHash(responseStatus.getHashkey());
        orderDetails.setAccessCode(CC_ACCESS_CODE);
        orderDetails.setMerchantId(CC_MERCHANT_ID);
        orderDetails.setCurrency("INR");
        orderDetails.setAmount("1.00");
        orderDetails.setRedirectUrl("https://yumzo.example/ccavenueapp/redirect.php?rid=35");
        orderDetails.setCancelUrl("https://yumzo.example/ccavenueapp/cancel.php?rid=35");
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

        AvenuesApplication.startTransaction(CartActivity.this, orderDetails);

    }

    /**
     * Builds the order's product list from the local cart database off the UI thread,
     * then places the order.
     */
    public class AsyncTaskRunner extends AsyncTask<String, String, JSONArray> {

        @Override
        protected JSONArray doInBackground(String... params) {
            JSONArray jsonArray = new JSONArray();
            Cursor res = myHelper.getAllData();
            while (res.moveToNext()) {

                JSONObject jsonObject = new JSONObject();

                try {

                    Double aprice = 0.0;
                    String temp = res.getString(13);

                    if (temp != null && !temp.isEmpty()) {

                        String strStrings[] = temp.split(",");
                        for (String s : strStrings) {
                            aprice = aprice + Double.parseDouble(s);
                        }
                    }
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
                    jsonObject.put("addon", res.getString(12));
                    jsonObject.put("type", res.getString(10));
                    if (res.getString(12) != null) {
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
        protected void onProgressUpdate(String... text) {
        }

        /**
         * Runs on the main thread after the rows are read, so orderPlace can show its progress
         * dialog.
         */
        @Override
        protected void onPostExecute(JSONArray jsonArray) {

            System.out.println("DiscountApi" + discount_api_send_data);

            orderPlace(jsonArray);

        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Logs a payment-info app event with the total and sends the full order; reply "2" handles the
     * response. Coupon fields: 0/0 with no coupon, the id with amount 0 for the cashback marker,
     * and otherwise the id with discount_api_send_data. Delivery charge and distance are sent only
     * for delivery, and "0" for pickup.
     */
    public void orderPlace(JSONArray jsonArray) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", "INR");
        parameters.putString("fb_content_type", "food");
        parameters.putString("Contact", user.getName());
        parameters.putString("fb_content_id", user.getId());
        parameters.putString("fb_order_id", Utility.tragectionID);
        parameters.putString("fb_content", jsonArray.toString());
        logger.logEvent("fb_mobile_add_payment_info", total, parameters);
        try {

            jsonObject.put("rest_id", rid);
            jsonObject.put("uid", user.getId());
            jsonObject.put("p_method_id", Utility.paymentId);
            jsonObject.put("full_address", myAddress.getHno() + myAddress.getLandmark() + myAddress.getAddress());
            jsonObject.put("atype", myAddress.getType());
            jsonObject.put("payment_status", pyament_status_mode);
            jsonObject.put("transaction_id", Utility.tragectionID);
            jsonObject.put("cc_orderid", "");
            jsonObject.put("product_total", total);
            jsonObject.put("product_subtotal", itemtotal);
            jsonObject.put("a_note", edNote.getText().toString());
            jsonObject.put("wall_amt", tempWallet);
            jsonObject.put("self_pickup", self_delivery);
            jsonObject.put("total_discount", temresdis);
            if (sumofGst != null) {
                jsonObject.put("tax", sumofGst);
                jsonObject.put("gst", sumofGst);
            } else {
                jsonObject.put("tax", "");
                jsonObject.put("gst", "");
            }


            if (sessionManager.getIntData(SessionManager.coupon) == 0) {
                jsonObject.put("cou_id", 0);
                jsonObject.put("cou_amt", 0);
            } else {
                if (sessionManager.getIntData(SessionManager.coupon) == 1) {
                    jsonObject.put("cou_id", sessionManager.getIntData(SessionManager.couponid));
                    jsonObject.put("cou_amt", 0);
                } else {
                    jsonObject.put("cou_id", sessionManager.getIntData(SessionManager.couponid));
                    jsonObject.put("cou_amt", discount_api_send_data);
                }
            }

            if (self_delivery == 0) {

                if (cart.getRestuarantData().get(0).getRestDcharge() != null) {
                    jsonObject.put("d_charge", cart.getRestuarantData().get(0).getRestDcharge());
                } else {
                    jsonObject.put("d_charge", "");
                }
                jsonObject.put("d_distance", cart.getRestuarantData().get(0).getRestDistance());
            } else {
                jsonObject.put("d_charge", "0");
                jsonObject.put("d_distance", "0");
            }

            // Same pposition rule as updateCartData, so the tip sent matches the tip billed.
            if (tipsList != null && tipsList.get(pposition).isSelect()) {
                jsonObject.put("tip", tipsList.get(pposition).getPrice());
            } else {
                jsonObject.put("tip", "0");
            }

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
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            Call<JsonObject> call = APIClient.getInterface().getOrderNow(body);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "2");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gateway screen with the order id, the total as a string (249.5 becomes "249.5"),
     * the restaurant and the user.
     */
    private void ccAvenueAction(String ooid) {
        String vAmount = String.valueOf(total);
        if (!vAmount.equals("") || !vAmount.isEmpty()) {
            Intent intent = new Intent(this, CCAvenueActivity.class);
            intent.putExtra("ooid", ooid);
            intent.putExtra("amount", vAmount);
            intent.putExtra("rid", rid);
            intent.putExtra("uid", user.getId());

            startActivity(intent);
        }

    }

    /**
     * Sends the total as a float with the user's name, email and phone. Reply "5" returns the
     * access key used to launch the payment screen.
     */
    private void easseBuzzAction() throws JSONException {
        Log.i("eassebuzz","-->1");
        String vAmount = String.valueOf(total);
        if (!vAmount.equals("") || !vAmount.isEmpty()) {

            Log.i("eassebuzz","-->2");
            Double amount = total;
            float f_amount = amount.floatValue();
            Log.i("eassebuzz","-->2_"+f_amount);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", f_amount);
            jsonObject.put("name", user.getName());
            jsonObject.put("email", user.getEmail());
            jsonObject.put("phone", user.getMobile());

            Log.i("EasseBuzz", jsonObject.toString());

            custPrograssbar.prograssCreate(CartActivity.this);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<JsonObject> call = APIClient.getInterface().easseBuzzPayment(body);
            GetResult getResult = new GetResult();
            getResult.setMyListener(CartActivity.this);
            getResult.callForLogin(call, "5");
        }
    }

    /**
     * After a deep link, back leads to Home instead of the previous screen. Otherwise the normal
     * back behaviour runs and the cart-overlay flag is cleared.
     */
    @Override
    public void onBackPressed() {
        if (Constants.deeplink) {
            Constants.deeplink = false;
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            super.onBackPressed();
            Constants.opencart = false;
        }

    }

    /**
     * Stores the order id in Utility.easeoid first, so reply "101" knows which order to track. It
     * then records the gateway transaction id and the amount debited.
     */
    private void insertTransactionDetails(String ooid) {
        Utility.easeoid = ooid;
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("txnid", Utility.tragectionID);
            jsonObject.put("amount", Utility.netamountdebit);
            jsonObject.put("email", user.getEmail());
            jsonObject.put("phone", user.getMobile());
            jsonObject.put("order_id", ooid);
            jsonObject.put("user_id", user.getId());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().easebuzzTransaction(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "101");
    }

    String getNote;

    /**
     * Note editor in a bottom sheet, opened with any saved text. Saving writes the text to the
     * note view and to the "instruction" preferences that onCreate reads.
     */
    public void bottonSheetDialogForAddNote(String geSavedtNote) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        final View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_layout_add_note, null);
        EditText etText = sheetView.findViewById(R.id.etText);
        CircleImageView close = sheetView.findViewById(R.id.close);
        View dummy_view = sheetView.findViewById(R.id.dummy_view);
        etText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                // The keyboard is treated as open when it covers more than 15% of the root height.
                // With height 2000 and r.bottom 1200, the keypad is 800 > 300, so the spacer view
                // shows and keeps the field above it.
                sheetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        sheetView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = sheetView.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;


                        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            dummy_view.setVisibility(View.VISIBLE);
                        } else {
                            // keyboard is closed
                            dummy_view.setVisibility(View.GONE);
                        }
                    }
                });
                return false;
            }
        });
        mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Posted with no delay so the expand runs after the sheet has been laid out, when
                // design_bottom_sheet can be found.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }, 0);
            }
        });

        TextView btn_add_instriction = sheetView.findViewById(R.id.btn_add_instriction);
        if (!geSavedtNote.equals("")) {
            etText.setText(geSavedtNote);
        }
        btn_add_instriction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNote = etText.getText().toString();
                mBottomSheetDialog.dismiss();

                edNote.setText(getNote);
                SharedPreferences saveNotes = getSharedPreferences("instruction", MODE_PRIVATE);
                SharedPreferences.Editor editor = saveNotes.edit();
                editor.putString("instructionData", getNote);
                editor.apply();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    /**
     * Records the payment result for order ooid with the gateway's payment id and transaction id.
     * Reply "105" ends the checkout.
     */
    private void updatestatus(String st, String payvia) {
        custPrograssbar.prograssCreate(CartActivity.this);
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
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().updatepaymentorder(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "105");
    }

    /**
     * Lists saved addresses in the sheet from selectLocation. A primary address ("1") gets a
     * border and label.
     */
    public class AdepterAddress extends RecyclerView.Adapter<AdepterAddress.BannerHolder> {

        private List<MyAddress> listItems;

        private Context context;


        public AdepterAddress(Context context, List<MyAddress> mBanner) {
            this.context = context;
            this.listItems = mBanner;

        }

        @Override
        public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.addresss_item1, parent, false);

            return new BannerHolder(view);

        }


        @Override
        public void onBindViewHolder(BannerHolder holder, final int position) {

            if (listItems.get(position).getIsPrimary().equalsIgnoreCase("1")) {
                holder.txt_default_address.setVisibility(View.VISIBLE);
                holder.primaryAddress.setBackground(getResources().getDrawable(R.drawable.orange_border));
            } else {
                holder.txt_default_address.setVisibility(View.GONE);
                holder.primaryAddress.setBackground(null);
            }
            holder.txtType.setText("" + listItems.get(position).getType());
            holder.txtFulladdress.setText(listItems.get(position).getHno() + "," + listItems.get(position).getLandmark() + "," + listItems.get(position).getAddress());
            Glide.with(context).load("https://master.yumzo.example//" + listItems.get(position).getAddressImage()).into(holder.imgBanner);

            // Saves the chosen address to the session and recreates this activity, so onCreate
            // reads it again and rechecks pricing and deliverability for it.
            holder.lvlHome.setOnClickListener(v -> {
                MyAddress myAddress = listItems.get(position);
                Log.i("myaddress", String.valueOf(myAddress));
                sessionManager.setAddress(myAddress);
                Utility.changeAddress = true;
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.cancel();
                CartActivity.this.recreate();


            });


        }

        @Override
        public int getItemCount() {
            return listItems.size();
        }

        public class BannerHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_banner)
            ImageView imgBanner;
            @BindView(R.id.txt_type)
            TextView txtType;
            @BindView(R.id.txt_fulladdress)
            TextView txtFulladdress;

            @BindView(R.id.lvl_home)
            LinearLayout lvlHome;
            @BindView(R.id.txt_default_address)
            TextView txt_default_address;
            @BindView(R.id.primary_address)
            LinearLayout primaryAddress;

            public BannerHolder(View itemView) {

                super(itemView);

                ButterKnife.bind(this, itemView);

            }
        }


    }

    /**
     * Runs after onCreate and on every return from another screen. Each time it rechecks
     * deliverability and reprices once cart has arrived.
     */
    @Override
    protected void onResume() {
        super.onResume();

        checkDeliverable(rid);
        if (cart != null) {
            updateCartData();
        }

        // After a return from the map screen, the flag is cleared and the address text refreshed.
        // Guests see the login prompt again.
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

        // Utility.paymentsucsses equal to 1 is treated as a finished external payment. The flag is
        // reset so this runs once, the cart, tip and coupon are cleared, and tracking opens for
        // ooid.
        if (Utility.paymentsucsses == 1) {
            Utility.paymentsucsses = 0;
            myHelper.deleteCard();
            Constants.setSelectedTip = null;
            Intent intent = new Intent(CartActivity.this, OrderTrackerActivity.class)
                    .putExtra("oid", ooid);
            Log.d("FacebookDialogFragment", "callback: at line 2361");
            sessionManager.setIntData(SessionManager.coupon, 0);
            startActivity(intent);
            Constants.opencart = false;
            Constants.deeplink = false;
            finish();
            if (RestaurantsActivity.activity != null) {
                Constants.opencart = false;
                RestaurantsActivity.activity.finish();
            }
        }
    }


}
