/*
 * Lets the user book a table at the restaurant picked in RestaurantsActivity. It loads guest
 * counts, dates and time slots from the server, shows them as three horizontal lists, and records
 * each choice in the shared static Constants.bookTableModel. onCreate sends the slot request with
 * call number "1", and callback passes the reply to setUI, which builds the model on first use and
 * fills the lists. Tapping any date after the first sends a second request, call number "2", which
 * setTimingUI shows. Selected rows write their values into the model while they are bound; the
 * Create button hands that model to BookTableSummaryActivity, and a bottom sheet edits the
 * booking's name and mobile.
 */
package com.miverio.eatggy.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.BooTableTimeSlotModel;
import com.miverio.eatggy.model.BookTableModel;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.TimeSlotModel;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements GetResult.MyListener so both slot requests report back to callback, told apart by the
 * call number string given to callForLogin.
 */
public class BookTableActivity extends AppCompatActivity implements GetResult.MyListener {
    RecyclerView recycler_no_of_guest, recycler_day, recycler_time;
    TextView btn_creates;
    TextView txt_title, txt_name, txt_mobile, txt_edit, txt_no_timeslots;
    /**
     * Reply of the first slot request, kept so that a tap on the first date can rebuild its time
     * list without asking the server again.
     */
    BooTableTimeSlotModel booTableTimeSlotModel;
    /**
     * Reply of the request for a later date; each such request replaces it.
     */
    TimeSlotModel booTableTimeSlotModeldata;
    ImageView img_back_cart;
    /**
     * Selected row of the guest list. It lives on the activity, not in NoOfGuestAdapter, and
     * starts at 1, the same guest position that setUI first puts in the model.
     */
    int selected_position = 1;
    User user;
    DatePickerDialog datePicker;
    RestuarantDataItem restuarantDataItem1;
    CustPrograssbar custPrograssbar;
    SessionManager sessionManager;
    private String getDate;
    private String gettime;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_table);

        recycler_no_of_guest = findViewById(R.id.recycler_no_of_guest);
        recycler_day = findViewById(R.id.recycler_day);
        recycler_time = findViewById(R.id.recycler_time);
        txt_name = findViewById(R.id.txt_name);
        txt_no_timeslots = findViewById(R.id.txt_no_timeslots);
        txt_edit = findViewById(R.id.txt_edit);
        txt_mobile = findViewById(R.id.txt_mobile);
        btn_creates = findViewById(R.id.btn_creates);
        img_back_cart = findViewById(R.id.img_back_cart);
        txt_title = findViewById(R.id.txt_title);


        sessionManager = new SessionManager(this);
        // Read once here; the name, id and mobile are copied into the booking model only when
        // setUI creates it.
        user = sessionManager.getUserDetails("");
        custPrograssbar = new CustPrograssbar();


        img_back_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Static restaurant left by RestaurantsActivity; it must be set before this screen opens,
        // since the next line reads its title.
        restuarantDataItem1 = RestaurantsActivity.restuarantDataItem1;
        txt_title.setText(restuarantDataItem1.getRestTitle());

        // All three lists scroll horizontally, and each gets its own layout manager, because a
        // RecyclerView cannot share one with another.
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_no_of_guest.setLayoutManager(mLayoutManager1);
        recycler_no_of_guest.setHasFixedSize(true);
        recycler_no_of_guest.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_day.setLayoutManager(mLayoutManager2);
        recycler_day.setHasFixedSize(true);
        recycler_day.setItemAnimator(new DefaultItemAnimator());


        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(this);
        mLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_time.setLayoutManager(mLayoutManager3);
        recycler_time.setHasFixedSize(true);
        recycler_time.setItemAnimator(new DefaultItemAnimator());

        // Starts the first slot request; the lists stay empty until callback runs setUI.
        getTimeandDateSlots();


        // The sheet reads Constants.bookTableModel at once, so it needs the model that setUI
        // builds.
        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottonPaymentList(user);
            }
        });


        btn_creates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty time means the chosen day had no slots. setUI and the day tap clear it
                // to "" in that case, and this stops the booking from going on, as it does before
                // the first slots have arrived and built the booking model.
                if (Constants.bookTableModel == null || Constants.bookTableModel.getTblTime().equalsIgnoreCase("")) {
                    new SweetAlertDialog(BookTableActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setContentText("Please select future time")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    // The kept booking model takes the restaurant the first time, and again when
                    // a table is booked at another restaurant.
                    if (!RestaurantsActivity.restuarantDataItem1.getRestTitle().equals(Constants.bookTableModel.getHotelName())) {
                        // The field is refreshed from the static item so that it matches what is
                        // copied into the model.
                        restuarantDataItem1 = RestaurantsActivity.restuarantDataItem1;
                        Constants.bookTableModel.setHotelLocation(restuarantDataItem1.getRestFullAddress());
                        Constants.bookTableModel.setHotelName(restuarantDataItem1.getRestTitle());
                        Constants.bookTableModel.setRestId(restuarantDataItem1.getRestId());
                    }
                    // The summary screen gets the booking through Constants.bookTableModel; the
                    // intent carries no extras.
                    Intent i = new Intent(BookTableActivity.this, BookTableSummaryActivity.class);
                    startActivity(i);
                }


            }
        });
    }

    /**
     * Sends the restaurant id and user id as a JSON body to the dine-in time slot endpoint while a
     * progress bar shows; GetResult delivers the reply to callback under call number "1".
     */
    private void getTimeandDateSlots() {
        custPrograssbar.prograssCreate(this);
        JSONObject object = new JSONObject();
        // If a put fails, the trace is printed and the request still goes out with whatever fields
        // were already added.
        try {
            object.put("rid", restuarantDataItem1.getRestId());
            object.put("uid", user.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON text becomes the request body with the application/json content type.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), object.toString());
        Call<JsonObject> call = APIClient.getInterface().eDineInTimeSlots(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();

                booTableTimeSlotModel = gson.fromJson(result.toString(), BooTableTimeSlotModel.class);
                // The server marks success with the string "true" in result; any other value shows
                // its response message as a toast and leaves the lists as they are.
                if (booTableTimeSlotModel.getResult().equalsIgnoreCase("true")) {
                    setUI(booTableTimeSlotModel);
                } else {
                    Toast.makeText(this, "" + booTableTimeSlotModel.getResponseMsg(), Toast.LENGTH_SHORT).show();
                }
            } else if (callNo.equalsIgnoreCase("2")) {
                Gson gson = new Gson();

                booTableTimeSlotModeldata = gson.fromJson(result.toString(), TimeSlotModel.class);
                if (booTableTimeSlotModeldata.getResult().equalsIgnoreCase("true")) {
                    setTimingUI(booTableTimeSlotModeldata);
                } else {
                    Toast.makeText(this, "" + booTableTimeSlotModeldata.getResponseMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    private void setTimingUI(TimeSlotModel timingUI) {

        // The first slot becomes the default time, and TomorrowTimeAdapter's own selection also
        // starts at 0, so binding its first row writes the same value again.
        if (timingUI.getDineInData().getTime_slots() != null && timingUI.getDineInData().getTime_slots().length > 0) {
            Constants.bookTableModel.setTblTimePosition(0);
            Constants.bookTableModel.setTblTime(timingUI.getDineInData().getTime_slots()[0].getTiming());
        } else {
            // A day without slots clears the time, as for the first day, so Create refuses it.
            Constants.bookTableModel.setTblTime("");
            recycler_time.setVisibility(View.GONE);
            txt_no_timeslots.setVisibility(View.VISIBLE);
            return;
        }

        // A fresh adapter is built for each reply, so the time selection goes back to the first
        // slot whenever another later date is tapped.
        txt_no_timeslots.setVisibility(View.GONE);
        recycler_time.setVisibility(View.VISIBLE);
        TomorrowTimeAdapter timeAdapter = new TomorrowTimeAdapter(this, timingUI.getDineInData().getTime_slots());
        recycler_time.setAdapter(timeAdapter);
    }

    /**
     * Fills the three lists from the first reply and, on first use, creates the shared booking
     * model with defaults.
     */
    private void setUI(BooTableTimeSlotModel booTableTimeSlotModel) {


        // The model is static and outlives this activity; when it already exists it is reused,
        // keeping the name and mobile the user edited, and the defaults below are skipped.
        if (Constants.bookTableModel == null) {
            Constants.bookTableModel = new BookTableModel();
            Constants.bookTableModel.setUserName(user.getName());
            Constants.bookTableModel.setUserId(user.getId());
            Constants.bookTableModel.setUserMobileNumber(user.getMobile());
            Constants.bookTableModel.setTblTimePosition(0);
            if (booTableTimeSlotModel.getDineInData().getTime_slots() != null && booTableTimeSlotModel.getDineInData().getTime_slots().length > 0) {
                Constants.bookTableModel.setTblTime(booTableTimeSlotModel.getDineInData().getTime_slots()[0].getTiming());
            } else {
                Constants.bookTableModel.setTblTime("");
            }

            // Defaults are the first date, the first time if any, and the second guest option.
            // These indexes need at least one date slot and two guest options in the reply, or an
            // ArrayIndexOutOfBoundsException is thrown here.
            Constants.bookTableModel.setTblDatePosition(0);
            Constants.bookTableModel.setTblDate(booTableTimeSlotModel.getDineInData().getDate_slots()[0].getSlot_date());
            Constants.bookTableModel.setNoOfGuestPosition(1);
            Constants.bookTableModel.setNoOfGuset(booTableTimeSlotModel.getDineInData().getNumber_of_guest()[1].getGuest());


            txt_title.setText(restuarantDataItem1.getRestTitle());
        }
        // Shown from the model rather than from the session user, so edits made in the sheet
        // appear here too.
        txt_name.setText("" + Constants.bookTableModel.getUserName());
        txt_mobile.setText("" + Constants.bookTableModel.getUserMobileNumber());

        NoOfGuestAdapter noOfGuestAdapter = new NoOfGuestAdapter(this, booTableTimeSlotModel.getDineInData().getNumber_of_guest());
        recycler_no_of_guest.setAdapter(noOfGuestAdapter);


        DayAdapter dayAdapter = new DayAdapter(this, booTableTimeSlotModel.getDineInData().getDate_slots());
        recycler_day.setAdapter(dayAdapter);

        // The first date's times are shown at once because the day list starts with its first row
        // selected.
        if (booTableTimeSlotModel.getDineInData().getTime_slots() != null && booTableTimeSlotModel.getDineInData().getTime_slots().length > 0) {
            txt_no_timeslots.setVisibility(View.GONE);
            recycler_time.setVisibility(View.VISIBLE);
            TimeAdapter timeAdapter = new TimeAdapter(this, booTableTimeSlotModel.getDineInData().getTime_slots());
            recycler_time.setAdapter(timeAdapter);
        } else {
            recycler_time.setVisibility(View.GONE);
            txt_no_timeslots.setVisibility(View.VISIBLE);
            Constants.bookTableModel.setTblTimePosition(0);
            Constants.bookTableModel.setTblTime("");
        }
    }

    /**
     * Same request body as getTimeandDateSlots, sent to the next-day endpoint; its reply comes
     * back to callback under call number "2".
     */
    private void callTomorrowTimeSlotAPI() {
        custPrograssbar.prograssCreate(this);
        JSONObject object = new JSONObject();
        try {
            object.put("rid", restuarantDataItem1.getRestId());
            object.put("uid", user.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), object.toString());
        Call<JsonObject> call = APIClient.getInterface().eDineInNextDayTimeSlots(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "2");
    }

    /**
     * Guest count list. A tap stores the row in the activity's selected_position and redraws every
     * row; the row that matches then writes its guest value into the booking model while it is
     * bound.
     */
    public class NoOfGuestAdapter extends RecyclerView.Adapter<NoOfGuestAdapter.MyViewHolder> {

        private final BooTableTimeSlotModel.DineInData.Number_of_guest[] table_series;
        private Context mContext;

        public NoOfGuestAdapter(Context mContext, final BooTableTimeSlotModel.DineInData.Number_of_guest[] table_series) {
            this.mContext = mContext;
            this.table_series = table_series;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.guset_slot, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.title.setText(table_series[position].getGuest());

            holder.parent_ll.setOnClickListener(v -> {
                selected_position = position;
                notifyDataSetChanged();
            });
            // The model is written here during binding, not in the click, so it also happens on
            // first display and on every rebind of the selected row.
            if (position == selected_position) {

                Constants.bookTableModel.setNoOfGuestPosition(position);
                Constants.bookTableModel.setNoOfGuset(table_series[position].getGuest());

                holder.parent_ll.setBackground(mContext.getResources().getDrawable(R.drawable.bookatabledrawable));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.primary1));
            } else {
                holder.parent_ll.setBackground(mContext.getResources().getDrawable(R.drawable.light_gray_rectangle));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.gray));
            }

        }

        @Override
        public int getItemCount() {
            return table_series.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public LinearLayout parent_ll;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.txt_title);
                parent_ll = view.findViewById(R.id.parent_ll);
            }
        }
    }

    /**
     * Date list. Its own selected_position field starts at 0, so the first date is selected when
     * the adapter is built and binding that row writes its date into the model.
     */
    public class DayAdapter extends RecyclerView.Adapter<DayAdapter.MyViewHolder> {

        private final BooTableTimeSlotModel.DineInData.Date_slots[] table_series;
        int selected_position;
        private Context mContext;


        public DayAdapter(Context mContext, final BooTableTimeSlotModel.DineInData.Date_slots[] table_series) {
            this.mContext = mContext;
            this.table_series = table_series;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.day_slot, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.title.setText(table_series[position].getSlot_name());
            holder.txt_date.setText(table_series[position].getSlot_date());

            holder.parent_ll.setOnClickListener(v -> {
                selected_position = position;
                notifyDataSetChanged();
            });

            // This listener is the one that runs on a tap, as a view holds a single click
            // listener. It selects the date, then either asks the server for that date's times or,
            // for the first date, rebuilds the time list from the first reply.
            holder.parent_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_position = position;
                    notifyDataSetChanged();
                    // Any later date sends the same next-day request; with dates at positions 0, 1
                    // and 2, tapping 2 sends the same request as tapping 1.
                    if (position > 0) {
                        callTomorrowTimeSlotAPI();
                    } else {
                        if (booTableTimeSlotModel.getDineInData().getTime_slots() != null && booTableTimeSlotModel.getDineInData().getTime_slots().length > 0) {
                            txt_no_timeslots.setVisibility(View.GONE);
                            recycler_time.setVisibility(View.VISIBLE);
                            TimeAdapter timeAdapter = new TimeAdapter(BookTableActivity.this, booTableTimeSlotModel.getDineInData().getTime_slots());
                            recycler_time.setAdapter(timeAdapter);
                        } else {
                            recycler_time.setVisibility(View.GONE);
                            txt_no_timeslots.setVisibility(View.VISIBLE);
                            // Clearing the time here keeps Create from accepting a time left over
                            // from a later date when the first date has no slots.
                            Constants.bookTableModel.setTblTimePosition(0);
                            Constants.bookTableModel.setTblTime("");
                        }
                    }
                }
            });
            // Runs on every bind of the selected row, so the model's date follows the highlight.
            if (position == selected_position) {
                Constants.bookTableModel.setTblDatePosition(position);
                Constants.bookTableModel.setTblDate(table_series[position].getSlot_date());
                holder.parent_ll.setBackground(mContext.getResources().getDrawable(R.drawable.bookatabledrawable));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.primary1));
                holder.txt_date.setTextColor(mContext.getResources().getColor(R.color.primary1));
            } else {
                holder.parent_ll.setBackground(mContext.getResources().getDrawable(R.drawable.light_gray_rectangle));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.txt_date.setTextColor(mContext.getResources().getColor(R.color.gray));
            }


        }

        @Override
        public int getItemCount() {
            return table_series.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title, txt_date;
            public LinearLayout parent_ll;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.txt_title);
                txt_date = view.findViewById(R.id.txt_date);
                parent_ll = view.findViewById(R.id.parent_ll);
            }
        }
    }

    /**
     * Time list for the first date, built from the first reply; like the date list, its selection
     * starts at 0 and the selected row writes its timing into the model when bound.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.MyViewHolder> {

        private final BooTableTimeSlotModel.DineInData.Time_slots[] table_series;
        int selected_position;
        private Context mContext;


        public TimeAdapter(Context mContext, final BooTableTimeSlotModel.DineInData.Time_slots[] table_series) {
            this.mContext = mContext;
            this.table_series = table_series;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.time_slot, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.title.setText(table_series[position].getTiming());

            holder.parent_ll.setOnClickListener(v -> {
                selected_position = position;
                notifyDataSetChanged();
            });
            if (position == selected_position) {
                // Binding row 0 of a new adapter resets the time to the first slot, replacing any
                // time kept in the model from an earlier visit.
                Constants.bookTableModel.setTblTimePosition(position);
                Constants.bookTableModel.setTblTime(table_series[position].getTiming());
                holder.parent_ll.setBackground(mContext.getResources().getDrawable(R.drawable.bookatabledrawable));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.primary1));
            } else {
                holder.parent_ll.setBackground(mContext.getResources().getDrawable(R.drawable.light_gray_rectangle));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.gray));
            }

        }

        @Override
        public int getItemCount() {
            return table_series.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public LinearLayout parent_ll;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.txt_title);
                parent_ll = view.findViewById(R.id.parent_ll);
            }
        }
    }

    /**
     * Time list for a later date, fed by the second reply's own slot type; it selects and writes
     * to the model the same way TimeAdapter does.
     */
    public class TomorrowTimeAdapter extends RecyclerView.Adapter<TomorrowTimeAdapter.MyViewHolder> {

        private final TimeSlotModel.DineInData.Time_slots[] table_series;
        int selected_position;
        private Context mContext;


        /**
         * Takes the activity itself as its context, where the other adapters accept any Context.
         */
        public TomorrowTimeAdapter(BookTableActivity mContext, final TimeSlotModel.DineInData.Time_slots[] table_series) {
            this.mContext = mContext;
            this.table_series = table_series;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.time_slot, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.title.setText(table_series[position].getTiming());

            holder.parent_ll.setOnClickListener(v -> {
                selected_position = position;
                notifyDataSetChanged();
            });
            if (position == selected_position) {
                Constants.bookTableModel.setTblTimePosition(position);
                Constants.bookTableModel.setTblTime(table_series[position].getTiming());
                holder.parent_ll.setBackground(mContext.getResources().getDrawable(R.drawable.bookatabledrawable));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.primary1));

            } else {
                holder.parent_ll.setBackground(mContext.getResources().getDrawable(R.drawable.light_gray_rectangle));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.gray));
            }

        }

        @Override
        public int getItemCount() {
            return table_series.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public LinearLayout parent_ll;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.txt_title);
                parent_ll = view.findViewById(R.id.parent_ll);
            }
        }
    }

    /**
     * Shows a bottom sheet for editing the booking's name and mobile. The fields start from the
     * model, and values go back to the model and the header only when they pass the checks;
     * closing the sheet drops them.
     */
    public void bottonPaymentList(final User user) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.edittablebookingdetails, null);
        final TextView btn_create = sheetView.findViewById(R.id.btn_create);
        final EditText ed_name = sheetView.findViewById(R.id.ed_name);
        final EditText ed_mobilenumber = sheetView.findViewById(R.id.ed_mobilenumber);
        final ImageView img_close = sheetView.findViewById(R.id.img_close);
        final View dummy_view = sheetView.findViewById(R.id.dummy_view);

        ed_name.setText(Constants.bookTableModel.getUserName());
        ed_mobilenumber.setText(Constants.bookTableModel.getUserMobileNumber());


        // On touch it adds a layout listener that shows dummy_view while the soft keyboard seems
        // open; returning false lets the touch go on to focus the field.
        ed_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                sheetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        sheetView.getWindowVisibleDisplayFrame(r);

                        int screen_height = sheetView.getRootView().getHeight();
                        // The keyboard height is the part of the root view below the visible
                        // frame. With a root height of 2000 and a visible bottom of 1200 the gap
                        // is 800, above 2000 × 0.15 = 300, so dummy_view shows; with the keyboard
                        // hidden the gap is near 0 and it hides.
                        int keypad_height = screen_height - r.bottom;
                        if (keypad_height > screen_height * 0.15) {
                            //keyboard on
                            dummy_view.setVisibility(View.VISIBLE);
                        } else {
                            dummy_view.setVisibility(View.GONE);
                        }
                    }
                });
                return false;
            }
        });

        // Same keyboard check as the name field, started by a touch on the mobile field.
        ed_mobilenumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                sheetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        sheetView.getWindowVisibleDisplayFrame(r);

                        int screen_height = sheetView.getRootView().getHeight();
                        int keypad_height = screen_height - r.bottom;
                        if (keypad_height > screen_height * 0.15) {
                            //keyboard on
                            dummy_view.setVisibility(View.VISIBLE);
                        } else {
                            dummy_view.setVisibility(View.GONE);
                        }
                    }
                });
                return false;
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();

            }
        });

        // A click also shows dummy_view at once, without waiting for a layout change.
        ed_mobilenumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dummy_view.setVisibility(View.VISIBLE);
            }
        });

        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty name, empty mobile,
                // then a mobile shorter than 10 characters, so "12345" fails with length 5. Only
                // the length is checked, not whether the characters are digits.
                if (ed_name.getText().toString().equalsIgnoreCase("")) {
                    ed_name.setError("Please enter name");
                } else if (ed_mobilenumber.getText().toString().equalsIgnoreCase("")) {
                    ed_mobilenumber.setError("Please enter valid mobile number");
                } else if (ed_mobilenumber.getText().toString().length() < 10) {
                    ed_mobilenumber.setError("Please enter valid mobile number");
                } else {
                    // Only the booking model and the header change; nothing here writes to
                    // SessionManager, so the saved user keeps its own name and mobile.
                    Constants.bookTableModel.setUserName(ed_name.getText().toString());
                    Constants.bookTableModel.setUserMobileNumber(ed_mobilenumber.getText().toString());
                    txt_name.setText("" + Constants.bookTableModel.getUserName());
                    txt_mobile.setText("" + Constants.bookTableModel.getUserMobileNumber());
                    mBottomSheetDialog.dismiss();
                }

            }
        });
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }


}
