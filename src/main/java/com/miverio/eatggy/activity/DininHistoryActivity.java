/*
 * Shows the signed-in user's table bookings and dine-in payments in one RecyclerView with three
 * tabs: clickType "1" for upcoming bookings, "2" for booking history and "3" for payments. Launch,
 * a tab click or pull-to-refresh fetches the tab's list through GetResult, and callback() tells
 * the replies apart by call number ("1" upcoming, "3" history, "4" payments, "2" cancellation) and
 * installs a new adapter of the matching kind. Upcoming and history share orderHistoryItems, which
 * the search box filters by exact restaurant name. From an upcoming row's options sheet the user
 * picks a cancellation reason; once confirmed, the booking is cancelled on the server and the
 * upcoming list reloads.
 */
package com.miverio.eatggy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.CancelTableBookingModel;
import com.miverio.eatggy.model.DineInPaymentModel;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.TableBookingModel;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Receives every network reply through GetResult.MyListener.callback, so each request method must
 * pass a call number that callback() handles.
 */
public class DininHistoryActivity extends AppCompatActivity implements GetResult.MyListener {
    @BindView(R.id.img_back_recent_order)
    ImageView mImgBack;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.txt_nodata)
    TextView txt_nodata;
    @BindView(R.id.my_order)
    RecyclerView mRecyclerOrders;
    @BindView(R.id.view_upcoming)
    View view_upcoming;
    @BindView(R.id.view_history)
    View view_history;
    @BindView(R.id.txt_upcoming)
    TextView txt_upcoming;
    @BindView(R.id.txt_history)
    TextView txt_history;
    @BindView(R.id.txt_payment)
    TextView txt_payment;
    @BindView(R.id.view_payment)
    View view_payment;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    /**
     * Each adapter is replaced by a new instance every time its list loads; only the one for the
     * current tab is attached to mRecyclerOrders.
     */
    DiningAdapter orderAdp;
    PastBookingAdapter orderAdpPastBooking;
    PaymentAdapter paymentorderAdp;
    int pastVisiblesItems;
    int visibleItemCount;
    int totalItemCount = 0;
    int count = 0;
    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    /**
     * Holds the booking list of whichever of tabs "1" and "2" loaded last; callback() repoints it
     * at each parsed reply, and the search box and clear button read it as the full, unfiltered
     * list.
     */
    List<TableBookingModel. TableBookingHistory> orderHistoryItems = new ArrayList<>();
    /**
     * Payment rows are kept apart from bookings, so a payments reply never changes the list the
     * search box reads.
     */
    List<DineInPaymentModel.DineInPaymentHistory> paymentorderHistoryItems = new ArrayList<>();
    User user;
    private boolean loading = true;
    private int productqty = 0;
    private TableBookingModel order;
    /**
     * Reason picked in the cancellation sheet; reset to rd1's text each time the sheet opens and
     * sent as cancel_dueto.
     */
    String getTheReson="";
    /**
     * Becomes "bookatable" when the launching Intent carries that type; the back arrow then goes
     * to HomeActivity instead of the previous screen.
     */
    String getTheIntent = "";
    /**
     * Current tab: "1" upcoming, "2" history, "3" payments. Refresh, search and the clear button
     * all branch on it, so every tab click sets it before fetching.
     */
    String clickType ="1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinin_history);
        ButterKnife.bind(this);
        custPrograssbar = new CustPrograssbar();
        sessionManager = new SessionManager(this);
        // The id of this user goes into every request body as uid.
        user = sessionManager.getUserDetails("");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerOrders.setLayoutManager(mLayoutManager);

        // The launching Intent may carry "type": "3" opens straight on the payments tab,
        // "bookatable" only changes what the back arrow does, and with no extras the upcoming tab
        // is used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String value = bundle.getString("type");

            if (value.equalsIgnoreCase("3")) {
                clickType = "3";
                getPaymentOrders("3");
                txt_upcoming.setTextColor(getResources().getColor(R.color.black));
                view_upcoming.setVisibility(View.GONE);

                txt_history.setTextColor(getResources().getColor(R.color.black));
                view_history.setVisibility(View.GONE);

                txt_payment.setTextColor(getResources().getColor(R.color.primary1));
                view_payment.setVisibility(View.VISIBLE);
            }
            else if (value.equalsIgnoreCase("bookatable")) {
                getTheIntent = value;
            }
        }

        // Runs only when no extra switched to payments, so exactly one list is fetched at launch.
        if (clickType.equalsIgnoreCase("1")) {
            getOrders("1");
        }

        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whichever tab is showing, using the same fetch method as that tab's
                // click.
                if(clickType.equalsIgnoreCase("1")) {
                    getOrders("1");
                }
                else if(clickType.equalsIgnoreCase("2")){
                    getPastBookingOrders("2");
                }
                else if(clickType.equalsIgnoreCase("3")){
                    getPaymentOrders("3");
                }

                // Stops the swipe spinner right after the fetch method returns, not when
                // callback() arrives; each fetch method also opens custPrograssbar, which
                // callback() closes.
                refreshlayout.setRefreshing(false);
            }
        });



        // Highlights the default tab; the payments case was already highlighted above. The pattern
        // is the same everywhere: the chosen tab's text turns primary1 with its underline view
        // VISIBLE, the other two turn black with underlines GONE.
        if (clickType.equalsIgnoreCase("1")) {
            txt_upcoming.setTextColor(getResources().getColor(R.color.primary1));
            view_upcoming.setVisibility(View.VISIBLE);

            txt_history.setTextColor(getResources().getColor(R.color.black));
            view_history.setVisibility(View.GONE);

            txt_payment.setTextColor(getResources().getColor(R.color.black));
            view_payment.setVisibility(View.GONE);
        }

        txt_upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickType is set before the fetch so a refresh, search or clear after this click
                // acts on the upcoming tab.
                clickType = "1";
                getOrders("1");
                txt_upcoming.setTextColor(getResources().getColor(R.color.primary1));
                view_upcoming.setVisibility(View.VISIBLE);

                txt_history.setTextColor(getResources().getColor(R.color.black));
                view_history.setVisibility(View.GONE);

                txt_payment.setTextColor(getResources().getColor(R.color.black));
                view_payment.setVisibility(View.GONE);

            }
        });
        txt_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History uses its own fetch method, which differs from getOrders only in the call
                // number that makes callback() build a PastBookingAdapter.
                clickType = "2";
                getPastBookingOrders("2");
                txt_upcoming.setTextColor(getResources().getColor(R.color.black));
                view_upcoming.setVisibility(View.GONE);

                txt_history.setTextColor(getResources().getColor(R.color.primary1));
                view_history.setVisibility(View.VISIBLE);

                txt_payment.setTextColor(getResources().getColor(R.color.black));
                view_payment.setVisibility(View.GONE);

            }
        });

        txt_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payments tab has its own list and adapter, so the search box has no effect
                // while it is shown.
                clickType = "3";
                getPaymentOrders("3");
                txt_upcoming.setTextColor(getResources().getColor(R.color.black));
                view_upcoming.setVisibility(View.GONE);

                txt_history.setTextColor(getResources().getColor(R.color.black));
                view_history.setVisibility(View.GONE);

                txt_payment.setTextColor(getResources().getColor(R.color.primary1));
                view_payment.setVisibility(View.VISIBLE);

            }
        });





        mImgBack.setOnClickListener(v -> {
            // Coming from the "bookatable" flow, the back arrow starts HomeActivity and finishes
            // this activity instead of returning to the previous one.
            if (getTheIntent.equalsIgnoreCase("bookatable")) {
                Intent i = new Intent(DininHistoryActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
            } else {
                onBackPressed();

            }
        });

        // Clearing the search restores the full list by building a fresh adapter of the tab
        // shown over orderHistoryItems.
        img_clear.setOnClickListener(v -> {
            // setText("") fires afterTextChanged with an empty query, which matches no non-empty
            // name and so leaves the filtered rows in place; the adapter rebuild below is what
            // restores every row.
            ed_search.setText("");
            // The payments tab has no branch, since its list is never filtered.
            if (clickType.equalsIgnoreCase("2")) {
                orderAdpPastBooking = new PastBookingAdapter(DininHistoryActivity.this, orderHistoryItems, DininHistoryActivity.this);
                mRecyclerOrders.setAdapter(orderAdpPastBooking);
            } else if (clickType.equalsIgnoreCase("1")) {
                orderAdp = new DiningAdapter(DininHistoryActivity.this, orderHistoryItems, DininHistoryActivity.this);
                mRecyclerOrders.setAdapter(orderAdp);
            }

        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Matching uses equalsIgnoreCase on the whole restaurant name, not a prefix or
                // substring: "spice hub" finds a row named "Spice Hub", but "spice" finds nothing.
                String getStr = editable.toString();

                List<TableBookingModel. TableBookingHistory> filterlist = new ArrayList<>();
                for (TableBookingModel.TableBookingHistory item : orderHistoryItems) {
                    if (item.getRest_name().equalsIgnoreCase(getStr)) {
                        filterlist.add(item);
                    }
                }


                // An empty result leaves the adapter's current list untouched, so a query with no
                // match keeps showing the previous rows.
                if (!filterlist.isEmpty() && clickType.equalsIgnoreCase("2")) {
                    // filterList swaps only the adapter's list reference; orderHistoryItems keeps
                    // the full list for the next query and for the clear button.
                    orderAdpPastBooking.filterList(filterlist);
                } else if (!filterlist.isEmpty() && clickType.equalsIgnoreCase("1")) {
                    orderAdp.filterList(filterlist);
                }

            }
        });
    }

    /**
     * Sends a cancellation for one booking: bookingid is the row's table id, cancel_dueto the
     * chosen radio reason and cancel_reason the free text, which may be empty unless the reason is
     * "Others". The reply arrives in callback() as call "2", which reloads the upcoming tab on
     * success.
     */
    private void cancelDinein(String getTheReson, String otherResoan, String table_id) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bookingid", table_id);
            jsonObject.put("cancel_dueto", getTheReson);
            jsonObject.put("cancel_reason", otherResoan);


        } catch (Exception e) {
            // A failed put is only printed; the request still goes out with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        // The JSON text is posted as an application/json request body.
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().cancelDineIn(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "2");
    }

    /**
     * Fetches bookings for the upcoming tab: type is sent as given ("1" from every caller here)
     * together with the user's id, and the reply comes back to callback() as call "1", which
     * builds a DiningAdapter.
     */
    private void getOrders(String getType) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", getType);
            jsonObject.put("uid", user.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getTableBooking(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    /**
     * Same endpoint and body shape as getOrders, with type "2" from its callers; only the call
     * number "3" differs, and that is what makes callback() build a PastBookingAdapter from the
     * reply.
     */
    private void getPastBookingOrders(String getType) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", getType);
            jsonObject.put("uid", user.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getTableBooking(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "3");
    }


    /**
     * Fetches dine-in payments from a separate endpoint; the body carries only uid, and the reply
     * comes back as call "4".
     */
    private void getPaymentOrders(String getType) {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("uid", user.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getPaymentTableBooking(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "4");
    }

    /**
     * Runs for every request started here; the call number, not the current tab, picks the parser
     * and the adapter. For list replies, a null result, a "result" other than "true" or an empty
     * list each show txt_nodata and hide the RecyclerView.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // Closed first so the progress indicator goes away even when parsing below throws.
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                if (result == null) {
                    txt_nodata.setVisibility(View.VISIBLE);
                    mRecyclerOrders.setVisibility(View.GONE);
                } else {
                    // Gson parses the JsonObject's text into TableBookingModel.
                    order = gson.fromJson(result.toString(), TableBookingModel.class);
                    productqty = order.getTableBookingHistory().size();
                    loading = true;
                    // clear() empties the list object the current adapter may still hold; the
                    // field then points at the parsed list, which the new adapter below receives.
                    orderHistoryItems.clear();
                    orderHistoryItems = order.getTableBookingHistory();
                    // The result flag is compared as the string "true", ignoring case.
                    if (order.getResult().equalsIgnoreCase("true")) {
                        if (order.getTableBookingHistory().size() != 0) {
                            txt_nodata.setVisibility(View.GONE);
                            mRecyclerOrders.setVisibility(View.VISIBLE);
                            // A fresh adapter is attached on every successful load, so any earlier
                            // search filter is dropped.
                            orderAdp = new DiningAdapter(DininHistoryActivity.this, orderHistoryItems, DininHistoryActivity.this);
                            mRecyclerOrders.setAdapter(orderAdp);
                            orderAdp.notifyDataSetChanged();
                        } else {
                            txt_nodata.setVisibility(View.VISIBLE);
                            mRecyclerOrders.setVisibility(View.GONE);
                        }
                    } else {
                        txt_nodata.setVisibility(View.VISIBLE);
                        mRecyclerOrders.setVisibility(View.GONE);
                    }
                }

            } else if (callNo.equalsIgnoreCase("3")) {
                Gson gson = new Gson();
                if (result == null) {
                    txt_nodata.setVisibility(View.VISIBLE);
                    mRecyclerOrders.setVisibility(View.GONE);
                } else {
                    order = gson.fromJson(result.toString(), TableBookingModel.class);
                    productqty = order.getTableBookingHistory().size();
                    loading = true;
                    orderHistoryItems.clear();
                    orderHistoryItems = order.getTableBookingHistory();
                    if (order.getResult().equalsIgnoreCase("true")) {
                        if (order.getTableBookingHistory().size() != 0) {
                            txt_nodata.setVisibility(View.GONE);
                            mRecyclerOrders.setVisibility(View.VISIBLE);
                            orderAdpPastBooking = new PastBookingAdapter(DininHistoryActivity.this, orderHistoryItems, DininHistoryActivity.this);
                            mRecyclerOrders.setAdapter(orderAdpPastBooking);
                            orderAdpPastBooking.notifyDataSetChanged();
                        } else {
                            txt_nodata.setVisibility(View.VISIBLE);
                            mRecyclerOrders.setVisibility(View.GONE);
                        }
                    } else {
                        txt_nodata.setVisibility(View.VISIBLE);
                        mRecyclerOrders.setVisibility(View.GONE);
                    }
                }

            } else if (callNo.equalsIgnoreCase("4")) {

                Gson gson = new Gson();
                if (result == null) {
                    txt_nodata.setVisibility(View.VISIBLE);
                    mRecyclerOrders.setVisibility(View.GONE);
                } else {
                    DineInPaymentModel dineInPaymentModel = gson.fromJson(result.toString(), DineInPaymentModel.class);
                    productqty = dineInPaymentModel.getDineInPaymentHistory().size();
                    loading = true;
                    paymentorderHistoryItems.clear();
                    paymentorderHistoryItems = dineInPaymentModel.getDineInPaymentHistory();
                    if (dineInPaymentModel.getResult().equalsIgnoreCase("true")) {
                        if (dineInPaymentModel.getDineInPaymentHistory().size() != 0) {
                            txt_nodata.setVisibility(View.GONE);
                            mRecyclerOrders.setVisibility(View.VISIBLE);
                            paymentorderAdp = new PaymentAdapter(DininHistoryActivity.this, paymentorderHistoryItems, DininHistoryActivity.this);
                            mRecyclerOrders.setAdapter(paymentorderAdp);
                            paymentorderAdp.notifyDataSetChanged();
                        } else {
                            txt_nodata.setVisibility(View.VISIBLE);
                            mRecyclerOrders.setVisibility(View.GONE);
                        }
                    } else {
                        txt_nodata.setVisibility(View.VISIBLE);
                        mRecyclerOrders.setVisibility(View.GONE);
                    }
                }

            } else if (callNo.equalsIgnoreCase("2")) {
                Gson gson = new Gson();
                CancelTableBookingModel order = gson.fromJson(result.toString(), CancelTableBookingModel.class);
                if (order.getResult().equalsIgnoreCase("true")) {
                    getOrders("1");
                }
            }

        } catch (Exception e) {
            // Any exception, such as a malformed reply or a missing field, ends here and is
            // discarded; the screen stays as far as the code above got, with the progress bar
            // already closed.
            e.toString();
        }

    }

    /**
     * Options sheet for an upcoming booking, opened from a row's options icon: call the
     * restaurant, go on to cancel the booking, or close.
     */
    public void showBottomMenu(TableBookingModel.TableBookingHistory item) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(DininHistoryActivity.this);
        View sheetView = getLayoutInflater().inflate(R.layout.dinein_tbl_booking, null);
        LinearLayout ll_call_dinein = sheetView.findViewById(R.id.ll_call_dinein);
        TextView btn_cancel_booking = sheetView.findViewById(R.id.btn_cancel_booking);
        CircleImageView close = sheetView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        ll_call_dinein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                // ACTION_CALL places the call directly to the restaurant's number given as a tel:
                // URI, rather than only opening the dialer.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + item.getRest_mobile()));
                startActivity(intent);
            }
        });
        btn_cancel_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sheet is closed before the reason sheet opens, so only one bottom sheet
                // shows at a time.
                mBottomSheetDialog.dismiss();
                showCancellationBottomMenu(item);
            }
        });
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    /**
     * Collects a cancellation reason for one booking. The radio buttons write fixed strings into
     * getTheReson, the text field holds an optional explanation, and the submit button validates,
     * asks for confirmation and then calls cancelDinein with the booking's table id.
     */
    private void showCancellationBottomMenu(TableBookingModel.TableBookingHistory item) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(DininHistoryActivity.this);
        View sheetView = getLayoutInflater().inflate(R.layout.dine_in_cancellation_reason, null);
        RadioButton rd1 = sheetView.findViewById(R.id.rd1);
        RadioButton rd2 = sheetView.findViewById(R.id.rd2);
        RadioButton rd3 = sheetView.findViewById(R.id.rd3);
        RadioButton rd4 = sheetView.findViewById(R.id.rd4);
        TextInputEditText etText = sheetView.findViewById(R.id.etText);
        TextView btn_add_instriction = sheetView.findViewById(R.id.btn_add_instriction);
        View dummy_view = sheetView.findViewById(R.id.dummy_view);


        CircleImageView close = sheetView.findViewById(R.id.close);
        getTheReson = "I changed my mind";

        etText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Registers a layout listener that reruns on each layout pass and measures how
                // much of the root view the visible window frame leaves uncovered at the bottom.
                sheetView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect r = new Rect();

                                sheetView.getWindowVisibleDisplayFrame(r);
                                int screenHeight = sheetView.getRootView()
                                        .getHeight();

                                // r.bottom is the position above soft keypad or device button.
                                // if keypad is shown, the r.bottom is smaller than that before.
                                int keypadHeight = screenHeight - r.bottom;


                                // The keyboard counts as open once it covers more than 15% of the
                                // root height: with a 2000 px root and r.bottom at 1200, 800 > 300
                                // so dummy_view is shown, while a 100 px navigation bar (100 <
                                // 300) is not taken for a keyboard.
                                if (keypadHeight > screenHeight * 0.15) {


                                    dummy_view.setVisibility(View.VISIBLE);

                                } else {
                                    // keyboard is closed
                                    dummy_view.setVisibility(View.GONE);
                                }
                            }
                        });

                // Returning false lets the EditText still handle the touch, so it takes focus as
                // usual.
                return false;
            }
        });

        // The strings these buttons set are sent as cancel_dueto, and the rows' reason display
        // later compares that field with "Others", so the texts must stay in step.
        rd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getTheReson = "I changed my mind";
            }
        });

        rd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTheReson = "Placed the booking by Mistake";
            }
        });

        rd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTheReson = "I am not able to visit.";
            }
        });

        rd4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this choice makes the free-text field mandatory; see validation().
                getTheReson = "Others";
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        btn_add_instriction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the confirm dialog, so choosing "Others" with empty text
                // sets an error on the field and no dialog appears.
                if (validation(getTheReson, etText.getText().toString(), etText)) {
                    new SweetAlertDialog(DininHistoryActivity.this, SweetAlertDialog.WARNING_TYPE).setContentText("Do you want to cancel the booking ?")
                            .setCancelText("No").setConfirmText("Yes").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            mBottomSheetDialog.cancel();
                            // The text field is read here, after confirmation, and passed along
                            // with the booking's table id.
                            cancelDinein(getTheReson, etText.getText().toString(), item.getTable_id());
                        }
                    }).show();

                }

            }
        });

        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    /**
     * Returns false only when the reason is "Others" and the explanation is empty, and then also
     * marks the field with an error; every other reason passes whatever the text. The test is an
     * exact empty-string match, so "Others" with "  " passes.
     */
    private boolean validation(String getTheReson, String otherResoan, TextInputEditText etText) {
        boolean getVal = true;
        if (getTheReson.equalsIgnoreCase("Others")) {
            if (otherResoan.equalsIgnoreCase("")) {
                etText.setError("Please enter reason");
                getVal = false;
            } else {
                getVal = true;
            }

        } else {
            getVal = true;
        }

        return getVal;
    }

    /**
     * Adapter for the upcoming tab. Each booking in itemList gets a row whose status decides which
     * actions show: pay now, directions, call, view menu and the options sheet from
     * showBottomMenu.
     */
    public class DiningAdapter extends RecyclerView.Adapter<DiningAdapter.MyViewHolder> {
        private final Context mContext;
        SessionManager sessionManager;
        private List<TableBookingModel. TableBookingHistory> itemList;

        /**
         * The list is held by reference, so clearing the activity's list also empties this
         * adapter's rows.
         */
        public DiningAdapter(DininHistoryActivity mContext, List<TableBookingModel. TableBookingHistory> orderHistoryItems, DininHistoryActivity dininHistoryActivity) {
            this.mContext = mContext;
            this.itemList = orderHistoryItems;
            sessionManager = new SessionManager(mContext);
        }

        /**
         * Replaces the rows with the given list and redraws every row; the activity's full list is
         * left as it is.
         */
        public void filterList(List<TableBookingModel. TableBookingHistory> filterlist) {
            itemList = filterlist;
            notifyDataSetChanged();

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dineinhistorylayout, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Holders are reused across rows, so every listener below is set again for the current
            // item, replacing the one bound for the previous row.
            TableBookingModel. TableBookingHistory item = itemList.get(position);
            // The image address is a fixed base followed by rest_img as given.
            Glide.with(mContext).load("https://media.example//" + item.getRest_img()).into(holder.img_rest_upcoming);
            // Prefixing "" turns each value into text, so a null field shows as "null".
            holder.txt_resttitle_upcoming.setText("" + item.getRest_name());
            holder.txt_rest_address_upcoming.setText("" + item.getRest_full_address());
            // Renders as, for example, "Booking ID : #57" for table_id "57".
            holder.txt_delivery_time_upcoming.setText("Booking ID : #" + item.getTable_id());
            holder.txt_name_upcoming.setText("" + item.getName());
            holder.txt_mobile_upcoming.setText("" + item.getPhone());
            holder.txt_dateandstatus_upcoming.setText("" + item.getDate());
            holder.txt_pmode_upcoming.setText("" + item.getTime_slot());
            holder.txt_order_dates_upcoming.setText(item.getCreated_at());
            holder.txt_totoal_guest_upcoming.setText("" + item.getNumber_of_guests());




            holder.ll_paynow_upcoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two static Utility fields are set before the payment activity starts;
                    // they are the only booking data handed over here, since the Intent carries no
                    // extras.
                    Utility.paytm_rid = item.getRest_id();
                    Utility.make_pay_oid = item.getTable_id();
                    startActivity(new Intent(mContext, MakePaymentTableBookingActivity.class));


                }
            });

            holder.img_direct_upcoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A coordinate string that is not a number throws NumberFormatException out of
                    // this click handler.
                    double getLat = Double.parseDouble(item.getRest_lats());
                    double getLong = Double.parseDouble(item.getRest_longs());

                    // Locale.ENGLISH keeps '.' as the decimal separator, and %f prints six
                    // decimals, so "12.9716" and "77.5946" put 12.971600,77.594600 into the maps
                    // link.
                    String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", getLat, getLong);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                }
            });
            holder.img_call_upcoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + item.getRest_mobile()));
                    startActivity(intent);
                }
            });

            // Opens the same map link as img_direct_upcoming; status decides which of
            // ll_only_pending or small_call_direction is visible.
            holder.ll_direction_pending_dining.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double getLat = Double.parseDouble(item.getRest_lats());
                    double getLong = Double.parseDouble(item.getRest_longs());

                    String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", getLat, getLong);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                }
            });

            holder.ll_call_pending_dining.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + item.getRest_mobile()));
                    startActivity(intent);
                }
            });

            holder.txt_view_menu_upcoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The restaurant screen receives the restaurant id as the "rid" extra.
                        mContext.startActivity(new Intent(mContext, RestaurantsActivity.class).putExtra("rid", item.getRest_id()));

                      }
            });

            holder.img_options_upcoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomMenu(item);

                }
            });

            // One view type serves every status, so a holder may carry the previous row's state:
            // any view a branch does not set keeps what it showed last, and a status outside "0"
            // to "4" changes none of the status views.
            if (item.getStatus().equalsIgnoreCase("0")) {
                // Pending: the options menu, ll_only_pending and dotted_6_upcoming show; pay now,
                // the paid marker and small_call_direction are hidden.
                holder.txt_canecelled_reason_past_booking.setVisibility(View.GONE);
                holder.img_options_upcoming.setVisibility(View.VISIBLE);
                holder.ll_paynow_upcoming.setVisibility(View.GONE);
                holder.ll_only_pending.setVisibility(View.VISIBLE);
                holder.dotted_6_upcoming.setVisibility(View.VISIBLE);
                holder.small_call_direction.setVisibility(View.GONE);
                holder.txt_paid_upcoming.setVisibility(View.GONE);
                holder.txt_order_status_upcoming.setText("Pending");
                holder.txt_order_status_upcoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_yellow));


            } else if (item.getStatus().equalsIgnoreCase("1")) {
                holder.txt_canecelled_reason_past_booking.setVisibility(View.GONE);

                holder.txt_order_status_upcoming.setText("Booked");
                holder.dotted_6_upcoming.setVisibility(View.GONE);

                // A booked table that is not yet paid keeps the options menu and pay now; once
                // payment_status is "Success" both go and the paid marker shows.
                if (item.getPayment_status().equalsIgnoreCase("Success")){
                    holder.ll_paynow_upcoming.setVisibility(View.GONE);
                    holder.img_options_upcoming.setVisibility(View.GONE);
                    holder.txt_paid_upcoming.setVisibility(View.VISIBLE);
                }else{
                    holder.img_options_upcoming.setVisibility(View.VISIBLE);

                    holder.ll_paynow_upcoming.setVisibility(View.VISIBLE);

                    holder.txt_paid_upcoming.setVisibility(View.GONE);
                }
                holder.ll_only_pending.setVisibility(View.GONE);
                holder.small_call_direction.setVisibility(View.VISIBLE);
                holder.txt_order_status_upcoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_rounded_rectangle));

            } else if (item.getStatus().equalsIgnoreCase("2")) {

                holder.txt_paid_upcoming.setVisibility(View.GONE);
                holder.txt_canecelled_reason_past_booking.setVisibility(View.VISIBLE);
                holder.dotted_6_upcoming.setVisibility(View.GONE);
                holder.ll_only_pending.setVisibility(View.GONE);
                holder.small_call_direction.setVisibility(View.VISIBLE);

                // A custom explanation replaces the generic reason only when the reason is
                // "Others" and the text is non-empty: "Others" with "Running late" shows "Running
                // late", "Others" with "" shows "Others", and any other reason is shown as it is.
                if (item.getCancel_dueto().equalsIgnoreCase("Others")) {
                    if (item.getCancel_reason().equalsIgnoreCase("")) {
                        holder.txt_canecelled_reason_past_booking.setText("" + item.getCancel_dueto());

                    } else {
                        holder.txt_canecelled_reason_past_booking.setText("" + item.getCancel_reason());
                    }

                } else {
                    holder.txt_canecelled_reason_past_booking.setText("" + item.getCancel_dueto());
                }

                holder.img_options_upcoming.setVisibility(View.GONE);
                holder.ll_paynow_upcoming.setVisibility(View.GONE);

                holder.txt_order_status_upcoming.setText("Cancelled");
                holder.txt_order_status_upcoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rounded));
            } else if (item.getStatus().equalsIgnoreCase("3")) {
                holder.img_options_upcoming.setVisibility(View.GONE);
                holder.dotted_6_upcoming.setVisibility(View.GONE);
                holder.ll_only_pending.setVisibility(View.GONE);
                holder.small_call_direction.setVisibility(View.VISIBLE);

                // A visited booking with an empty payment status still offers pay now, and
                // "Aborted" becomes the label text. Any other payment value leaves the
                // label and pay button as last bound.
                if (item.getPayment_status().equalsIgnoreCase("")) {
                    holder.txt_paid_upcoming.setVisibility(View.GONE);
                    holder.ll_paynow_upcoming.setVisibility(View.VISIBLE);
                    holder.txt_order_status_upcoming.setText("Visited");
                    holder.txt_order_status_upcoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.orange_rounded));
                } else if (item.getPayment_status().equalsIgnoreCase("Success")) {
                    holder.txt_paid_upcoming.setVisibility(View.VISIBLE);
                    holder.ll_paynow_upcoming.setVisibility(View.GONE);
                    holder.txt_order_status_upcoming.setText("Visited");
                    holder.txt_order_status_upcoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.orange_rounded));
                }else if (item.getPayment_status().equalsIgnoreCase("Aborted")){
                    holder.txt_paid_upcoming.setVisibility(View.GONE);
                    holder.ll_paynow_upcoming.setVisibility(View.GONE);
                    holder.txt_order_status_upcoming.setText(item.getPayment_status());
                    holder.txt_order_status_upcoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rounded));
                }
            } else if (item.getStatus().equalsIgnoreCase("4")) {

                // Not visited: every action except small_call_direction is hidden and the label
                // uses red_rounded.
                holder.txt_order_status_upcoming.setText("Not Visited");
                holder.txt_order_status_upcoming.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rounded));

                holder.txt_paid_upcoming.setVisibility(View.GONE);
                holder.txt_canecelled_reason_past_booking.setVisibility(View.GONE);
                holder.img_options_upcoming.setVisibility(View.GONE);
                holder.dotted_6_upcoming.setVisibility(View.GONE);
                holder.ll_paynow_upcoming.setVisibility(View.GONE);
                holder.ll_only_pending.setVisibility(View.GONE);
                holder.small_call_direction.setVisibility(View.VISIBLE);


            }




        }




        @Override
        public long getItemId(int position) {
            // super.getItemId gives RecyclerView's default NO_ID, since stable ids are not enabled
            // in this adapter.
            return super.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the one default view type, which is why holders are shared across all
            // statuses.
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // Counts the current list, which after filterList is the filtered one.
            return itemList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_rest_upcoming)
            ImageView img_rest_upcoming;
            @BindView(R.id.img_call_upcoming)
            ImageView img_call_upcoming;
            @BindView(R.id.txt_resttitle_upcoming)
            TextView txt_resttitle_upcoming;
            @BindView(R.id.txt_rest_address_upcoming)
            TextView txt_rest_address_upcoming;
            @BindView(R.id.txt_order_status_upcoming)
            TextView txt_order_status_upcoming;
            @BindView(R.id.txt_paid_upcoming)
            TextView txt_paid_upcoming;
            @BindView(R.id.txt_view_menu_upcoming)
            TextView txt_view_menu_upcoming;
            @BindView(R.id.txt_canecelled_reason_past_booking)
            TextView txt_canecelled_reason_past_booking;
            @BindView(R.id.txt_delivery_time_upcoming)
            TextView txt_delivery_time_upcoming;
            @BindView(R.id.img_options_upcoming)
            ImageView img_options_upcoming;
            @BindView(R.id.img_direct_upcoming)
            ImageView img_direct_upcoming;
            @BindView(R.id.txt_name_upcoming)
            TextView txt_name_upcoming;
            @BindView(R.id.txt_dateandstatus_upcoming)
            TextView txt_dateandstatus_upcoming;
            @BindView(R.id.txt_pmode_upcoming)
            TextView txt_pmode_upcoming;
            @BindView(R.id.ll_paynow_upcoming)
            LinearLayout ll_paynow_upcoming;
            @BindView(R.id.ll_only_pending)
            LinearLayout ll_only_pending;
            @BindView(R.id.small_call_direction)
            LinearLayout small_call_direction;
            @BindView(R.id.ll_call_pending_dining)
            LinearLayout ll_call_pending_dining;
            @BindView(R.id.ll_direction_pending_dining)
            LinearLayout ll_direction_pending_dining;
            @BindView(R.id.txt_mobile_upcoming)
            TextView txt_mobile_upcoming;
            @BindView(R.id.txt_order_dates_upcoming)
            TextView txt_order_dates_upcoming;
            @BindView(R.id.txt_totoal_guest_upcoming)
            TextView txt_totoal_guest_upcoming;
            @BindView(R.id.dotted_6_upcoming)
            View dotted_6_upcoming;


            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }


        }


    }


    /**
     * Adapter for the history tab: rows offer only the view-menu link, with a status label, a
     * reason line and a paid marker decided by the booking's status.
     */
    public class PastBookingAdapter extends RecyclerView.Adapter<PastBookingAdapter.MyViewHolder> {
        RestuarantDataItem restuarantDataItem1;
        private final Context mContext;
        SessionManager sessionManager;
        private List<TableBookingModel. TableBookingHistory> itemList;

        public PastBookingAdapter(DininHistoryActivity mContext, List<TableBookingModel. TableBookingHistory> orderHistoryItems, DininHistoryActivity dininHistoryActivity) {
            this.mContext = mContext;
            // Held by reference, as in DiningAdapter, so it shares orderHistoryItems until
            // filterList swaps it.
            this.itemList = orderHistoryItems;
            sessionManager = new SessionManager(mContext);
        }

        /**
         * Swaps the rows for the given list and redraws all of them; orderHistoryItems stays
         * whole.
         */
        public void filterList(List<TableBookingModel. TableBookingHistory> filterlist) {
            itemList = filterlist;
            notifyDataSetChanged();

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pastbookinglayout, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Holders are reused, so the menu listener and status views are set again for each
            // bound row.
            TableBookingModel. TableBookingHistory item = itemList.get(position);
            Glide.with(mContext).load("https://media.example//" + item.getRest_img()).into(holder.img_rest_past_booking);
            holder.txt_resttitle_past_booking.setText("" + item.getRest_name());
            holder.txt_rest_address_past_booking.setText("" + item.getRest_full_address());
            holder.txt_delivery_time_past_booking.setText("Booking ID : #" + item.getTable_id());
            holder.txt_name_past_booking.setText("" + item.getName());
            holder.txt_mobile_past_booking.setText("" + item.getPhone());
            holder.txt_dateandstatus_past_booking.setText("" + item.getDate());
            holder.txt_pmode_past_booking.setText("" + item.getTime_slot());
            holder.txt_order_dates_past_booking.setText(item.getCreated_at());
            // This view is given the guest count.
            holder.txt_totoal_amount1_past_booking.setText(item.getNumber_of_guests());

            holder.txt_view_menu_past_booking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, RestaurantsActivity.class).putExtra("rid", item.getRest_id()));

                }
            });

            // In history, status "0" is labelled "Not Visited" and still shows a reason line.
            if (item.getStatus().equalsIgnoreCase("0")) {
                holder.txt_order_status_past_booking.setText("Not Visited");
                holder.txt_canecelled_reason_past_booking.setVisibility(View.VISIBLE);
                holder.txt_order_status_past_booking.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rounded));
                if (item.getCancel_dueto().equalsIgnoreCase("Others")) {
                    if (item.getCancel_reason().equalsIgnoreCase("")) {
                        holder.txt_canecelled_reason_past_booking.setText("" + item.getCancel_dueto());

                    } else {
                        holder.txt_canecelled_reason_past_booking.setText("" + item.getCancel_reason());
                    }

                } else {
                    if (item.getCancel_by().equalsIgnoreCase("Restaurant")){
                        holder.txt_canecelled_reason_past_booking.setText("Cancelled by "+item.getCancel_by());
                    }else if (!item.getCancel_by().equalsIgnoreCase("")){
                        holder.txt_canecelled_reason_past_booking.setText(item.getCancel_by());
                    }else {

                        holder.txt_canecelled_reason_past_booking.setText("" + item.getCancel_dueto());
                    }

                }

            } else if (item.getStatus().equalsIgnoreCase("1")) {
                holder.txt_order_status_past_booking.setText("Booked");
                holder.txt_canecelled_reason_past_booking.setVisibility(View.GONE);
                holder.txt_order_status_past_booking.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_rounded_rectangle));
                // The paid marker appears only for payment_status "Success", matched ignoring
                // case.
                if (item.getPayment_status().equalsIgnoreCase("Success")) {
                    holder.txt_paid_past_booking.setVisibility(View.VISIBLE);
                } else {
                    holder.txt_paid_past_booking.setVisibility(View.GONE);
                }

            } else if (item.getStatus().equalsIgnoreCase("2")) {
                holder.txt_order_status_past_booking.setText("Cancelled");
                holder.txt_canecelled_reason_past_booking.setVisibility(View.VISIBLE);
                holder.txt_paid_past_booking.setVisibility(View.GONE);
                // Same reason rule as the upcoming tab: the custom text replaces "Others" only
                // when it is non-empty.
                if (item.getCancel_dueto().equalsIgnoreCase("Others")) {
                    if (item.getCancel_reason().equalsIgnoreCase("")) {
                        holder.txt_canecelled_reason_past_booking.setText("" + item.getCancel_dueto());

                    } else {
                        holder.txt_canecelled_reason_past_booking.setText("" + item.getCancel_reason());
                    }

                } else {
                    holder.txt_canecelled_reason_past_booking.setText("" + item.getCancel_dueto());
                }

                holder.txt_order_status_past_booking.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rounded));
            } else if (item.getStatus().equalsIgnoreCase("3")) {
                // Visited rows hide the reason; payment_status "", "Success" or "Aborted" picks
                // the label, and any other value leaves the label and paid marker as last bound.
                holder.txt_canecelled_reason_past_booking.setVisibility(View.GONE);
                if (item.getPayment_status().equalsIgnoreCase("")) {
                     holder.txt_paid_past_booking.setVisibility(View.GONE);
                    holder.txt_order_status_past_booking.setText("Visited");
                    holder.txt_order_status_past_booking.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.orange_rounded));
                } else if (item.getPayment_status().equalsIgnoreCase("Success")) {
                    holder.txt_paid_past_booking.setVisibility(View.VISIBLE);
                    holder.txt_order_status_past_booking.setText("Visited");
                    holder.txt_order_status_past_booking.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.orange_rounded));
                }else if (item.getPayment_status().equalsIgnoreCase("Aborted")){
                    holder.txt_paid_past_booking.setVisibility(View.GONE);
                    holder.txt_order_status_past_booking.setText(item.getPayment_status());
                    holder.txt_order_status_past_booking.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rounded));
                }
            } else if (item.getStatus().equalsIgnoreCase("4")) {
                // Not visited: label "Not Visited" on red_rounded with the paid marker hidden.
                holder.txt_paid_past_booking.setVisibility(View.GONE);
                holder.txt_order_status_past_booking.setText("Not Visited");
                holder.txt_order_status_past_booking.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rounded));

            }

        }


        @Override
        public int getItemCount() {
            return itemList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_rest_past_booking)
            ImageView img_rest_past_booking;
            @BindView(R.id.txt_resttitle_past_booking)
            TextView txt_resttitle_past_booking;
            @BindView(R.id.txt_rest_address_past_booking)
            TextView txt_rest_address_past_booking;
            @BindView(R.id.txt_order_status_past_booking)
            TextView txt_order_status_past_booking;
            @BindView(R.id.txt_canecelled_reason_past_booking)
            TextView txt_canecelled_reason_past_booking;
            @BindView(R.id.txt_paid_past_booking)
            TextView txt_paid_past_booking;
            @BindView(R.id.txt_view_menu_past_booking)
            TextView txt_view_menu_past_booking;
            @BindView(R.id.txt_delivery_time_past_booking)
            TextView txt_delivery_time_past_booking;
            @BindView(R.id.txt_totoal_amount1_past_booking)
            TextView txt_totoal_amount1_past_booking;
            @BindView(R.id.txt_name_past_booking)
            TextView txt_name_past_booking;
            @BindView(R.id.txt_dateandstatus_past_booking)
            TextView txt_dateandstatus_past_booking;
            @BindView(R.id.txt_pmode_past_booking)
            TextView txt_pmode_past_booking;
            @BindView(R.id.txt_mobile_past_booking)
            TextView txt_mobile_past_booking;
            @BindView(R.id.txt_order_dates_past_booking)
            TextView txt_order_dates_past_booking;





            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }


        }


    }


    /**
     * Adapter for the payments tab: each row shows one payment with its transaction id, amount,
     * type and a Paid or Failed label, plus call and view-menu actions.
     */
    public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder> {
        RestuarantDataItem restuarantDataItem1;
        private final Context mContext;
        SessionManager sessionManager;
        private List<DineInPaymentModel.DineInPaymentHistory> itemList;

        public PaymentAdapter(DininHistoryActivity mContext, List<DineInPaymentModel.DineInPaymentHistory> orderHistoryItems, DininHistoryActivity dininHistoryActivity) {
            this.mContext = mContext;
            // Held by reference to paymentorderHistoryItems; this adapter has no filtering.
            this.itemList = orderHistoryItems;
            sessionManager = new SessionManager(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.paymentdineinlayout, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Holders are reused, so listeners and the status label are set again for every bound
            // row.
            DineInPaymentModel.DineInPaymentHistory item = itemList.get(position);
            Glide.with(mContext).load("https://media.example//" + item.getRest_img()).into(holder.img_rest_payment_dine);
            holder.txt_resttitle_payment_dine.setText("" + item.getRest_name());
            holder.txt_rest_address_payment_dine.setText("" + item.getRest_address());
            // Renders as, for example, "Transaction ID : #9001" for transaction_id "9001".
            holder.txt_delivery_time_payment_dine.setText("Transaction ID : #" + item.getTransaction_id());
            holder.txt_name_payment_dine.setText("" + item.getName());


            // date_time is shown as received, with no formatting.
            holder.txt_order_dates_payment_dine.setText(item.getDate_time());
            // The stored currency text is joined to the amount with no space: currency "$" and
            // amount "250" give "$250".
            holder.txt_totoal_amount1_payment_dine.setText(sessionManager.getStringData(SessionManager.currency)+item.getAmount());
            holder.txt_payment_type_payment_dine.setText(""+item.getPayment_type());




            holder.call_rest_ll_payment_dine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL dials the restaurant's number straight away from a tel: URI.
                    intent.setData(Uri.parse("tel:" + item.getRest_mobile()));
                    startActivity(intent);
                }
            });

            holder.txt_view_menu_payment_dine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The restaurant screen receives the restaurant id as the "rid" extra.
                    mContext.startActivity(new Intent(mContext, RestaurantsActivity.class).putExtra("rid", item.getRest_id()));

                }
            });

            // "Success" shows Paid on green; "Aborted" and "Failure" both show Failed on red; any
            // other status leaves the label as the holder last showed it.
            if (item.getPayment_status().equalsIgnoreCase("Success")){
                holder.txt_order_status_payment_dine.setText("Paid");
                holder.txt_order_status_payment_dine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_rounded_rectangle));
            }else if (item.getPayment_status().equalsIgnoreCase("Aborted")){
                holder.txt_order_status_payment_dine.setText("Failed");
                holder.txt_order_status_payment_dine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rounded));
            }else if (item.getPayment_status().equalsIgnoreCase("Failure")){
                holder.txt_order_status_payment_dine.setText("Failed");
                holder.txt_order_status_payment_dine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_rounded));
            }


        }


        @Override
        public int getItemCount() {
            return itemList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_rest_payment_dine)
            ImageView img_rest_payment_dine;
            @BindView(R.id.dotted_33_payment_dine)
            ImageView dotted_33_payment_dine;
            @BindView(R.id.call_rest_ll_payment_dine)
            LinearLayout call_rest_ll_payment_dine;
            @BindView(R.id.txt_resttitle_payment_dine)
            TextView txt_resttitle_payment_dine;
            @BindView(R.id.txt_rest_address_payment_dine)
            TextView txt_rest_address_payment_dine;
            @BindView(R.id.txt_order_status_payment_dine)
            TextView txt_order_status_payment_dine;
            @BindView(R.id.txt_view_menu_payment_dine)
            TextView txt_view_menu_payment_dine;
            @BindView(R.id.txt_delivery_time_payment_dine)
            TextView txt_delivery_time_payment_dine;
            @BindView(R.id.txt_totoal_amount1_payment_dine)
            TextView txt_totoal_amount1_payment_dine;
            @BindView(R.id.txt_name_payment_dine)
            TextView txt_name_payment_dine;
            @BindView(R.id.txt_payment_type_payment_dine)
            TextView txt_payment_type_payment_dine;
            @BindView(R.id.txt_order_dates_payment_dine)
            TextView txt_order_dates_payment_dine;


            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }


        }


    }

}
