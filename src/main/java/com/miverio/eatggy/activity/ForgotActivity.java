/*
 * Sends a registered number to the OTP step so the user can reset the password. The loginUser
 * reply is read the other way round from sign-up: a result of true means the number exists. Before
 * the OTP screen opens it stores a session user with the typed number, a "+"-prefixed country code
 * and a blank name and refercode, and it sets Utility.isvarification to 0. Back always returns to
 * LoginActivity.
 */
package com.miverio.eatggy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Forgot password: a registered number gets an OTP ("loginUser", callNo "1") and goes to the OTP
 * screen with Utility.isvarification 0, which leads on to ChanegPasswordActivity.
 */
public class ForgotActivity extends AppCompatActivity implements GetResult.MyListener {

    CountryCodePicker codePicker;
    EditText edMobile;
    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        codePicker = findViewById(R.id.ccp);
        edMobile = findViewById(R.id.ed_mobile);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            // Only length is checked: fewer than 10 characters flags the field and sends nothing.
            if (edMobile.getText().length() < 10) {
                edMobile.setError("Enter Valid Mobile");
            } else {
                sendOtp();
            }
        });
    }

    @SuppressLint("HardwareIds")
    private void sendOtp() {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // The picker's code goes out without "+", while the session copy made in callback gets
            // one.
            jsonObject.put("country_code", codePicker.getSelectedCountryCode());
            jsonObject.put("mobile", edMobile.getText().toString());
            jsonObject.put("password", "123");
            jsonObject.put("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().loginUser(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                Login login = new Gson().fromJson(result.toString(), Login.class);
                // A result of true means loginUser knows the number, which is what a reset needs.
                if (login.getResult().equalsIgnoreCase("true")) {
                    Utility.isvarification = 0;
                    User user = new User();
                    user.setCcode("+" + codePicker.getSelectedCountryCode());
                    user.setName("");
                    user.setMobile(edMobile.getText().toString());
                    user.setPassword("123");
                    user.setRefercode("");
                    // Written with the same key that CreateAcountActivity uses, so the OTP screens
                    // read the number from the one place.
                    sessionManager.setUserDetails("", user);
                    // A withoutotp of 0 opens VerifyPhoneActivity, and any other value opens
                    // VerifyPhoneOTPActivity, the same split as in sign-up.
                    if (login.getUserLogin().getWithoutotp() == 0) {
                        startActivity(new Intent(this, VerifyPhoneActivity.class));
                    } else {
                        startActivity(new Intent(this, VerifyPhoneOTPActivity.class));
                    }
                } else if (result.get("ResponseMsg").getAsString().equals(CreateAcountActivity.NEW_NUMBER_MSG)) {
                    Toast.makeText(this, "This number is not registered", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, result.get("ResponseMsg").getAsString(), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The login screen was closed when this one opened.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
