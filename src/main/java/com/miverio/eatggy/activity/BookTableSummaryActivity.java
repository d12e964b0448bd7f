/*
 * Shows a summary of a pending table booking and submits it to the server. The booking comes from
 * the shared Constants.bookTableModel and the restaurant from
 * RestaurantsActivity.restuarantDataItem1. The edit link opens a bottom sheet that checks the name
 * and mobile number and writes them back into that same shared model, so the later request uses
 * the edited values. The confirm button posts the model as JSON through GetResult with call number
 * "1". callback parses the reply into BookAtableResponse and shows a thank-you dialog on success,
 * or the server's message otherwise.
 */
package com.miverio.eatggy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.BookAtableResponse;
import com.miverio.eatggy.model.BookTableModel;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class BookTableSummaryActivity extends AppCompatActivity implements GetResult.MyListener {
    /**
     * Copied from RestaurantsActivity's static field in onCreate, and only when a booking model
     * exists. orderCancle reads its id, so it has to be set before the confirm button is used.
     */
    private RestuarantDataItem restuarantDataItem1;
    ImageView img_back_cart;
    /**
     * Created by orderCancle on first use and cancelled in callback, so a reply with call number
     * "1" always finds it created.
     */
    ProgressDialog progressDialog;
    TextView txt_date_time, txt_no_guest, txt_title, txt_hotel_name, txt_location, txt_name, txt_edit, txt_edt_slot, txt_mobienumber, btn_creates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_table_summary);
        txt_date_time = findViewById(R.id.txt_date_time);
        txt_no_guest = findViewById(R.id.txt_no_guest);
        txt_title = findViewById(R.id.txt_title);
        txt_hotel_name = findViewById(R.id.txt_hotel_name);
        txt_location = findViewById(R.id.txt_location);
        txt_name = findViewById(R.id.txt_name);
        txt_edit = findViewById(R.id.txt_edit);
        txt_mobienumber = findViewById(R.id.txt_mobilenumber);
        btn_creates = findViewById(R.id.btn_creates);
        txt_edt_slot = findViewById(R.id.txt_edt_slot);
        img_back_cart = findViewById(R.id.img_back_cart);
        // Both the slot label and the back arrow just finish this screen. The booking stays in
        // Constants, so nothing entered is lost.
        txt_edt_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_back_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a booking model the labels keep their layout text and restuarantDataItem1 stays
        // null.
        if (Constants.bookTableModel != null) {

            restuarantDataItem1 = RestaurantsActivity.restuarantDataItem1;
            txt_date_time.setText(Constants.bookTableModel.getTblDate() + " at " + Constants.bookTableModel.getTblTime());
            txt_no_guest.setText("Number of Guest : " + Constants.bookTableModel.getNoOfGuset());
            txt_hotel_name.setText(restuarantDataItem1.getRestTitle());
            txt_location.setText(restuarantDataItem1.getRestFullAddress());

            txt_name.setText(Constants.bookTableModel.getUserName());
            txt_mobienumber.setText(Constants.bookTableModel.getUserMobileNumber());
            txt_title.setText(restuarantDataItem1.getRestTitle());
        }


        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottonPaymentList(Constants.bookTableModel);
            }
        });
        btn_creates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderCancle();
            }
        });
    }


    public void bottonPaymentList(BookTableModel user) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);

        final View sheetView = getLayoutInflater().inflate(R.layout.edittablebookingdetails, null);
        TextView btn_create = sheetView.findViewById(R.id.btn_create);
        EditText ed_name = sheetView.findViewById(R.id.ed_name);
        EditText ed_mobilenumber = sheetView.findViewById(R.id.ed_mobilenumber);
        ImageView img_close = sheetView.findViewById(R.id.img_close);
        View dummy_view = sheetView.findViewById(R.id.dummy_view);

        // Starts from the current shared values, so the sheet opens filled with the name and
        // number shown on the summary.
        ed_name.setText(user.getUserName());
        ed_mobilenumber.setText(user.getUserMobileNumber());


        ed_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, final MotionEvent motionEvent) {


                // The listener reacts to later layout passes, such as the keyboard opening or
                // closing, not to the touch itself.
                sheetView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                Rect r = new Rect();
                                sheetView.getWindowVisibleDisplayFrame(r);
                                int screenHeight = sheetView.getRootView().getHeight();

                                // r.bottom is the position above soft keypad or device button.
                                // if keypad is shown, the r.bottom is smaller than that before.
                                int keypadHeight = screenHeight - r.bottom;

                                // For example, with a root height of 2000 the threshold is 300. A
                                // visible bottom of 1400 gives a keypadHeight of 600, so the dummy
                                // view is shown; a bottom of 1950 gives 50, so it is hidden.
                                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                                    // keyboard is opened
                                    dummy_view.setVisibility(View.VISIBLE);
                                } else {
                                    // keyboard is closed
                                    dummy_view.setVisibility(View.GONE);
                                }
                            }
                        });

                // Returning false lets the EditText handle the touch normally, so focus and the
                // keyboard still appear.
                return false;
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty name, then an empty number, then a number
                // shorter than 10 characters. For example, "98765" fails the third check. Each
                // failure only sets an error, and the sheet stays open.
                if (ed_name.getText().toString().equalsIgnoreCase("")) {
                    ed_name.setError("Please enter name");
                } else if (ed_mobilenumber.getText().toString().equalsIgnoreCase("")) {
                    ed_mobilenumber.setError("Please enter valid mobile number");
                } else if (ed_mobilenumber.getText().toString().length() < 10) {
                    ed_mobilenumber.setError("Please enter valid mobile number");
                } else {
                    // Writing into the shared model is what makes orderCancle send the edited
                    // values. The labels are refreshed here because onCreate fills them only once.
                    Constants.bookTableModel.setUserName(ed_name.getText().toString());
                    Constants.bookTableModel.setUserMobileNumber(ed_mobilenumber.getText().toString());
                    txt_name.setText("" + Constants.bookTableModel.getUserName());
                    txt_mobienumber.setText("" + Constants.bookTableModel.getUserMobileNumber());
                    mBottomSheetDialog.dismiss();
                }
            }
        });

        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    private void orderCancle() {


        // If a dialog is already showing, for example after a second tap, it is reused and only a
        // log line is written; the request below is still sent again.
        if (progressDialog != null && progressDialog.isShowing()) {
            Log.e("Error", "Show!");
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Progress...");
            progressDialog.show();
        }


        // A JSONException is caught, so an object with only the keys put so far is still sent. The
        // status is always sent as the fixed value "0".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", Constants.bookTableModel.getUserName());
            jsonObject.put("rest_id", restuarantDataItem1.getRestId());
            jsonObject.put("user_id", Constants.bookTableModel.getUserId());
            jsonObject.put("date", Constants.bookTableModel.getTblDate());
            jsonObject.put("phone", Constants.bookTableModel.getUserMobileNumber());

            jsonObject.put("number_of_guests", Constants.bookTableModel.getNoOfGuset());
            jsonObject.put("status", "0");
            jsonObject.put("time_slot", Constants.bookTableModel.getTblTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().eTableBooking(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // Call number "1" is how callback recognises the reply to this request.
        getResult.callForLogin(call, "1");

    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // The dialog is cancelled first, whatever the outcome. Any exception raised while
            // parsing is caught and dropped, and the screen is left unchanged.
            progressDialog.cancel();
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                BookAtableResponse order = gson.fromJson(result.toString(), BookAtableResponse.class);
                // The result field is compared to "true" ignoring case; any other value shows the
                // server's message as a toast.
                if (order.getmResult().equalsIgnoreCase("true")) {

                    showThankYouDialogPayment(this);


                } else {
                    Toast.makeText(this, "" + order.getmResponseMsg(), Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Static, so it works on any Activity passed in. The dialog cannot be cancelled, so its button
     * is the only way out. The button opens DininHistoryActivity with type "bookatable" and
     * finishes the given activity.
     */
    public static void showThankYouDialogPayment(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_popup_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btn_creates = dialog.findViewById(R.id.btn_creates);
        btn_creates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent openMainActivity = new Intent(activity, DininHistoryActivity.class);
                openMainActivity.putExtra("type", "bookatable");
                // NEW_TASK together with CLEAR_TASK replaces the whole task, so Back from the
                // history screen does not return to the booking screens.
                openMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(openMainActivity);
                activity.finish();
            }
        });
        dialog.show();
    }
}
