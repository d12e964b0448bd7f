/*
 * Lets a logged-in diner pay a restaurant bill. The screen loads the restaurant named by
 * Utility.paytm_rid and takes a typed amount. It can apply a coupon held in SessionManager and
 * needs a photo of the bill, then posts all of it to the server and opens CCAvenueDineActivity for
 * payment. Proceeding hides the step1 amount panel and shows step2 and step3, where updateCartData
 * redraws the discount and total whenever the coupon state changes. The session coupon value is
 * reset to 0 on entry, back, edit and after a payment, and server replies reach callback tagged
 * "1" for restaurant details or "2" for the bill submission.
 */
package com.miverio.eatggy.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.DineInmodel;
import com.miverio.eatggy.model.PaytmRest;
import com.miverio.eatggy.model.Restdetails;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

/**
 * Registers itself as the listener on every GetResult it creates, so both network replies come
 * back through callback.
 */
public class MakePaymentTableBookingActivity extends AppCompatActivity implements GetResult.MyListener {

    /**
     * These views are bound by ButterKnife.bind in onCreate and must not be touched before that
     * call.
     */
    @BindView(R.id.txt_hotel)
    TextView txt_hotel;
    @BindView(R.id.txt_mob_no)
    TextView txt_mob_no;
    @BindView(R.id.txt_society)
    TextView txt_society;
    @BindView(R.id.txt_itemtotal)
    TextView txt_itemtotal;
    @BindView(R.id.txt_couponId)
    TextView txt_couponId;
    @BindView(R.id.txt_discount)
    TextView txt_discount;
    @BindView(R.id.txt_ttl)
    TextView txt_ttl;
    @BindView(R.id.txt_waayusaving)
    TextView txt_waayusaving;
    @BindView(R.id.total)
    TextView totals;
    @BindView(R.id.show_amt)
    TextView show_amt;

    @BindView(R.id.txt_proceed)
    TextView txt_proceed;

    /**
     * Base discount added to each coupon saving in updateCartData; nothing in this class assigns
     * it, so it keeps its default of 0 and a saving equals the coupon discount alone.
     */
    double temresdis;
    /**
     * total is the typed amount as parsed by updateCartData, and famt is the amount handed to the
     * payment screen when a coupon is applied.
     */
    double totaldis, total, famt;
    @BindView(R.id.couponcodetxt)
    TextView couponcodetxt;

    @BindView(R.id.et_amount)
    EditText et_amount;

    CustPrograssbar custPrograssbar;
    SessionManager sessionManager;
    User user;
    /**
     * oid receives the order id from the bill submission reply, and uid is left empty for a user
     * who is not logged in.
     */
    String oid = "";
    String uid = "";

    @BindView(R.id.bill_img)
    ImageView bill_img;

    /**
     * Base64 JPEG of the bill photo; the submit tap refuses to send while this is still empty.
     */
    String image64 = "";
    double cal_percent;
    /**
     * savingamt is the saving taken off total to form famt; totalmrp is the amount parsed again
     * for the percentage cashback branch.
     */
    double savingamt = 0, totalmrp = 0;

    /**
     * PERMISSION_REQUEST_CODE tags the EasyPermissions request, and REQUEST_IMAGE_CAPTURE tags the
     * direct camera intent started by pickImage.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_PICK = 2;
    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    private static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment_table_booking);
        ButterKnife.bind(this);
        custPrograssbar = new CustPrograssbar();
        sessionManager = new SessionManager(this);
        // Starts with no coupon, so a value left in the shared session by an earlier visit does
        // not discount this bill.
        sessionManager.setIntData(SessionManager.coupon, 0);
        // Clears the flag onResume checks, so a flag left from an earlier payment does not open
        // the thank-you dialog straight away.
        Utility.paymentsucsses = 0;

        bill_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the bill image first checks the camera and storage permissions; the
                // picker opens only from inside that check.
                checkAndRequestPermissions();

            }
        });

        // The session user decides below whether the login button or the proceed button is shown.
        user = sessionManager.getUserDetails("");
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes here: "" and "0" give the grey button and any other
                // text, such as "05", gives the orange one; the proceed tap runs its own check.
                String s1 = s.toString();

                if (s1.equalsIgnoreCase("0") || s1.equalsIgnoreCase("")) {
                    txt_proceed.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button_background));

                } else {
                    txt_proceed.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_button_curved));

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // An id of "0" marks a user who is not logged in: the login button replaces proceed and
        // uid stays empty, so a guest cannot reach the submission step.
        if (user.getId().equalsIgnoreCase("0")) {
            findViewById(R.id.txt_Login).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_proceed).setVisibility(View.GONE);
            uid = "";
        } else {
            findViewById(R.id.txt_Login).setVisibility(View.GONE);
            findViewById(R.id.txt_proceed).setVisibility(View.VISIBLE);
            uid = user.getId();
        }
        findViewById(R.id.img_back_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                // finish only schedules the close, so this line still runs and clears the coupon
                // before the screen leaves.
                sessionManager.setIntData(SessionManager.coupon, 0);
            }
        });

        // Asks for the restaurant's details by rid; the reply reaches callback with call number
        // "1", which fills in the header.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", Utility.paytm_rid);


            Log.i("ReviewJson", jsonObject.toString());
            RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<JsonObject> call = APIClient.getInterface().getRestDetails(bodyRequest);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "1");
        } catch (Exception e) {
            // A failure while building the request is only logged, and the header stays empty.
            Log.i("REVIEW", e.toString());
        }


        // With a coupon in the session a tap removes it and redraws the bill. Otherwise it opens
        // the coupon list with the typed amount, which Double.parseDouble must accept or the tap
        // throws.
        findViewById(R.id.frame_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sessionManager.getIntData(SessionManager.coupon) != 0) {
                    sessionManager.setIntData(SessionManager.coupon, 0);
                    updateCartData();

                } else {
                    double temp = Double.parseDouble(et_amount.getText().toString());
                    startActivity(new Intent(MakePaymentTableBookingActivity.this, CoupunActivity.class).putExtra("rid", Utility.paytm_rid).putExtra("amount", temp).putExtra("currentmaxdis", 0).putExtra("dinein", 2));
                }

            }
        });
        // The same toggle as the coupon frame, bound to the remove button in the applied-coupon
        // row.
        findViewById(R.id.remove_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.getIntData(SessionManager.coupon) != 0) {
                    sessionManager.setIntData(SessionManager.coupon, 0);
                    updateCartData();

                } else {
                    double temp = Double.parseDouble(et_amount.getText().toString());
                    startActivity(new Intent(MakePaymentTableBookingActivity.this, CoupunActivity.class).putExtra("rid", Utility.paytm_rid).putExtra("amount", temp).putExtra("currentmaxdis", 0).putExtra("dinein", 2));
                }

            }
        });

        findViewById(R.id.txt_Login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MakePaymentTableBookingActivity.this, LoginActivity.class));
            }
        });

        findViewById(R.id.txt_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rejects only an empty field or the exact text "0"; any other text goes on to
                // updateCartData, which parses it as a double.
                if (et_amount.getText().toString().equalsIgnoreCase("") || et_amount.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(MakePaymentTableBookingActivity.this, "Please Enter a Valid amount", Toast.LENGTH_SHORT).show();
                } else {

                    // These views first show the raw typed amount; updateCartData then rewrites
                    // the ones its coupon branch touches.
                    show_amt.setText(sessionManager.getStringData(SessionManager.currency) + et_amount.getText().toString());

                    txt_itemtotal.setText(sessionManager.getStringData(SessionManager.currency) + et_amount.getText().toString());
                    txt_discount.setText(sessionManager.getStringData(SessionManager.currency) + et_amount.getText().toString());
                    totals.setText("TOTAL : " + sessionManager.getStringData(SessionManager.currency) + et_amount.getText().toString());
                    findViewById(R.id.step1).setVisibility(View.GONE);
                    findViewById(R.id.step2).setVisibility(View.VISIBLE);
                    findViewById(R.id.step3).setVisibility(View.VISIBLE);
                    // Draws the bill for the current coupon state, which after onCreate is 0
                    // unless a coupon has been chosen since.
                    updateCartData();

                    hideKeyboard(MakePaymentTableBookingActivity.this);
                }
            }
        });
        // Going back to edit the amount also drops the coupon, since it was checked against the
        // old amount's minimum.
        findViewById(R.id.txt_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.step1).setVisibility(View.VISIBLE);
                findViewById(R.id.step2).setVisibility(View.GONE);
                findViewById(R.id.step3).setVisibility(View.GONE);
                sessionManager.setIntData(SessionManager.coupon, 0);
            }
        });

        // Submitting needs a bill photo. It then posts rid, uid, the photo, the table id and any
        // coupon code, and the reply arrives in callback with call number "2".
        findViewById(R.id.lvl_total).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(image64.equalsIgnoreCase("")){

                    Toast.makeText(MakePaymentTableBookingActivity.this, "Please upload Bill", Toast.LENGTH_SHORT).show();

                }else {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("rid", Utility.paytm_rid);
                        jsonObject.put("uid", uid);
                        jsonObject.put("bill_image", image64);

                        // Both branches give an empty table_id when Utility.make_pay_oid is empty
                        // and the stored id otherwise.
                        if (Utility.make_pay_oid.equalsIgnoreCase("")) {
                            jsonObject.put("table_id", "");
                        } else {
                            jsonObject.put("table_id", Utility.make_pay_oid);
                        }

                        // The coupon code is sent only when one is applied, and amount is the
                        // typed pre-discount amount in both cases.
                        if (sessionManager.getIntData(SessionManager.coupon) != 0) {

                            jsonObject.put("coupon_code", sessionManager.getStringData(SessionManager.couponcode));

                            jsonObject.put("amount", et_amount.getText().toString());
                        } else {
                            jsonObject.put("coupon_code", "");
                            jsonObject.put("amount", et_amount.getText().toString());
                        }


                        Log.i("ReviewJson", jsonObject.toString());
                        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        Call<JsonObject> call = APIClient.getInterface().getmakepatmt(bodyRequest);
                        GetResult getResult = new GetResult();
                        getResult.setMyListener(MakePaymentTableBookingActivity.this);
                        getResult.callForLogin(call, "2");
                    } catch (Exception e) {
                    }
                }
            }
        });


    }
    /**
     * Dexter runs the check first: full grant opens the camera-or-gallery chooser, an
     * EasyPermissions grant starts the camera directly, and otherwise EasyPermissions asks again
     * under PERMISSION_REQUEST_CODE.
     */
    private void checkAndRequestPermissions() {
        String[] permissions = {CAMERA_PERMISSION, STORAGE_PERMISSION};
        Dexter.withActivity(this)
                .withPermissions(CAMERA_PERMISSION, STORAGE_PERMISSION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // Permissions are granted. Proceed with picking the image.
                            showImagePickerOptions();
                        } else if (EasyPermissions.hasPermissions(MakePaymentTableBookingActivity.this, permissions)) {
                            // Permissions are already granted. Proceed with picking the image.
                            pickImage();
                        } else {
                            // Permissions are not granted. Request them using EasyPermissions.
                            EasyPermissions.requestPermissions(
                                    MakePaymentTableBookingActivity.this,
                                    "This app needs camera and storage permissions.",
                                    PERMISSION_REQUEST_CODE,
                                    permissions
                            );
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system permission dialog appear instead of
                        // the request stalling after a rationale.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Both choices launch ImagePickerActivity with REQUEST_IMAGE, so onActivityResult receives the
     * picked image.
     */
    private void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });
    }

    /**
     * Camera mode (option 0) with a square crop and the bitmap capped at 1000 by 1000 pixels,
     * which bounds the size of the base64 string sent to the server.
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Gallery mode (option 1) locks the same square crop but sets no size cap, so a large picture
     * yields a correspondingly large base64 upload.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }
    /**
     * The request code shared by both ImagePickerActivity launches; onActivityResult acts only on
     * this code.
     */
    public static final int REQUEST_IMAGE = 100;

    /**
     * Checks that the device has a camera and that some app answers the capture intent before
     * starting it, and shows a toast in either failing case.
     */
    private void pickImage() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            } else {
                // Camera app not found
                Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Camera feature not available
            Toast.makeText(this, "This device doesn't have a camera", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for REQUEST_IMAGE is handled; a cancelled pick leaves image64
        // as it was.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // ImagePickerActivity returns the picked image as a Uri under the "path" extra.
            Uri uri = data.getParcelableExtra("path");
            try {
                // The bitmap is not kept; this call throws IOException for an unreadable uri,
                // which skips the preview and encoding and leaves image64 unchanged.
                MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                loadProfile(uri.toString());
                // decodeFile reads a filesystem path, so this relies on the uri's path part naming
                // a file on the device.
                image64 = getFileToByte(uri.getPath());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the file, re-encodes it as JPEG at quality 100 and returns it as Base64 with the
     * DEFAULT flags, which insert line breaks. The result is null if any step throws, for example
     * when decodeFile returns null and compress is then called on it.
     */
    public static String getFileToByte(String filePath){
        Bitmap bmp = null;
        ByteArrayOutputStream bos ;
        byte[] bt = null;
        String encodeString = null;
        try{
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);


        }catch (Exception e){
            e.printStackTrace();
        }
        return encodeString;
    }
    private static final String TAG = MakePaymentTableBookingActivity.class.getSimpleName();
    /**
     * Shows the picked bill in bill_img through Glide as a preview, and logs the uri.
     */
    private void loadProfile(String url) {
        Log.d(TAG, "Image cache path: " + url);
        Glide.with(this).load(url).into(bill_img);
    }



    /**
     * Redraws the bill from the typed amount and the coupon fields in SessionManager. A coupon
     * value of 0 means none, 1 means the cashback offer, and any other value is the discount, read
     * as money or percent according to coupontype. The amount field must parse as a double.
     */
    public void updateCartData() {


        total = Double.parseDouble(et_amount.getText().toString());

        // No coupon: no discount, the coupon frame is offered again and the total equals the typed
        // amount.
        if (sessionManager.getIntData(SessionManager.coupon) == 0) {

            totaldis = 0;


            totaldis += totaldis;
            txt_discount.setText(sessionManager.getStringData(SessionManager.currency) + et_amount.getText().toString());
            txt_waayusaving.setText("To be paid");

            findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);

            findViewById(R.id.frame_coupon).setVisibility(View.VISIBLE);
            findViewById(R.id.totaldata).setVisibility(View.GONE);

            totals.setText("TOTAL : " + sessionManager.getStringData(SessionManager.currency) + et_amount.getText().toString());


        } else if (sessionManager.getIntData(SessionManager.coupon) == 1) {

            // Example: a couponmin of 300 against an amount of 250 drops the coupon. The recursive
            // call then takes the no-coupon branch, so the recursion stops after one level.
            if (sessionManager.getIntData(SessionManager.couponmin) > total) {

                totaldis = 0;

                totaldis += totaldis;
                txt_discount.setText(sessionManager.getStringData(SessionManager.currency) + et_amount.getText().toString());
                txt_waayusaving.setText("To be paid");

                findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);

                findViewById(R.id.frame_coupon).setVisibility(View.VISIBLE);
                findViewById(R.id.totaldata).setVisibility(View.GONE);

                totals.setText("TOTAL : " + sessionManager.getStringData(SessionManager.currency) + et_amount.getText().toString());

                sessionManager.setIntData(SessionManager.coupon, 0);

                updateCartData();
            } else {
                // Each label here is set more than once and only the last setText shows. With
                // temresdis at 0 the saving line reads the currency followed by 0.00, since 0.0
                // plus "0" prints as "0.00".
                totaldis = 0;

                totaldis += totaldis;
                txt_waayusaving.setText("Platemint Saving");

                findViewById(R.id.linear_coupon_applied).setVisibility(View.VISIBLE);

                findViewById(R.id.frame_coupon).setVisibility(View.GONE);
                findViewById(R.id.totaldata).setVisibility(View.VISIBLE);

                txt_waayusaving.setText("Coupon Discount");

                txt_waayusaving.setText(" " + sessionManager.getStringData(SessionManager.currency) + temresdis + "0");
                savingamt = temresdis;
                // A coupon of 1 is the cashback offer: nothing is taken off the bill.
                famt = total;

                txt_couponId.setText(sessionManager.getStringData(SessionManager.couponcode));
                couponcodetxt.setText("Code " + sessionManager.getStringData(SessionManager.couponcode) + " applied!");
                couponcodetxt.setText("You will be enrolled for the cashback offer after completion of this order!");


            }


        } else {
            // Other coupon values get the same minimum check, dropping the coupon and redrawing
            // without it when the amount is too small.
            if (sessionManager.getIntData(SessionManager.couponmin) > total) {

                totaldis = 0;

                totaldis += totaldis;
                txt_discount.setText(sessionManager.getStringData(SessionManager.currency) + et_amount.getText().toString());
                txt_waayusaving.setText("To be paid");

                findViewById(R.id.linear_coupon_applied).setVisibility(View.GONE);

                findViewById(R.id.frame_coupon).setVisibility(View.VISIBLE);
                findViewById(R.id.totaldata).setVisibility(View.GONE);

                sessionManager.setIntData(SessionManager.coupon, 0);

                updateCartData();
            } else {


                double mtotal;
                totalmrp = Double.parseDouble(et_amount.getText().toString());

                // Percentage cashback: famt stays the full amount and the discount is only shown.
                // Example: amount 800 with coupon 10 gives 8 per percent and res 80.
                if (sessionManager.getIntData(SessionManager.couponfulldis) == 2) {


                    double d = totalmrp / 100;


                    double res = d * sessionManager.getIntData(SessionManager.coupon);

                    System.out.println("discountamount:- " + res);

                    txt_couponId.setText(sessionManager.getStringData(SessionManager.couponcode));
                    findViewById(R.id.linear_coupon_applied).setVisibility(View.VISIBLE);
                    findViewById(R.id.frame_coupon).setVisibility(View.GONE);
                    findViewById(R.id.totaldata).setVisibility(View.VISIBLE);

                    txt_waayusaving.setText("Cashback \nCoupon - (" + sessionManager.getStringData(SessionManager.couponcode) + ")");
                    txt_waayusaving.setTextColor(getColor(R.color.button_green));

                    couponcodetxt.setText("You have saved " + sessionManager.getIntData(SessionManager.coupon) + "% Discount upto " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.couponmax) + " by using this Code " + sessionManager.getStringData(SessionManager.couponcode));

                    txt_discount.setTextColor(getColor(R.color.button_green));

                    txt_ttl.setText(sessionManager.getStringData(SessionManager.currency) + et_amount.getText().toString());


                    famt = Double.parseDouble(et_amount.getText().toString());

                    // For coupontype 4 the shown cashback is capped at couponmax; with the 800 and
                    // 10 example and a couponmax of 50, the label shows 50 instead of 80.
                    if (sessionManager.getIntData(SessionManager.coupontype) == 4) {

                        if (res > sessionManager.getIntData(SessionManager.couponmax)) {

                            txt_discount.setText(" " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.couponmax));
                            discount_api_send_data = sessionManager.getIntData(SessionManager.couponmax) - temresdis;

                        } else {

                            txt_discount.setText(" " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", res));
                        }



                    }
                }

                else {
                    txt_couponId.setText(sessionManager.getStringData(SessionManager.couponcode));
                    findViewById(R.id.linear_coupon_applied).setVisibility(View.VISIBLE);
                    findViewById(R.id.frame_coupon).setVisibility(View.GONE);
                    findViewById(R.id.totaldata).setVisibility(View.VISIBLE);
                    txt_waayusaving.setText("Your Saving \nCoupon - (" + sessionManager.getStringData(SessionManager.couponcode) + ")");

                    Log.e("CartActivity", String.valueOf(sessionManager.getIntData(SessionManager.coupon)));

                    // Type 1 is a flat amount. Example: amount 500 and coupon 50 give savingamt 50
                    // and mtotal 450.0, which the trailing "0" prints as "450.00", while famt
                    // 450.0 prints as "450.0" in the total.
                    if (sessionManager.getIntData(SessionManager.coupontype) == 1) {

                        couponcodetxt.setText("You have saved " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.coupon) + " on this  order!");

                        txt_discount.setText(" " + sessionManager.getStringData(SessionManager.currency) + (temresdis + sessionManager.getIntData(SessionManager.coupon)) + "0");
                        savingamt = temresdis + sessionManager.getIntData(SessionManager.coupon);

                        discount_api_send_data = sessionManager.getIntData(SessionManager.coupon);


                        mtotal = total - savingamt;


                        txt_ttl.setText(sessionManager.getStringData(SessionManager.currency) + mtotal + "0");

                        famt = total - savingamt;


                        totals.setText("TOTAL : " + sessionManager.getStringData(SessionManager.currency) + famt);


                    } else if (sessionManager.getIntData(SessionManager.coupontype) == 2) {
                        // Type 2 is an uncapped percentage. Example: amount 500 and coupon 10 give
                        // d 5 and res 50, so famt is 450.
                        double d = total / 100;


                        double res = d * sessionManager.getIntData(SessionManager.coupon);
                        couponcodetxt.setText("You have saved " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", res) + " on this  order!");


                        txt_discount.setText(sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", temresdis + res));
                        savingamt = temresdis + res;

                        discount_api_send_data = res;
                        mtotal = total - savingamt;


                        txt_ttl.setText(sessionManager.getStringData(SessionManager.currency) + mtotal + "0");


                        famt = total - savingamt;

                        totals.setText("TOTAL : " + sessionManager.getStringData(SessionManager.currency) + famt);


                    } else if (sessionManager.getIntData(SessionManager.coupontype) == 3) {

                        // Type 3 is a percentage capped at couponmax. Example: amount 2000 and
                        // coupon 10 give res 200; with a couponmax of 150 the else branch applies
                        // 150, so famt is 1850.
                        double d = total / 100;


                        double res = d * sessionManager.getIntData(SessionManager.coupon);


                        if (res <= sessionManager.getIntData(SessionManager.couponmax)) {

                            couponcodetxt.setText("You have saved " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", res) + " on this  order!");


                            txt_discount.setText(" " + sessionManager.getStringData(SessionManager.currency) + String.format(" %.2f", temresdis + res));

                            savingamt = temresdis + res;

                            discount_api_send_data = res;

                            mtotal = total - savingamt;


                            txt_ttl.setText(sessionManager.getStringData(SessionManager.currency) + mtotal + "0");

                            famt = total - savingamt;

                            totals.setText("TOTAL : " + sessionManager.getStringData(SessionManager.currency) + famt);

                        } else {
                            couponcodetxt.setText("You have saved " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.couponmax) + " on this  order!");


                            txt_discount.setText(" " + sessionManager.getStringData(SessionManager.currency) + (temresdis + sessionManager.getIntData(SessionManager.couponmax)) + "0");
                            savingamt = temresdis + sessionManager.getIntData(SessionManager.couponmax);

                            discount_api_send_data = sessionManager.getIntData(SessionManager.couponmax);

                            mtotal = total - savingamt;


                            txt_ttl.setText(sessionManager.getStringData(SessionManager.currency) + mtotal + "0");


                            famt = total - savingamt;

                            totals.setText("TOTAL : " + sessionManager.getStringData(SessionManager.currency) + famt);

                        }

                    } else {

                        // Any other coupon type is treated like type 1, taking the coupon value as
                        // a flat money discount.
                        couponcodetxt.setText("You have saved " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.coupon) + " on this  order!");

                        txt_discount.setText(" " + sessionManager.getStringData(SessionManager.currency) + (temresdis + sessionManager.getIntData(SessionManager.coupon)) + "0");
                        savingamt = temresdis + sessionManager.getIntData(SessionManager.coupon);
                        discount_api_send_data = sessionManager.getIntData(SessionManager.coupon);
                        mtotal = total - savingamt;

                        txt_ttl.setText(sessionManager.getStringData(SessionManager.currency) + mtotal + "0");


                        famt = total - savingamt;

                        totals.setText("TOTAL : " + sessionManager.getStringData(SessionManager.currency) + famt);


                    }

                }

            }


        }
    }


    /**
     * Holds the coupon discount as last worked out by updateCartData, kept apart from temresdis.
     */
    double discount_api_send_data = 0;

    @Override
    public void callback(JsonObject result, String callNo) {

        try {
            // The progress bar is closed first, whatever the call number.
            custPrograssbar.closePrograssBar();

            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                PaytmRest responseMessge = gson.fromJson(result.toString(), PaytmRest.class);
                Log.i("ReviewResult", "-->" + responseMessge.getResult());
                // Only a "true" result fills in the header: the restaurant name, today's date in
                // dd-MM-yyyy form with the default locale, and the "Paying at" line.
                if (responseMessge.getResult().equalsIgnoreCase("true")) {
                    Restdetails restdetails = responseMessge.getRestdetails();

                    txt_hotel.setText(restdetails.getRestName());

                    SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    Date d = new Date(System.currentTimeMillis());

                    String dateString = f.format(d);


                    txt_mob_no.setText("" + dateString);
                    txt_society.setText("Paying at " + restdetails.getRestName());
                }
            } else if (callNo.equalsIgnoreCase("2")) {


                Gson gson = new Gson();
                DineInmodel responseMessge = gson.fromJson(result.toString(), DineInmodel.class);
                // A refused bill has no order to pay: the server's message is shown instead.
                if (!result.get("Result").getAsString().equalsIgnoreCase("true")) {
                    Toast.makeText(this, "" + result.get("ResponseMsg").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both launches below pass the order id, rid, uid and the raw typed amount as bamt
                // to the payment screen.
                String vAmount = String.valueOf(et_amount.getText().toString());
                if (!vAmount.equals("") || !vAmount.isEmpty()) {

                    // With a coupon, the amount to charge is famt from the last updateCartData run
                    // and the coupon code goes along. Without one, the typed amount is charged and
                    // cpn is empty.
                    if (sessionManager.getIntData(SessionManager.coupon) != 0) {


                        // Constants.makepaymentdinein is set to true before each launch of the
                        // payment screen.
                        Constants.makepaymentdinein = true;
                        oid = responseMessge.getOrder_id();
                        Intent intent = new Intent(MakePaymentTableBookingActivity.this, CCAvenueDineActivity.class);
                        intent.putExtra("ooid", responseMessge.getOrder_id());
                        intent.putExtra("amount", (famt) + "");
                        intent.putExtra("rid", Utility.paytm_rid);
                        intent.putExtra("uid", uid);
                        intent.putExtra("bamt", String.valueOf(et_amount.getText().toString()));
                        intent.putExtra("cpn", sessionManager.getStringData(SessionManager.couponcode));


                        startActivity(intent);

                    } else {
                        Constants.makepaymentdinein = true;
                        oid = responseMessge.getOrder_id();
                        Intent intent = new Intent(MakePaymentTableBookingActivity.this, CCAvenueDineActivity.class);
                        intent.putExtra("ooid", responseMessge.getOrder_id());
                        intent.putExtra("amount", vAmount);
                        intent.putExtra("rid", Utility.paytm_rid);
                        intent.putExtra("uid", uid);
                        intent.putExtra("bamt", String.valueOf(et_amount.getText().toString()));
                        intent.putExtra("cpn", "");


                        startActivity(intent);

                    }
                }

            }


        } catch (Exception e) {
            // Any failure while reading a reply, such as a missing "Result" key, is only logged,
            // and no payment screen opens.
            Log.i("REVIEW", e.toString());
            e.toString();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag of 1 means a payment finished while this screen was away: the flag and coupon are
        // cleared before the dialog so it shows once.
        if (Utility.paymentsucsses == 1) {
            Utility.paymentsucsses = 0;
            sessionManager.setIntData(SessionManager.coupon, 0);

            showThankYouDialogPayment(MakePaymentTableBookingActivity.this);

        } else {
            // Otherwise a non-zero session coupon found on resume is applied by redrawing the
            // bill.
            if (sessionManager.getIntData(SessionManager.coupon) != 0) {

                updateCartData();
            }
        }


    }

    /**
     * Static so any activity can show it. The dialog cannot be cancelled, so the done button is
     * the only way out; it opens DininHistoryActivity with type "3" and finishes the calling
     * activity.
     */
    public static void showThankYouDialogPayment(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogue_payment_successful);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text = dialog.findViewById(R.id.txt_done);


        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent openMainActivity = new Intent(activity,
                        DininHistoryActivity.class)
                        .putExtra("type", "3");
                activity.startActivity(openMainActivity);

                activity.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back clears the session coupon so it does not carry over to the next bill.
        sessionManager.setIntData(SessionManager.coupon, 0);
    }
    /**
     * getCurrentFocus can be null when no view holds focus; the resulting exception is caught and
     * logged instead of crashing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("KeyBoardUtil", e.toString(), e);
        }
    }
}
