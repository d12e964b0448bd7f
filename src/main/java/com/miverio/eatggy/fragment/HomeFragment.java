/*
 * Builds and drives the home screen: a banner pager, a category grid, a popular-restaurant strip,
 * today's table-booking card, recent orders and a paged, sortable restaurant list. Each server
 * request goes through GetResult with a string code, and every reply comes back to callback, which
 * branches on that code. Several replies start the next request, so popular ("2") loads the list
 * ("4"), and the list then loads recent orders ("5"). The list lives in the static
 * Constants.RestModel, and the last popular reply lives in Constants.homeconstant, so a recreated
 * view can redraw without a new request. The start and loading flags decide whether a list reply
 * replaces or appends, and whether scrolling may ask for another page.
 */
package com.miverio.eatggy.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import com.miverio.eatggy.R;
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
import com.miverio.eatggy.adepter.The_Slide_items_Pager_Adapter;
import com.miverio.eatggy.model.BannerItem;
import com.miverio.eatggy.model.Home;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.OrderDatum;
import com.miverio.eatggy.model.RecentOrder;
import com.miverio.eatggy.model.RestResponse;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.RetorentList;
import com.miverio.eatggy.model.TodayBookings;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Acts as the click target for the category, banner, restaurant and popular adapters and as the
 * GetResult listener. Every network reply for this screen therefore arrives in callback on this
 * one instance.
 */
public class HomeFragment extends Fragment implements CategoryAdp.RecyclerTouchListener, BannerAdp.RecyclerTouchListener, RestaurantsAdp.RecyclerTouchListener, GetResult.MyListener,
        PopularRestaurantsAdp.RecyclerTouchListener {

    @BindView(R.id.recycler_category)
    RecyclerView recyclerCategory;
    @BindView(R.id.lvl_note)
    LinearLayout lvlNote;
    @BindView(R.id.txt_snote)
    TextView txtSnote;
    @BindView(R.id.recycler_restorent)
    RecyclerView recyclerRestorent;
    /**
     * Adapter for the main restaurant list, built over Constants.RestModel. It is rebuilt when a
     * replacing list arrives and only notified when a page is appended.
     */
    RestaurantsAdp adapter3;
    @BindView(R.id.lyt_rest)
    LinearLayout lyt_rest;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_banner)
    RecyclerView recyclerBanner;
    @BindView(R.id.recycler_popular)
    RecyclerView recyclerPopular;
    PopularRestaurantsAdp popularRestaurantsAdp;

    @BindView(R.id.lyt_pop)
    LinearLayout lyt_pop;
    @BindView(R.id.recycler_recent_order)
    RecyclerView recyclerRecentOrder;
    RecentOrderAdp recentOrderAdp;
    @BindView(R.id.rel_recent_order)
    RelativeLayout relRecentOrder;
    @BindView(R.id.lyt_location)
    LinearLayout lyt_location;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.img_notification)
    ImageView img_notification;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.img_footer)
    ImageView imgFooter;
    RestaurantsAdp restaurantsAdp;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.shimmer_view_container_rest)
    ShimmerFrameLayout shimmer_view_container_rest;
    @BindView(R.id.table_booking_ll)
    LinearLayout table_booking_ll;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    @BindView(R.id.txt_hotel)
    TextView txt_hotel;
    @BindView(R.id.txt_hotel_date)
    TextView txt_hotel_date;
    @BindView(R.id.txt_hotel_time)
    TextView txt_hotel_time;
    @BindView(R.id.indicator)
    ScrollingPagerIndicator indicator;
    @BindView(R.id.location_header)
    LinearLayout location_header;
    @BindView(R.id.rel_topbar)
    LinearLayout rel_topbar;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.searchmenutxt)
    TextView searchmenutxt;

    RecyclerView recyclerViewfeed;
    Runnable runnable;

    NestedScrollView nestedScrollView;
    int passOffset = 0;
    /**
     * True when the next list reply must replace Constants.RestModel; false while paging, so
     * replies append. Refresh and every sort change set it true, and the bottom-of-scroll handler
     * sets it false.
     */
    boolean start = true;
    /**
     * Delivery address from the session. Its lat/long go into every list, popular and visit
     * request, and its parts fill the header text.
     */
    MyAddress myAddress;

    CustPrograssbar custPrograssbar;
    SessionManager sessionManager;
    User user;
    private String token;
    List<OrderDatum> orderDatumList = new ArrayList<>();
    /**
     * Paging gate: while it is false, reaching the bottom of the scroll view sends no request.
     */
    private boolean loading = true;

    /**
     * Sort order sent as sortby. The sort sheet maps 6 to sortnear, 1 to sort_raring, 2 to
     * sort_delivery, 4 to sorthigh and 3 to sortlow. The field starts at 6, and clear restores 6.
     */
    int sorttype = 6;
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior mBehavior;
    private View bottom_sheet;

    /**
     * Set true in onCreateView before the address branches are checked. The cached-redraw branch
     * runs only while it is true, and it is cleared when popular is requested instead.
     */
    boolean sstart = false;
    boolean addresschg = false;
    Handler handler_wait = new Handler();
    int delay = 5000; //milliseconds
    private Timer timer;
    private ViewPager page;
    /**
     * Index of the page the pager last selected. The page listener keeps it current, and the auto
     * slider reads it to pick the next page.
     */
    private int currentPage = 0;
    private final long DELAY_MS = 5000;
    private final long PERIOD_MS = 5000;
    private int currentIndex = 0;
    @BindView(R.id.iv_goodmorining)
    ImageView iv_goodmorining;
    Animation animSlideUp;
    public HomeFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Fragment","ONCREATE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("Fragment","ONCREATEVIEW");
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        custPrograssbar = new CustPrograssbar();
        sessionManager = new SessionManager(getActivity());
        // Session user. Its id goes into every request body, so it must be loaded before any
        // request below is sent.
        user = sessionManager.getUserDetails("");
        nestedScrollView = view.findViewById(R.id.nested);
        page = view.findViewById(R.id.my_pager);
        bottom_sheet = view.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from requires bottom_sheet to sit inside a CoordinatorLayout.
        // showBottomSheetDialog reads this behaviour's state to collapse the in-layout sheet
        // before it opens the sort dialog.
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);


        // Phrases that repeatForLoop writes one by one into the search hint text. The field itself
        // is declared further down, next to callback.
        menuItems = new ArrayList<>();
        menuItems.add("Vadapav");
        menuItems.add("Ice cream");
        menuItems.add("Biryani");
        menuItems.add("Pizza");

        // Copies the selected page into currentPage, so the auto slider moves on from wherever a
        // swipe left the pager rather than from its own last step.
        page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // On API 33 and up, the runtime notification permission is requested directly with request
        // code 101. Older versions go through the storage check, which asks for
        // notification-policy access only once storage access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        } else {
            // For Android versions below 13
            isStoragePermissionGranted();
        }


        // Hour from 0 to 23 in the device's default time zone. showTheGoodMorningImage reads it
        // only when the greeting has not run today.
        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);

        AlphaAnimation lFadeOutAnimation = new AlphaAnimation(1f, 0f);
        lFadeOutAnimation.setDuration(1000);

        // The greeting runs at most once per calendar day. The date is stored whether or not the
        // hour falls in the greeting window, so opening the app at 7:00 marks the day and a reopen
        // at 9:00 goes straight to the pager.
        boolean isViewAlreadyShownToday = isViewAlreadyShownToday();
        if (!isViewAlreadyShownToday) {
            showTheGoodMorningImage(currentHour);
            // Update the last shown date
            updateLastShownDate();
        }
        else {
            // Second and later opens on the same day show the pager and its page dots at once.
            page.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        }







        sstart = true;
        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling down hides the top bar half a second later, and reaching scrollY 0
                    // shows it again half a second later. Scrolling up while still below the top
                    // matches neither test, so the bar stays hidden.
                    if (scrollY > oldScrollY) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rel_topbar.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
                    if (scrollY == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rel_topbar.setVisibility(View.VISIBLE);
                            }
                        }, 500);
                    }
                    // End-of-content test: the child's bottom edge lies inside the visible window.
                    // Example: content 3000 px tall, view 1200 px high and scrollY 1800 gives 3000
                    // ≤ 3000, so the next page is requested.
                    if (v.getChildAt(0).getBottom() <= (nestedScrollView.getHeight() + scrollY)) {
                        System.out.println("End of NestedScrollView:-" + Constants.productqty);
                        // loading is cleared here. It is set back to true after a successful,
                        // non-empty appended page or fresh list arrives in callback "4", or an
                        // appended page in "11". Repeated scroll events at the bottom therefore
                        // send one page request at a time.
                        if (loading) {
                            // productqty holds the size of the last page received, not the list
                            // total. A page of 8 or fewer rows, including an empty one, therefore
                            // ends scroll paging until a replacing list arrives. The offset is the
                            // number of rows already held: with 20 rows loaded, the request asks
                            // for offset "20".
                            if (Constants.productqty > 8) {
                                loading = false;
                                start = false;
                                getRetorantList("" + Constants.RestModel.size());
                            }
                        }
                    }
                }
            });
        }

        img_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), NotificationActivity.class));
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends four requests and stops the spinner at once, before any
                // reply arrives. The list is asked for twice (here and after popular); start true
                // makes each reply replace the list, so a refresh after paging does not append
                // the first page twice.
                start = true;
                getslider();
                getHome();
                getpopular();
                getRetorantList("0");

                refreshLayout.setRefreshing(false);
            }
        });
        view.findViewById(R.id.searchtxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchSuggestRestorentActivity.class));
            }
        });

        // Opens the sort dialog. Its choice changes sorttype and reloads the list from offset 0.
        view.findViewById(R.id.tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog(0);
            }
        });
        // Each quick-filter button opens RestorentFilterListActivity with a fixed cid and title:
        // rating 4.0+ is 1, fast delivery 2, low cost 3, high cost 4, pure veg 5 and new arrivals
        // 6. All six pass an empty image extra.
        view.findViewById(R.id.fast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "2").putExtra("title", "Fast Delivery").putExtra("image", ""));
            }
        });
        view.findViewById(R.id.low).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "3").putExtra("title", "Low Cost").putExtra("image", ""));
            }
        });
        view.findViewById(R.id.veg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "5").putExtra("title", "Pure Veg").putExtra("image", ""));
            }
        });
        view.findViewById(R.id.newarrive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "6").putExtra("title", "New Arrivals").putExtra("image", ""));
            }
        });
        view.findViewById(R.id.highcost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "4").putExtra("title", "High Cost").putExtra("image", ""));
            }
        });
        view.findViewById(R.id.rating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "1").putExtra("title", "Rating 4.0+").putExtra("image", ""));
            }
        });

        // Opens dining history. The card itself is filled and shown by the popular replies ("2"
        // and "10") when today's bookings are present.
        table_booking_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), DininHistoryActivity.class));
            }
        });
        LinearLayoutManager bannerLayoutManager = new LinearLayoutManager(getActivity());
        bannerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerBanner.setLayoutManager(bannerLayoutManager);
        recyclerBanner.setItemAnimator(new DefaultItemAnimator());


        recyclerViewfeed = view.findViewById(R.id.recycler_sort);
        FilterAdapter filter = new FilterAdapter();
        recyclerViewfeed.setAdapter(filter);

        // A horizontal grid with two spans lays categories out in two rows that scroll sideways.
        // GridLayoutManager extends LinearLayoutManager, which is why it fits this variable type.
        LinearLayoutManager categoryLayoutManager = new GridLayoutManager(getActivity(), 2);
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

        LinearLayoutManager recentOrderLayoutManager= new LinearLayoutManager(getActivity());
        recentOrderLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerRecentOrder.setLayoutManager(recentOrderLayoutManager);
        // Fixed size lets the list skip relayout of its parent when its items change.
        recyclerRestorent.setHasFixedSize(true);
        recyclerRestorent.setItemAnimator(new DefaultItemAnimator());

        // Reads the saved delivery address. The type label falls back to the landmark when no type
        // is saved. With a house number the line reads "hno ,landmark,address", e.g. 12, Park Road
        // and Main St give "12 ,Park Road,Main St"; without one it shows only the address.
        myAddress = sessionManager.getAddress();

        if (myAddress.getType() != null) {
            txtType.setText("" + myAddress.getType());
        } else {
            txtType.setText("" + myAddress.getLandmark());
        }
        if (myAddress.getHno() != null) {
            txtAddress.setText(myAddress.getHno() + " ," + myAddress.getLandmark() + "," + myAddress.getAddress());
        } else {
            txtAddress.setText("" + myAddress.getAddress());
        }
        // With a cached home reply, the categories render at once and the tip, tax, wallet name
        // and currency are copied into their session keys. When there is no cache, or it has no
        // result data, getHome is called and callback "1" does the same work once the reply
        // arrives.
        if (sessionManager.getHomeDetails("") != null) {
            if (sessionManager.getHomeDetails("").getResultData() != null) {
                sessionManager.setIntData(SessionManager.istip, sessionManager.getHomeDetails("").getResultData().getMainData().getIsTip());
                sessionManager.setStringData(SessionManager.tips, sessionManager.getHomeDetails("").getResultData().getMainData().getTip());
                sessionManager.setIntData(SessionManager.istax, sessionManager.getHomeDetails("").getResultData().getMainData().getIsTax());
                sessionManager.setStringData(SessionManager.taxs, sessionManager.getHomeDetails("").getResultData().getMainData().getTax());
                sessionManager.setStringData(SessionManager.walletname, sessionManager.getHomeDetails("").getResultData().getMainData().getWname());
                sessionManager.setStringData(SessionManager.currency, sessionManager.getHomeDetails("").getResultData().getMainData().getCurrency());
                
                CategoryAdp categoryAdp = new CategoryAdp(getActivity(), sessionManager.getHomeDetails("").getResultData().getCatlist(), this);
                recyclerCategory.setAdapter(categoryAdp);
    
                if (sessionManager.getHomeDetails("").getResultData().getMainData().getSnote().equalsIgnoreCase("1")) {
                    lvlNote.setVisibility(View.GONE);
                    txtSnote.setText("" + sessionManager.getHomeDetails("").getResultData().getMainData().getNote());
                } else {
                    lvlNote.setVisibility(View.GONE);
                }
                imgFooter.setVisibility(View.GONE);
    
                // A dev-mode value of "1" in the cached reply calls isDevlopermode on the running
                // HomeActivity instance.
                if (sessionManager.getHomeDetails("").getResultData().getMainData().getIsDmode().equalsIgnoreCase("1")) {
                    HomeActivity.getInstance().isDevlopermode();
                }
            }else {
                getHome();
            }
        } else {
            getHome();
        }
        // Utility.changeAddress means an address was chosen on another screen. Both address flags
        // are consumed, the header is redrawn from the new session address, and popular is
        // reloaded; its reply then reloads the list for the new coordinates.
        if (Utility.changeAddress && custPrograssbar != null && sessionManager != null) {
            Log.i("OnResumeHomeFrag1", "---->");

            Utility.changeAddress = false;
            Utility.checkOutAddress = false;
            myAddress = sessionManager.getAddress();
            Log.i("OnResumeHomeFrag1", "---->" + myAddress.getType()+"--"+myAddress.getAddress());

            if (myAddress.getType() != null) {
                txtType.setText("" + myAddress.getType());
            } else {
                txtType.setText("" + myAddress.getLandmark());
            }
            if (myAddress.getHno() != null) {
            txtAddress.setText(myAddress.getHno() + " ," + myAddress.getLandmark() + "," + myAddress.getAddress());
        } else {
            txtAddress.setText("" + myAddress.getAddress());
        }
            getpopular();
        }
        else if (Utility.getCurrentLoc){
            // Utility.getCurrentLoc ends this activity and starts HomeActivity with
            // FLAG_ACTIVITY_CLEAR_TASK instead of filling the lists here.
            Log.i("getloc", String.valueOf(Utility.getCurrentLoc));
            
            getActivity().finish();
            Intent intent = new Intent(getContext(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        
        else {
            Log.i("OnResumeHomeFrag2", "---->" + sstart);



            // Cached path: when Constants.homeconstant holds a popular reply, the popular strip
            // and the restaurant list are redrawn from it and from Constants.RestModel one second
            // later, with no new list request. When nothing is cached, popular is requested, which
            // chains to the list.
            if (sstart==true) {
                if (Constants.homeconstant != null ) {
                    if (Constants.homeconstant.getResult().equalsIgnoreCase("true")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popularRestaurantsAdp = new PopularRestaurantsAdp(getActivity(), Constants.homeconstant.getResultData().getPopularRestuarant(), HomeFragment.this);
                                recyclerPopular.setAdapter(popularRestaurantsAdp);


                                shimmer_view_container.setVisibility(View.GONE);
                                lyt_pop.setVisibility(View.VISIBLE);

                                shimmer_view_container_rest.setVisibility(View.GONE);
                                lyt_rest.setVisibility(View.VISIBLE);
                                // An empty cached list shows the no-data panel and hides the
                                // scroll view, booking card and recent orders. A non-empty one is
                                // shown and recent orders are fetched.
                                if (Constants.RestModel.size() != 0) {
                                    adapter3 = new RestaurantsAdp(getActivity(), Constants.RestModel, HomeFragment.this);
                                    recyclerRestorent.setAdapter(adapter3);
                                    getRecentOrder();
                                } else {
                                    shimmer_view_container_rest.setVisibility(View.GONE);

                                    no_data.setVisibility(View.VISIBLE);
                                    table_booking_ll.setVisibility(View.GONE);
                                    relRecentOrder.setVisibility(View.GONE);
                                    nestedScrollView.setVisibility(View.GONE);
                                }
                            }
                        }, 1000);
                    } else {
                        // A failed cached popular reply hides the popular section at once but
                        // still redraws the cached list.
                        shimmer_view_container.setVisibility(View.GONE);
                        lyt_pop.setVisibility(View.GONE);

                        shimmer_view_container_rest.setVisibility(View.GONE);
                        lyt_rest.setVisibility(View.VISIBLE);
                        if (Constants.RestModel.size() != 0) {
                            adapter3 = new RestaurantsAdp(getActivity(), Constants.RestModel, HomeFragment.this);
                            recyclerRestorent.setAdapter(adapter3);
                            getRecentOrder();
                        } else {
                            shimmer_view_container_rest.setVisibility(View.GONE);

                            no_data.setVisibility(View.VISIBLE);
                            table_booking_ll.setVisibility(View.GONE);
                            relRecentOrder.setVisibility(View.GONE);
                            nestedScrollView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    getpopular();
                    sstart = false;
                }
            }
        }

        // Rotates each visible row's image by the vertical scroll distance in degrees, so turns
        // add up while scrolling; for example, two events with dy 12 and 30 turn a visible image
        // 42 degrees. When scrolling stops, notifyDataSetChanged rebinds every row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Rotate the visible restaurant images while the list scrolls
            recyclerRestorent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {



                    // Both positions come from the layout manager, so the casts rely on
                    // recyclerRestorent keeping the LinearLayoutManager set above.
                    int starPos = ((LinearLayoutManager) recyclerRestorent.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastPos = ((LinearLayoutManager) recyclerRestorent.getLayoutManager()).findLastVisibleItemPosition();
                    super.onScrolled(recyclerView, dx, dy);
                    for (int i = starPos; i <= lastPos; i++) {
                        RestaurantsAdp.MyViewHolder holder = (RestaurantsAdp.MyViewHolder) recyclerRestorent.findViewHolderForLayoutPosition(i);
                        // Positions without a laid-out holder return null and are skipped.
                        if (holder != null) {
                            holder.imageView.setRotation(holder.imageView.getRotation() + dy);
                        }
                    }

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        adapter3.notifyDataSetChanged();
                    }
                }
            });
        }
        // Reports this visit only while Constants.track_open is 1; callback "7" sets it back to 0.
        if (Constants.track_open == 1) {
            gettrack();
        }
        return view;
    }

    /**
     * Posts each phrase on the main looper, item i after i × 1000 ms. The four phrases set in
     * onCreateView therefore appear in searchmenutxt at 0, 1, 2 and 3 seconds.
     */
    private void repeatForLoop(final ArrayList<String> menuItems) {
        int delayBetweenItems = 1000;

        for (int i = 0; i < menuItems.size(); i++) {
            final int index = i;

            // Create a Handler for the main thread
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Access the current item using the menuItems ArrayList
                    searchmenutxt.setText(menuItems.get(index));
                }
            }, delayBetweenItems * i);

            // Recursively call repeatForLoop after reaching the last item
            if (index == menuItems.size() - 1) {
                repeatForLoop(menuItems);
            }
        }
    }
    /**
     * Two instants fall on the same day when both year and day-of-year match in the default
     * calendar and time zone. Checking the year too keeps the same date in different years apart.
     * Example: 23:59 and 00:01 on consecutive days differ in day-of-year, so they count as
     * different days.
     */
    private boolean isSameDay(long date1, long date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(date2);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
    /**
     * Stores the current time in the show_once_in_a_day preferences. apply writes in the
     * background, which is enough here because only the day part is read back later.
     */
    private void updateLastShownDate() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("show_once_in_a_day", Context.MODE_PRIVATE);
        long currentDate = System.currentTimeMillis();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("showImg", currentDate);
        editor.apply();
    }

    /**
     * With nothing stored, the default 0 falls on the epoch's day, which never equals today, so a
     * first launch counts as not shown.
     */
    private boolean isViewAlreadyShownToday() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("show_once_in_a_day", Context.MODE_PRIVATE);
        long lastShownDate = sharedPreferences.getLong("showImg", 0);
        long currentDate = System.currentTimeMillis();
        return isSameDay(lastShownDate, currentDate);
    }

    /**
     * From 8:00 to 10:59, the greeting image replaces the pager for 3 seconds, then slides up 50
     * px over 800 ms. When the slide ends, the listener hides the image and shows the pager.
     * Outside that window the pager shows at once; for example, hour 11 fails the test currentHour
     * < 11, so no greeting appears.
     */
    private void showTheGoodMorningImage(int currentHour) {
        if (currentHour >= 8 && currentHour < 11) {
            iv_goodmorining.setVisibility(View.VISIBLE);
            page.setVisibility(View.GONE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Slide the greeting image up
                    TranslateAnimation lAnimation = new TranslateAnimation(0, 0, 0, -50);//animation
                    lAnimation.setDuration(800);//set duration of animation

                    // When the animation is done, hide the image and show the slider
                    lAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            iv_goodmorining.setVisibility(View.GONE);
                            page.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    iv_goodmorining.startAnimation(lAnimation);
                }
            }, 3000);
        } else {
            iv_goodmorining.setVisibility(View.GONE);
            page.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Requests one page of the restaurant list with the current sort and address; the reply is
     * handled as "4". The list is cleared and the shimmer shown when replacing (start true) or
     * when asking for offset "0". A later offset while paging keeps both the rows and the visible
     * list.
     */
    private void getRetorantList(String offset) {
        if (start) {
            Constants.RestModel.clear();
            shimmer_view_container_rest.setVisibility(View.VISIBLE);
            lyt_rest.setVisibility(View.GONE);
        } else if (offset.equalsIgnoreCase("0")) {
            Constants.RestModel.clear();
            shimmer_view_container_rest.setVisibility(View.VISIBLE);
            lyt_rest.setVisibility(View.GONE);
        }
        // A failing put is only printed, and the request is still sent with the keys added before
        // the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("sortby", sorttype);
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
            jsonObject.put("offset", offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // RequestBody.create with a MediaType and a String sends the JSON text as UTF-8 under the
        // given content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getfilterData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // Code "4" routes the reply to the list branch of callback.
        getResult.callForLogin(call, "4");

    }

    /**
     * Same request as getRetorantList, but it leaves the shimmer and list visibility alone, and
     * its reply is handled as "11". It runs after a favourite toggle in the main list, so that
     * list updates in place.
     */
    private void afterFavWithoutShimmergetRetorantList(String offset) {
        if (start) {
            Constants.RestModel.clear();
        } else if (offset.equalsIgnoreCase("0")) {
            Constants.RestModel.clear();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("sortby", sorttype);
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
            jsonObject.put("offset", offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getfilterData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "11");

    }


    /**
     * Loads the home configuration (categories, tip, tax, wallet name, currency, notification
     * badge); the reply is handled as "1".
     */
    private void getHome() {
        Call<JsonObject> call = APIClient.getInterface().getHome();
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }
    /**
     * Loads the banners; reply "3" fills both the horizontal banner row and the pager.
     */
    private void getslider() {
        Call<JsonObject> call = APIClient.getInterface().getSlider();
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "3");
    }

    /**
     * Sends a visit record with the device's ANDROID_ID, the user id and the address coordinates,
     * with pincode as the fixed string "0". The reply is handled as "7".
     */
    private void gettrack() {
        String m_androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        JSONObject jsonObject = new JSONObject();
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
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().eAppVisitUser(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "7");
    }

    /**
     * Fetches the messaging token in the background and stores it in token when that task
     * completes; the popular request does not wait for it. Reply "2" fills the popular strip and
     * booking card, and it starts a fresh list load whatever the result.
     */
    private void getpopular() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e("MainActivity TAG", "getInstanceId failed", task.getException());
                        return;
                    }
                    this.token = task.getResult();
                });
        JSONObject jsonObject = new JSONObject();
        try {
            String m_androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonObject.put("uid", user.getId());
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomeJson", jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getpopularData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "2");
    }

    /**
     * Same request as getpopular, but its reply is handled as "10". That branch redraws the
     * popular strip and booking card and reloads the list only when the reply fails.
     */
    private void afterFavgetpopular() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e("MainActivity TAG", "getInstanceId failed", task.getException());
                        return;
                    }
                    this.token = task.getResult();
                });
        JSONObject jsonObject = new JSONObject();
        try {
            String m_androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonObject.put("uid", user.getId());
            jsonObject.put("lats", myAddress.getLatMap());
            jsonObject.put("longs", myAddress.getLongMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomeJson", jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getpopularData(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "10");
    }

    /**
     * Asks for the user's recent orders. Reply "5" shows or hides the recent-order row and closes
     * the progress bar.
     */
    private void getRecentOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomeRecentJson", jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().homeRecentOrder(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "5");
    }

    /**
     * After a first 5-second wait, moves the pager one page forward every 5 seconds and wraps from
     * the last page to the first; with 4 banners and currentPage 3, it goes to 0. The Timer runs
     * on its own thread, so the page change is posted to the UI thread. Nothing happens until the
     * slider reply has set an adapter.
     */
    private void startAutoSlider() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(() -> {
                    if (page.getAdapter() == null) {
                        return;
                    }
                    int totalItems = page.getAdapter().getCount();
                    if (currentPage == totalItems - 1) {
                        page.setCurrentItem(0, true);
                    } else {
                        page.setCurrentItem(currentPage + 1, true);
                    }
                });
            }
        }, 5000, 5000);
    }

    /**
     * cancel stops future runs and purge drops the cancelled task from the timer's queue. onResume
     * builds a new Timer each time, so every pause has to cancel the current one.
     */
    private void stopAutoSlider() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }
    private ArrayList<String> menuItems;
    /**
     * Single entry point for every reply, chosen by the code given to callForLogin: "1" home, "2"
     * popular, "3" banners, "4" list page, "5" recent orders, "7" visit, "8" and "9" favourite
     * toggles, "10" popular after a favourite, "11" list after a favourite. Any exception, such as
     * a missing field in a reply, is logged, closes the progress bar and skips the rest of that
     * branch.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            if (callNo.equalsIgnoreCase("1")) {

                Gson gson = new Gson();
                Home home = gson.fromJson(result.toString(), Home.class);

                // Resetting splash_open stops later list replies from calling getHome again, since
                // a list reply calls getHome only while it is 1.
                Constants.splash_open = 0;
                if (home.getResult().equalsIgnoreCase("true")) {
                    custPrograssbar.closePrograssBar();
                    sessionManager.setHomeDetails("", home);
                    sessionManager.setIntData(SessionManager.istip, home.getResultData().getMainData().getIsTip());
                    sessionManager.setStringData(SessionManager.tips, home.getResultData().getMainData().getTip());
                    sessionManager.setIntData(SessionManager.istax, home.getResultData().getMainData().getIsTax());
                    sessionManager.setStringData(SessionManager.taxs, home.getResultData().getMainData().getTax());
                    sessionManager.setStringData(SessionManager.walletname, home.getResultData().getMainData().getWname());
                    sessionManager.setStringData(SessionManager.currency, home.getResultData().getMainData().getCurrency());
    
                    // A badge of "0" shows the plain bell; any other value shows the notification
                    // icon.
                    if (home.getResultData().getBadge().equals("0")) {
                        img_notification.setImageDrawable(getResources().getDrawable(R.drawable.bell));
                    } else {
                        img_notification.setImageDrawable(getResources().getDrawable(R.drawable.notification_icon));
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
            } else if (callNo.equalsIgnoreCase("2")) {
                // The list reload is sent before this reply is parsed, so the restaurant list
                // refreshes whether popular succeeds or not. The parsed reply is kept in
                // Constants.homeconstant for onCreateView's cached redraw and for onResume's null
                // check.
                Constants.RestModel.clear();
                getRetorantList("0");
                Gson gson = new Gson();
                Home home = gson.fromJson(result.toString(), Home.class);
                Constants.homeconstant = home;
                if (home.getResult().equalsIgnoreCase("true")) {
                    popularRestaurantsAdp = new PopularRestaurantsAdp(getActivity(), home.getResultData().getPopularRestuarant(), this);
                    recyclerPopular.setAdapter(popularRestaurantsAdp);


                    shimmer_view_container.setVisibility(View.GONE);
                    lyt_pop.setVisibility(View.VISIBLE);

                    // Only the first of today's bookings is shown. Its restaurant id and table id
                    // are stored in Utility.paytm_rid and Utility.make_pay_oid.
                    if (home.getResultData().getToday_booking() != null) {

                        if (home.getResultData().getToday_booking().size() > 0) {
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
                        table_booking_ll.setVisibility(View.GONE);
                    }
                } else {
                    shimmer_view_container.setVisibility(View.GONE);
                    lyt_pop.setVisibility(View.GONE);
                    getRetorantList("0");
                }

            }
            if (callNo.equalsIgnoreCase("3")) {
                Gson gson = new Gson();
                Home homes = gson.fromJson(result.toString(), Home.class);
                if (homes.getResult().equalsIgnoreCase("true")) {
                    // The same banner list feeds both the horizontal row and the pager. A banner
                    // whose rid is "0" opens the filtered list with cid 6; any other rid opens
                    // that restaurant.
                    BannerAdp adapter = new BannerAdp(getActivity(), homes.getResultData().getBanner(), this);
                    recyclerBanner.setAdapter(adapter);
                    
                    
                    The_Slide_items_Pager_Adapter itemsPager_adapter = new The_Slide_items_Pager_Adapter(getActivity(), homes.getResultData().getBanner(), new The_Slide_items_Pager_Adapter.ViewPagerTouchListener() {
                        @Override
                        public void onBannerItem(BannerItem item, int position) {
                            
                            if (!item.getRid().equalsIgnoreCase("0")) {
                                startActivity(new Intent(getActivity(), RestaurantsActivity.class).putExtra("rid", item.getRid()));
                            } else {
                                startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "6").putExtra("title", "RESTAURANTS AROUND YOU").putExtra("image", ""));
                            }
                        }
                    });
                    page.setAdapter(itemsPager_adapter);
                    // The indicator is attached only after the adapter is set, so it has pages to
                    // count.
                    indicator.attachToPager(page);
                }
            } else if (callNo.equalsIgnoreCase("4")) {
                Gson gson = new Gson();
                RetorentList homes = gson.fromJson(result.toString(), RetorentList.class);
                if (start) {
                    Constants.RestModel.clear();
                }
                // Only a failed reply with start true switches to the no-data panel. A failed
                // appended page leaves the current list on screen.
                if (!homes.getResult().equalsIgnoreCase("true") && start) {
                    shimmer_view_container_rest.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    relRecentOrder.setVisibility(View.GONE);
                    table_booking_ll.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.GONE);
                }
                // Stores this page's size for the scroll handler's more-than-8 test: a page of 9
                // allows another request, a page of 8 does not.
                Constants.productqty = homes.getRestuarantData().size();
                // Each row is copied field by field into a new RestuarantDataItem and appended to
                // Constants.RestModel, the list the adapter was built over.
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

                shimmer_view_container_rest.setVisibility(View.GONE);
                // On success the list panel is shown. With start true the adapter is rebuilt over
                // the whole list and recent orders are fetched; otherwise the existing adapter is
                // notified of the appended rows.
                if (homes.getResult().equalsIgnoreCase("true")) {
                lyt_rest.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
                    if (Constants.RestModel.size() == 0) {

                    } else {
                        // While splash_open is 1, a non-empty list reply also requests the home
                        // configuration; callback "1" then resets the flag.
                        if (Constants.splash_open == 1) {
                            getHome();
                        }

                        if (start) {
                            adapter3 = new RestaurantsAdp(getActivity(), Constants.RestModel, this);
                            recyclerRestorent.setAdapter(adapter3);
                            getRecentOrder();
                            // A fresh list pages again, even after a page that failed or came empty.
                            loading = true;
                        } else {
                            // If a page is appended before any adapter exists, one is built over
                            // the full list and recent orders are fetched.
                            if (adapter3 != null) {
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

            } else if (callNo.equalsIgnoreCase("5")) {
                Log.i("Recent1","--->");
                custPrograssbar.closePrograssBar();
                Log.i("Recent2","--->");
                Gson gson = new Gson();
                RecentOrder recentOrder = gson.fromJson(result.toString(), RecentOrder.class);
                // A false result leaves the recent-order row as it was, while a true result with
                // no orders hides it.
                if (recentOrder.getResult().equalsIgnoreCase("true")) {
                    Log.i("Recent3","--->");
                    List<OrderDatum> orderData = recentOrder.getOrderData();
                    if (orderData.size() > 0) {
                        Log.i("Recent4","--->");
                        relRecentOrder.setVisibility(View.VISIBLE);
                        recentOrderAdp = new RecentOrderAdp(getActivity(), recentOrder.getOrderData());
                        recyclerRecentOrder.setAdapter(recentOrderAdp);

                    } else {
                        Log.i("Recent5","--->");
                        relRecentOrder.setVisibility(View.GONE);

                    }
                }
            } else if (callNo.equalsIgnoreCase("7")) {

                Gson gson = new Gson();
                // Only resetting the flag matters for the visit reply; onCreateView then skips
                // gettrack until something sets track_open to 1 again.
                Constants.track_open = 0;
            } else if (callNo.equalsIgnoreCase("8")) {
                Gson gson = new Gson();
                RestResponse restResponse = gson.fromJson(result.toString(), RestResponse.class);

                // A successful favourite toggle from the popular strip reloads that strip through
                // afterFavgetpopular, so the favourite state shown comes from the server.
                if (restResponse.getResult().equalsIgnoreCase("true")) {
                    afterFavgetpopular();
                }
            } else if (callNo.equalsIgnoreCase("9")) {
                Gson gson = new Gson();
                RestResponse restResponse = gson.fromJson(result.toString(), RestResponse.class);

                if (restResponse.getResult().equalsIgnoreCase("true")) {

                    // A successful favourite toggle from the main list reloads it from offset 0
                    // without the shimmer. With start false the list is cleared only because the
                    // offset is "0", and reply "11" appends the first page and notifies the
                    // adapter, so any extra pages loaded earlier drop off.
                    afterFavWithoutShimmergetRetorantList("0");

                }
            } else if (callNo.equalsIgnoreCase("10")) {
                Gson gson = new Gson();
                Home home = gson.fromJson(result.toString(), Home.class);
                Constants.homeconstant = home;
                // Handles the popular strip and booking card like "2", but success starts no list
                // request; only a failure falls back to getRetorantList("0").
                if (home.getResult().equalsIgnoreCase("true")) {
                    popularRestaurantsAdp = new PopularRestaurantsAdp(getActivity(), home.getResultData().getPopularRestuarant(), this);
                    recyclerPopular.setAdapter(popularRestaurantsAdp);


                    shimmer_view_container.setVisibility(View.GONE);
                    lyt_pop.setVisibility(View.VISIBLE);

                    if (home.getResultData().getToday_booking() != null) {

                        if (home.getResultData().getToday_booking().size() > 0) {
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
                        table_booking_ll.setVisibility(View.GONE);
                    }
                } else {
                    shimmer_view_container.setVisibility(View.GONE);
                    lyt_pop.setVisibility(View.GONE);
                    getRetorantList("0");
                }
            } else if (callNo.equalsIgnoreCase("11")) {
                Gson gson = new Gson();
                RetorentList homes = gson.fromJson(result.toString(), RetorentList.class);
                // Handles the list like "4": with start true the adapter is rebuilt and recent
                // orders are fetched. Unlike "4", loading is set back to true only on the append
                // path.
                if (start) {
                    Constants.RestModel.clear();
                }
                if (!homes.getResult().equalsIgnoreCase("true") && start) {
                    shimmer_view_container_rest.setVisibility(View.GONE);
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


                shimmer_view_container_rest.setVisibility(View.GONE);
                if (homes.getResult().equalsIgnoreCase("true")) {
                lyt_rest.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
                    if (Constants.RestModel.size() == 0) {

                    } else {
                        if (Constants.splash_open == 1) {
                            getHome();
                        }

                        if (start) {
                            adapter3 = new RestaurantsAdp(getActivity(), Constants.RestModel, this);
                            recyclerRestorent.setAdapter(adapter3);
                            getRecentOrder();
                        } else {
                            if (adapter3 != null) {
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
            Log.i("Recent6","--->"+e.toString());
            e.toString();
            custPrograssbar.closePrograssBar();
        }
    }

    /**
     * Opens the category list with the id, title and image the adapter passed in.
     */
    @Override
    public void onCategoryItem(String cid, String title, String image) {
        startActivity(new Intent(getActivity(), RestorentListActivity.class).putExtra("cid", cid).putExtra("title", title).putExtra("image", image));
    }

    /**
     * rid "0" marks a banner with no restaurant. It opens the filtered list with cid 6 and a fixed
     * title, the same as the pager's own listener in callback "3".
     */
    @Override
    public void onBannerItem(BannerItem item, int position) {
        if (!item.getRid().equalsIgnoreCase("0")) {
            startActivity(new Intent(getActivity(), RestaurantsActivity.class).putExtra("rid", item.getRid()));
        } else {
            startActivity(new Intent(getActivity(), RestorentFilterListActivity.class).putExtra("cid", "6").putExtra("title", "RESTAURANTS AROUND YOU").putExtra("image", ""));
        }
    }

    @Override
    public void onRestaurantsItem(String rid, int position) {
        startActivity(new Intent(getActivity(), RestaurantsActivity.class).putExtra("rid", rid));

    }

    /**
     * Favourite toggle from the main list, sent as request "9"; its reply reloads the list in
     * place.
     */
    @Override
    public void onRestaurantsFavItem(String rid) {
        getRestorentNearyouFevrit(rid);
    }

    @Override
    public void onPopularRestaurantsItem(String rid, int position) {
        startActivity(new Intent(getActivity(), RestaurantsActivity.class).putExtra("rid", rid));
    }

    /**
     * Favourite toggle from the popular strip, sent as request "8"; its reply reloads the popular
     * strip.
     */
    @Override
    public void onPopularFavRestaurantsItem(String rid) {
        getRestorentFevrit(rid);
    }

    /**
     * Both favourite calls send the same body to the same endpoint. Only the reply code differs,
     * and that code decides whether the popular strip or the main list is reloaded.
     */
    private void getRestorentFevrit(String rid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("rid", rid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentFavrit(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "8");
    }

    private void getRestorentNearyouFevrit(String rid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.getId());
            jsonObject.put("rid", rid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentFavrit(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "9");
    }


    /**
     * Handles the three ids bound by the annotation. Choosing the location starts
     * DeliveryLocationActivity and finishes the host activity, while both offer views open
     * OfferNewActivity.
     */
    @OnClick({R.id.lyt_location, R.id.offer_img, R.id.txt_offers})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_location:
                startActivity(new Intent(getActivity(), DeliveryLocationActivity.class));
                getActivity().finish();
                break;
            case R.id.txt_offers:
                startActivity(new Intent(getActivity(), OfferNewActivity.class));
                break;
            case R.id.offer_img:
                startActivity(new Intent(getActivity(), OfferNewActivity.class));
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Each resume restarts the auto slider and shimmer, refreshes recent orders and banners, and
     * checks the home tab. Unless Utility.OpenHome is set, it reloads popular when no popular
     * reply is cached, or only the list when the cached list is empty. When the flag is set, it is
     * consumed and this reload is skipped once.
     */
    @Override
    public void onResume() {
        super.onResume();
        startAutoSlider();

        getRecentOrder();

        Log.i("Fragment", "ONRESUME");
        Log.i("OnResumeHomeFrag", "---->" + myAddress.getLatMap() + "--" + myAddress.getLongMap());
        shimmer_view_container.startShimmer();
        shimmer_view_container_rest.startShimmer();


        // HomeActivity.bottomNavigation is static, so the home item is marked checked whenever
        // this fragment resumes.
        HomeActivity.bottomNavigation.getMenu().findItem(R.id.menu_home).setChecked(true);
        getslider();
        if (Utility.OpenHome == false) {
            if (Constants.homeconstant == null) {
                getpopular();
            } else {
                if (Constants.RestModel.size() == 0) {
                    getRetorantList("0");
                }
            }
        } else {
            Utility.OpenHome = false;
        }
    }

    /**
     * Builds a fresh sort dialog on each call and pre-checks the radio button that matches
     * sorttype. Picking a different sort reloads the list from offset 0; picking the current one
     * only dismisses the dialog.
     */
    private void showBottomSheetDialog(int id) {
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View view = getLayoutInflater().inflate(R.layout.sheet_list, null);
        RadioButton sortnear = view.findViewById(R.id.sortnear);
        RadioButton sort_raring = view.findViewById(R.id.sort_raring);
        RadioButton sort_delivery = view.findViewById(R.id.sort_delivery);
        RadioButton sorthigh = view.findViewById(R.id.sorthigh);
        RadioButton sortlow = view.findViewById(R.id.sortlow);


        // Any sorttype other than 1, 2, 3, 4 or 6 leaves all five buttons unchecked.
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
            public void onClick(View view) {
                if (sorttype == 6) {
                    mBottomSheetDialog.dismiss();

                } else {

                    // A new sort sets start to true, so reply "4" replaces the list, rebuilds the
                    // adapter and makes scroll paging possible again.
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
        // Clear restores the nearest sort (6) and reloads the list; if 6 is already selected, it
        // only dismisses the dialog.
        view.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
        // The dialog is created after the listeners above are attached; they read
        // mBottomSheetDialog only when clicked, by which time it is set. The dismiss listener
        // clears the field again.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });

    }

    /**
     * Stops the timer and shimmer started in onResume and removes any pending runnable from
     * handler_wait before the base class pauses.
     */
    @Override
    public void onPause() {
        stopAutoSlider();
        handler_wait.removeCallbacks(runnable);
        shimmer_view_container.stopShimmer();
        shimmer_view_container_rest.stopShimmer();
        super.onPause();

    }



    /**
     * On API 23 and up, requests write-storage access with request code 1 and returns false when
     * it is missing. Once it is granted, or on older versions, it asks for notification-policy
     * access and returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                 requestNotificationPermission(); // Request notification permission
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
             requestNotificationPermission(); // Request notification permission
            return true;
        }
    }

    /**
     * Returns at once when notification-policy access is already granted. Otherwise it requests it
     * with code 101, the same code onCreateView uses for POST_NOTIFICATIONS.
     */
    private void requestNotificationPermission() {
        int notificationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        if (notificationPermission == PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_NOTIFICATION_POLICY);
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY}, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }
    /**
     * TimerTask that steps the pager through a banner list of known size and wraps to page 0 after
     * the last page; with 3 banners at page 2, it returns to 0. It posts the change to the UI
     * thread only while the fragment still has an activity.
     */
    public class The_slide_timer extends TimerTask {



        List<BannerItem> banner;

        public The_slide_timer(List<BannerItem> banner) {

            this.banner = banner;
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
}
