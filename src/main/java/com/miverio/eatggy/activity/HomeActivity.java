/*
 * Runs the main screen of a food-ordering app. A bottom navigation bar swaps the home and account
 * screens as fragments into one frame, while its search and cart tabs open other activities. At
 * start the screen asks for phone and location permissions. It then either finds the device
 * location, turns it into a saved address and shows a home fragment, or lets the user pick a saved
 * address from a bottom sheet. Incoming dynamic links are routed by query parameter to cart,
 * product, payment, login or restaurant screens, and one link kind first loads a remote cart into
 * the local store. All server replies reach the single callback, told apart by a call number from
 * "1" to "4", and the shared Constants.deeplink flag keeps fragments from showing while a link's
 * cart is loading.
 */
package com.miverio.eatggy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.fragment.AccountFragment;
import com.miverio.eatggy.fragment.FestivalHomeFragment;
import com.miverio.eatggy.fragment.HomeFragment;
import com.miverio.eatggy.model.Address;
import com.miverio.eatggy.model.Home;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.model.externalcartmodel.ExternalResponse;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.myinnos.inappupdate.InAppUpdate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own navigation listener, server-reply listener and platform location listener. The
 * same onLocationChanged is therefore reached from the last known fix, the fused fix, the API 30
 * single fix and any requested updates.
 */
public class HomeActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, GetResult.MyListener, LocationListener {

    /**
     * Held statically, like homeActivity returned by getInstance, and reassigned on each onCreate,
     * so both refer to the most recently created instance.
     */
    public static BottomNavigationView bottomNavigation;
    public static HomeActivity homeActivity;
    /**
     * Set after any dynamic link with a non-null URI is handled, whichever branch ran, and cleared
     * in onPostResume.
     */
    public static boolean deep = false;
    @BindView(R.id.fragment_frame)
    FrameLayout fragmentFrame;
    @BindView(R.id.lvl_dmode)
    LinearLayout lvlDmode;
    @BindView(R.id.lvl_notfound)
    LinearLayout lvl_notfound;
    /**
     * Filled from the address reply (call "1"). It is replaced by an empty list first, so a result
     * other than "true" leaves it empty.
     */
    List<MyAddress> addressList;
    /**
     * Zero means no fused fix has been stored yet. Once both are nonzero, onLocationChanged
     * geocodes these values instead of the location it is given.
     */
    double mLatitude = 0, mLongitude = 0;
    SessionManager sessionManager;
    User user;
    CustPrograssbar custPrograssbar;
    /**
     * Badge view inflated once and moved on and off the third navigation item by cartCounter.
     */
    View cartBadge;
    BottomSheetDialog mBottomSheetDialog;
    /**
     * A second MyHelper instance next to myHelper: this one clears and fills the local cart from a
     * link's cart, while myHelper counts and reads it.
     */
    MyHelper helper;
    LocationCallback locationCallback;
    FusedLocationProviderClient fusedLocationProviderClient;
    LocationRequest locationRequest;
    private AppUpdateManager appUpdateManager;

    MyHelper myHelper;

    /**
     * Returns the last created instance, or null before any onCreate has run.
     */
    public static HomeActivity getInstance() {
        return homeActivity;
    }

    /**
     * Quantity holder; each item taken from a link's cart is given 1.
     */
    final int[] count = {0};

    MenuitemDataItem dataItem;
    /**
     * Rid from the last restCLId link. It is stamped on every item of that cart and compared with
     * "830" to choose the cart screen.
     */
    String exrid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("OnCreate", "---->");
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        custPrograssbar = new CustPrograssbar();
        homeActivity = this;
        appUpdateManager = AppUpdateManagerFactory.create(this);
        helper = new MyHelper(HomeActivity.this);
        // Cleared each time the screen is created.
        Constants.homeconstant=null;

        try {
            Log.i("refresh", String.valueOf(getIntent().getBooleanExtra("refresh", true)));
            sessionManager = new SessionManager(HomeActivity.this);
            user = sessionManager.getUserDetails("");
            // Reset before the link is read, so only a restCLId link found now can block
            // callFragment.
            Constants.deeplink = false;
            getDynamicLinkFromFireBase();

            bottomNavigation = findViewById(R.id.bottom_navigation);

            // Inflated with the navigation view as parent for its layout params but not attached;
            // cartCounter attaches it.
            cartBadge = LayoutInflater.from(this).inflate(R.layout.custom_cart_item_layout, bottomNavigation, false);
            myHelper = new MyHelper(HomeActivity.this);
            bottomNavigation.setOnNavigationItemSelectedListener(this);

            System.out.println("cuuuu " + Utility.getCurrentLoc);


            // From API 23 the flow continues in onRequestPermissionsResult with request code 101.
            // Below that level, permissions are granted at install, so the same decision is made
            // here directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.e("Step1", "@@@");

                requestPermissions(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 101);

            } else {
                // The refresh extra defaults to true, so a launch without it always checks the
                // location. Only an explicit false with no pending current-location request goes
                // straight to the home tab.
                if (getIntent().getBooleanExtra("refresh", true) || Utility.getCurrentLoc) {
                    Log.e("Step9", "@@@");
                    checkCurrentLocation();
                } else {
                    Log.e("Step10", "@@@");
                    bottomNavigation.setSelectedItemId(R.id.menu_home);

                }
            }

            // Shows or clears the cart badge from the current local cart count.
            cartCounter();


        } catch (Exception e) {
            Log.e("HomeActivityException", e.toString());

        }


        // Starts the immediate-update flow of the in-app update library with the update manager
        // created above.
        InAppUpdate.setImmediateUpdate(appUpdateManager, this);

        // The banner reply (call "3") stores the festival theme value that the home tab reads.
        getslider();

    }

    /**
     * Does nothing when the item has no action view; an action view that is not a TextView fails
     * the cast.
     */
    private void setMenuItemTextAppearance(MenuItem menuItem, int styleResId) {
        TextView itemView = (TextView) menuItem.getActionView();
        if (itemView != null) {
            itemView.setTextAppearance(this, styleResId);
        }
    }

    /**
     * Shows the developer-mode panel in place of the fragment frame and the navigation bar.
     */
    public void isDevlopermode() {
        lvlDmode.setVisibility(View.VISIBLE);
        fragmentFrame.setVisibility(View.GONE);
        bottomNavigation.setVisibility(View.GONE);
    }

    /**
     * Reads the pending dynamic link for the launching intent and routes on the first query
     * parameter present, checked in the order restIdd, restCLId, restAId, restId. A link with none
     * of them opens nothing but still sets deep.
     */
    private void getDynamicLinkFromFireBase() {

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Log.i("Dynamic_link", "We have a Dynamic Link" + pendingDynamicLinkData);

                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        if (deepLink != null) {
                            Log.i("rid", "Here the Dynamic link \n" + deepLink.toString());

                            String rid, type, idd, ridd;

                            if (deepLink.getQueryParameter("restIdd") != null) {

                                idd = deepLink.getQueryParameter("restIdd");
                                startActivity(new Intent(HomeActivity.this, CartActivity.class));

                            } else if (deepLink.getQueryParameter("restCLId") != null) {
                                // Set before the login check, so callFragment stays blocked until
                                // the cart reply arrives. It is cleared again at once when no user
                                // is stored.
                                Constants.deeplink = true;
                                ridd = deepLink.getQueryParameter("restCLId");

                                exrid = ridd;
                                if (sessionManager.getUserDetails("") == null) {
                                    Toast.makeText(HomeActivity.this, "Please login First", Toast.LENGTH_SHORT).show();
                                    Constants.deeplink = false;
                                    bottomNavigation.setSelectedItemId(R.id.menu_home);
                                } else {
                                    getexternalcart(ridd);

                                }

                            } else if (deepLink.getQueryParameter("restAId") != null) {
                                idd = deepLink.getQueryParameter("restAId");
                                startActivity(new Intent(HomeActivity.this, AyodhyaProductActivity.class));


                            } else if (deepLink.getQueryParameter("restId") != null) {


                                rid = deepLink.getQueryParameter("restId");
                                // Records the scan (call "2") before any routing, whatever the
                                // type parameter.
                                update_qr(rid);
                                // Checks the whole link text, so "type" anywhere in it takes this
                                // branch, even when no type parameter exists and type is then
                                // null.
                                if (deepLink.toString().contains("type")) {
                                    try {
                                        type = deepLink.getQueryParameter("type");
                                        Log.i("DeepLink", String.valueOf(sessionManager.getUserDetails("")));
                                        // A placeholder user with id "0" is stored when none
                                        // exists.
                                        if (sessionManager.getUserDetails("") == null) {
                                            User user = new User();
                                            user.setId("0");
                                            sessionManager.setUserDetails("", user);
                                        }
                                        Log.i("RID--->TYPE", rid + "--" + type + "--" + user.getId());


                                        // The id checked is the user field read in onCreate, not
                                        // the placeholder just stored. A non-"0" id opens payment
                                        // review. Otherwise login opens with paytm_link set, which
                                        // onResume here turns into opening payment review.
                                        if (!user.getId().equalsIgnoreCase("0")) {
                                            startActivity(new Intent(HomeActivity.this, PaymentReviewActivity.class));
                                            Utility.paytm_rid = rid;
                                            // Finishing removes this screen, so back from the
                                            // opened screen does not return here.
                                            finish();
                                        } else {
                                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                            Utility.paytm_link = true;
                                            Utility.paytm_rid = rid;
                                            finish();
                                        }

                                    } catch (Exception e) {

                                        // Also reached when the user field is null at the getId
                                        // call. The user created here has id "0", so the check
                                        // below always takes the login branch.
                                        User user = new User();
                                        user.setId("0");
                                        sessionManager.setUserDetails("", user);

                                        if (!user.getId().equalsIgnoreCase("0")) {
                                            startActivity(new Intent(HomeActivity.this, PaymentReviewActivity.class));
                                            Utility.paytm_rid = rid;
                                            finish();
                                        } else {
                                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                            Utility.paytm_link = true;
                                            Utility.paytm_rid = rid;
                                            finish();
                                        }

                                        Log.i("DeepExce", e.toString());
                                    }
                                } else {

                                    // Without a type, the restaurant screen opens with the rid
                                    // extra.
                                    startActivity(new Intent(HomeActivity.this, RestaurantsActivity.class).putExtra("rid", rid));

                                }

                            }

                            deep = true;
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Any failure to read the link is shown as a toast with the exception
                        // text.
                        Toast.makeText(HomeActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Keeps the badge on the third navigation item (child 2 of the menu view) in step with the
     * local cart row count. At zero the badge is removed; otherwise it is removed and re-added
     * with the new number, so a count of 3 reads "3". Removing first matters because a view that
     * already has a parent cannot be added again.
     */
    public void cartCounter() {
        int total = myHelper.getAllData().getCount();
        if (total == 0) {
            BottomNavigationMenuView mbottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
            View view = mbottomNavigationMenuView.getChildAt(2); // Position of item from menu
            BottomNavigationItemView itemView = (BottomNavigationItemView) view;
            // Removes the cart badge view
            itemView.removeView(cartBadge);
        } else {
            BottomNavigationMenuView mbottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
            View view = mbottomNavigationMenuView.getChildAt(2); // Position of item from menu
            BottomNavigationItemView itemView = (BottomNavigationItemView) view;
            itemView.removeView(cartBadge);
            TextView txtItemt = cartBadge.findViewById(R.id.txt_itemt);
            txtItemt.setText("" + total);
            itemView.addView(cartBadge);
        }
    }

    /**
     * Fetches the home banner; the reply arrives in callback as call "3".
     */
    private void getslider() {
        Call<JsonObject> call = APIClient.getInterface().getSlider();
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "3");
    }

    /**
     * No fragment is shown while Constants.deeplink is true. Only a restCLId link sets it, and
     * onCreate, the permission result and the link's cart reply (loaded or not) reset it. Every
     * shown fragment is also pushed onto the back stack under "adds".
     */
    public void callFragment(Fragment fragmentClass) {
        if (!Constants.deeplink) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment_frame, fragmentClass).addToBackStack("adds").commit();
        }
    }

    /**
     * Builds the location bottom sheet. With isCurrent, or for a user who is not logged in, only
     * the location button shows. Otherwise the given saved addresses are listed and tapping one
     * picks it. The sheet is kept in mBottomSheetDialog so an address tap or onActivityResult can
     * close it.
     */
    public void selectLocation(Context context, List<MyAddress> mMyAddress, boolean isCurrent) {

        mBottomSheetDialog = new BottomSheetDialog((Activity) context);
        // Inflated without a parent because the dialog supplies the container.
        @SuppressLint("InflateParams") final View sheetView = ((Activity) context).getLayoutInflater().inflate(R.layout.cust_location_layout, null);
        Button button = sheetView.findViewById(R.id.btn_location);
        TextView txtTitle = sheetView.findViewById(R.id.txt_title);
        RecyclerView rvList = sheetView.findViewById(R.id.rv_list);
        if (isCurrent) {
            rvList.setVisibility(View.GONE);
            txtTitle.setVisibility(View.GONE);
        } else {

            if (sessionManager.getBooleanData(SessionManager.login)) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                rvList.setLayoutManager(layoutManager);
                AdepterAddress adepterAddress = new AdepterAddress(HomeActivity.this, mMyAddress);
                rvList.setAdapter(adepterAddress);
            } else {
                rvList.setVisibility(View.GONE);
                txtTitle.setVisibility(View.GONE);
            }
        }

        // The button acts only when the GPS provider is off and GPS hardware exists: it calls
        // Utility.enableLoc and closes the sheet. With GPS already on, a tap has no effect here.
        button.setOnClickListener(v -> {
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (Utility.hasGPSDevice(HomeActivity.this)) {
                    Utility.enableLoc(HomeActivity.this);
                    mBottomSheetDialog.dismiss();
                    Log.d("DialogBankListFragment $ ", "onLocationChanged: Fragment loaded 816");

                }
            }
        });
        mBottomSheetDialog.setContentView(sheetView);
        // Back presses and outside taps cannot dismiss the sheet.
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.show();
    }

    /**
     * Posts the user id to get the saved-address list; the reply (call "1") opens the sheet with
     * it. The progress bar opened here is closed at the start of callback.
     */
    private void getAddress() {
        custPrograssbar.prograssCreate(HomeActivity.this);
        JSONObject object = new JSONObject();
        {
            try {
                object.put("uid", user.getId());

            } catch (Exception e) {
                e.printStackTrace();

            }

            Log.i("AddressJson", object.toString());
            RequestBody req = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Call<JsonObject> call = APIClient.getInterface().addressList(req);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "1");
        }

    }


    /**
     * Reports a restaurant link to the server with the device's ANDROID_ID and today's date as
     * year-month-day followed by a space. callback does nothing further with its reply, call "2".
     */
    private void update_qr(String rid) {
        String m_androidId = Settings.Secure.getString(HomeActivity.this.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        Date d = new Date();
        CharSequence s = DateFormat.format("yyyy-MM-dd ", d.getTime());

        System.out.println("datesss" + s);

        JSONObject object = new JSONObject();
        {
            try {
                object.put("rest_id", rid);
                object.put("deviceid", m_androidId);
                object.put("dateval", s);

            } catch (Exception e) {
                e.printStackTrace();

            }

            Log.i("AddressJson", object.toString());
            RequestBody req = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Call<JsonObject> call = APIClient.getInterface().update_qr(req);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "2");
        }

    }


    /**
     * Returning true lets the bar mark the tab as selected; false for unknown ids leaves the
     * selection unchanged. The search and cart tabs start activities, yet they still become the
     * selected tab.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_acount:
                if (sessionManager.getBooleanData(SessionManager.login)) {
                    callFragment(new AccountFragment());
                } else {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                }
                return true;
            case R.id.menu_serch:
                startActivity(new Intent(HomeActivity.this, SearchSuggestRestorentActivity.class));
                return true;
            case R.id.menu_cart:
                List<MenuitemDataItem> menuitemDataItemsList = myHelper.getCData();

                if (menuitemDataItemsList != null && menuitemDataItemsList.size() > 0) {
                    // The cart screen depends on the rid of the first stored item: "830" opens the
                    // MahaPrasad cart, while any other rid or an empty cart opens the regular
                    // cart.
                    if (menuitemDataItemsList.get(0).getRid().equals("830")) {
                        startActivity(new Intent(HomeActivity.this, MahaPrasadCartActivity.class));
                    } else {
                        startActivity(new Intent(HomeActivity.this, CartActivity.class));
                    }
                } else {
                    startActivity(new Intent(HomeActivity.this, CartActivity.class));
                }

                return true;
            case R.id.menu_home:
                // Set to true on every home selection.
                Utility.OpenHome = true;
                // Only a stored "0" gives the festival fragment. A missing or any other value is
                // rewritten as "1" and gives the regular home fragment. The value comes from the
                // banner reply in callback.
                if (sessionManager.getStringData(SessionManager.isFestivelTheme) != null && sessionManager.getStringData(SessionManager.isFestivelTheme).equals("0")) {

                    sessionManager.setStringData(SessionManager.isFestivelTheme, "0");
                    callFragment(new FestivalHomeFragment());
                } else {
                    sessionManager.setStringData(SessionManager.isFestivelTheme, "1");
                    callFragment(new HomeFragment());
                }
                Log.d("DialogBankListFragment $ ", "onLocationChanged: Fragment loaded 423");

                return true;
            default:
                return false;

        }

    }

    /**
     * Any RESULT_OK, whatever the request code, closes the sheet and recreates this screen with
     * finish plus a fresh HomeActivity, both transitions set to none. The new intent has no
     * refresh extra, so it defaults to true and the new instance checks the location again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("error", "-->" + resultCode);
        Log.e("error data", "-->" + data);
        switch (resultCode) {
            case RESULT_OK:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                Log.e("error data", "-->467" + data);
                finish();
                Log.e("error data", "-->469" + data);
                overridePendingTransition(0, 0);
                Log.e("error data", "-->471" + data);
                Intent i = new Intent(HomeActivity.this, HomeActivity.class);
                startActivity(i);
                Log.e("error data", "-->473" + data);
                overridePendingTransition(0, 0);
                Log.e("error data", "-->474" + data);
                break;
        }
    }

    /**
     * Handles every GetResult reply, told apart by callNo. The progress bar is closed first for
     * all calls. Any exception, including a parse failure, is caught and dropped, leaving state as
     * it was at that point.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                Address address = gson.fromJson(result.toString(), Address.class);
                addressList = new ArrayList<>();
                // Only a "true" result opens the sheet; otherwise nothing is shown.
                if (address.getResult().equalsIgnoreCase("true")) {
                    addressList = address.getAddressList();

                    selectLocation(HomeActivity.this, addressList, false);

                }

            } else if (callNo.equalsIgnoreCase("2")) {
                Gson gson = new Gson();

            } else if (callNo.equalsIgnoreCase("3")) {
                Gson gson = new Gson();
                Home homesBanner = gson.fromJson(result.toString(), Home.class);
                if (homesBanner.getResult().equalsIgnoreCase("true")) {
                    // is_banner "0" turns on the festival theme and stores the poster path, the
                    // banner restaurant id and the Ayodhya value in Constants. Any other value
                    // stores theme "1". A result other than "true" changes nothing.
                    if (homesBanner.getResultData().getIs_banner().equals("0")) {
                        sessionManager.setStringData(SessionManager.isFestivelTheme, "0");
                        Constants.bannerImg = "https://master.foodapp.example//" + homesBanner.getResultData().getPoster();
                        Constants.bannerRestId = homesBanner.getResultData().getRid();
                        Constants.isAyodhya= homesBanner.getResultData().getAyodhya_mobile();
                    } else {
                        sessionManager.setStringData(SessionManager.isFestivelTheme, "1");
                    }
                }
            } else if (callNo.equalsIgnoreCase("4")) {
                Log.d("DialogBankListFragment $ ", "callback: log as 588");
                Gson gson = new Gson();
                ExternalResponse restorent = gson.fromJson(result.toString(), ExternalResponse.class);
                // The link's cart reply, loaded or not, lets the tabs show their screens again.
                Constants.deeplink = false;
                // A cart is loaded only when the result is "true" and at least one product exists;
                // only the first product's menu items are used.
                if (restorent.getResult().equalsIgnoreCase("true") && restorent.getRestData().getProductData().size() != 0) {
                    // The local cart is cleared first, so the link's cart replaces it rather than
                    // merging with it.
                    helper.deleteCard();

                    Log.d("DialogBankListFragment $ ", "callback: log as 594");
                    // Each item enters with quantity 1 and the link's rid, whatever the server
                    // sent.
                    for (int i = 0; i < restorent.getRestData().getProductData().get(0).getMenuitemData().size(); i++) {
                        dataItem = restorent.getRestData().getProductData().get(0).getMenuitemData().get(i);
                        count[0] = 1;
                        dataItem.setQty(count[0]);
                        dataItem.setRid(exrid);

                        helper.insertData(dataItem);


                    }
                    // Same choice of cart screen as the cart tab, but keyed on the link's rid.
                    if (exrid.equals("830")) {
                        startActivity(new Intent(HomeActivity.this, MahaPrasadCartActivity.class));
                    } else {
                        startActivity(new Intent(HomeActivity.this, CartActivity.class));
                    }
                    Log.d("DialogBankListFragment $ ", "callback: log as 602");
                } else {
                    // On an empty or failed reply the home tab is selected, which now shows its
                    // fragment because deeplink was just cleared.
                    bottomNavigation.setSelectedItemId(R.id.menu_home);
                }

            }


        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * Colours the status bar from API 21. The system-bar-background flag must be set for
     * setStatusBarColor to take effect. Below 21 nothing changes.
     */
    public void updateStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Back leaves the screen only from the home tab; from any other tab it returns to home first.
     */
    @Override
    public void onBackPressed() {
        if (bottomNavigation.getSelectedItemId() == R.id.menu_home) {
            super.onBackPressed();
            finish();
        } else {
            bottomNavigation.setSelectedItemId(R.id.menu_home);
        }


    }

    /**
     * Clears the deep flag once the screen has resumed; the coordinates are only logged.
     */
    @Override
    protected void onPostResume() {
        Log.i("OnPostResume", "---->" + mLatitude + "--" + mLongitude);
        if (deep) {
            Log.i("OnPostResumeDeep", "---->" + mLatitude + "--" + mLongitude);

            deep = false;

        }
        super.onPostResume();
    }

    private void checkCurrentLocation() {
        Log.e("Step4", "@@@");
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // When GPS is off but the device has GPS hardware, the not-found view and the location
        // sheet are shown, with the saved addresses for a logged-in user. Without the hardware,
        // nothing happens here.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            if (Utility.hasGPSDevice(HomeActivity.this)) {

                lvl_notfound.setVisibility(View.VISIBLE);
                // A logged-in user is offered the saved addresses (getAddress opens the sheet with them).
                if (sessionManager.getBooleanData(SessionManager.login)) {
                    getAddress();
                } else {
                    selectLocation(HomeActivity.this, new ArrayList<MyAddress>(), true);
                }
                Log.e("Step5", "@@@");
            }
        } else {

            Log.e("Step6", "@@@");

            // With GPS on, the fix is sought directly.
            getCurrentLocation();
        }
    }

    /**
     * Prepares the fused client, request and callback, then tries the platform's last known fix
     * from the best enabled provider. Without either location permission it returns before any
     * lookup. The callback, when it gets a result, logs the first location and unregisters itself
     * so it runs once.
     */
    private void getCurrentLocation() {


        Log.e("CurrentLocation", "-->");
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(HomeActivity.this);
        getLocationRequest();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                Log.e("lat", "-->" + locationResult.getLocations().get(0).getLatitude());
                Log.e("Lon", "-->" + locationResult.getLocations().get(0).getLongitude());

                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }

            @Override
            public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {

            }


        };


        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        String provider = locationManager.getBestProvider(criteria, true);
        if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        Location lastLocation = locationManager.getLastKnownLocation(provider);
        // A fix whose latitude or longitude is exactly 0 counts as none; for example, a fix at
        // latitude 0 falls through to the fallback below.
        if (lastLocation != null && lastLocation.getLatitude() != 0 && lastLocation.getLongitude() != 0) {
            onLocationChanged(lastLocation);
        } else {
            LocationManager locationManagerLast = (LocationManager) getSystemService(LOCATION_SERVICE);
            // LocationManager.getCurrentLocation exists only from API 30, and this branch runs on
            // exactly that level. It uses the network provider and also asks the best provider for
            // updates every 20000 ms with no minimum distance, until the first address is found.
            // All other levels use the fused last location instead.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                locationManagerLast.getCurrentLocation(LocationManager.NETWORK_PROVIDER, null, this.getMainExecutor(), new Consumer<Location>() {
                    @Override
                    public void accept(Location location) {
                        // Without a fix, the updates requested below bring one.
                        if (location == null) {
                            return;
                        }
                        Log.e("cc", "currLong: " + location.getLongitude());
                        onLocationChanged(location);
                    }
                });

                locationManager.requestLocationUpdates(provider, 20000, 0, this);
            } else {
                // The fused last location is stored in mLatitude and mLongitude before
                // onLocationChanged, so it takes precedence in later geocoding. When there is
                // none, Utility.enableLoc is called.
                Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
                locationTask.addOnSuccessListener(location -> {
                    if (location != null) {
                        mLatitude = location.getLatitude();
                        mLongitude = location.getLongitude();
                        onLocationChanged(location);

                    } else {
                        Utility.enableLoc(HomeActivity.this);
                    }
                });
            }
        }
    }


    /**
     * Reverse-geocodes one position on a background thread. On a match it saves the result as the
     * session address and shows the home fragment. Stored mLatitude and mLongitude win when both
     * are nonzero: after a fused fix at 10.5, 76.2, an update at 10.6, 76.3 is still geocoded at
     * 10.5, 76.2. No match, a null result or an IOException leaves the session address unchanged
     * and shows no fragment.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        double latitude, longitude;
        if (mLatitude != 0 && mLongitude != 0) {
            latitude = mLatitude;
            longitude = mLongitude;
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        Log.e("latitude", "latitude--" + latitude);


        // The geocoder blocks until its service answers, so it runs off the main thread; the
        // fragment is shown on the main thread.
        new Thread(() -> {
            try {
                Log.e("latitude", "inside latitude--" + latitude);
                Geocoder geocoder1 = new Geocoder(this, Locale.getDefault());
                StringBuilder mStringBuilder = new StringBuilder();
                List<android.location.Address> addresses;
                addresses = geocoder1.getFromLocation(latitude, longitude, 1);

                if (addresses != null && addresses.size() > 0) {
                    // The landmark is the sub-locality, or the feature name when that is missing.
                    String address = addresses.get(0).getSubLocality();
                    if (address == null) {
                        address = addresses.get(0).getFeatureName();
                    }

                    // The full address joins the first address line, locality, admin area, country
                    // and postal code. Each part is followed by a space and skipped when null, so
                    // the parts "A", null, "B", null, null give "A B " with a trailing space.
                    String addline1 = addresses.get(0).getAddressLine(0);
                    if (addline1 != null) {
                        mStringBuilder.append(addline1);
                        mStringBuilder.append(" ");
                    }
                    String city = addresses.get(0).getLocality();
                    if (city != null) {
                        mStringBuilder.append(city);
                        mStringBuilder.append(" ");
                    }
                    String state = addresses.get(0).getAdminArea();
                    if (state != null) {
                        mStringBuilder.append(state);
                        mStringBuilder.append(" ");
                    }
                    String country = addresses.get(0).getCountryName();
                    if (country != null) {
                        mStringBuilder.append(country);
                        mStringBuilder.append(" ");
                    }
                    String postalCode = addresses.get(0).getPostalCode();
                    if (postalCode != null) {
                        mStringBuilder.append(postalCode);
                        mStringBuilder.append(" ");
                    }

                    MyAddress myAddress = new MyAddress();
                    myAddress.setLandmark(address);
                    myAddress.setAddress(mStringBuilder.toString());
                    myAddress.setLatMap(String.valueOf(latitude));
                    myAddress.setLongMap(String.valueOf(longitude));
                    sessionManager.setAddress(myAddress);
                    // After a new location is saved, the current-location request flag is cleared,
                    // the checkout address id is reset to 0 and no more updates are taken.
                    Utility.getCurrentLoc = false;
                    Utility.checkOutAId = 0;
                    ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
                    // Fragment work must run on the main thread. The theme choice matches the home
                    // tab's, and callFragment still shows nothing while a link's cart is loading.
                    runOnUiThread(() -> {
                        try {

                            if (sessionManager.getStringData(SessionManager.isFestivelTheme) != null && sessionManager.getStringData(SessionManager.isFestivelTheme).equals("0")) {
                                sessionManager.setStringData(SessionManager.isFestivelTheme, "0");
                                callFragment(new FestivalHomeFragment());
                            } else {
                                sessionManager.setStringData(SessionManager.isFestivelTheme, "1");
                                callFragment(new HomeFragment());
                            }

                            Log.d("DialogBankListFragment $ ", "onLocationChanged: Fragment loaded 816");

                        } catch (Exception e) {
                            Log.d("DialogBankListFragment $ ", "onLocationChanged: " + e.toString());
                        }
                    });
                    Log.e("test1", "-->" + latitude + "--" + longitude);
                    Log.e("test2", "-->" + address + "--" + mStringBuilder.toString());


                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();


    }

    /**
     * Asks for high-accuracy fixes every 10 s, and no faster than every 3 s.
     */
    private void getLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Opens payment review once when a link left paytm_link set, clearing the flag so later
     * resumes do not repeat it. The badge is refreshed because the cart may have changed on other
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("paytm_link", String.valueOf(Utility.paytm_link));
        if (Utility.paytm_link) {
            startActivity(new Intent(HomeActivity.this, PaymentReviewActivity.class));
            Utility.paytm_link = false;

        }
        cartCounter();


    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("OnPause", "---->" + mLatitude + "--" + mLongitude);

    }

    /**
     * Stops the platform updates requested with this activity as listener, so none arrive after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);

        Log.i("OnDestroy", "---->" + mLatitude + "--" + mLongitude);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // grantResults[0] is the CALL_PHONE result, since that permission is first in the
                // request made in onCreate; [1] and [2] are the two location results. The flow
                // continues when either location permission is granted. A fragment's request with
                // the same code (one permission) does not restart it.
                if (grantResults.length > 2) {

                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED || grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("Step2", "@@@--" + getIntent().getBooleanExtra("refresh", true) + "--" + Utility.getCurrentLoc);
                        // With refresh explicitly false and no current-location request, the home
                        // tab is selected, the badge refreshed and the link read again after
                        // deeplink is reset. Otherwise the location is resolved first. If both
                        // location permissions are denied, nothing is shown here.
                        if (!getIntent().getBooleanExtra("refresh", true) && !Utility.getCurrentLoc) {
                            bottomNavigation.setSelectedItemId(R.id.menu_home);
                            cartCounter();

                            Constants.deeplink = false;
                            getDynamicLinkFromFireBase();

                        } else {
                            Log.e("Step3", "@@@");
                            checkCurrentLocation();
                        }
                    }
                }
                return;
            }
        }

    }


    /**
     * Asks for the cart behind a restCLId link. It always sends the rid, and sends uid only when a
     * user is stored, taking the id from the user read in onCreate. The reply is call "4".
     */
    private void getexternalcart(String rid) {

        custPrograssbar.prograssCreate(HomeActivity.this);
        JSONObject object = new JSONObject();
        {
            try {
                if (sessionManager.getUserDetails("") != null) {
                    object.put("uid", user.getId());
                }
                object.put("rid", rid);

            } catch (Exception e) {
                e.printStackTrace();

            }

            Log.i("HomeJson", object.toString());
            RequestBody req = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Call<JsonObject> call = APIClient.getInterface().getexternalcart(req);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "4");
            Log.d("DialogBankListFragment $ ", "callback: log as 1042");

        }

    }

    /**
     * Inner, non-static adapter, so item taps reach this activity's session, sheet and navigation
     * bar.
     */
    public class AdepterAddress extends RecyclerView.Adapter<AdepterAddress.BannerHolder> {
        private List<MyAddress> listItems;
        private Context context;

        public AdepterAddress(Context context, List<MyAddress> addresses) {
            this.context = context;
            this.listItems = addresses;
        }

        @NonNull
        @Override
        public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.addresss_item1, parent, false);
            return new BannerHolder(v);
        }


        @Override
        public void onBindViewHolder(@NonNull BannerHolder holder, @SuppressLint("RecyclerView") int position) {

            // Prefixing "" turns a null type or address into the text "null" instead of failing.
            holder.txtType.setText("" + listItems.get(position).getType());
            holder.txtFulladdress.setText("" + listItems.get(position).getAddress());
            // The image path is appended to a fixed server base.
            Glide.with(context).load("https://master.foodapp.example//" + listItems.get(position).getAddressImage()).into(holder.imgBanner);

            // A tap stores the tapped address as the session address, cancels the sheet and
            // selects home, which shows the home fragment.
            holder.lvlHome.setOnClickListener(v -> {

                MyAddress myAddress = listItems.get(position);
                sessionManager.setAddress(myAddress);
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.cancel();
                }
                bottomNavigation.setSelectedItemId(R.id.menu_home);
            });

        }


        @Override
        public int getItemCount() {
            return listItems.size();
        }

        /**
         * Binds the four row views by id through ButterKnife when the holder is created.
         */
        public class BannerHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_type)
            TextView txtType;
            @BindView(R.id.txt_fulladdress)
            TextView txtFulladdress;
            @BindView(R.id.img_banner)
            ImageView imgBanner;
            @BindView(R.id.lvl_home)
            LinearLayout lvlHome;

            public BannerHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);


            }
        }
    }


}
