/*
 * Collects a restaurant review and sends it to the server as JSON. onCreate binds the views and
 * fills six date spinners, whose listeners copy the chosen text into the day, month and year
 * string fields. It also groups 25 star icons into five rows of five, one row per rating category.
 * onClick records a star count per category and repaints that row with setStarBar; on submit it
 * checks every input in a fixed order before sendFeedBack builds the payload and hands it to
 * GetResult with tag "1". callback closes the progress bar and shows a thank-you dialog when the
 * server's result is "true". Back navigation always goes to PaymentReviewActivity.
 */
package com.miverio.eatggy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.ResponseMessge;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class ReviewActivity extends AppCompatActivity implements View.OnClickListener, GetResult.MyListener {
    @BindView(R.id.img_back)
    ImageView img_back;
    /**
     * Shown at the start of sendFeedBack and closed at the start of callback, so the two calls
     * bracket one network round trip.
     */
    CustPrograssbar custPrograssbar;
    SessionManager sessionManager;
    /**
     * Loaded once in onCreate; sendFeedBack reads its id for "user_id", so it must be non-null by
     * the time submit succeeds.
     */
    User user;
    /**
     * The star views come in blocks of five: 1–5 rate service, 6–10 food, 11–15 drinks, 16–20
     * ambience and 21–25 cleanliness. onCreate and onClick both rely on this grouping.
     */
    @BindView(R.id.image_view_star_1)
    ImageView imgStar1;
    @BindView(R.id.image_view_star_2)
    ImageView imgStar2;
    @BindView(R.id.image_view_star_3)
    ImageView imgStar3;
    @BindView(R.id.image_view_star_4)
    ImageView imgStar4;
    @BindView(R.id.image_view_star_5)
    ImageView imgStar5;
    @BindView(R.id.image_view_star_6)
    ImageView imgStar6;
    @BindView(R.id.image_view_star_7)
    ImageView imgStar7;
    @BindView(R.id.image_view_star_8)
    ImageView imgStar8;
    @BindView(R.id.image_view_star_9)
    ImageView imgStar9;
    @BindView(R.id.image_view_star_10)
    ImageView imgStar10;
    @BindView(R.id.image_view_star_11)
    ImageView imgStar11;
    @BindView(R.id.image_view_star_12)
    ImageView imgStar12;
    @BindView(R.id.image_view_star_13)
    ImageView imgStar13;
    @BindView(R.id.image_view_star_14)
    ImageView imgStar14;
    @BindView(R.id.image_view_star_15)
    ImageView imgStar15;
    @BindView(R.id.image_view_star_16)
    ImageView imgStar16;
    @BindView(R.id.image_view_star_17)
    ImageView imgStar17;
    @BindView(R.id.image_view_star_18)
    ImageView imgStar18;
    @BindView(R.id.image_view_star_19)
    ImageView imgStar19;
    @BindView(R.id.image_view_star_20)
    ImageView imgStar20;
    @BindView(R.id.image_view_star_21)
    ImageView imgStar21;
    @BindView(R.id.image_view_star_22)
    ImageView imgStar22;
    @BindView(R.id.image_view_star_23)
    ImageView imgStar23;
    @BindView(R.id.image_view_star_24)
    ImageView imgStar24;
    @BindView(R.id.image_view_star_25)
    ImageView imgStar25;
    @BindView(R.id.spn_day)
    AppCompatSpinner spnDay;
    @BindView(R.id.spn_month)
    AppCompatSpinner spnMonth;
    @BindView(R.id.spn_year)
    AppCompatSpinner spnYear;
    @BindView(R.id.spn_a_day)
    AppCompatSpinner spnADay;
    @BindView(R.id.spn_a_month)
    AppCompatSpinner spnAMonth;
    @BindView(R.id.spn_a_year)
    AppCompatSpinner spnAYear;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.et_compliments)
    EditText etCompliments;
    @BindView(R.id.rb_zomato)
    RadioButton rbZomato;
    @BindView(R.id.rb_fb)
    RadioButton rbFB;
    @BindView(R.id.rb_friend)
    RadioButton rbFriend;
    @BindView(R.id.radiogp)
    RadioGroup radiogp;
    /**
     * Each array holds one category's five stars, with index i being star i+1. onCreate fills them
     * after binding, and setStarBar walks them in index order.
     */
    private final ImageView[] imageViewStarsService = new ImageView[5];
    private final ImageView[] imageViewStarsFood = new ImageView[5];
    private final ImageView[] imageViewStarsDrinks = new ImageView[5];
    private final ImageView[] imageViewStarsAmbience = new ImageView[5];
    private final ImageView[] imageViewStarsCleanliness = new ImageView[5];
    /**
     * A count of 0 means that category has not been rated yet, and submit refuses to send while
     * any count is 0. Only the star cases in onClick set them, always to a value from 1 to 5.
     */
    private int star_number_service = 0;
    private int star_number_food = 0;
    private int star_number_drinks = 0;
    private int star_number_ambience = 0;
    private int star_number_clean = 0;
    /**
     * Each date part holds the text of the selected spinner item, or "" when the placeholder is
     * selected or nothing is. Submit treats "" as not chosen.
     */
    String day = "";
    String a_day = "";
    String month = "";
    String a_month = "";
    String year = "";
    String a_year = "";
    /**
     * Filled during submit from whichever radio button is checked. If it is still "" after those
     * checks, submit stops with a toast.
     */
    String source = "";
    /**
     * Copied once from the static Utility.paytm_rid, so a later change to that field does not
     * reach this screen; it is sent as "rest_id".
     */
    String rId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        // Must run after setContentView, so the @BindView ids resolve against the inflated layout,
        // and before any bound field is used below.
        ButterKnife.bind(this);
        custPrograssbar = new CustPrograssbar();
        rId = Utility.paytm_rid;
        sessionManager = new SessionManager(ReviewActivity.this);
        user = sessionManager.getUserDetails("");

        // Position 0 is the "Day" placeholder and positions 1–31 hold "1" to "31", so a selected
        // position equals the day number; the list has 32 entries.
        final ArrayList<String> list_days = new ArrayList<>();

        for (int i = 0; i <= 31; i++) {

            if (i == 0) {
                list_days.add("Day");
            } else {
                list_days.add(String.valueOf(i));
            }


        }

        final ArrayList<String> list_a_days = new ArrayList<>();

        for (int i = 0; i <= 31; i++) {

            if (i == 0) {
                list_a_days.add("Day");
            } else {
                list_a_days.add(String.valueOf(i));
            }


        }

        // Months are plain "1" to "12" with no zero padding, behind a "Month" placeholder at
        // position 0.
        final ArrayList<String> list_month = new ArrayList<>();

        for (int i = 0; i <= 12; i++) {

            if (i == 0) {
                list_month.add("Month");
            } else {
                list_month.add(String.valueOf(i));
            }


        }


        final ArrayList<String> list_a_month = new ArrayList<>();

        for (int i = 0; i <= 12; i++) {

            if (i == 0) {
                list_a_month.add("Month");
            } else {
                list_a_month.add(String.valueOf(i));
            }


        }


        // The list is the "Year" placeholder followed by every year from 1900 up to the current
        // one inclusive, which is thisYear − 1900 + 2 entries in all.
        final ArrayList<String> list_years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);


        list_years.add("Year");
        for (int i = 1900; i <= thisYear; i++) {
            list_years.add(Integer.toString(i));
        }


        final ArrayList<String> list_a_years = new ArrayList<>();
        // The current year is read again for the anniversary list, so the two lists normally have
        // the same range.
        int thisAYear = Calendar.getInstance().get(Calendar.YEAR);


        list_a_years.add("Year");
        for (int i = 1900; i <= thisAYear; i++) {
            list_a_years.add(Integer.toString(i));
        }


        // Each spinner shows its items through the layout_text row layout. The listener below maps
        // the placeholder back to "".
        ArrayAdapter adapter_day = new ArrayAdapter(ReviewActivity.this, R.layout.layout_text, list_days);
        spnDay.setAdapter(adapter_day);
        spnDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String selectedItemText = parent.getItemAtPosition(position).toString();
                // The placeholder is matched case-insensitively against the item text. Picking it
                // again after a real value clears the field instead of keeping the old choice.
                if (!selectedItemText.equalsIgnoreCase("Day")) {
                    day = selectedItemText;
                } else {
                    day = "";
                }


            }

            // When the spinner loses its selection entirely, the field is also cleared, so a stale
            // value cannot reach submit.
            public void onNothingSelected(AdapterView<?> parent) {
                day = "";
            }

        });

        ArrayAdapter adapter_month = new ArrayAdapter(ReviewActivity.this, R.layout.layout_text, list_month);
        spnMonth.setAdapter(adapter_month);
        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String selectedItemText = parent.getItemAtPosition(position).toString();
                if (!selectedItemText.equalsIgnoreCase("Month")) {
                    month = selectedItemText;
                } else {
                    month = "";
                }


            }

            public void onNothingSelected(AdapterView<?> parent) {
                month = "";
            }

        });

        ArrayAdapter adapter_year = new ArrayAdapter(ReviewActivity.this, R.layout.layout_text, list_years);
        spnYear.setAdapter(adapter_year);
        spnYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String selectedItemText = parent.getItemAtPosition(position).toString();
                if (!selectedItemText.equalsIgnoreCase("Year")) {
                    year = selectedItemText;
                } else {
                    year = "";
                }


            }

            public void onNothingSelected(AdapterView<?> parent) {
                year = "";
            }

        });

        // The anniversary spinners repeat the birthday pattern exactly, but write into a_day,
        // a_month and a_year.
        ArrayAdapter adapter_a_day = new ArrayAdapter(ReviewActivity.this, R.layout.layout_text, list_a_days);
        spnADay.setAdapter(adapter_a_day);
        spnADay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String selectedItemText = parent.getItemAtPosition(position).toString();
                if (!selectedItemText.equalsIgnoreCase("Day")) {
                    a_day = selectedItemText;
                } else {
                    a_day = "";
                }


            }

            public void onNothingSelected(AdapterView<?> parent) {
                a_day = "";
            }

        });

        ArrayAdapter adapter_a_month = new ArrayAdapter(ReviewActivity.this, R.layout.layout_text, list_a_month);
        spnAMonth.setAdapter(adapter_a_month);
        spnAMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String selectedItemText = parent.getItemAtPosition(position).toString();
                if (!selectedItemText.equalsIgnoreCase("Month")) {
                    a_month = selectedItemText;
                } else {
                    a_month = "";
                }


            }

            public void onNothingSelected(AdapterView<?> parent) {
                a_month = "";
            }

        });

        ArrayAdapter adapter_a_year = new ArrayAdapter(ReviewActivity.this, R.layout.layout_text, list_a_years);
        spnAYear.setAdapter(adapter_a_year);
        spnAYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String selectedItemText = parent.getItemAtPosition(position).toString();
                if (!selectedItemText.equalsIgnoreCase("Year")) {
                    a_year = selectedItemText;
                } else {
                    a_year = "";
                }


            }

            public void onNothingSelected(AdapterView<?> parent) {
                a_year = "";
            }

        });


        // The array order fixes which icons light up: setStarBar fills from index 0 upward, so the
        // leftmost star must go first.
        imageViewStarsService[0] = imgStar1;
        imageViewStarsService[1] = imgStar2;
        imageViewStarsService[2] = imgStar3;
        imageViewStarsService[3] = imgStar4;
        imageViewStarsService[4] = imgStar5;
        imageViewStarsFood[0] = imgStar6;
        imageViewStarsFood[1] = imgStar7;
        imageViewStarsFood[2] = imgStar8;
        imageViewStarsFood[3] = imgStar9;
        imageViewStarsFood[4] = imgStar10;
        imageViewStarsDrinks[0] = imgStar11;
        imageViewStarsDrinks[1] = imgStar12;
        imageViewStarsDrinks[2] = imgStar13;
        imageViewStarsDrinks[3] = imgStar14;
        imageViewStarsDrinks[4] = imgStar15;
        imageViewStarsAmbience[0] = imgStar16;
        imageViewStarsAmbience[1] = imgStar17;
        imageViewStarsAmbience[2] = imgStar18;
        imageViewStarsAmbience[3] = imgStar19;
        imageViewStarsAmbience[4] = imgStar20;
        imageViewStarsCleanliness[0] = imgStar21;
        imageViewStarsCleanliness[1] = imgStar22;
        imageViewStarsCleanliness[2] = imgStar23;
        imageViewStarsCleanliness[3] = imgStar24;
        imageViewStarsCleanliness[4] = imgStar25;


    }

    /**
     * Shows the first drawable on the first star_number views and the second drawable on the rest.
     * With five views and star_number 3, indices 0–2 get the first and 3–4 the second. A value of
     * 0 gives every view the second drawable, and any value of 5 or more gives every view the
     * first.
     */
    private void setStarBar(ImageView[] image_view_star, int star_number) {

        for (int i = 0; i < image_view_star.length; i++) {
            if (i < star_number) {
                image_view_star[i].setImageResource(R.drawable.ic_mask__1_);
            } else {
                image_view_star[i].setImageResource(R.drawable.ic_mask);
            }
        }
    }


    /**
     * Dispatches on the clicked view's id. The default case throws IllegalStateException, so it is
     * reached only when onClick is called for a view whose id is not handled here.
     */
    @Override
    @OnClick({R.id.img_back, R.id.submit, R.id.image_view_star_1,R.id.image_view_star_2,R.id.image_view_star_3,R.id.image_view_star_4,R.id.image_view_star_5,R.id.image_view_star_6,R.id.image_view_star_7,R.id.image_view_star_8,R.id.image_view_star_9,R.id.image_view_star_10,R.id.image_view_star_11,R.id.image_view_star_12,R.id.image_view_star_13,R.id.image_view_star_14,R.id.image_view_star_15,R.id.image_view_star_16,R.id.image_view_star_17,R.id.image_view_star_18,R.id.image_view_star_19,R.id.image_view_star_20,R.id.image_view_star_21,R.id.image_view_star_22,R.id.image_view_star_23,R.id.image_view_star_24,R.id.image_view_star_25})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.submit:
                // The buttons are checked in the order rbFB, rbFriend, then the third one, giving
                // codes "1", "2" and "3"; the first checked button wins.
                if(rbFB.isChecked()){
                    source = "1";
                }else if(rbFriend.isChecked()){
                    source = "2";

                }else if(rbZomato.isChecked()){

                    source = "3";
                }
                // Each date is built as year-month-day only when all three parts are set. There is
                // no zero padding, so month "4" and day "9" give a string ending in "-4-9".
                String dob = "";
                String aob = "";

                if (!year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
                    dob = year + "-" + month + "-" + day;
                }
                if (!a_year.isEmpty() && !a_month.isEmpty() && !a_day.isEmpty()) {
                    aob = a_year + "-" + a_month + "-" + a_day;
                }

                // Only the first failing check shows a toast, and nothing is sent. The order is:
                // five ratings, comment, compliments, birthday, anniversary, then source. Because
                // the date checks come before the send, dob and aob are never "" when sendFeedBack
                // runs.
                if (star_number_service == 0) {

                    Toast.makeText(this, "Please give ratings to Service", Toast.LENGTH_SHORT).show();


                } else if (star_number_food == 0) {

                    Toast.makeText(this, "Please give ratings to Food", Toast.LENGTH_SHORT).show();


                } else if (star_number_drinks == 0) {

                    Toast.makeText(this, "Please give ratings to Drinks", Toast.LENGTH_SHORT).show();

                } else if (star_number_ambience == 0) {

                    Toast.makeText(this, "Please give ratings to Ambience", Toast.LENGTH_SHORT).show();

                } else if (star_number_clean == 0) {


                    Toast.makeText(this, "Please give ratings to Cleanliness", Toast.LENGTH_SHORT).show();

                } else if (etComment.getText().toString().isEmpty()) {
                    etComment.setError("PLease enter comments");
                    Toast.makeText(this, "Please enter Comments", Toast.LENGTH_SHORT).show();

                } else if (etCompliments.getText().toString().isEmpty()) {

                    etCompliments.setError("Please enter Compliments");
                    Toast.makeText(this, "Please enter Compliments", Toast.LENGTH_SHORT).show();

                } else if (etCompliments.getText().toString().isEmpty()) {
                    etCompliments.setError("Please enter Compliments");
                    Toast.makeText(this, "Please enter Compliments", Toast.LENGTH_SHORT).show();

                } else if (year.isEmpty() || month.isEmpty() || day.isEmpty()) {
                    Toast.makeText(this, "Please enter Valid Date of Birth", Toast.LENGTH_SHORT).show();


                } else if (a_year.isEmpty() || a_month.isEmpty() || a_day.isEmpty()) {
                    Toast.makeText(this, "Please enter Valid Anniversay Date", Toast.LENGTH_SHORT).show();

                } else if (source.isEmpty()) {
                    Toast.makeText(this, "Please choose What Bought You Here", Toast.LENGTH_SHORT).show();


                } else {

                    // The integer counts are turned into strings here, so the JSON carries values
                    // such as "4" rather than numbers.
                    sendFeedBack(String.valueOf(star_number_service), String.valueOf(star_number_food), String.valueOf(star_number_drinks), String.valueOf(star_number_ambience), String.valueOf(star_number_clean), etComment.getText().toString(), etCompliments.getText().toString(), dob, aob, source);

                }

                break;
            // Tapping star k in a row sets that category's count to k and repaints the row. A
            // rating can be moved up or down this way, but never back to 0.
            case R.id.image_view_star_1:
                star_number_service = 1;
                setStarBar(imageViewStarsService, 1);
                break;
            case R.id.image_view_star_2:
                star_number_service = 2;
                setStarBar(imageViewStarsService, 2);
                break;
            case R.id.image_view_star_3:
                star_number_service = 3;
                setStarBar(imageViewStarsService, 3);
                break;
            case R.id.image_view_star_4:
                star_number_service = 4;
                setStarBar(imageViewStarsService, 4);
                break;
            case R.id.image_view_star_5:
                star_number_service = 5;
                setStarBar(imageViewStarsService, 5);
                break;
            case R.id.image_view_star_6:
                star_number_food = 1;
                setStarBar(imageViewStarsFood, 1);
                break;
            case R.id.image_view_star_7:
                star_number_food = 2;
                setStarBar(imageViewStarsFood, 2);
                break;
            case R.id.image_view_star_8:
                star_number_food = 3;
                setStarBar(imageViewStarsFood, 3);
                break;
            case R.id.image_view_star_9:
                star_number_food = 4;
                setStarBar(imageViewStarsFood, 4);
                break;
            case R.id.image_view_star_10:
                star_number_food = 5;
                setStarBar(imageViewStarsFood, 5);
                break;
            case R.id.image_view_star_11:
                star_number_drinks = 1;
                setStarBar(imageViewStarsDrinks, 1);
                break;
            case R.id.image_view_star_12:
                star_number_drinks = 2;
                setStarBar(imageViewStarsDrinks, 2);
                break;
            case R.id.image_view_star_13:
                star_number_drinks = 3;
                setStarBar(imageViewStarsDrinks, 3);
                break;
            case R.id.image_view_star_14:
                star_number_drinks = 4;
                setStarBar(imageViewStarsDrinks, 4);
                break;
            case R.id.image_view_star_15:
                star_number_drinks = 5;
                setStarBar(imageViewStarsDrinks, 5);
                break;
            case R.id.image_view_star_16:
                star_number_ambience = 1;
                setStarBar(imageViewStarsAmbience, 1);
                break;
            case R.id.image_view_star_17:
                star_number_ambience = 2;
                setStarBar(imageViewStarsAmbience, 2);
                break;
            case R.id.image_view_star_18:
                star_number_ambience = 3;
                setStarBar(imageViewStarsAmbience, 3);
                break;
            case R.id.image_view_star_19:
                star_number_ambience = 4;
                setStarBar(imageViewStarsAmbience, 4);
                break;
            case R.id.image_view_star_20:
                star_number_ambience = 5;
                setStarBar(imageViewStarsAmbience, 5);
                break;
            case R.id.image_view_star_21:
                star_number_clean = 1;
                setStarBar(imageViewStarsCleanliness, 1);
                break;
            case R.id.image_view_star_22:
                star_number_clean = 2;
                setStarBar(imageViewStarsCleanliness, 2);
                break;
            case R.id.image_view_star_23:
                star_number_clean = 3;
                setStarBar(imageViewStarsCleanliness, 3);
                break;
            case R.id.image_view_star_24:
                star_number_clean = 4;
                setStarBar(imageViewStarsCleanliness, 4);
                break;
            case R.id.image_view_star_25:
                star_number_clean = 5;
                setStarBar(imageViewStarsCleanliness, 5);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Builds the review JSON from the given strings plus rId and the user's id, then posts it
     * through APIClient's pushReview call.
     */
    private void sendFeedBack(String star_number_service, String star_number_food, String star_number_drinks, String star_number_ambience, String star_number_clean, String comment, String compliment, String dob, String aob, String source) {
        // The progress bar is opened before the request is built; callback is the only place shown
        // here that closes it.
        custPrograssbar.prograssCreate(this);


        // Every field is put as a string under the key names below, and the server reads the
        // request by these keys.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("drinks_rating", star_number_drinks);
            jsonObject.put("food_rating", star_number_food);
            jsonObject.put("aniversary_date", aob);

            jsonObject.put("service_rating", star_number_service);
            jsonObject.put("ambience_rating", star_number_ambience);

            jsonObject.put("rest_id", rId);
            jsonObject.put("comments", comment);
            jsonObject.put("cleanliness_rating", star_number_clean);
            jsonObject.put("complements", compliment);
            jsonObject.put("what_bought_here", source);
            jsonObject.put("birthday_date", dob);
            // This assumes user was set in onCreate; a null user would throw here, and the catch
            // below would log it.
            jsonObject.put("user_id", user.getId());

            Log.i("ReviewJson", jsonObject.toString());


            // This okhttp3 overload encodes the JSON text as the body with the application/json
            // media type.
            RequestBody mFile = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<JsonObject> mCall = APIClient.getInterface().pushReview(mFile);

            // A new GetResult is made for each send, with this activity as its listener. The tag
            // "1" is what callback checks to recognise the review response.
            GetResult mGetResult = new GetResult();
            mGetResult.setMyListener(this);
            mGetResult.callForLogin(mCall, "1");
        } catch (Exception e) {
            Log.i("REVIEW", e.toString());
        }

        // Logs the submitted values after the try block, whether or not the send succeeded.
        Log.i("REVIEW", star_number_service + "--" + star_number_food + "--" + star_number_drinks + "--" + star_number_ambience + "--" +
                star_number_clean + "--" + comment + "--" + compliment + "--" + dob + "--" + aob + "--" + source);
    }

    /**
     * Closes the progress bar first, then handles only the response tagged "1". That result is
     * parsed with Gson into ResponseMessge, and a result of "true" in any letter case opens the
     * thank-you dialog. Any other result shows nothing, and exceptions during parsing are logged.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {


            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {

                Gson gson = new Gson();
                ResponseMessge msgModel = gson.fromJson(result.toString(), ResponseMessge.class);
                Log.i("ReviewResult", "-->" + msgModel.getResult());


                if (msgModel.getResult().equalsIgnoreCase("true")) {
                    // Success
                    Utility.showThankYouDialog(ReviewActivity.this);
                }


            }

        } catch (Exception e) {
            Log.i("REVIEW", e.toString());


        }
    }

    /**
     * Always opens PaymentReviewActivity and finishes this screen, instead of the default back
     * behaviour. The img_back click also comes through here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PaymentReviewActivity.class));
        finish();
    }
}
