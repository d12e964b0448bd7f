/*
 * Drives sign-up as two passes through this screen, both gated by the same field check. On the
 * first pass sendOtp asks loginUser about the number, and callback reads the reply as a Login plus
 * its ResponseMsg. Only the not-found message makes it save the typed fields as the session user,
 * set Utility.isvarification to 1 and open an OTP screen. On the second pass onCreate refills the
 * form from that session user and register sends it all. Success overwrites the session user with
 * the server's, sets the wallet, login and intro flags, tags OneSignal with the user id and starts
 * a fresh task at HomeActivity.
 */
package com.miverio.eatggy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.Login;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.onesignal.OneSignal;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Registers a new user. With the "phone" extra the number has already passed the OTP step and
 * the account is created at once ("registerUser", callNo "2"), logging the user in. Without it
 * the number is typed here and first sent an OTP through "loginUser" (callNo "1"); the OTP screen
 * then comes back here with "phone".
 */
public class CreateAcountActivity extends AppCompatActivity implements GetResult.MyListener {

    /**
     * The reply text that marks a number the server does not know. Both this callback and
     * ForgotActivity compare it with equals, so it must match the server's ResponseMsg character
     * for character.
     */
    static final String NEW_NUMBER_MSG = "You will get otp on your enter mobile number!!!";

    CountryCodePicker codePicker;
    EditText edMobile;
    EditText edName;
    EditText edEmail;
    EditText edRefercode;
    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    /**
     * Null on the first pass, when the number is typed and no OTP has been sent yet. Non-null once
     * the OTP screen has sent the user back. It picks sendOtp or register in the create button,
     * and it is the mobile that register sends.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_acount);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        codePicker = findViewById(R.id.ccp);
        edMobile = findViewById(R.id.ed_mobile);
        edName = findViewById(R.id.ed_name);
        edEmail = findViewById(R.id.ed_email);
        edRefercode = findViewById(R.id.ed_refercode);
        phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            // The verified number can no longer be changed; the session user holds what was
            // typed before the OTP step.
            edMobile.setText(phone);
            edMobile.setEnabled(false);
            codePicker.setVisibility(View.GONE);
            // Read with the same key that the first-pass callback writes with, so these fields
            // show what was typed before the OTP step.
            User user = sessionManager.getUserDetails("");
            if (user != null) {
                edName.setText(user.getName());
                edEmail.setText(user.getEmail());
                edRefercode.setText(user.getRefercode());
            }
        }
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_create).setOnClickListener(v -> {
            if (validation()) {
                if (phone == null) {
                    sendOtp();
                } else {
                    register();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: mobile, then name, then email. The first failure sets its error
     * and returns, so only one field is flagged at a time. The mobile rule counts characters, so a
     * 9-character entry fails and "12345 67890" passes. On the second pass the disabled field
     * holds the verified phone, which must also be at least 10 characters long.
     */
    private boolean validation() {
        if (edMobile.getText().length() < 10) {
            edMobile.setError("Enter Valid Mobile");
            return false;
        } else if (TextUtils.isEmpty(edName.getText().toString().trim())) {
            edName.setError("Enter Name");
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(edEmail.getText().toString().trim()).matches()) {
            edEmail.setError("Enter Valid Email");
            return false;
        }
        return true;
    }

    /**
     * Sends the picker's code without a "+", while the session copy saved in callback gets one.
     * The reply comes back to callback as callNo "1".
     */
    private void sendOtp() {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country_code", codePicker.getSelectedCountryCode());
            jsonObject.put("mobile", edMobile.getText().toString());
            jsonObject.put("password", "123");
            jsonObject.put("device_id", deviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().loginUser(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    private void register() {
        // Read before the request is built, because ccode prefers the code saved at the OTP step
        // over the picker. The picker is hidden on this pass.
        User user = sessionManager.getUserDetails("");
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", edName.getText().toString().trim());
            jsonObject.put("email", edEmail.getText().toString().trim());
            jsonObject.put("mobile", phone);
            // Without a saved code, the picker's value gets a "+" in front: a picker code of 91 is
            // sent as "+91".
            jsonObject.put("ccode", user != null && user.getCcode() != null ? user.getCcode() : "+" + codePicker.getSelectedCountryCode());
            jsonObject.put("password", "123");
            jsonObject.put("refercode", edRefercode.getText().toString().trim());
            jsonObject.put("device_id", deviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().registerUser(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "2");
    }

    /**
     * ANDROID_ID identifies the device to the server on both calls. The annotation only silences
     * the lint warning about hardware ids.
     */
    @SuppressLint("HardwareIds")
    private String deviceId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Serves both requests, telling them apart by callNo. The progress dialog closes first,
     * whatever the reply. Any exception in the body, such as a reply without ResponseMsg, is
     * printed and leaves the screen as it is.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.closePrograssBar();
            Login login = new Gson().fromJson(result.toString(), Login.class);
            String message = result.get("ResponseMsg").getAsString();
            if (callNo.equalsIgnoreCase("1")) {
                // Three outcomes. A result other than true with the not-found text means a new
                // number. A result of true means loginUser found the number, so it is already
                // registered. Anything else shows the server's message.
                if (!login.getResult().equalsIgnoreCase("true") && message.equals(NEW_NUMBER_MSG)) {
                    // A new number: what was typed waits in the session while the OTP is checked.
                    Utility.isvarification = 1;
                    User user = new User();
                    user.setCcode("+" + codePicker.getSelectedCountryCode());
                    user.setMobile(edMobile.getText().toString());
                    user.setName(edName.getText().toString().trim());
                    user.setEmail(edEmail.getText().toString().trim());
                    user.setPassword("123");
                    user.setRefercode(edRefercode.getText().toString().trim());
                    sessionManager.setUserDetails("", user);
                    // A withoutotp of 0 opens VerifyPhoneActivity. Any other value, or no
                    // UserLogin in the reply, opens VerifyPhoneOTPActivity.
                    if (login.getUserLogin() != null && login.getUserLogin().getWithoutotp() == 0) {
                        startActivity(new Intent(this, VerifyPhoneActivity.class));
                    } else {
                        startActivity(new Intent(this, VerifyPhoneOTPActivity.class));
                    }
                } else if (login.getResult().equalsIgnoreCase("true")) {
                    Toast.makeText(this, "This number is already registered, please log in", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
            } else if (callNo.equalsIgnoreCase("2")) {
                if (login.getResult().equalsIgnoreCase("true")) {
                    User user = login.getUserLogin();
                    sessionManager.setUserDetails("", user);
                    // parseInt needs a whole-number string. A wallet such as "12.5" throws, the
                    // catch below takes it, and the login flags and navigation after this line do
                    // not run.
                    sessionManager.setIntData(SessionManager.wallet, Integer.parseInt(user.getWallet()));
                    sessionManager.setBooleanData(SessionManager.login, true);
                    sessionManager.setBooleanData(SessionManager.intro, true);
                    OneSignal.sendTag("userid", user.getId());
                    // HomeActivity with refresh resolves the current location itself.
                    Intent intent = new Intent(this, HomeActivity.class).putExtra("refresh", true);
                    // Clearing the task removes the sign-up screens, so back from home cannot
                    // return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The login screen was closed when this one opened; the earlier screens of the sign-up path go too.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
