/*
 * Shows one restaurant's page: its header details, offer banners, a menu list grouped by category
 * with matching tabs, reviews, a cart summary bar and actions for call, share, favourite and
 * dine-in. onCreate reads the "rid" extra and requests the details, which is reply "3". That reply
 * fills the header and then asks for the menu, which is reply "4". The menu reply builds the tabs
 * and list, refreshes the cart bar and asks for coupons, which is reply "6". Every server reply
 * comes back through callback with its call number, and several results are kept in static fields
 * (activity, restuarantDataItem1, restorent, restorentsr) that other screens read.
 */
package com.miverio.eatggy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.adepter.CategoryRestAdp;
import com.miverio.eatggy.adepter.CouponAdp;
import com.miverio.eatggy.adepter.CustmazationAdp;
import com.miverio.eatggy.adepter.ProductAdp;
import com.miverio.eatggy.adepter.ProductMainAdapter;
import com.miverio.eatggy.adepter.RestaurantOffersAdapt;
import com.miverio.eatggy.adepter.ReviewAdp;
import com.miverio.eatggy.model.BannerItem;
import com.miverio.eatggy.model.Coupon;
import com.miverio.eatggy.model.CouponItem;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.RestResponse;
import com.miverio.eatggy.model.Restorent;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * GetResult.MyListener delivers every network reply to callback. The three adapter listener
 * interfaces let list rows and the offers sheet report taps back here.
 * StoriesProgressView.StoriesListener supplies onNext, onPrev and onComplete.
 */
public class RestaurantsActivity extends AppCompatActivity implements ProductAdp.RecyclerTouchListener, CouponAdp.RecyclerTouchListener, CustmazationAdp.RecyclerTouchListener, GetResult.MyListener, StoriesProgressView.StoriesListener {
    @BindView(R.id.img_favrit)
    ImageView imgFavrit;

    @BindView(R.id.rating_restau)
    RatingBar rating_restau;

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.txt_type)
    TextView txtType;

    @BindView(R.id.txt_km_restau)
    TextView txtKmRestau;

    @BindView(R.id.txt_rating)
    TextView txtRating;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_cost)
    TextView txtCost;
    @BindView(R.id.txt_nameresto)
    TextView txtNameresto;
    @BindView(R.id.txt_address)
    TextView txtAddress;

    @BindView(R.id.card_aboutUs)
    CardView card_aboutUs;

    @BindView(R.id.txt_openrest)
    TextView txtOpenrest;

    @BindView(R.id.txt_dining_tab)
    TextView txtDiningTab;
    @BindView(R.id.menu_rest_name)
    TextView menu_rest_name;

    @BindView(R.id.txt_delivery_tab)
    TextView txtDeliveryTab;
    @BindView(R.id.txt_fulladdress)
    TextView txtFulladdress;
    @BindView(R.id.txt_fssai)
    TextView txtFssai;
    @BindView(R.id.txt_fulladdres)
    TextView txtFulladdres;
    @BindView(R.id.txt_no)
    TextView txt_no;
    @BindView(R.id.txt_review_tab)
    TextView txtReviewTab;


    @BindView(R.id.img_not)
    ImageView img_not;


    @BindView(R.id.txt_serves)
    TextView txtServes;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.crd_imge)
    CardView crdImge;


    @BindView(R.id.lvl_pureveg)
    LinearLayout lvlPureveg;


    @BindView(R.id.lvl_vegnoveg)
    LinearLayout lvlVegnoveg;

    @BindView(R.id.lvl_delivery)
    LinearLayout lvlDelivery;

    @BindView(R.id.lvl_dining)
    LinearLayout lvlDining;

    @BindView(R.id.txt_offer)
    TextView txtOffer;

    @BindView(R.id.txt_viewtotal)
    TextView txtViewtotal;
    @BindView(R.id.txt_item)
    TextView txtItem;
    @BindView(R.id.txt_total)
    TextView txtTotal;

    @BindView(R.id.lvl_viewcart)
    LinearLayout lvlViewcart;
    @BindView(R.id.lvl_review)
    LinearLayout lvlReview;


    @BindView(R.id.img_fas)
    LinearLayout imgFas;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.linFas)
    LinearLayout linFas;
    @BindView(R.id.txt_vegnon)
    TextView txtVegnon;
    @BindView(R.id.linVegNon)
    LinearLayout lvl_vn;
    @BindView(R.id.my_pager)
    ViewPager page;

    @BindView(R.id.iimg_restorent)
    ImageView iimgRestorent;
    @BindView(R.id.txt_menu)
    ImageView txtMenu;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.img_share)
    ImageView img_share;

    /**
     * Holds the stored user, address, currency and current restaurant id that the requests and
     * labels below read.
     */
    SessionManager sessionManager;

    @BindView(R.id.img_notfound)
    ImageView imgNotfound;

    @BindView(R.id.recycler_review)
    RecyclerView recyclerReview;
    /**
     * Modal progress dialog: opened by the favourite, review and full-details requests, and closed
     * when their replies arrive.
     */
    CustPrograssbar custPrograssbar;
    /**
     * Local cart store; getAllData and getCData decide whether the cart bar shows and what it
     * totals.
     */
    MyHelper myHelper;

    /**
     * Set in onCreate, and again in onResume, to the screen shown last; null before the first
     * onCreate.
     */
    public static RestaurantsActivity activity;
    @BindView(R.id.recycler_product_main)
    RecyclerView recyclerProductMain;


    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    ProductMainAdapter productMainAdapter;
    private View bottom_sheet;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;


    /**
     * Latest menu reply. It is replaced on every reply "4", including the refetch after the veg
     * toggle.
     */
    public static Restorent restorent;
    /**
     * Latest reviews reply (call "5"); it stays set across later taps on the reviews tab.
     */
    public static Restorent restorentsr;
    /**
     * Restaurant title used in the share text; empty until reply "3" arrives.
     */
    String RestName = "";

    MyAddress myAddress;
    User user;
    /**
     * Restaurant id from the "rid" extra; each request on this screen sends it.
     */
    String rID;
    CategoryRestAdp categoryRestAdp;

    /**
     * Set just before a tab-driven scrollToPosition so that the list's scroll listener skips the
     * onScrolled that results and does not move the tab indicator back.
     */
    boolean scroll = false;

    LinearLayoutManager productLayoutManager;
    ImageView image;

    /**
     * Veg filter sent as "fid" on the details and menu requests; 1 when the toggle is on and 0
     * when it is off.
     */
    int swichveg = 0;

    public static RestuarantDataItem restuarantDataItem1;
    /**
     * This screen's own details, put back into restuarantDataItem1 on resume, since a copy of this
     * screen opened from a banner replaces the shared one.
     */
    RestuarantDataItem restDetails;
    /**
     * Pages the offers; cancelled when the screen is destroyed.
     */
    Timer timer;
    /**
     * Coupon reply; null until reply "6", which the offers button uses to tell "still loading"
     * apart from "no offers".
     */
    Coupon coupon;

    /**
     * Dismissed on every touch by dispatchTouchEvent.
     */
    ListPopupWindow popupWindow;
    /**
     * Tracks whether the menu icon currently shows its close state; txt_menu flips it and tab
     * selection clears it.
     */
    boolean showOffFlag = false;
    int PROGRESS_COUNT = 0;
    int counter = 0;

    /**
     * Released in onDestroy only when it is not null.
     */
    StoriesProgressView storiesProgressView;
    /**
     * Last scroll direction state written by the listeners that getScrollingStatus registers.
     */
    boolean scrollStatus = false;
    private static final float MILLISECONDS_PER_INCH = 50f;

    public static RestaurantsActivity getInstance() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restorent);
        // Must run before any @BindView field is used; every view access below depends on it.
        ButterKnife.bind(this);

        myHelper = new MyHelper(this);
        custPrograssbar = new CustPrograssbar();
        sessionManager = new SessionManager(this);
        popupWindow = new ListPopupWindow(RestaurantsActivity.this);


        // May be null when no user is stored; getRestorentTop then puts a guest user with id "0"
        // in its place.
        user = sessionManager.getUserDetails("");
        myAddress = sessionManager.getAddress();
        activity = this;
        try {
            productLayoutManager = new LinearLayoutManager(this);
            productLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerProductMain.setLayoutManager(productLayoutManager);
            recyclerProductMain.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager reviewLayoutManager = new LinearLayoutManager(this);
            reviewLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerReview.setLayoutManager(reviewLayoutManager);
            recyclerReview.setItemAnimator(new DefaultItemAnimator());
            // The "rid" extra is required; without extras this line throws, the catch below
            // swallows it, and none of the later listeners or the details request are set up.
            rID = getIntent().getExtras().getString("rid");

            // Stores the id as the session's current restaurant. onResume stores it again, so
            // returning from another restaurant's page restores it.
            sessionManager.setStringData(SessionManager.restid, rID);
            findViewById(R.id.menu_dining).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // restuarantDataItem1 comes from reply "3". A non-serviceable restaurant sends
                    // the user to the login screen instead of dine-in payment.
                    if (restuarantDataItem1.getIs_serviceable() == 0) {
                        startActivity(new Intent(RestaurantsActivity.this, LoginActivity.class));
                    } else {
                        // Constants.dinein and Utility.paytm_rid are static values that the
                        // payment flow reads to know this is a dine-in order for this restaurant.
                        Constants.dinein = true;
                        startActivity(new Intent(RestaurantsActivity.this, PaymentReviewActivity.class));
                        Utility.paytm_rid = rID;
                    }

                }
            });

            findViewById(R.id.menu_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the permission is missing, isPermissionGranted asks for it and returns
                    // false; the call is then placed from onRequestPermissionsResult if it is
                    // granted.
                    if (isPermissionGranted()) {
                        call_action();
                    }

                }
            });
            DisplayMetrics displayMetrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width_px = Resources.getSystem().getDisplayMetrics().widthPixels;
            int height_px = Resources.getSystem().getDisplayMetrics().heightPixels;
            int pixeldpi = Resources.getSystem().getDisplayMetrics().densityDpi;

            int widthDp = width_px / pixeldpi * 160;
            int heightDp = height_px / pixeldpi * 160;
            // Sharing runs in two steps: generateContentLink builds a long dynamic link locally,
            // then Firebase shortens it asynchronously and the share sheet opens only once that
            // completes.
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FirebaseDynamicLinks.getInstance()
                            .createDynamicLink()
                            .setLongLink(Uri.parse(generateContentLink().toString()))
                            .buildShortDynamicLink()
                            .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                                @Override
                                public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                                    if (task.isSuccessful()) {

                                        Uri shortLink = task.getResult().getShortLink();
                                        task.getResult().getPreviewLink();
                                        Log.e("short link firebase", shortLink.toString());

                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.setType("text/plain");
                                        // Code point 0x1F449 lies above the Basic Multilingual
                                        // Plane, so getEmojiByUnicode turns it into a two-char
                                        // surrogate pair.
                                        int unicode = 0x1F449;
                                        String emoji = getEmojiByUnicode(unicode); // pointing hand

                                        String sharebody = getString(R.string.share_text) + emoji;
                                        // The message carries RestName, so sharing before reply
                                        // "3" arrives sends an empty restaurant name.
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Order from " + RestName + " on FoodApp" +" \n" + shortLink.toString());
                                        startActivity(Intent.createChooser(sendIntent, "Share Link"));
                                    } else {
                                        // On failure nothing is shared; the toast shows the task's
                                        // own string form.
                                        Log.e("short link firebase:-", task.toString());
                                        Toast.makeText(RestaurantsActivity.this, "Try again" + task, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });


            // Keeps the tab indicator in step with manual scrolling, using list positions as tab
            // indexes, which line up when each row is one menu category. Example: first visible 2
            // and last visible 6 give position (2+6)/2 = 4. Near the end, say 10 items, first
            // visible 7 and 3 children (7+3 >= 10), it uses the last visible position, 9, so the
            // final tab can still be reached.
            recyclerProductMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Clears the flag on the first callback after a tab tap, so only that one
                    // programmatic scroll is ignored.
                    if (scroll) {
                        scroll = false;
                    } else {
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int currentScrollingPosition = (firstVisibleItemPosition + lastVisibleItemPosition) / 2;
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                        if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                            // setScrollPosition moves only the indicator and the selected text, so
                            // onTabSelected does not fire and the list is not scrolled again.
                            tabLayout.setScrollPosition(lastVisibleItemPosition, 0f, true);
                        } else {
                            tabLayout.setScrollPosition(currentScrollingPosition, 0f, true);
                        }
                    }
                }
            });

            // The work is posted to the list's message queue so that it runs after any pending
            // layout of the list.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    recyclerProductMain.post(new Runnable() {
                        @Override
                        public void run() {

                            // Both halves together come to tab position above zero, which
                            // collapses the app bar. Tab 0 expands it, so the first category shows
                            // under the full header.
                            if ((getScrollingStatus() && tab.getPosition() > 0) || (!getScrollingStatus() && tab.getPosition() > 0)) {
                                appBarLayout.setExpanded(false);
                            } else if (tab.getPosition() == 0) {
                                appBarLayout.setExpanded(true);
                            }
                            // Must be set before scrollToPosition; the scroll listener above reads
                            // it on the next onScrolled.
                            scroll = true;
                            recyclerProductMain.scrollToPosition(tab.getPosition());
                            showOffFlag = false;
                        }
                    });
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Persistent sheet from the layout; showBottomSheetDialog collapses it whenever it is
            // expanded before showing the details dialog.
            bottom_sheet = findViewById(R.id.bottom_sheet);
            mBehavior = BottomSheetBehavior.from(bottom_sheet);
            // The details sheet needs the restaurant title, so until reply "3" sets
            // restuarantDataItem1 only a wait toast appears.
            findViewById(R.id.menu_rest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.paytm_rid = rID;

                    if (restuarantDataItem1 != null)
                        showBottomSheetDialog(0, restuarantDataItem1.getRestTitle());
                    else {
                        Toast.makeText(RestaurantsActivity.this, "Please Wait", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // The menu is requested once the details (reply "3") have arrived, since reply "4"
            // relies on them.
            getRestorentTop(rID);


            // Switches the toolbar content as the header collapses. Example: toolbar height 600
            // and minimum height 150 give a threshold of 300. An offset of -350 leaves 250 < 300,
            // so the name shows and the call and dining buttons hide. At offset 0, 600 >= 300 and
            // the name hides.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (collapsingToolbar.getHeight() + verticalOffset < (2 * ViewCompat.getMinimumHeight(collapsingToolbar))) {
                        findViewById(R.id.menu_call).setVisibility(View.GONE);
                        findViewById(R.id.menu_dining).setVisibility(View.GONE);
                        menu_rest_name.setVisibility(View.VISIBLE);
                    } else {

                        // dinein is set to true only in reply "3" after restuarantDataItem1 is
                        // assigned, so the data item is present whenever this branch reads it.
                        if (dinein) {
                            if (restuarantDataItem1.getRestIsopen() == 1 && restuarantDataItem1.getIs_serviceable() == 1) {
                                findViewById(R.id.menu_dining).setVisibility(View.VISIBLE);
                            }
                        }
                        // The call button stays hidden in both states, so it is reachable only
                        // from the details sheet and img_call.
                        findViewById(R.id.menu_call).setVisibility(View.GONE);
                        menu_rest_name.setVisibility(View.GONE);
                    }
                }
            });

            image = findViewById(R.id.image);

            // Scales the header image from 1 to 1.5 wide and 1 to 1.2 tall around its centre over
            // 10 seconds. setFillAfter keeps the zoomed state at the end.
            ScaleAnimation scal = new ScaleAnimation(1f, 1.5f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(10000);
            scal.setFillAfter(true);

            image.setAnimation(scal);
        } catch (Exception e) {
        }

    }


    /**
     * Runs before any child view gets the touch. Each tap therefore first dismisses the popup and
     * resets the menu icon, and txt_menu's own onClick then sets the icon it wants.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        popupWindow.dismiss();
        txtMenu.setImageDrawable(getResources().getDrawable(R.drawable.menu_bar));

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Character.toChars returns one char for code points in the Basic Multilingual Plane and a
     * surrogate pair above it.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Builds the long link entirely on the device with no network call. It carries the restaurant
     * id as the restId query parameter, the link domain prefix, the app parameters for Android and
     * iOS, and the social preview title and image. The share listener passes the result to
     * Firebase to shorten.
     */
    @NonNull
    public Uri generateContentLink() {

        Uri baseUrl = Uri.parse("https://foodapp.example/?restId=" + rID);
        String domain = "https://links.foodapp.example/";

        String imgl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/share.jpeg?alt=media&token=YOUR_STORAGE_TOKEN";

        DynamicLink link = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(baseUrl)
                .setDomainUriPrefix(domain)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("YOUR_ANDROID_PACKAGE_NAME")
                                .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                                .setAppStoreId("YOUR_APP_STORE_ID")
                                .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle("FoodApp")
                                .setDescription("")
                                .setImageUrl(Uri.parse(imgl))
                                .build())
                .buildDynamicLink();

        return link.getUri();
    }

    /**
     * Requests the restaurant details as reply "3" and shows the shimmer placeholder until the
     * menu arrives. The body carries uid, lats, longs, rid and fid. In the else branch, a null
     * myAddress makes put throw; the catch only logs it, and the request goes out with just uid.
     */
    private void getRestorentTop(String rid) {
        shimmer_view_container.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            // No stored user means a guest. The code stores id "0" and a fixed default address, and
            // keeps them in the user and myAddress fields, so that later requests and the guest
            // checks on "0" have values.
            if (sessionManager.getUserDetails("") == null) {
                user = new User();
                user.setId("0");
                sessionManager.setUserDetails("", user);
                jsonObject.put("uid", user.getId());
                myAddress = new MyAddress();

                myAddress.setLandmark("Mumbai");
                myAddress.setAddress("Mumbai");
                myAddress.setType("Other");
                myAddress.setLatMap("19.076090");
                myAddress.setLongMap("72.877426");
                sessionManager.setAddress(myAddress);
                jsonObject.put("lats", myAddress.getLatMap());
                jsonObject.put("longs", myAddress.getLongMap());
            } else {
                jsonObject.put("uid", user.getId());

                jsonObject.put("lats", myAddress.getLatMap());
                jsonObject.put("longs", myAddress.getLongMap());
            }


            jsonObject.put("rid", rid);
            // fid is swichveg, 0 or 1, so the details reply matches the current veg toggle.
            jsonObject.put("fid", swichveg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("HomeJson", jsonObject.toString());
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentTop(bodyRequest);
        GetResult getResult = new GetResult();
        // GetResult hands the parsed reply to this screen's callback with call number "3".
        getResult.setMyListener(RestaurantsActivity.this);
        getResult.callForLogin(call, "3");
    }

    /**
     * Pages the coupon banners in the ViewPager. A banner whose rid is not "0" opens a fresh copy
     * of this screen for that restaurant, and onResume restores the shared fields on return. A
     * banner with rid "0" opens the filtered restaurant list.
     */
    void showBanners(Restorent reply) {
        RestaurantOffersAdapt restaurantOffersAdapt = new RestaurantOffersAdapt(RestaurantsActivity.this, reply.getResultData().getCoupon_data(), new RestaurantOffersAdapt.ViewPagerTouchListener() {
            @Override
            public void onBannerItem(BannerItem banners, int pos) {
                if (!(banners.getRid().equalsIgnoreCase("0"))) {
                    Intent intent = new Intent(RestaurantsActivity.this, RestaurantsActivity.class)
                            .putExtra("rid", banners.getRid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RestaurantsActivity.this, RestorentFilterListActivity.class)
                            .putExtra("cid", "6")
                            .putExtra("title", "RESTAURANTS AROUND YOU")
                            .putExtra("image", "");
                    startActivity(intent);
                }
            }

        });
        page.setAdapter(restaurantOffersAdapt);
        timer = new Timer();
        // The first page turn comes after 3 seconds, then one every 4 seconds on the timer's
        // background thread; The_slide_timer moves the work to the UI thread.
        timer.scheduleAtFixedRate(new The_slide_timer(reply.getResultData().getCoupon_data()), 3000, 4000);

    }

    /**
     * Same request body as getRestorentTop, but it goes to the getRestorent endpoint with a
     * progress dialog, and its reply "1" only closes that dialog after 200 ms.
     */
    private void getRestorent(String rid) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            if (sessionManager.getUserDetails("") == null) {
                user = new User();
                user.setId("0");
                sessionManager.setUserDetails("", user);
                jsonObject.put("uid", user.getId());
                myAddress = new MyAddress();

                myAddress.setLandmark("Mumbai");
                myAddress.setAddress("Mumbai");
                myAddress.setType("Other");
                myAddress.setLatMap("19.076090");
                myAddress.setLongMap("72.877426");
                sessionManager.setAddress(myAddress);
                jsonObject.put("lats", myAddress.getLatMap());
                jsonObject.put("longs", myAddress.getLongMap());
            } else {
                jsonObject.put("uid", user.getId());
                jsonObject.put("lats", myAddress.getLatMap());
                jsonObject.put("longs", myAddress.getLongMap());
            }


            jsonObject.put("rid", rid);
            jsonObject.put("fid", swichveg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("HomeJson", jsonObject.toString());
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorent(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(RestaurantsActivity.this);
        getResult.callForLogin(call, "1");
    }

    /**
     * Asks for the menu as reply "4" using only rid and the veg filter, with no user or location.
     * Reply "3" calls it first, and the veg toggle calls it again.
     */
    private void getRestorentProduct(String rid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", rid);
            jsonObject.put("fid", swichveg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("HomeJson", jsonObject.toString());
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentProduct(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(RestaurantsActivity.this);
        getResult.callForLogin(call, "4");
    }

    /**
     * Sends uid and rid; reply "2" then flips the local favourite flag. It is reached only for a
     * signed-in user, because img_favrit sends guests to login first.
     */
    private void getRestorentFevrit(String rid) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("rid", rid);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentFavrit(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(RestaurantsActivity.this);
        getResult.callForLogin(call, "2");
    }

    /**
     * Fetches the reviews as reply "5"; the progress dialog closes in that branch of callback.
     */
    private void getRestorentReview(String rid) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", rid);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentreview(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(RestaurantsActivity.this);
        getResult.callForLogin(call, "5");
    }

    /**
     * Called after the menu reply; reply "6" fills coupon, which the offers button needs.
     */
    private void getCoupuns(String sRid) {

        try {
            JSONObject mainObject = new JSONObject();
            mainObject.put("rid", sRid);


            RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), mainObject.toString());
            Call<JsonObject> call = APIClient.getInterface().getCouponList(bodyRequest);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "6");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Picks the branch by the call number passed to GetResult. A parse or view error in any branch
     * is only logged, so the screen keeps its earlier state. For example, when reply "4" fails,
     * the shimmer stays visible.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            if (callNo.equalsIgnoreCase("1")) {
                // The dialog closes after a 200 ms delay, not at once.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    custPrograssbar.closePrograssBar();
                }, 200);
                new Gson();
            } else if (callNo.equalsIgnoreCase("2")) {
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                RestResponse restResponse = gson.fromJson(result.toString(), RestResponse.class);
                // The server result only confirms the toggle; the new state is worked out locally
                // by flipping the flag. Example: favourite 1 becomes 0, and the border icon shows.
                if (restResponse.getResult().equalsIgnoreCase("true")) {
                    if (restuarantDataItem1.getISFAVOURITE() == 1) {
                        restuarantDataItem1.setISFAVOURITE(0);
                    } else {
                        restuarantDataItem1.setISFAVOURITE(1);
                    }

                    // A guest (id "0") always sees the empty heart, whatever the flag says.
                    if (user.getId().equalsIgnoreCase("0")) {
                        imgFavrit.setImageResource(R.drawable.baseline_favorite_border_24);
                    } else {
                        if (restuarantDataItem1.getISFAVOURITE() == 0) {
                            imgFavrit.setImageResource(R.drawable.baseline_favorite_border_24);
                        } else {
                            imgFavrit.setImageResource(R.drawable.ic_favorite);
                        }
                    }
                }

            } else if (callNo.equalsIgnoreCase("3")) {
                Gson gson = new Gson();
                Restorent reply = gson.fromJson(result.toString(), Restorent.class);
                if (reply.getResult().equalsIgnoreCase("true")) {
                    // Takes the first entry of the data list; an empty list throws, and the outer
                    // catch stops the rest of this branch.
                    restuarantDataItem1 = reply.getResultData().getRestuarantData().get(0);
                    restDetails = restuarantDataItem1;
                    // The menu is requested before the header below is filled, so a failure
                    // further down in this branch does not block the menu.
                    getRestorentProduct(rID);
                    txtName.setText("" + restuarantDataItem1.getRestTitle());
                    // The banner pager shows only when coupon_data is present and not empty;
                    // otherwise no timer is started.
                    if (reply.getResultData().getCoupon_data() == null || reply.getResultData().getCoupon_data().size() == 0) {
                        page.setVisibility(View.GONE);
                    } else {
                        page.setVisibility(View.VISIBLE);
                        showBanners(reply);
                    }
                    // The dining button shows only when dine-in is "1", the restaurant is open (1)
                    // and it is serviceable (1). dinein stays true once set, and the header offset
                    // listener reads it.
                    if (reply.getResultData().getRestuarantData().get(0).getDinein().equalsIgnoreCase("1")) {
                        if (restuarantDataItem1.getRestIsopen() == 1 && restuarantDataItem1.getIs_serviceable() == 1) {
                            dinein = true;
                            findViewById(R.id.menu_dining).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.menu_dining).setVisibility(View.GONE);
                        }
                    } else {
                        findViewById(R.id.menu_dining).setVisibility(View.GONE);

                    }
                    menu_rest_name.setText("" + restuarantDataItem1.getRestTitle());
                    RestName = restuarantDataItem1.getRestTitle();
                    txtType.setText("" + restuarantDataItem1.getRestSdesc());
                    txtAddress.setText("" + restuarantDataItem1.getRestLandmark());
                    txtKmRestau.setText(restuarantDataItem1.getRestDistance());
                    // Float.parseFloat throws on a rating that is not a number; the outer catch
                    // then ends the branch, and the labels below stay unfilled.
                    rating_restau.setRating(Float.parseFloat(restuarantDataItem1.getRestRating()));
                    txtRating.setText("" + restuarantDataItem1.getRestRating());
                    txtTime.setText(restuarantDataItem1.getRestDeliverytime() + " mins");
                    // The stored currency is prefixed to the cost: currency "$" and cost "300"
                    // read "$300 for two".
                    txtCost.setText(sessionManager.getStringData(SessionManager.currency) + restuarantDataItem1.getRestCostfortwo() + " for two");

                    txtFulladdress.setText("" + restuarantDataItem1.getRestFullAddress());
                    txtServes.setText("Serves " + restuarantDataItem1.getRestSdesc());
                    txtNameresto.setText("" + restuarantDataItem1.getRestTitle());
                    txtFulladdres.setText("" + restuarantDataItem1.getRestFullAddress());
                    txt_no.setText("" + restuarantDataItem1.getMobile());


                    // The restaurant image loads from the server path plus getRestImg, with the
                    // animationbg drawable shown as a thumbnail while it loads.
                    Glide.with(RestaurantsActivity.this)
                            .load("https://master.foodapp.example//" + restuarantDataItem1.getRestImg()).thumbnail(
                                    Glide.with(RestaurantsActivity.this).load(R.drawable.animationbg)
                            ).into(iimgRestorent);

                    crdImge.setVisibility(View.GONE);

                    // A flag of 1 shows the pure-veg badge; any other value shows the veg and
                    // non-veg badge.
                    if (restuarantDataItem1.getRestIsVeg() == 1) {
                        lvlPureveg.setVisibility(View.VISIBLE);
                        lvlVegnoveg.setVisibility(View.GONE);
                    } else {
                        lvlPureveg.setVisibility(View.GONE);
                        lvlVegnoveg.setVisibility(View.VISIBLE);
                    }

                    // An empty or null licence hides the imgFas block instead of showing a blank
                    // number.
                    if (restuarantDataItem1.getRestLicence() == null || restuarantDataItem1.getRestLicence().isEmpty()) {

                        imgFas.setVisibility(View.GONE);


                    } else {
                        txtFssai.setText("License No. " + restuarantDataItem1.getRestLicence());
                    }

                    if (user.getId().equalsIgnoreCase("0")) {
                        imgFavrit.setImageResource(R.drawable.baseline_favorite_border_24);
                    } else {
                        if (restuarantDataItem1.getISFAVOURITE() == 0) {
                            imgFavrit.setImageResource(R.drawable.baseline_favorite_border_24);
                        } else {
                            imgFavrit.setImageResource(R.drawable.ic_favorite);
                        }
                    }

                    // The label reads "Closed" when the restaurant is shut (isopen 0) or open but
                    // not serviceable. The hours line appends the evening slot unless it is null
                    // or "00:00:00". Example: 10:00:00–15:00:00 with evening 18:00:00–23:00:00
                    // gives "Open | 10:00:00 - 15:00:00 ,18:00:00 - 23:00:00".
                    if (restuarantDataItem1.getRestIsopen() == 0) {
                        txtTime.setText("Closed");
                        img_not.setImageResource(R.drawable.redwatch);
                        txtTime.setTextColor(getResources().getColor(R.color.red));

                        if (restuarantDataItem1.getOpentime_evening() != null && !restuarantDataItem1.getOpentime_evening().equalsIgnoreCase("00:00:00")) {
                            txtOpenrest.setText("Close | " + restuarantDataItem1.getOpen_time() + " - " + restuarantDataItem1.getClose_time() + " ," + restuarantDataItem1.getOpentime_evening() + " - " + restuarantDataItem1.getClosetime_evening());
                        } else {
                            txtOpenrest.setText("Close | " + restuarantDataItem1.getOpen_time() + " - " + restuarantDataItem1.getClose_time());
                        }

                    } else {
                        if (restuarantDataItem1.getIs_serviceable() == 0) {
                            txtTime.setText("Closed");
                            img_not.setImageResource(R.drawable.redwatch);
                            txtTime.setTextColor(getResources().getColor(R.color.red));
                            if (restuarantDataItem1.getOpentime_evening() != null && !restuarantDataItem1.getOpentime_evening().equalsIgnoreCase("00:00:00")) {
                                txtOpenrest.setText("Close | " + restuarantDataItem1.getOpen_time() + " - " + restuarantDataItem1.getClose_time() + " ," + restuarantDataItem1.getOpentime_evening() + " - " + restuarantDataItem1.getClosetime_evening());
                            } else {
                                txtOpenrest.setText("Close | " + restuarantDataItem1.getOpen_time() + " - " + restuarantDataItem1.getClose_time());
                            }
                        } else {
                            if (restuarantDataItem1.getOpentime_evening() != null && !restuarantDataItem1.getOpentime_evening().equalsIgnoreCase("00:00:00")) {
                                txtOpenrest.setText("Open | " + restuarantDataItem1.getOpen_time() + " - " + restuarantDataItem1.getClose_time() + " ," + restuarantDataItem1.getOpentime_evening() + " - " + restuarantDataItem1.getClosetime_evening());
                            } else {
                                txtOpenrest.setText("Open | " + restuarantDataItem1.getOpen_time() + " - " + restuarantDataItem1.getClose_time());
                            }


                        }
                    }

                }
            } else if (callNo.equalsIgnoreCase("4")) {
                Gson gson = new Gson();
                restorent = gson.fromJson(result.toString(), Restorent.class);
                if (restorent.getResult().equalsIgnoreCase("true")) {
                    // Old tabs are cleared first, so a refetch after the veg toggle does not add
                    // duplicates. One tab is added per product category, in the same order as the
                    // adapter's list.
                    tabLayout.removeAllTabs();
                    for (int j = 0; j < restorent.getResultData().getProductData().size(); j++) {
                        tabLayout.addTab(tabLayout.newTab().setText("" + restorent.getResultData().getProductData().get(j).getTitle()));
                        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    }
                    // Open and serviceable flags come from restuarantDataItem1, which reply "3"
                    // filled before this menu was requested.
                    productMainAdapter = new ProductMainAdapter(RestaurantsActivity.this, restorent.getResultData().getProductData(), restuarantDataItem1.getRestIsopen(), restuarantDataItem1.getIs_serviceable());
                    recyclerProductMain.setAdapter(productMainAdapter);
                    recyclerProductMain.setNestedScrollingEnabled(true);
                    // This is the only place the shimmer and menu placeholder are hidden, so they
                    // hide only on a successful menu reply.
                    shimmer_view_container.setVisibility(View.GONE);
                    findViewById(R.id.view_product).setVisibility(View.VISIBLE);
                    findViewById(R.id.menu_lyt).setVisibility(View.GONE);

                    // Shows the bar when the cart holds any row. update() right after fills the
                    // total and count and sets the same visibility again from getCData.
                    if (myHelper.getAllData().getCount() == 0) {
                        lvlViewcart.setVisibility(View.GONE);
                    } else {
                        lvlViewcart.setVisibility(View.VISIBLE);
                    }

                    update();
                    getCoupuns(rID);
                }


            } else if (callNo.equalsIgnoreCase("5")) {
                // The dialog opened by getRestorentReview closes before parsing, so it closes even
                // when the reply fails to parse.
                custPrograssbar.closePrograssBar();
                Gson gson = new Gson();
                restorentsr = gson.fromJson(result.toString(), Restorent.class);
                if (restorentsr.getResult().equalsIgnoreCase("true")) {

                    // An empty review list shows the not-found image; a null list throws, and the
                    // outer catch ends the branch.
                    if (restorentsr.getResultData().getReviewData().size() != 0) {

                        imgNotfound.setVisibility(View.GONE);
                        recyclerReview.setVisibility(View.VISIBLE);

                    } else {

                        imgNotfound.setVisibility(View.VISIBLE);
                        recyclerReview.setVisibility(View.GONE);
                    }


                    recyclerReview.setAdapter(new ReviewAdp(RestaurantsActivity.this, restorentsr.getResultData().getReviewData()));

                }
            } else if (callNo.equalsIgnoreCase("6")) {
                Gson gson = new Gson();
                // coupon is assigned whatever the result says; txt_offer then checks only whether
                // it is null and whether its list is empty.
                coupon = gson.fromJson(result.toString(), Coupon.class);
                coupon.getResult().equalsIgnoreCase("true");
            }
        } catch (Exception e) {
            Log.e("Error-->", e.toString());
        }
    }

    /**
     * ButterKnife routes taps on every listed id here; ids that no case matches do nothing.
     */
    @OnClick({R.id.card_aboutUs, R.id.img_back, R.id.img_call, R.id.img_favrit, R.id.img_search, R.id.iv_show, R.id.txt_delivery_tab, R.id.txt_dining_tab, R.id.txt_fulladdress, R.id.txt_menu, R.id.txt_offer, R.id.txt_review_tab, R.id.txt_vegnon, R.id.txt_viewcart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_call:

                if (isPermissionGranted()) {

                    call_action();
                }
                break;
            case R.id.txt_fulladdress:
                try {
                    // Opens a maps link with the restaurant's coordinates as "q=loc:lat,long ()";
                    // any exception, such as details not yet loaded, is dropped.
                    String uri = "http://maps.google.com/maps?q=loc:" +
                            restuarantDataItem1.getRestLats() + "," + restuarantDataItem1.getRestLongs() + " ()";

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(i);
                } catch (Exception e) {

                }
                break;
            case R.id.card_aboutUs:
                lvlViewcart.setVisibility(View.GONE);
                lvlDelivery.setVisibility(View.GONE);
                lvlDining.setVisibility(View.VISIBLE);
                lvlReview.setVisibility(View.GONE);
                lvl_vn.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);
                findViewById(R.id.menu_lyt).setVisibility(View.GONE);

                break;
            // A guest goes to login. A signed-in user sees the icon for the current flag, and the
            // request that follows flips it once reply "2" confirms.
            case R.id.img_favrit:
                if (user.getId().equalsIgnoreCase("0")) {
                    startActivity(new Intent(RestaurantsActivity.this, LoginActivity.class));
                } else {
                    if (restuarantDataItem1.getISFAVOURITE() == 0) {
                        imgFavrit.setImageResource(R.drawable.baseline_favorite_border_24);
                    } else {
                        imgFavrit.setImageResource(R.drawable.ic_favorite);
                    }
                    getRestorentFevrit(rID);
                }

                break;
            case R.id.img_search:
                // The "open" extra carries the serviceable flag and "store" carries the open flag,
                // as written.
                startActivity(new Intent(RestaurantsActivity.this, SearchProductActivity.class).putExtra("rid", rID).putExtra("open", restuarantDataItem1.getIs_serviceable()).putExtra("store", restuarantDataItem1.getRestIsopen()));
                break;

            case R.id.iv_show:

                lvlDelivery.setVisibility(View.VISIBLE);
                lvlDining.setVisibility(View.GONE);
                lvlReview.setVisibility(View.GONE);

                lvl_vn.setVisibility(View.VISIBLE);
                if (myHelper.getAllData().getCount() == 0) {

                    lvlViewcart.setVisibility(View.GONE);
                } else {
                    lvlViewcart.setVisibility(View.VISIBLE);
                }
                ivShow.setVisibility(View.GONE);
                findViewById(R.id.menu_lyt).setVisibility(View.GONE);

                break;
            case R.id.txt_delivery_tab:

                update();
                lvlDelivery.setVisibility(View.VISIBLE);
                lvlDining.setVisibility(View.GONE);
                lvlReview.setVisibility(View.GONE);
                txtDeliveryTab.setBackground(getResources().getDrawable(R.drawable.rounded_black));
                txtDeliveryTab.setTextColor(getResources().getColor(R.color.white));
                txtReviewTab.setBackground(getResources().getDrawable(R.drawable.box2_1));
                txtReviewTab.setTextColor(getResources().getColor(R.color.black));
                txtDiningTab.setBackground(getResources().getDrawable(R.drawable.box2_1));
                txtDiningTab.setTextColor(getResources().getColor(R.color.black));
                break;
            // Flips the filter between 0 and 1, updates the toggle icon, and refetches only the
            // menu; the header keeps the filter from the first details request.
            case R.id.txt_vegnon:
                if (swichveg == 1) {
                    swichveg = 0;
                    txtVegnon.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.toggle_off), null, null, null);

                } else {
                    swichveg = 1;
                    txtVegnon.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.toggle_on), null, null, null);
                }


                getRestorentProduct(getIntent().getExtras().getString("rid"));
                break;

            case R.id.txt_review_tab:
                // restorentsr stays null until reply "5", asked for here; until then the review
                // panel opens with whatever adapter it already had.
                getRestorentReview(rID);
                if (restorentsr != null) {
                    if (restorentsr.getResultData().getReviewData().size() != 0) {
                        imgNotfound.setVisibility(View.GONE);
                        recyclerReview.setVisibility(View.VISIBLE);

                    } else {

                        imgNotfound.setVisibility(View.VISIBLE);
                        recyclerReview.setVisibility(View.GONE);
                    }


                    recyclerReview.setAdapter(new ReviewAdp(RestaurantsActivity.this, restorentsr.getResultData().getReviewData()));
                }

                lvlViewcart.setVisibility(View.GONE);
                lvlDelivery.setVisibility(View.GONE);
                lvlDining.setVisibility(View.GONE);
                lvlReview.setVisibility(View.VISIBLE);
                lvl_vn.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);
                findViewById(R.id.menu_lyt).setVisibility(View.GONE);
                break;
            case R.id.txt_dining_tab:
                lvlViewcart.setVisibility(View.GONE);

                lvlDelivery.setVisibility(View.GONE);
                lvlDining.setVisibility(View.VISIBLE);
                lvlReview.setVisibility(View.GONE);

                lvl_vn.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);
                findViewById(R.id.menu_lyt).setVisibility(View.GONE);

                break;

            // coupon is null until reply "6": that case shows a wait toast, an empty list shows a
            // no-offers toast, and otherwise the offers sheet opens.
            case R.id.txt_offer:
                if (coupon != null) {
                    if (coupon.getCouponlist().size() != 0) {
                        selectLocation(RestaurantsActivity.this);
                    } else {
                        Toast.makeText(activity, "Offers Not available", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(activity, "Please Wait For Load Data", Toast.LENGTH_SHORT).show();

                }

                break;

            // The tap switches only the icon and flag. Trace: with the flag false,
            // dispatchTouchEvent resets the icon, then this sets the flag to true and shows the
            // close icon. The next tap reverses both.
            case R.id.txt_menu:
                if (showOffFlag) {
                    popupWindow.dismiss();

                    txtMenu.setImageDrawable(getResources().getDrawable(R.drawable.menu_bar));
                    showOffFlag = false;
                } else {
                    showOffFlag = true;
                    txtMenu.setImageDrawable(getResources().getDrawable(R.drawable.menu_close));
                }

                break;
            case R.id.txt_viewcart:
                // The cart screen is chosen by the restaurant id of the first cart row only; an
                // empty or null cart does nothing.
                List<MenuitemDataItem> cartlist = myHelper.getCData();
                if (cartlist != null) {
                    if (cartlist.size() > 0) {
                        // restaurant "830" has its own cart screen
                        if (cartlist.get(0).getRid().equals("830")) {
                            startActivity(new Intent(RestaurantsActivity.this, MahaPrasadCartActivity.class));
                        } else {
                            // The cart screen reads Constants.opencart, so it is set before the
                            // start.
                            Constants.opencart = true;
                            startActivity(new Intent(RestaurantsActivity.this, CartActivity.class));
                        }
                    }
                }
                break;


        }
    }

    /**
     * ACTION_CALL dials at once and needs CALL_PHONE; every caller here checks isPermissionGranted
     * first.
     */
    private void call_action() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + restuarantDataItem1.getMobile()));
        startActivity(intent);

    }


    /**
     * Product row taps need no action on this screen.
     */
    @Override
    public void onProductItem(String catItem, int pos) {

    }

    /**
     * Customisation taps need no action here.
     */
    @Override
    public void onCustmazationItem(String value, int pos) {

    }


    /**
     * context must be an Activity because of the cast. The sheet lists coupon.getCouponlist(), so
     * callers must first make sure coupon is loaded and the list is not empty, as txt_offer does.
     * The chosen coupon comes back through onCouponItem.
     */
    public void selectLocation(final Context context) {
        Activity activity = (Activity) context;
        mBottomSheetDialog = new BottomSheetDialog(activity);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.cust_offers, null);
        RecyclerView rvList = sheetView.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RestaurantsActivity.this, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        CouponAdp adp = new CouponAdp(RestaurantsActivity.this, coupon.getCouponlist(), this, 10101010);
        rvList.setAdapter(adp);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

    }

    /**
     * Sums each cart row as qty × (price + its comma-separated addon prices). Example: price 100,
     * addons "20,15", qty 2 gives 2 × 135 = 270. While the cart bar shows, linFas gets a bottom
     * margin of 160 px so the bar does not cover it.
     */
    public void update() {
        List<MenuitemDataItem> rembean = myHelper.getCData();
        if (rembean.size() == 0) {
            lvlViewcart.setVisibility(View.GONE);
            setMargins(linFas, 0, 0, 0, 0);
        } else {
            lvlViewcart.setVisibility(View.VISIBLE);
            setMargins(linFas, 0, 0, 0, 160);
            double total = 0.0;
            for (int k = 0; k < rembean.size(); k++) {
                MenuitemDataItem remdataBean = rembean.get(k);
                double aprice = 0.0;
                if (remdataBean.getAddonPrice() != null) {
                    String[] separated = remdataBean.getAddonPrice().split(",");
                    for (String mData : separated) {
                        // Each addon part must parse as a number; an empty part throws
                        // NumberFormatException.
                        aprice += Double.parseDouble(mData);
                    }
                }

                double temptotal = remdataBean.getPrice() + aprice;
                total = total + (remdataBean.getQty() * temptotal);

            }


            // The double is printed as it is, so 270 shows as "270.0" after the currency.
            txtTotal.setText(sessionManager.getStringData(SessionManager.currency) + total);
            // Counts cart rows, not quantities: two rows of qty 3 each read "2 Item ".
            txtItem.setText(rembean.size() + " Item ");
        }
    }

    /**
     * Public so that other classes can redraw the menu after a cart change; it does nothing before
     * reply "4" has built the adapter.
     */
    public void adepterUpdate() {
        if (productMainAdapter != null)
            productMainAdapter.notifyDataSetChanged();
    }


    /**
     * Stores the chosen coupon through CoupunActivity.store, then closes the offers sheet that
     * selectLocation opened.
     */
    @Override
    public void onCouponItem(String value, CouponItem bean) {
        CoupunActivity.store(sessionManager, bean);
        mBottomSheetDialog.dismiss();
    }


    /**
     * Returns the scrollStatus left by earlier scroll events straight away. The listener added
     * here affects only later calls, and each call adds one more listener to the list.
     */
    private boolean getScrollingStatus() {
        recyclerProductMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) false with dy > 0 means the list hit the bottom while
                // moving down; canScrollVertically(-1) false with dy < 0 means it hit the top, and
                // the app bar then expands.
                if (!recyclerView.canScrollVertically(1) && dy > 0) {
                    Log.d("Scrolling--->", "Bottom");
                    scrollStatus = true;
                    linFas.setVisibility(View.GONE);
                    //Bottom of the recycler reached.
                } else if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                    appBarLayout.setExpanded(true);
                    Log.d("Scrolling--->", "Top");
                    scrollStatus = false;
                    linFas.setVisibility(View.GONE);
                    //Top of the recycler reached.
                } else if (dy > 0) {
                    Log.d("Scrolling--->", "Downwards");
                    scrollStatus = true;
                    linFas.setVisibility(View.GONE);
                } else if (dy < 0) {
                    Log.d("Scrolling--->", "Upwards");
                    scrollStatus = true;
                    linFas.setVisibility(View.GONE);
                } else {
                    Log.d("Scrolling--->", "No Vertical Scrolled");
                    scrollStatus = false;
                    linFas.setVisibility(View.GONE);
                    /* when dy = 0*/
                }
            }
        });

        return scrollStatus;
    }

    /**
     * Restarts the header image zoom with the same animation built in onCreate; counter is only
     * logged.
     */
    @Override
    public void onNext() {

        Log.e("counter", "-->" + counter);

        ScaleAnimation scal = new ScaleAnimation(1f, 1.5f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scal.setDuration(10000);
        scal.setFillAfter(true);

        image.setAnimation(scal);
    }

    @Override
    public void onPrev() {

        // Returns early at the first story; no step back happens either way.
        if ((counter - 1) < 0) return;

    }

    @Override
    public void onComplete() {
        // Resets the counter and starts the stories again from the first one, so they loop.
        counter = 0;
        storiesProgressView.startStories();
    }

    @Override
    protected void onDestroy() {

        if (storiesProgressView != null) {
            storiesProgressView.destroy();
        }
        // Cancelling stops the banner task from posting page changes after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }


        super.onDestroy();


    }

    /**
     * From the reviews or dining panel, Back returns to the menu panel and refreshes the cart bar.
     * Only from the menu panel does it clear the tabs and close the screen.
     */
    @Override
    public void onBackPressed() {
        if (lvlReview.getVisibility() == View.VISIBLE) {
            update();
            lvlDelivery.setVisibility(View.VISIBLE);
            lvlDining.setVisibility(View.GONE);
            lvlReview.setVisibility(View.GONE);
            ivShow.setVisibility(View.GONE);
            findViewById(R.id.menu_lyt).setVisibility(View.GONE);

        } else if (lvlDining.getVisibility() == View.VISIBLE) {
            update();
            lvlDelivery.setVisibility(View.VISIBLE);
            lvlDining.setVisibility(View.GONE);
            lvlReview.setVisibility(View.GONE);
            ivShow.setVisibility(View.GONE);
            findViewById(R.id.menu_lyt).setVisibility(View.GONE);

        } else {
            tabLayout.removeAllTabs();
            finish();
        }


    }

    /**
     * Advances the banner pager by one page and wraps at the end. Example: with 3 banners the
     * pages go 0, 1, 2, 0. The ViewPager change is posted to the UI thread because the task runs
     * on the Timer's thread.
     */
    public class The_slide_timer extends TimerTask {
        List<BannerItem> banner;

        public The_slide_timer(List<BannerItem> bannerItems) {
            banner = bannerItems;
        }

        @Override
        public void run() {
            Activity activity = RestaurantsActivity.this;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page.getCurrentItem() < banner.size() - 1) {
                            page.setCurrentItem(page.getCurrentItem() + 1);
                        } else {
                            page.setCurrentItem(0);
                        }
                    }
                });
            }
        }
    }


    /**
     * Only views whose layout params support margins are changed; the values are raw pixels, not
     * dp.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when no row is visible.
     */
    private int getCurrentItem() {
        return ((LinearLayoutManager) recyclerProductMain.getLayoutManager())
                .findFirstVisibleItemPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer runs only while the screen is resumed; onPause stops it.
        shimmer_view_container.startShimmer();
        Log.i("Rest", "--");
        // Back from a copy of this screen opened from a banner: the shared screen, restaurant id
        // and details are this screen's again.
        activity = this;
        sessionManager.setStringData(SessionManager.restid, rID);
        if (restDetails != null) {
            restuarantDataItem1 = restDetails;
        }

        // The favourite flag may have changed while the screen was away, so the icon is redrawn
        // with the same rules as replies "2" and "3".
        if (restuarantDataItem1 != null) {
            if (user.getId().equalsIgnoreCase("0")) {
                imgFavrit.setImageResource(R.drawable.baseline_favorite_border_24);
            } else {
                if (restuarantDataItem1.getISFAVOURITE() == 0) {
                    imgFavrit.setImageResource(R.drawable.baseline_favorite_border_24);
                } else {
                    imgFavrit.setImageResource(R.drawable.ic_favorite);
                }
            }
        }

    }

    /**
     * On API 23 and up, a missing CALL_PHONE permission is requested with request code 1 and false
     * is returned while the dialog is open. onRequestPermissionsResult case 1 then places the
     * call.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {


                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // grantResults is empty when the request is interrupted, and that counts as
                // denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    call_action();
                } else {

                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        shimmer_view_container.stopShimmer();

    }

    /**
     * Becomes true in reply "3" when dine-in is available and the restaurant is open and
     * serviceable; the header offset listener reads it.
     */
    boolean dinein = false;

    /**
     * Builds a new details sheet each time: dine-in payment, call, reviews, about and close. It
     * replaces mBottomSheetDialog, and the dismiss listener clears that field again. The
     * persistent bottom sheet is collapsed first if it is expanded.
     */
    private void showBottomSheetDialog(int pos, String name) {
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View view = getLayoutInflater().inflate(R.layout.restaturant_detail_sheet, null);

        TextView restinfos = view.findViewById(R.id.rest_infos);
        TextView restcall = view.findViewById(R.id.rest_call);
        TextView review = view.findViewById(R.id.review_bt);
        TextView dining = view.findViewById(R.id.din_ins);
        TextView restName = view.findViewById(R.id.rest_name);
        restName.setText(name);


        dining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same dine-in flag and restaurant id as the header dining button before
                // the payment screen opens.
                Constants.dinein = true;
                startActivity(new Intent(RestaurantsActivity.this, PaymentReviewActivity.class));
                Utility.paytm_rid = rID;
                mBottomSheetDialog.dismiss();
            }
        });
        restcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermissionGranted()) {

                    call_action();
                }
            }
        });

        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RestReviewActivity.class);
                startActivity(intent);
                mBottomSheetDialog.dismiss();
            }
        });
        restinfos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), RestAboutusActivity.class);
                startActivity(intent);
                mBottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);


        // Makes the status bar translucent for the sheet's window on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        mBottomSheetDialog.show();
        // The field is cleared on dismiss, so the next showBottomSheetDialog or selectLocation
        // call builds a new dialog.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });

    }
}
