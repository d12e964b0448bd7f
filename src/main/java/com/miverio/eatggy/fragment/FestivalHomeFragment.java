/*
 * Runs the app's main food-ordering screen: an address header, a category strip, a
 * popular-restaurants row, a sortable and paged restaurant list, recent orders, today's table
 * booking, a poster and a popup. Requests are built here as JSON bodies and handed to GetResult
 * with a string tag, and every reply comes back through callback, which branches on that tag to
 * parse it and update the views. The main chain is popular (tag 2), whose reply asks for list page
 * 0 (tag 4). A fresh, non-empty list page then requests recent orders (tag 5) and, while
 * Constants.splash_open is 1, home data (tag 1). State is shared through static fields, so a
 * recreated fragment can redraw without refetching: Constants.RestModel holds the restaurant rows,
 * Constants.homeconstant the last popular reply, Constants.productqty the last page size and
 * Constants.bannerImg the poster. The fields start and loading decide whether a list reply
 * replaces or appends, and whether another page may be requested.
 */
package com.miverio.eatggy.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.AyodhyaProductActivity;
import com.miverio.eatggy.activity.DeliveryLocationActivity;
import com.miverio.eatggy.activity.DininHistoryActivity;
import com.miverio.eatggy.activity.HomeActivity;
import com.miverio.eatggy.activity.NotificationActivity;
import com.miverio.eatggy.activity.OfferNewActivity;
import com.miverio.eatggy.activity.RestaurantsActivity;
import com.miverio.eatggy.activity.RestorentFilterListActivity;
import com.miverio.eatggy.activity.RestorentListActivity;
import com.miverio.eatggy.activity.SearchSuggestRestorentActivity;
import com.miverio.eatggy.adepter.BannerAdp;
import com.miverio.eatggy.adepter.CategoryAdp;
import com.miverio.eatggy.adepter.FilterAdapter;
import com.miverio.eatggy.adepter.PopularRestaurantsAdp;
import com.miverio.eatggy.adepter.RecentOrderAdp;
import com.miverio.eatggy.adepter.RestaurantsAdp;
import com.miverio.eatggy.model.BannerItem;
import com.miverio.eatggy.model.Home;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.OrderDatum;
import com.miverio.eatggy.model.PopupImageModel;
import com.miverio.eatggy.model.RecentOrder;
import com.miverio.eatggy.model.RestResponse;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.RetorentList;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimerTask;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements the click-listener interfaces of CategoryAdp, BannerAdp, RestaurantsAdp and
 * PopularRestaurantsAdp, plus GetResult.MyListener. The adapters created here report taps and
 * favourite toggles back to this fragment, and every GetResult set up here delivers its reply to
 * callback.
 */
public class FestivalHomeFragment extends Fragment implements CategoryAdp.RecyclerTouchListener, BannerAdp.RecyclerTouchListener, RestaurantsAdp.RecyclerTouchListener, GetResult.MyListener, PopularRestaurantsAdp.RecyclerTouchListener {

    CustPrograssbar custPrograssbar;
    SessionManager sessionManager;


    /**
     * Session user, read once in onCreateView. Its id is the uid (or user_id) of every request
     * body built in this fragment, so it must be set before any request method runs.
     */
    User user;


    /**
     * Current delivery address from the session. getLatMap and getLongMap supply the coordinates
     * for the popular, list and visit requests, and the header shows its type, landmark and
     * address. After the first read it is read again only on the Utility.changeAddress path.
     */
    MyAddress myAddress;





    @BindView(R.id.img_notification)
    ImageView img_notification;

    @BindView(R.id.recycler_category)
    RecyclerView recyclerCategory;

    @BindView(R.id.recycler_recent_order)
    RecyclerView recyclerRecentOrder;

    @BindView(R.id.recycler_restorent)
    RecyclerView recyclerRestorent;

    @BindView(R.id.recycler_popular)
    RecyclerView recyclerPopular;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.shimmer_view_container_rest)
    ShimmerFrameLayout shimmer_view_container_rest;

    @BindView(R.id.txt_type)
    TextView txtType;

    @BindView(R.id.txt_address)
    TextView txtAddress;


    @BindView(R.id.img_footer)
    ImageView imgFooter;

    @BindView(R.id.lvl_note)
    LinearLayout lvlNote;

    @BindView(R.id.txt_snote)
    TextView txtSnote;

    @BindView(R.id.rel_recent_order)
    RelativeLayout relRecentOrder;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    @BindView(R.id.lyt_pop)
    LinearLayout lyt_pop;
    @BindView(R.id.lyt_rest)
    LinearLayout lyt_rest;


    @BindView(R.id.recycler_banner)
    RecyclerView recyclerBanner;

    @BindView(R.id.img_location_pin)
    ImageView img_location_pin;
    @BindView(R.id.lyt_location)
    LinearLayout lyt_location;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout swipe_to_refresh;
    @BindView(R.id.festival_layout)
    AppBarLayout festival_layout;
    @BindView(R.id.ayodhya_banner_cardview)
    CardView ayodhya_banner_cardview;
    @BindView(R.id.ll_ayodhya_mobileno)
    LinearLayout ll_ayodhya_mobileno;
    @BindView(R.id.searchmenutxt)
    TextView searchmenutxt;

    /**
     * Number dialled by ll_ayodhya_mobileno. It is copied from Constants.isAyodhya only when that
     * value is non-null and non-empty, which is also the only case in which the banner holding it
     * is shown.
     */
    private String ayodhyaMobileNo;

    private boolean isAppRestarted = false;


    /**
     * Parsed reply of the popup request (tag 8); its image name is what showPopup receives.
     */
    private PopupImageModel recentOrder;
    private boolean firstVisit;

    /**
     * Parsed reply of the slider request (tag 3); its poster name and rid are copied into
     * Constants.bannerImg and Constants.bannerRestId.
     */
    private Home homesBanner;



    /**
     * When true, the next list request clears Constants.RestModel and shows the list shimmer. Its
     * reply then replaces the list and, when non-empty, gets a new adapter plus a recent-orders
     * request. Paging sets it false so a page is appended; refresh, every sort option and the sort
     * reset set it true again.
     */
    boolean start = true;
    PopularRestaurantsAdp popularRestaurantsAdp;
    RestaurantsAdp restaurantsAdp;
    List<OrderDatum> orderDatumList = new ArrayList<>();
    private boolean loading = true;
    /**
     * Sort order sent as sortby. The sort sheet maps its options to these values: sortnear 6 (the
     * start value), sort_raring 1, sort_delivery 2, sortlow 3 and sorthigh 4.
     */
    int sorttype = 6;
    /**
     * Set true in onCreateView just before the branch that redraws from cached data. It becomes
     * false only when that branch finds no cached popular reply and fetches one instead.
     */
    boolean sstart = false;

    @BindView(R.id.rel_topbar)
    LinearLayout rel_topbar;
    NestedScrollView nestedScrollView;

    boolean addresschg = false;


    private ViewPager page;

    private String token;
    Runnable runnable;
    Handler handler_wait = new Handler();
    int delay = 5000;
    @BindView(R.id.horizontal_layout_)
    HorizontalScrollView horizontal_layout_;

    RecyclerView recyclerViewfeed;

    private View bottom_sheet;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    Animation animSlideUp;
    @BindView(R.id.iv_down)
    ImageView ivDown;

    @BindView(R.id.my_pager)
    ImageView my_pager;
    @BindView(R.id.table_booking_ll)
    LinearLayout table_booking_ll;
    @BindView(R.id.txt_hotel)
    TextView txt_hotel;
    @BindView(R.id.txt_hotel_time)
    TextView txt_hotel_time;
    @BindView(R.id.txt_hotel_date)
    TextView txt_hotel_date;
    private int currentIndex = 0;
    RecentOrderAdp recentOrderAdp;
    /**
     * Adapter built over Constants.RestModel. After a page is appended to that list, callback only
     * calls notifyDataSetChanged on it; a fresh list gets a new adapter instead.
     */
    RestaurantsAdp adapter3;
    /**
     * Written and read only inside the background threads that sample the poster's top-left pixel.
     */
    private Bitmap bitmap;
    /**
     * Packed ARGB colour sampled from the poster. Background threads write it, and the main thread
     * passes it to setContentScrimColor. Until a sample has been stored it is 0, which is fully
     * transparent black.
     */
    private int colorToGive;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Fragment","ONCREATE");
    }

    /**
     * Inflates and binds the layout, wires all listeners, then decides what to load. Cached home
     * details feed the category strip and the session settings. The restaurant sections are either
     * rebuilt from the static caches or fetched. Every section is filled by asynchronous replies,
     * so the view is returned before any data arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("FEstivalFragment","ONCREATEVIEW");

        View v = inflater.inflate(R.layout.fragment_festival_home, container, false);

        // Must run before any @BindView field is used, because every view access below relies on
        // it.
        ButterKnife.bind(this, v);
        custPrograssbar = new CustPrograssbar();

        sessionManager = new SessionManager(getActivity());

        user = sessionManager.getUserDetails("");

        // Found by id instead of bound, so it can be null; the paging scroll listener below is
        // attached only when it exists.
        nestedScrollView = v.findViewById(R.id.nested);
        bottom_sheet = v.findViewById(R.id.bottom_sheet);

        collapsingToolbarLayout = v.findViewById(R.id.collapsingToolbarLayout);


        // BottomSheetBehavior.from throws unless bottom_sheet sits directly in a
        // CoordinatorLayout. showBottomSheetDialog later reads this behaviour to collapse that
        // sheet before opening the sort dialog.
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);



        menuItems = new ArrayList<>();
        menuItems.add("Vadapav");
        menuItems.add("Ice cream");
        menuItems.add("Biryani");
        menuItems.add("Pizza");

        // Constants.isShowPopup is static, so the popup request goes out at most once while that
        // flag stays set. Because the flag is set before the request, a failed or empty reply
        // still suppresses later attempts.
        if (!Constants.isShowPopup) {
            Constants.isShowPopup = true;
            getPopupImage();

        }

        firstVisit = true;

        // The spinner stops at once, while the four requests keep running and update the views
        // through callback as they answer. The list is asked for twice (here and after popular);
        // start true makes each reply replace the list, so a refresh after paging does not append
        // the first page twice.
        swipe_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                start = true;
                getslider();
                getHome();
                getpopular();
                getRetorantList("0");

                swipe_to_refresh.setRefreshing(false);
            }
        });

        // The content scrim turns white once the app bar is fully collapsed, that is, when the
        // absolute offset equals the total scroll range. With a range of 300 px, an offset of -300
        // matches and -299 does not. This listener sets no other colour; other code sets the scrim
        // from colorToGive.
        festival_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()){
                    collapsingToolbarLayout.setContentScrimColor(Color.WHITE);
                }
            }
        });




        // The banner and its call button are shown only when Constants.isAyodhya holds a non-empty
        // value, and that value becomes the number dialled.
        if(Constants.isAyodhya != null &&  !Constants.isAyodhya.equals("")){
            ayodhya_banner_cardview.setVisibility(View.VISIBLE);
            ayodhyaMobileNo = Constants.isAyodhya;
        }else {
            ayodhya_banner_cardview.setVisibility(View.GONE);
        }

        ll_ayodhya_mobileno.setOnClickListener(view -> {

            // ACTION_CALL starts the call itself rather than opening the dialer; the tel: URI is
            // built from the stored number.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"+ayodhyaMobileNo));
            startActivity(intent);

        });


        // On API 33 and up, the POST_NOTIFICATIONS runtime permission is requested when it is
        // missing. Below that level, isStoragePermissionGranted asks for storage access or, if
        // that is already held, for the notification-policy permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(
                    this.getActivity(), android.Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        101);
            }

        } else {
            isStoragePermissionGranted();
        }
        // Set before the cached-redraw branch below, so that branch runs on every view creation
        // that is not taken by the address-change or restart paths.
        sstart = true;
        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Hide the top bar while scrolling down, show it again at the top,
                    // and load the next page once the bottom is reached.


                    if (scrollY > oldScrollY) {
                        // This callback runs on the main thread, so the new Handler posts there.
                        // Each downward scroll event queues its own 500 ms hide, and all of them
                        // set the same GONE state.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rel_topbar.setVisibility(View.GONE);
                            }
                        }, 500);



                    }
                    // Reaching the exact top queues a show after the same 500 ms delay. Hides
                    // queued earlier run first, so the show is applied last.
                    if (scrollY == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rel_topbar.setVisibility(View.VISIBLE);
                            }
                        }, 500);


                    }

                    // Bottom test: the content child's bottom edge is within the viewport's
                    // bottom. Example: content 2400 px tall, viewport 800 px and scrollY 1600 give
                    // 2400 <= 2400, so the end is reached; at scrollY 1599 it is not.
                    if (v.getChildAt(0).getBottom() <= (nestedScrollView.getHeight() + scrollY)) {

                        System.out.println("End of NestedScrollView:-" + Constants.productqty);
                        // Paging rule: Constants.productqty holds the size of the last page
                        // received, not the running total. Another page is requested only when
                        // that page had at least 10 items, so a shorter page ends paging. loading
                        // blocks repeat requests while one is in flight. It is set back to true
                        // when a non-empty page or a fresh list arrives.
                        if (loading == true && Constants.productqty > 9) {
                            loading = false;
                            start = false;

                            // The offset is the number of rows already held, so the server
                            // continues after them. With 10 rows loaded the request sends offset
                            // "10"; with 20 rows it sends "20".
                            getRetorantList(Constants.RestModel.size() + "");
                        }

                    }
                }
            });
        }



        // Today's booking card opens DininHistoryActivity; the card is made visible only by a
        // popular reply that carries a booking.
        table_booking_ll.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), DininHistoryActivity.class));

        });

        img_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), NotificationActivity.class));
            }
        });



        v.findViewById(R.id.searchtxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchSuggestRestorentActivity.class));


            }
        });



        // The tab_home tile opens the sort sheet rather than navigating anywhere.
        v.findViewById(R.id.tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog(0);


            }
        });

        // Each of these six tiles opens RestorentFilterListActivity with a fixed cid string, a
        // title and an empty image extra. onBannerItem uses the same screen and extras when a
        // banner has rid "0".
        v.findViewById(R.id.fast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "2").putExtra("title", "Fast Delivery").putExtra("image",""));


            }
        });

        v.findViewById(R.id.low).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "3").putExtra("title", "Low Cost").putExtra("image",""));


            }
        });

        v.findViewById(R.id.veg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "5").putExtra("title", "Pure Veg").putExtra("image",""));


            }
        });

        v.findViewById(R.id.newarrive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "6").putExtra("title", "New Arrivals").putExtra("image",""));


            }
        });

        v.findViewById(R.id.highcost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "4").putExtra("title", "High Cost").putExtra("image",""));


            }
        });

        v.findViewById(R.id.rating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "1").putExtra("title", "Rating 4.0+").putExtra("image",""));


            }
        });

        // Horizontal list for the banner rows; BannerAdp taps arrive in onBannerItem.
        LinearLayoutManager bannerLayoutManager = new LinearLayoutManager(getActivity());
        bannerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerBanner.setLayoutManager(bannerLayoutManager);
        recyclerBanner.setItemAnimator(new DefaultItemAnimator());

        recyclerViewfeed = v.findViewById(R.id.recycler_sort);

        FilterAdapter filter = new FilterAdapter();
        recyclerViewfeed.setAdapter(filter);


        // GridLayoutManager with two spans and horizontal orientation lays the categories out in
        // two rows that scroll sideways. It is a LinearLayoutManager subclass, which is why the
        // variable type fits.
        LinearLayoutManager categoryLayoutManager = new GridLayoutManager(getActivity(),2);
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerCategory.setLayoutManager(categoryLayoutManager);
        recyclerCategory.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager restaurantLayoutManager = new LinearLayoutManager(getActivity());
        restaurantLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerRestorent.setLayoutManager(restaurantLayoutManager);
        recyclerRestorent.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager popularLayoutManager = new LinearLayoutManager(getActivity());
        popularLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerPopular.setLayoutManager(popularLayoutManager);

        LinearLayoutManager recentOrderLayoutManager = new LinearLayoutManager(getActivity());
        recentOrderLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerRecentOrder.setLayoutManager(recentOrderLayoutManager);


        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so
        // item updates do not request a layout of the parent.
        recyclerRestorent.setHasFixedSize(true);
        recyclerRestorent.setItemAnimator(new DefaultItemAnimator());


        // The header shows the address type, or the landmark when the type is null. String
        // concatenation turns a null landmark into the text "null" rather than failing.
        myAddress = sessionManager.getAddress();
        if (myAddress.getType() != null){
            txtType.setText("" + myAddress.getType());
        }else {
            txtType.setText(""+myAddress.getLandmark());

        }
        // With a house number the line reads hno ,landmark,address: hno "A", landmark "B" and
        // address "C" give "A ,B,C". The text is cut to one line with an ellipsis at the end.
        if(myAddress.getHno() != null) {
            txtAddress.setText(myAddress.getHno() + " ," + myAddress.getLandmark() + "," + myAddress.getAddress());
            txtAddress.setMaxLines(1);

            txtAddress.setEllipsize(TextUtils.TruncateAt.END);
        }else {
            txtAddress.setText("" + myAddress.getAddress());
            txtAddress.setMaxLines(1);

            txtAddress.setEllipsize(TextUtils.TruncateAt.END);

        }
        // When home details are cached in the session, their tip, tax, wallet name and currency
        // are copied into session fields and the category strip is built without waiting. Only
        // when nothing is cached is the home request sent from here.
        if (sessionManager.getHomeDetails("") != null) {
            try {

                sessionManager.setIntData(SessionManager.istip, sessionManager.getHomeDetails("").getResultData().getMainData().getIsTip());
                sessionManager.setStringData(SessionManager.tips, sessionManager.getHomeDetails("").getResultData().getMainData().getTip());
                sessionManager.setIntData(SessionManager.istax, sessionManager.getHomeDetails("").getResultData().getMainData().getIsTax());
                sessionManager.setStringData(SessionManager.taxs, sessionManager.getHomeDetails("").getResultData().getMainData().getTax());
                sessionManager.setStringData(SessionManager.walletname, sessionManager.getHomeDetails("").getResultData().getMainData().getWname());

                sessionManager.setStringData(SessionManager.currency, sessionManager.getHomeDetails("").getResultData().getMainData().getCurrency());


                // The adapter reports category taps to onCategoryItem through this fragment.
                CategoryAdp categoryAdp = new CategoryAdp(getActivity(), sessionManager.getHomeDetails("").getResultData().getCatlist(), this);
                recyclerCategory.setAdapter(categoryAdp);


                if (sessionManager.getHomeDetails("").getResultData().getMainData().getSnote().equalsIgnoreCase("1")) {
                    lvlNote.setVisibility(View.GONE);
                    txtSnote.setText("" + sessionManager.getHomeDetails("").getResultData().getMainData().getNote());

                } else {
                    lvlNote.setVisibility(View.GONE);


                }
                imgFooter.setVisibility(View.GONE);
                // When getIsDmode is "1", HomeActivity.getInstance().isDevlopermode() is called,
                // which needs getInstance to return an activity.
                if (sessionManager.getHomeDetails("").getResultData().getMainData().getIsDmode().equalsIgnoreCase("1")) {
                    HomeActivity.getInstance().isDevlopermode();
                }


            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        } else {
            getHome();
        }




        // Address-change path, taken when another screen has set Utility.changeAddress. Both
        // address flags are cleared first, so the path runs once per change. The header is then
        // redrawn from the newly saved address, and getpopular restarts the popular-then-list
        // chain for the new coordinates.
        if (Utility.changeAddress && custPrograssbar != null && sessionManager != null) {
            Log.i("OnResumeHomeFrag1", "---->");


            Utility.changeAddress = false;
            Utility.checkOutAddress = false;
            myAddress = sessionManager.getAddress();
            Log.i("OnResumeHomeFrag1", "---->" + myAddress.getType() + "--" + myAddress.getAddress());


            if (myAddress.getType() != null) {
                txtType.setText("" + myAddress.getType());
            } else {
                txtType.setText("" + myAddress.getLandmark());

            }
            if (myAddress.getHno() != null) {
                txtAddress.setText(myAddress.getHno() + " ," + myAddress.getLandmark() + "," + myAddress.getAddress());
                txtAddress.setMaxLines(1);

                txtAddress.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                txtAddress.setText("" + myAddress.getAddress());
                txtAddress.setMaxLines(1);

                txtAddress.setEllipsize(TextUtils.TruncateAt.END);

            }
            getpopular();


        } else {
            // When Utility.getCurrentLoc is set, the host activity is finished and HomeActivity is
            // started again with FLAG_ACTIVITY_CLEAR_TASK, and nothing is loaded into this view.
            if (Utility.getCurrentLoc == true) {
                Log.i("getloc", String.valueOf(Utility.getCurrentLoc));

                getActivity().finish();
                Intent i = new Intent(getContext(), HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);




            } else {
                Log.i("OnResumeHomeFrag2", "---->" + sstart);

                // Cached-redraw path: if an earlier popular reply is kept in
                // Constants.homeconstant, the sections are rebuilt from it and from
                // Constants.RestModel without new popular or list requests.
                if (sstart) {
                    if (Constants.homeconstant != null) {

                        if (Constants.homeconstant.getResult().equalsIgnoreCase("true")) {
                            // The rebuild waits 1000 ms on a Handler. The popular row then gets a
                            // fresh adapter, and both shimmers give way to the content.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    popularRestaurantsAdp = new PopularRestaurantsAdp(getActivity(), Constants.homeconstant.getResultData().getPopularRestuarant(), FestivalHomeFragment.this);
                                    recyclerPopular.setAdapter(popularRestaurantsAdp);

                                    shimmer_view_container.setVisibility(View.GONE);
                                    lyt_pop.setVisibility(View.VISIBLE);
                                    shimmer_view_container_rest.setVisibility(View.GONE);
                                    lyt_rest.setVisibility(View.VISIBLE);
                                    // With cached rows, the list gets a new adapter and recent
                                    // orders are requested, just as after a fresh list reply.
                                    if (Constants.RestModel.size() != 0) {
                                        adapter3 = new RestaurantsAdp(getActivity(), Constants.RestModel, FestivalHomeFragment.this);
                                        recyclerRestorent.setAdapter(adapter3);
                                        getRecentOrder();
                                    } else {
                                        shimmer_view_container_rest.setVisibility(View.GONE);


                                        // With no cached rows, a non-empty popular row still keeps
                                        // the content visible with white header icons and text.
                                        // Only when the popular row is empty too does the screen
                                        // switch to no_data, with the orange pin, the plain bell
                                        // and gray or black text.
                                        if (Constants.homeconstant.getResultData().getPopularRestuarant().size() != 0) {
                                            shimmer_view_container.setVisibility(View.GONE);
                                            shimmer_view_container_rest.setVisibility(View.GONE);
                                            no_data.setVisibility(View.GONE);
                                            table_booking_ll.setVisibility(View.GONE);
                                            swipe_to_refresh.setVisibility(View.VISIBLE);
                                            relRecentOrder.setVisibility(View.GONE);
                                            nestedScrollView.setVisibility(View.VISIBLE);
                                            img_location_pin.setImageDrawable(getResources().getDrawable(R.drawable.white_location_pin));
                                            img_notification.setImageResource(R.drawable.white_notification);
                                            txtAddress.setTextColor(getResources().getColor(R.color.white));
                                            txtType.setTextColor(getResources().getColor(R.color.white));
                                        } else {
                                            shimmer_view_container.setVisibility(View.GONE);
                                            shimmer_view_container_rest.setVisibility(View.GONE);
                                            no_data.setVisibility(View.VISIBLE);
                                            table_booking_ll.setVisibility(View.GONE);
                                            swipe_to_refresh.setVisibility(View.GONE);
                                            relRecentOrder.setVisibility(View.GONE);
                                            nestedScrollView.setVisibility(View.GONE);
                                            img_location_pin.setImageDrawable(getResources().getDrawable(R.drawable.orange_location));
                                            img_notification.setImageResource(R.drawable.bell);
                                            txtAddress.setTextColor(getResources().getColor(R.color.gray));
                                            txtType.setTextColor(getResources().getColor(R.color.black));



                                        }


                                    }
                                }
                            }, 1000);
                        } else {
                            // A cached popular reply whose result is not "true" hides the popular
                            // row immediately, without the delay, and shows either the cached list
                            // or no_data.
                            shimmer_view_container.setVisibility(View.GONE);
                            lyt_pop.setVisibility(View.GONE);
                            shimmer_view_container_rest.setVisibility(View.GONE);
                            lyt_rest.setVisibility(View.VISIBLE);

                            if (Constants.RestModel.size() != 0) {
                                adapter3 = new RestaurantsAdp(getActivity(), Constants.RestModel, FestivalHomeFragment.this);

                                recyclerRestorent.setAdapter(adapter3);
                                getRecentOrder();

                            } else {
                                shimmer_view_container_rest.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                table_booking_ll.setVisibility(View.GONE);
                                swipe_to_refresh.setVisibility(View.GONE);
                                relRecentOrder.setVisibility(View.GONE);
                                nestedScrollView.setVisibility(View.GONE);
                                img_location_pin.setImageDrawable(getResources().getDrawable(R.drawable.orange_location));
                                img_notification.setImageDrawable(getResources().getDrawable(R.drawable.bell));
                                txtAddress.setTextColor(getResources().getColor(R.color.gray));
                                txtType.setTextColor(getResources().getColor(R.color.black));


                            }
                        }

                    } else {
                        // No cached popular reply: fetch one, whose reply also requests list page
                        // 0, and clear sstart.
                        getpopular();

                        sstart = false;
                    }
                }

            }

        }

        // This listener is attached only on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            recyclerRestorent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    // Scrolling down slides horizontal_layout_ up by dy pixels while it is not
                    // fully hidden, and scrolling up moves it back. Example with a 120 px strip:
                    // starting at 0, dy 40 gives -40; a later dy of -40 gives max(0, -120) = 0.
                    if (dy > 0) {

                        if (horizontal_layout_.getTranslationY() > -horizontal_layout_.getHeight()) {
                            horizontal_layout_.setTranslationY(horizontal_layout_.getTranslationY() - dy);
                        }

                    } else if (horizontal_layout_.getTranslationY() < 0) {

                        horizontal_layout_.setTranslationY(Math.max(horizontal_layout_.getTranslationY() - dy, -horizontal_layout_.getHeight()));

                    }


                    // Both casts rely on the LinearLayoutManager set above, and on every visible
                    // holder being a RestaurantsAdp.MyViewHolder.
                    int starPos = ((LinearLayoutManager) recyclerRestorent.getLayoutManager()).findFirstVisibleItemPosition();
                    int endPos = ((LinearLayoutManager) recyclerRestorent.getLayoutManager()).findLastVisibleItemPosition();

                    super.onScrolled(recyclerView, dx, dy);


                    // The loop visits every position from starPos to endPos inclusive and turns
                    // each row's imageView by dy degrees. A 15 px scroll down adds 15 degrees and
                    // scrolling back removes them; positions with no holder are skipped.
                    if (starPos <= endPos) {
                        int i = starPos;
                        do {
                            RestaurantsAdp.MyViewHolder holder = (RestaurantsAdp.MyViewHolder) recyclerRestorent.findViewHolderForLayoutPosition(i);
                            if (holder != null) {
                                holder.imageView.setRotation(holder.imageView.getRotation() + dy);
                            }

                            if (i != endPos) {
                                i++;
                                continue;
                            }

                            break;
                        } while (true);
                    }


                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                    super.onScrollStateChanged(recyclerView, newState);

                    // Once scrolling settles, the whole list is rebound through adapter3.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        adapter3.notifyDataSetChanged();
                    }
                }
            });

        }

        // A Constants.track_open value of 1 sends the visit report. Its reply (tag 7) sets the
        // flag to 0, so no further report is sent until something sets it to 1 again.
        if (Constants.track_open == 1) {
            gettrack();
        }
        // Tapping the poster opens AyodhyaProductActivity, the same screen the popup image opens.
        my_pager.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), AyodhyaProductActivity.class));

        });


        return v;
    }

    private ArrayList<String> menuItems;
    private int delayBetweenItems = 1000; // Delay between iterations in milliseconds

    private void repeatForLoop() {
        for (int i = 0; i < menuItems.size(); i++) {
            final int index = i;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchmenutxt.setText(menuItems.get(index));

                }
            }, i * delayBetweenItems);

            // Start the next round once the last item has been scheduled
            if (index == menuItems.size() - 1) {
                repeatForLoop();
            }
        }
    }

    /**
     * Requests one page of restaurants for the current sorttype and coordinates, starting at
     * offset; callback tag 4 handles the reply. Before sending, start true clears the shared list
     * and shows the list shimmer. Offset "0" with start false also clears the list, but shows the
     * shimmer only when the cached popular row is empty.
     */
    private void getRetorantList(String offset) {
        if (start) {

            Constants.RestModel.clear();
            shimmer_view_container_rest.setVisibility(View.VISIBLE);
            lyt_rest.setVisibility(View.GONE);
        } else if (offset.equalsIgnoreCase("0")) {
            Constants.RestModel.clear();

            if (Constants.homeconstant.getResultData().getPopularRestuarant().size() != 0) {
                shimmer_view_container_rest.setVisibility(View.GONE);


            } else {
                shimmer_view_container_rest.setVisibility(View.VISIBLE);

            }
            lyt_rest.setVisibility(View.GONE);
        }

        final JSONObject jsonObject = new JSONObject();
        // An exception here, for example from a null user or address, is printed, and the request
        // is still sent with whatever fields were put.
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("sortby", sorttype);
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
            jsonObject.put("offset", offset);


        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString());

        Call<JsonObject> call = APIClient.getInterface().getfilterData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(FestivalHomeFragment.this);
        // The tag "4" is what callback matches to pick the list branch; the same endpoint sent
        // with tag "12" reaches the branch without shimmer.
        getResult.callForLogin(call, "4");

    }

    /**
     * Fetches home data with no request body; callback tag 1 caches it in the session and rebuilds
     * the category strip.
     */
    private void getHome() {

        Call<JsonObject> call = APIClient.getInterface().getHome();
        GetResult getResult = new GetResult();
        getResult.setMyListener(FestivalHomeFragment.this);
        getResult.callForLogin(call, "1");

    }

    /**
     * Fetches the popup image description; callback tag 8 shows the popup only when the reply
     * carries a non-empty image name.
     */
    private void getPopupImage() {
        Call<JsonObject> call = APIClient.getInterface().e_get_popup_image();
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "8");

    }

    /**
     * Fetches slider data; callback tag 3 turns the poster name into Constants.bannerImg and
     * samples the poster's colour.
     */
    private void getslider() {

        Call<JsonObject> call = APIClient.getInterface().getSlider();
        GetResult getResult = new GetResult();
        getResult.setMyListener(FestivalHomeFragment.this);
        getResult.callForLogin(call, "3");

    }


    /**
     * Reports this visit with the device's ANDROID_ID, the user id, the address coordinates and a
     * fixed pincode of "0". Callback tag 7 only clears Constants.track_open.
     */
    private void gettrack() {
        String m_androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", m_androidId);
            jsonObject.put("user_id", user.getId());
            jsonObject.put("latitude", myAddress.getLatMap());
            jsonObject.put("longitude", myAddress.getLongMap());
            jsonObject.put("pincode", "0");


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomeJson", jsonObject.toString());

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString());

        Call<JsonObject> call = APIClient.getInterface().eAppVisitUser(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "7");


    }

    /**
     * Requests the popular row for the user's coordinates. Callback tag 2 stores the reply in
     * Constants.homeconstant and asks for list page 0, so this method refreshes both sections.
     */
    private void getpopular() {


        // The messaging token is fetched asynchronously and stored in token whenever the task
        // completes. The request body below is built at once and does not carry it.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e("MainActivity TAG", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                         token = Objects.requireNonNull(task.getResult());

                    }
                });

        final JSONObject jsonObject = new JSONObject();
        try {
            String m_androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

            jsonObject.put("uid", user.getId());
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomeJson", jsonObject.toString());

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString());

        Call<JsonObject> call = APIClient.getInterface().getpopularData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "2");

    }

    /**
     * Same popular request as getpopular, but tagged "11". That branch redraws the popular row and
     * the booking card and, on success, does not ask for list page 0. It runs after a favourite is
     * toggled from the popular row.
     */
    private void afterFavgetpopular() {

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e("MainActivity TAG", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        token = Objects.requireNonNull(task.getResult());

                    }
                });

        final JSONObject jsonObject = new JSONObject();
        try {

            String m_androidId = android.provider.Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

            jsonObject.put("uid", user.getId());
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomeJson", jsonObject.toString());

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString());

        Call<JsonObject> call = APIClient.getInterface().getpopularData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "11");

    }


    /**
     * Requests the user's recent orders; callback tag 5 shows the recent-orders row only when the
     * list is non-empty. It runs on every onResume and after each newly built restaurant adapter.
     */
    private void getRecentOrder() {

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomeRecentJson", jsonObject.toString());

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString());

        Call<JsonObject> call = APIClient.getInterface().homeRecentOrder(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "5");

    }

    /**
     * Downloads and decodes an image synchronously, so it has to run off the main thread, as the
     * sampling threads do. It returns null on an I/O error or when the stream cannot be decoded.
     */
    public Bitmap getBitmapFromUrl(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Handles every reply from the GetResult objects set up here, choosing a branch by tag: 1
     * home, 2 popular, 3 slider, 4 list page, 5 recent orders, 7 visit report, 8 popup. Tags 9 and
     * 10 are favourite toggles from the popular row and the list; 11 is popular after a favourite
     * and 12 the list after a favourite. An exception in any branch is caught at the end, so views
     * already updated keep their new state and the rest of that branch is skipped.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                Home home = gson.fromJson(result.toString(), Home.class);
                // splash_open is cleared before the result is checked, so list replies stop asking
                // for home data even if this reply failed. Example: with splash_open 1 a list
                // reply calls getHome, this branch sets 0, and the next list reply does not call
                // it.
                Constants.splash_open = 0;
                if (home.getResult().equalsIgnoreCase("true")) {
                    custPrograssbar.closePrograssBar();
                    // Saving the whole reply makes later view creations take the cached path in
                    // onCreateView instead of calling getHome.
                    sessionManager.setHomeDetails("", home);
                    sessionManager.setIntData(SessionManager.istip, home.getResultData().getMainData().getIsTip());
                    sessionManager.setStringData(SessionManager.tips, home.getResultData().getMainData().getTip());
                    sessionManager.setIntData(SessionManager.istax, home.getResultData().getMainData().getIsTax());
                    sessionManager.setStringData(SessionManager.taxs, home.getResultData().getMainData().getTax());
                    sessionManager.setStringData(SessionManager.walletname, home.getResultData().getMainData().getWname());
                    sessionManager.setStringData(SessionManager.currency, home.getResultData().getMainData().getCurrency());


                    if (home.getResultData().getBadge().equals("0")) {
                        img_notification.setImageDrawable(getResources().getDrawable(R.drawable.bell));
                    } else {
                        img_notification.setImageDrawable(getResources().getDrawable(R.drawable.bell));

                    }


                    CategoryAdp cachedCategoryAdp = new CategoryAdp(getActivity(), sessionManager.getHomeDetails("").getResultData().getCatlist(), this);
                    recyclerCategory.setAdapter(cachedCategoryAdp);

                    CategoryAdp categoryAdp = new CategoryAdp(getActivity(), home.getResultData().getCatlist(), this);
                    recyclerCategory.setAdapter(categoryAdp);


                    if (home.getResultData().getMainData().getSnote().equalsIgnoreCase("1")) {
                        lvlNote.setVisibility(View.GONE);
                        txtSnote.setText("" + home.getResultData().getMainData().getNote());

                    } else {
                        lvlNote.setVisibility(View.GONE);


                    }

                    imgFooter.setVisibility(View.GONE);
                    if (home.getResultData().getMainData().getIsDmode().equalsIgnoreCase("1")) {
                        HomeActivity.getInstance().isDevlopermode();
                    }


                }
            }
            else if (callNo.equalsIgnoreCase("2")) {
                // The shared list is emptied before parsing, because the page requested below is
                // appended to whatever Constants.RestModel holds.
                Constants.RestModel.clear();
                Gson gson = new Gson();
                Home home = gson.fromJson(result.toString(), Home.class);
                // Stored even when the result is not "true"; onCreateView's cached path,
                // getRetorantList and onResume read this field.
                Constants.homeconstant=home;
                if (home.getResult().equalsIgnoreCase("true")) {
                    // List page 0 is requested first, and the popular row below is drawn from this
                    // same reply without waiting for the list.
                    getRetorantList("0");

                    popularRestaurantsAdp = new PopularRestaurantsAdp(getActivity(), home.getResultData().getPopularRestuarant(), this);
                    recyclerPopular.setAdapter(popularRestaurantsAdp);
                    shimmer_view_container.setVisibility(View.GONE);
                    lyt_pop.setVisibility(View.VISIBLE);
                    // Only the first of today's bookings is shown; its restaurant id and table id
                    // are copied into two static Utility fields.
                    if (home.getResultData().getToday_booking() != null && home.getResultData().getToday_booking().size() > 0) {
                        table_booking_ll.setVisibility(View.VISIBLE);
                        Utility.paytm_rid = home.getResultData().getToday_booking().get(0).getRest_id();
                        Utility.make_pay_oid = home.getResultData().getToday_booking().get(0).getTable_id();
                        txt_hotel.setText(home.getResultData().getToday_booking().get(0).getRest_name());
                        txt_hotel_date.setText(home.getResultData().getToday_booking().get(0).getBooking_date());
                        txt_hotel_time.setText(home.getResultData().getToday_booking().get(0).getBooking_time());
                    } else {
                        table_booking_ll.setVisibility(View.GONE);
                    }

                } else {
                    // A failed popular reply hides that row but still requests list page 0.
                    shimmer_view_container.setVisibility(View.GONE);
                    lyt_pop.setVisibility(View.GONE);
                    getRetorantList("0");


                }

            }


            // This starts a new if chain rather than continuing the else-if above; tags 1 and 2
            // match nothing in it, so each reply still runs exactly one branch.
            if (callNo.equalsIgnoreCase("3")) {
                Gson gson = new Gson();
                homesBanner = gson.fromJson(result.toString(), Home.class);

                if (homesBanner.getResult().equalsIgnoreCase("true")) {
                    swipe_to_refresh.setVisibility(View.VISIBLE);

                    // Glide loads the value Constants.bannerImg held before this reply; the new
                    // poster URL is stored just below, and later loads use it.
                    Glide.with(getActivity()).load(Constants.bannerImg).into(my_pager);
                    // The URL is a fixed image base followed by the poster name from the reply.
                    final String imageUrl = "https://images.foodhub.example//" + homesBanner.getResultData().getPoster();

                    Constants.bannerImg = imageUrl;
                    Constants.bannerRestId = homesBanner.getResultData().getRid();


                    // The download and pixel read run on a separate thread because
                    // getBitmapFromUrl blocks on the network.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {

                            bitmap = getBitmapFromUrl(imageUrl);


                            // Check if the bitmap is not null
                            if (bitmap != null) {

                                int x = 0;
                                int y = 0;

                                // Only pixel (0, 0), the top-left corner, is sampled.
                                int pixel = bitmap.getPixel(x, y);

                                // Get the ARGB color values from the pixel
                                int alpha = Color.alpha(pixel);
                                int red = Color.red(pixel);
                                int green = Color.green(pixel);
                                int blue = Color.blue(pixel);

                                Log.d("Color Info", "Alpha: " + alpha);
                                Log.d("Color Info", "Red: " + red);
                                Log.d("Color Info", "Green: " + green);
                                Log.d("Color Info", "Blue: " + blue);

                                 // Repacks the four channels into one ARGB int, equal to the pixel
                                 // value itself: alpha 255, red 16, green 32 and blue 48 give
                                 // 0xFF102030.
                                 colorToGive = (alpha << 24) | (red << 16) | (green << 8) | blue;
                            }
                        }
                    };
                    thread.start();



                }

            }

            else if (callNo.equalsIgnoreCase("4")) {

                Gson gson = new Gson();
                RetorentList homes = gson.fromJson(result.toString(), RetorentList.class);
                // start true means this reply replaces the list. The list is cleared again even
                // though the request already cleared it, which drops anything appended while the
                // request was in flight.
                if (start) {


                    Constants.RestModel.clear();
                }

                // A successful page switches the header to white icons and text, shows the list
                // and hides no_data.
                if (homes.getResult().equalsIgnoreCase("true")) {
                    img_location_pin.setImageDrawable(getResources().getDrawable(R.drawable.white_location_pin));
                    img_notification.setImageDrawable(getResources().getDrawable(R.drawable.white_notification));
                    txtAddress.setTextColor(getResources().getColor(R.color.white));
                    txtType.setTextColor(getResources().getColor(R.color.white));
                    shimmer_view_container_rest.setVisibility(View.GONE);
                    lyt_rest.setVisibility(View.VISIBLE);
                    swipe_to_refresh.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(Constants.bannerImg).into(my_pager);
                    Thread thread = new Thread() {
                        @Override
                        public void run() {

                            bitmap = getBitmapFromUrl(Constants.bannerImg);


                            // Check if the bitmap is not null
                            if (bitmap != null) {

                                int x = 0;
                                int y = 0;

                                int pixel = bitmap.getPixel(x, y);

                                // Get the ARGB color values from the pixel
                                int alpha = Color.alpha(pixel);
                                int red = Color.red(pixel);
                                int green = Color.green(pixel);
                                int blue = Color.blue(pixel);

                                Log.d("Color Info", "Alpha: " + alpha);
                                Log.d("Color Info", "Red: " + red);
                                Log.d("Color Info", "Green: " + green);
                                Log.d("Color Info", "Blue: " + blue);

                                colorToGive = (alpha << 24) | (red << 16) | (green << 8) | blue;
                            }
                        }
                    };
                    thread.start();
                    collapsingToolbarLayout.setContentScrimColor(colorToGive);

                } else {
                    // A failed fresh list keeps the content visible when the cached popular row
                    // has entries, and otherwise shows no_data; a failed page while paging changes
                    // nothing here.
                    if (start) {
                        if (Constants.homeconstant.getResultData().getPopularRestuarant().size() != 0) {
                            shimmer_view_container_rest.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                            table_booking_ll.setVisibility(View.GONE);
                            swipe_to_refresh.setVisibility(View.VISIBLE);
                            relRecentOrder.setVisibility(View.GONE);
                            nestedScrollView.setVisibility(View.VISIBLE);
                            img_location_pin.setImageDrawable(getResources().getDrawable(R.drawable.white_location_pin));
                            img_notification.setImageResource(R.drawable.white_notification);
                            txtAddress.setTextColor(getResources().getColor(R.color.white));
                            txtType.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            shimmer_view_container_rest.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                            table_booking_ll.setVisibility(View.GONE);
                            swipe_to_refresh.setVisibility(View.GONE);
                            relRecentOrder.setVisibility(View.GONE);
                            nestedScrollView.setVisibility(View.GONE);
                            img_location_pin.setImageDrawable(getResources().getDrawable(R.drawable.orange_location));
                            img_notification.setImageDrawable(getResources().getDrawable(R.drawable.bell));
                            txtAddress.setTextColor(getResources().getColor(R.color.gray));
                            txtType.setTextColor(getResources().getColor(R.color.black));


                        }
                    }

                }
                // productqty holds this page's size, not the running total. A page of 10 lets the
                // scroll listener ask for more; a page of 7 ends paging.
                Constants.productqty = homes.getRestuarantData().size();
                for (int i = 0; i < homes.getRestuarantData().size(); i++) {


                    // Each server row is copied field by field into a new RestuarantDataItem. Only
                    // the fields set here reach the shared list, so a field added to the row model
                    // has to be copied here, and in tag 12, for the list to carry it.
                    RestuarantDataItem data1 = new RestuarantDataItem();
                    data1.setRestCharge(homes.getRestuarantData().get(i).getRestCharge());
                    data1.setRestDcharge(homes.getRestuarantData().get(i).getRestDcharge());
                    data1.setRestCostfortwo(homes.getRestuarantData().get(i).getRestCostfortwo());
                    data1.setRestDistance(homes.getRestuarantData().get(i).getRestDistance());
                    data1.setRestId(homes.getRestuarantData().get(i).getRestId());
                    data1.setRestImg(homes.getRestuarantData().get(i).getRestImg());
                    data1.setRestTitle(homes.getRestuarantData().get(i).getRestTitle());
                    data1.setRestRating(homes.getRestuarantData().get(i).getRestRating());
                    data1.setRestMorder(homes.getRestuarantData().get(i).getRestMorder());
                    data1.setRestSdesc(homes.getRestuarantData().get(i).getRestSdesc());
                    data1.setRestDeliverytime(homes.getRestuarantData().get(i).getRestDeliverytime());
                    data1.setRestIsVeg(homes.getRestuarantData().get(i).getRestIsVeg());
                    data1.setRestFullAddress(homes.getRestuarantData().get(i).getRestFullAddress());
                    data1.setRestLandmark(homes.getRestuarantData().get(i).getRestLandmark());
                    data1.setRestLicence(homes.getRestuarantData().get(i).getRestLicence());
                    data1.setCouSubtitle(homes.getRestuarantData().get(i).getCouSubtitle());
                    data1.setCouTitle(homes.getRestuarantData().get(i).getCouTitle());
                    data1.setISFAVOURITE(homes.getRestuarantData().get(i).getISFAVOURITE());
                    data1.setMobile(homes.getRestuarantData().get(i).getMobile());
                    data1.setRestIsopen(homes.getRestuarantData().get(i).getRestIsopen());
                    data1.setRestLats(homes.getRestuarantData().get(i).getRestLats());
                    data1.setRestLongs(homes.getRestuarantData().get(i).getRestLongs());

                    Constants.RestModel.add(data1);
                }

                shimmer_view_container_rest.setVisibility(View.GONE);
                if (homes.getResult().equalsIgnoreCase("true")) {
                lyt_rest.setVisibility(View.VISIBLE);
                img_location_pin.setImageDrawable(getResources().getDrawable(R.drawable.white_location_pin));
                img_notification.setImageDrawable(getResources().getDrawable(R.drawable.white_notification));
                txtAddress.setTextColor(getResources().getColor(R.color.white));
                txtType.setTextColor(getResources().getColor(R.color.white));
                swipe_to_refresh.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);

                    if (Constants.RestModel.size() != 0) {

                        // While Constants.splash_open is still 1, a non-empty list also requests
                        // home data, and the home reply clears that flag.
                        if (Constants.splash_open == 1) {
                            getHome();
                        }


                        // A fresh list gets a new adapter and a recent-orders request. An appended
                        // page only notifies the existing adapter, unless no adapter exists yet.
                        if (start) {
                            adapter3 = new RestaurantsAdp(getActivity(), Constants.RestModel, this);
                            recyclerRestorent.setAdapter(adapter3);
                            getRecentOrder();
                            // A fresh list pages again, even after a page that failed or came empty.
                            loading = true;
                        } else {
                            if (adapter3 != null){
                                adapter3.notifyDataSetChanged();
                            } else {
                                adapter3 = new RestaurantsAdp(getActivity(), Constants.RestModel, this);
                                recyclerRestorent.setAdapter(adapter3);
                                getRecentOrder();
                            }
                            loading = true;

                        }

                    }

                }
            }



            else if (callNo.equalsIgnoreCase("5")) {
                Log.i("Recent1", "--->");
                // The progress bar is closed before parsing, so it ends up closed even if parsing
                // fails; the catch at the end closes it too.
                custPrograssbar.closePrograssBar();
                Log.i("Recent2", "--->");
                Gson gson = new Gson();
                RecentOrder recentOrder = gson.fromJson(result.toString(), RecentOrder.class);
                if (recentOrder.getResult().equalsIgnoreCase("true")) {
                    Log.i("Recent3", "--->");
                    List<OrderDatum> orderDatums = recentOrder.getOrderData();
                    // An empty order list hides the recent-orders row; a result that is not "true"
                    // leaves the row as it was.
                    if (orderDatums.size() > 0) {
                        Log.i("Recent4", "--->");
                        relRecentOrder.setVisibility(View.VISIBLE);
                        recentOrderAdp = new RecentOrderAdp(getActivity(), recentOrder.getOrderData());
                        recyclerRecentOrder.setAdapter(recentOrderAdp);
                    } else {
                        Log.i("Recent5", "--->");
                        relRecentOrder.setVisibility(View.GONE);
                    }


                }

            }

            else if (callNo.equalsIgnoreCase("7")) {
                Gson gson = new Gson();
                // The visit reply is not parsed. Receiving it clears Constants.track_open, so
                // onCreateView does not send another report.
                Constants.track_open = 0;


            } else if (callNo.equalsIgnoreCase("8")) {
                Gson gson = new Gson();
                // A failed result, or a null or empty image name, shows nothing.
                recentOrder = gson.fromJson(result.toString(), PopupImageModel.class);
                if(recentOrder.getResult().equalsIgnoreCase("true")) {
                    if(recentOrder.getPopupData().getPopup_image() != null && !recentOrder.getPopupData().getPopup_image().equals("")) {
                        showPopup(recentOrder.getPopupData().getPopup_image());
                    }
                }



            } else if (callNo.equalsIgnoreCase("9")) {
                Gson gson = new Gson();
                // A favourite toggled from the popular row refreshes only that row, through tag
                // 11, and leaves the restaurant list as it is.
                RestResponse recentOrder = gson.fromJson(result.toString(), RestResponse.class);
                if (recentOrder.getResult().equalsIgnoreCase("true")) {


                    afterFavgetpopular();
                }

            } else if (callNo.equalsIgnoreCase("10")) {
                Gson gson = new Gson();
                // A favourite toggled in the list reloads list page 0 through tag 12, so the rows
                // update without the loading placeholder.
                RestResponse recentOrder = gson.fromJson(result.toString(), RestResponse.class);
                if (recentOrder.getResult().equalsIgnoreCase("true")) {

                    afterFavWithoutShimmergetRetorantList("0");


                }

            } else if (callNo.equalsIgnoreCase("11")) {
                // Parses the same way as tag 2, but a success does not request list page 0; a
                // failure still does.
                Gson gson = new Gson();
                Home home = gson.fromJson(result.toString(), Home.class);
                Constants.homeconstant=home;
                if (home.getResult().equalsIgnoreCase("true")) {
                    popularRestaurantsAdp = new PopularRestaurantsAdp(getActivity(), home.getResultData().getPopularRestuarant(), this);
                    recyclerPopular.setAdapter(popularRestaurantsAdp);
                    shimmer_view_container.setVisibility(View.GONE);
                    lyt_pop.setVisibility(View.VISIBLE);

                    if (home.getResultData().getToday_booking() != null && home.getResultData().getToday_booking().size() > 0) {
                        table_booking_ll.setVisibility(View.VISIBLE);
                        Utility.paytm_rid = home.getResultData().getToday_booking().get(0).getRest_id();
                        Utility.make_pay_oid = home.getResultData().getToday_booking().get(0).getTable_id();
                        txt_hotel.setText(home.getResultData().getToday_booking().get(0).getRest_name());
                        txt_hotel_date.setText(home.getResultData().getToday_booking().get(0).getBooking_date());
                        txt_hotel_time.setText(home.getResultData().getToday_booking().get(0).getBooking_time());
                    } else {
                        table_booking_ll.setVisibility(View.GONE);
                    }
                } else {
                    shimmer_view_container.setVisibility(View.GONE);
                    lyt_pop.setVisibility(View.GONE);
                    getRetorantList("0");


                }

            } else if (callNo.equalsIgnoreCase("12")) {

                Gson gson = new Gson();
                RetorentList homes = gson.fromJson(result.toString(), RetorentList.class);
                // Tag 12 reply: same clearing and copying as tag 4, but with no shimmer or header
                // colour changes.
                if (start) {


                    Constants.RestModel.clear();
                }

                // Only a failed fresh list switches to no_data here; a failed page leaves the
                // screen alone.
                if (!homes.getResult().equalsIgnoreCase("true") && start) {


                    no_data.setVisibility(View.VISIBLE);
                    relRecentOrder.setVisibility(View.GONE);
                    table_booking_ll.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.GONE);
                }
                Constants.productqty = homes.getRestuarantData().size();


                for (int i = 0; i < homes.getRestuarantData().size(); i++) {


                    RestuarantDataItem data1 = new RestuarantDataItem();
                    data1.setRestCharge(homes.getRestuarantData().get(i).getRestCharge());
                    data1.setRestDcharge(homes.getRestuarantData().get(i).getRestDcharge());
                    data1.setRestCostfortwo(homes.getRestuarantData().get(i).getRestCostfortwo());
                    data1.setRestDistance(homes.getRestuarantData().get(i).getRestDistance());
                    data1.setRestId(homes.getRestuarantData().get(i).getRestId());
                    data1.setRestImg(homes.getRestuarantData().get(i).getRestImg());
                    data1.setRestTitle(homes.getRestuarantData().get(i).getRestTitle());
                    data1.setRestRating(homes.getRestuarantData().get(i).getRestRating());
                    data1.setRestMorder(homes.getRestuarantData().get(i).getRestMorder());
                    data1.setRestSdesc(homes.getRestuarantData().get(i).getRestSdesc());
                    data1.setRestDeliverytime(homes.getRestuarantData().get(i).getRestDeliverytime());
                    data1.setRestIsVeg(homes.getRestuarantData().get(i).getRestIsVeg());
                    data1.setRestFullAddress(homes.getRestuarantData().get(i).getRestFullAddress());
                    data1.setRestLandmark(homes.getRestuarantData().get(i).getRestLandmark());
                    data1.setRestLicence(homes.getRestuarantData().get(i).getRestLicence());
                    data1.setCouSubtitle(homes.getRestuarantData().get(i).getCouSubtitle());
                    data1.setCouTitle(homes.getRestuarantData().get(i).getCouTitle());
                    data1.setISFAVOURITE(homes.getRestuarantData().get(i).getISFAVOURITE());
                    data1.setMobile(homes.getRestuarantData().get(i).getMobile());
                    data1.setRestIsopen(homes.getRestuarantData().get(i).getRestIsopen());
                    data1.setRestLats(homes.getRestuarantData().get(i).getRestLats());
                    data1.setRestLongs(homes.getRestuarantData().get(i).getRestLongs());


                    Constants.RestModel.add(data1);
                }

                if (homes.getResult().equalsIgnoreCase("true")) {
                no_data.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);

                    if (Constants.RestModel.size() != 0) {

                        if (Constants.splash_open == 1) {
                            getHome();
                        }


                        // Unlike tag 4, a fresh list here does not reset loading; only the
                        // appended-page path does.
                        if (start) {
                            adapter3 = new RestaurantsAdp(getActivity(), Constants.RestModel, this);
                            recyclerRestorent.setAdapter(adapter3);
                            getRecentOrder();
                        } else {
                            if (adapter3 != null){
                                adapter3.notifyDataSetChanged();
                            } else {
                                adapter3 = new RestaurantsAdp(getActivity(), Constants.RestModel, this);
                                recyclerRestorent.setAdapter(adapter3);
                                getRecentOrder();
                            }
                            loading = true;

                        }

                    }

                }
            }


        } catch (Exception e) {
            // Exceptions from every branch end here: they are logged under the Recent6 tag and the
            // progress bar is closed.
            Log.i("Recent6", "--->" + e.toString());

            e.toString();

            custPrograssbar.closePrograssBar();

        }

    }


    /**
     * List reload after a favourite toggle, tagged "12". It clears the shared list when start is
     * true or offset is "0", and leaves the shimmer and section visibility untouched. Example:
     * after paging to 20 rows, start is false. Offset "0" clears the list, callback appends the
     * first page of 10 and notifies the adapter, leaving 10 rows and productqty 10.
     */
    private void afterFavWithoutShimmergetRetorantList(String offset) {
        if (start) {

            Constants.RestModel.clear();

        } else if (offset.equalsIgnoreCase("0")) {
            Constants.RestModel.clear();


        }

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("sortby", sorttype);
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
            jsonObject.put("offset", offset);


        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString());

        Call<JsonObject> call = APIClient.getInterface().getfilterData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(FestivalHomeFragment.this);
        getResult.callForLogin(call, "12");

    }

    /**
     * Toggles a favourite from the popular row. The endpoint is shared with
     * getRestorentNearyouFevrit; only the tag, "9" here, decides that the popular row is refreshed
     * afterwards.
     */
    private void getRestorentFevrit(String restorentId) {

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("rid", restorentId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString());

        Call<JsonObject> call = APIClient.getInterface().getRestorentFavrit(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(FestivalHomeFragment.this);
        getResult.callForLogin(call, "9");


    }

    /**
     * Builds the promotional popup. The dialog is shown at once while DownloadImageFromInternet
     * fills popupImg in the background. Back presses and outside taps cannot dismiss it. The close
     * icon dismisses it, and tapping the image dismisses it and opens AyodhyaProductActivity.
     */
    private void showPopup(String image_name) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.custompopupbanner, null);
        ImageView imgClose = customView.findViewById(R.id.imgClose);
        ImageView popupImg = customView.findViewById(R.id.popupImg);

        // The download task keeps a reference to popupImg and sets its bitmap when the download
        // ends.
        new DownloadImageFromInternet(customView.findViewById(R.id.popupImg)).execute("https://images.foodhub.example//" +image_name);
        Log.d("ContentValues", "showPopup image: https://images.foodhub.example//" +image_name);

        AlertDialog.Builder popDialog = new AlertDialog.Builder(getActivity());
        popDialog.setView(customView);
        popDialog.setCancelable(false);

        final AlertDialog customDialog = popDialog.create();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                customDialog.dismiss();

            }
        });

        popupImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    customDialog.dismiss();
                    startActivity(new Intent(getActivity(), AyodhyaProductActivity.class));

            }
        });
        // A transparent window background leaves only the custom layout's own shape visible.
        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        customDialog.show();


    }

    /**
     * Opens the category's restaurant list, passing its id, title and image as extras.
     */
    @Override
    public void onCategoryItem(String catId, String title, String image) {

        startActivity(new Intent(getActivity(), RestorentListActivity.class).putExtra("cid", catId).putExtra("title", title).putExtra("image",image));
    }

    /**
     * A banner with rid "0" names no restaurant and opens the filter list with cid "6" and a fixed
     * title; any other rid opens that restaurant.
     */
    @Override
    public void onBannerItem(BannerItem bannerItem, int position) {

        if (!bannerItem.getRid().equalsIgnoreCase("0")) {
            startActivity(new Intent(getActivity(), RestaurantsActivity.class).putExtra("rid", bannerItem.getRid()));
        } else {
            startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "6").putExtra("title", "RESTAURANTS AROUND YOU").putExtra("image",""));

        }


    }

    @Override
    public void onRestaurantsItem(String restaurantsId, int position) {

        startActivity(new Intent(getActivity(), RestaurantsActivity.class).putExtra("rid", restaurantsId));
    }

    /**
     * Favourite taps in the restaurant list go through tag 10, which reloads the list; taps from
     * the popular row use tag 9 instead.
     */
    @Override
    public void onRestaurantsFavItem(String restaurantsId) {
        getRestorentNearyouFevrit(restaurantsId);
    }

    private void getRestorentNearyouFevrit(String restorentId) {

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("rid", restorentId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString());

        Call<JsonObject> call = APIClient.getInterface().getRestorentFavrit(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(FestivalHomeFragment.this);
        getResult.callForLogin(call, "10");


    }

    @Override
    public void onPopularRestaurantsItem(String restaurantsId, int position) {
        startActivity(new Intent(getActivity(), RestaurantsActivity.class).putExtra("rid", restaurantsId));
    }

    @Override
    public void onPopularFavRestaurantsItem(String restaurantsId) {

        getRestorentFevrit(restaurantsId);
    }






    /**
     * ButterKnife routes taps on the three listed ids here; any other id reaches the default
     * branch and throws.
     */
    @OnClick({R.id.lyt_location, R.id.offer_img, R.id.txt_offers})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.offer_img:
                startActivity(new Intent(getActivity(), OfferNewActivity.class));
                break;
            case R.id.txt_offers:
                startActivity(new Intent(getActivity(), OfferNewActivity.class));
                break;
            case R.id.lyt_location:
                startActivity(new Intent(getActivity(), DeliveryLocationActivity.class));

                // Choosing a new location also finishes the host activity.
                getActivity().finish();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());

        }
    }

    /**
     * Every resume requests recent orders again, reloads the poster, restarts the shimmers stopped
     * in onPause and marks the home item in HomeActivity's static bottom navigation. After that,
     * it fetches popular or list data only when the static caches lack it, and otherwise redraws
     * from Constants.RestModel.
     */
    @Override
    public void onResume() {
        super.onResume();
        getRecentOrder();
        Glide.with(getActivity()).load(Constants.bannerImg).into(my_pager);
        Log.i("Fragment","ONRESUME");

        Log.i("OnResumeHomeFrag", "---->" + myAddress.getLatMap() + "--" + myAddress.getLongMap());
        shimmer_view_container.startShimmer();
        shimmer_view_container_rest.startShimmer();
        HomeActivity.bottomNavigation.getMenu().findItem(R.id.menu_home).setChecked(true);
        // Utility.OpenHome is a one-shot flag. When it is set, it is cleared and the popular check
        // is skipped; otherwise a missing popular reply starts the full chain.
        if (!Utility.OpenHome) {


            if (Constants.homeconstant == null) {

                getpopular();


            } else if (Constants.RestModel.size() == 0) {

                // With popular data cached but no rows, only list page 0 is requested.
                getRetorantList("0");

            } else {
                // With rows cached, the list is shown from the cache and a background thread
                // samples the poster colour again.
                img_location_pin.setImageDrawable(getResources().getDrawable(R.drawable.white_location_pin));
                img_notification.setImageDrawable(getResources().getDrawable(R.drawable.white_notification));
                txtAddress.setTextColor(getResources().getColor(R.color.white));
                txtType.setTextColor(getResources().getColor(R.color.white));
                shimmer_view_container_rest.setVisibility(View.GONE);
                lyt_rest.setVisibility(View.VISIBLE);
                swipe_to_refresh.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(Constants.bannerImg).into(my_pager);
                Thread thread = new Thread() {
                    @Override
                    public void run() {

                        bitmap = getBitmapFromUrl(Constants.bannerImg);


                        // Check if the bitmap is not null
                        if (bitmap != null) {

                            int x = 0;
                            int y = 0;

                            int pixel = bitmap.getPixel(x, y);

                            // Get the ARGB color values from the pixel
                            int alpha = Color.alpha(pixel);
                            int red = Color.red(pixel);
                            int green = Color.green(pixel);
                            int blue = Color.blue(pixel);

                            Log.d("Color Info", "Alpha: " + alpha);
                            Log.d("Color Info", "Red: " + red);
                            Log.d("Color Info", "Green: " + green);
                            Log.d("Color Info", "Blue: " + blue);

                            colorToGive = (alpha << 24) | (red << 16) | (green << 8) | blue;
                        }
                    }
                };
                thread.start();
                collapsingToolbarLayout.setContentScrimColor(colorToGive);

            }


        } else {
            Utility.OpenHome = false;
            if (Constants.RestModel.size() == 0) {

                getRetorantList("0");

            } else {
                img_location_pin.setImageDrawable(getResources().getDrawable(R.drawable.white_location_pin));
                img_notification.setImageDrawable(getResources().getDrawable(R.drawable.white_notification));
                txtAddress.setTextColor(getResources().getColor(R.color.white));
                txtType.setTextColor(getResources().getColor(R.color.white));
                shimmer_view_container_rest.setVisibility(View.GONE);
                lyt_rest.setVisibility(View.VISIBLE);
                swipe_to_refresh.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(Constants.bannerImg).into(my_pager);
                Thread thread = new Thread() {
                    @Override
                    public void run() {

                        bitmap = getBitmapFromUrl(Constants.bannerImg);


                        // Check if the bitmap is not null
                        if (bitmap != null) {

                            int x = 0;
                            int y = 0;

                            int pixel = bitmap.getPixel(x, y);

                            // Keep the current alpha and make the color white
                            int alpha = (colorToGive >> 24) & 0xFF;
                            int red = 255;
                            int green = 255;
                            int blue = 255;

                            // Example: a colorToGive of 0x80102030 keeps its alpha of 0x80 and
                            // becomes 0x80FFFFFF.
                            colorToGive = (alpha << 24) | (red << 16) | (green << 8) | blue;
                        }
                    }
                };
                thread.start();
                collapsingToolbarLayout.setContentScrimColor(colorToGive);

            }

        }


    }

    /**
     * Opens the sort sheet with the option matching sorttype checked. Choosing a different option
     * sets sorttype, sets start so the reply replaces the list, clears the shared list, requests
     * page 0 and closes the sheet. Choosing the current option only closes it.
     */
    private void showBottomSheetDialog(int position) {


        // A persistent sheet left expanded is collapsed before the dialog opens.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        final View view = getLayoutInflater().inflate(R.layout.sheet_list, null);
        RadioButton sortnear = view.findViewById(R.id.sortnear);
        RadioButton sort_raring = view.findViewById(R.id.sort_raring);
        RadioButton sort_delivery = view.findViewById(R.id.sort_delivery);
        RadioButton sorthigh = view.findViewById(R.id.sorthigh);
        RadioButton sortlow = view.findViewById(R.id.sortlow);

        // A sorttype outside the five listed values leaves every option unchecked.
        if (sorttype == 6) {
            sortnear.setChecked(true);
            sort_delivery.setChecked(false);
            sorthigh.setChecked(false);
            sortlow.setChecked(false);
            sort_raring.setChecked(false);
        } else if (sorttype == 1) {
            sortnear.setChecked(false);
            sort_delivery.setChecked(false);
            sorthigh.setChecked(false);
            sortlow.setChecked(false);
            sort_raring.setChecked(true);
        } else if (sorttype == 2) {
            sort_delivery.setChecked(true);
            sortnear.setChecked(false);
            sorthigh.setChecked(false);
            sortlow.setChecked(false);
            sort_raring.setChecked(false);
        } else if (sorttype == 4) {
            sorthigh.setChecked(true);
            sortnear.setChecked(false);
            sort_delivery.setChecked(false);
            sortlow.setChecked(false);
            sort_raring.setChecked(false);
        } else if (sorttype == 3) {
            sortlow.setChecked(true);
            sortnear.setChecked(false);
            sort_delivery.setChecked(false);
            sorthigh.setChecked(false);
            sort_raring.setChecked(false);
        }

        sortnear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sorttype == 6) {
                    mBottomSheetDialog.dismiss();

                } else {
                    sorttype = 6;
                    start = true;
                    Constants.RestModel.clear();

                    getRetorantList("0");

                    mBottomSheetDialog.dismiss();
                }
            }
        });

        sort_raring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sorttype == 1) {
                    mBottomSheetDialog.dismiss();

                } else {
                    sorttype = 1;
                    start = true;
                    Constants.RestModel.clear();

                    getRetorantList("0");
                    mBottomSheetDialog.dismiss();
                }
            }
        });

        sort_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sorttype == 2) {
                    mBottomSheetDialog.dismiss();

                } else {
                    sorttype = 2;
                    start = true;
                    Constants.RestModel.clear();

                    getRetorantList("0");
                    mBottomSheetDialog.dismiss();
                }
            }
        });

        sorthigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sorttype == 4) {
                    mBottomSheetDialog.dismiss();

                } else {
                    sorttype = 4;
                    start = true;
                    Constants.RestModel.clear();
                    getRetorantList("0");

                    mBottomSheetDialog.dismiss();
                }
            }
        });

        sortlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sorttype == 3) {
                    mBottomSheetDialog.dismiss();

                } else {
                    sorttype = 3;
                    start = true;
                    Constants.RestModel.clear();
                    getRetorantList("0");

                    mBottomSheetDialog.dismiss();
                }
            }
        });


        // Reset the sorting to the default order
        view.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the options, this reset leaves the sheet open after requesting the list.
                if (sorttype == 6) {
                    mBottomSheetDialog.dismiss();

                } else {
                    sorttype = 6;
                    start = true;
                    Constants.RestModel.clear();
                    getRetorantList("0");

                }
            }
        });

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        // The dialog is created after the listeners are wired. They read mBottomSheetDialog only
        // when clicked, and by then the field holds this dialog.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mBottomSheetDialog.show();
        // The field is cleared on dismiss, and each call builds a new dialog.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mBottomSheetDialog = null;
            }
        });
    }

    /**
     * Stops the shimmers that onResume restarts and removes any pending handler_wait callback.
     */
    @Override
    public void onPause() {
        handler_wait.removeCallbacks(runnable);
        shimmer_view_container.stopShimmer();
        shimmer_view_container_rest.stopShimmer();
        super.onPause();
    }


    /**
     * Returns true when storage write access is held or the API level is below 23, after asking
     * for the notification-policy permission. Otherwise it requests storage access and returns
     * false, without that second request.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                requestNotificationPermission();
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            requestNotificationPermission();
            return true;
        }
    }

    /**
     * Asks for ACCESS_NOTIFICATION_POLICY only when it is not yet granted, using request code 101,
     * the same code as the POST_NOTIFICATIONS request.
     */
    private void requestNotificationPermission() {
        // Check if the ACCESS_NOTIFICATION_POLICY permission is granted
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_NOTIFICATION_POLICY) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_NOTIFICATION_POLICY);

        // Request the permission if not granted
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY}, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0) {
            int result = grantResults[0];
        }


    }



    public class The_slide_timer extends TimerTask {
        List<BannerItem> banner;

        public The_slide_timer(List<BannerItem> bannerslit) {
            this.banner = bannerslit;

        }

        @Override
        public void run() {
            Activity activity = getActivity();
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
     * Downloads one image on AsyncTask's background thread, then sets it into the given ImageView
     * on the main thread.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;

        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String imageURL = urls[0];
            Bitmap bimage = null;
            try {
                // Any failure, including a malformed URL, is logged and leaves the result null.
                InputStream in = new java.net.URL(imageURL).openStream();
                bimage = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error Message", e.getMessage());
                e.printStackTrace();
            }
            return bimage;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result clears the image, so a failed download leaves the view empty.
            imageView.setImageBitmap(result);

        }
    }
}
