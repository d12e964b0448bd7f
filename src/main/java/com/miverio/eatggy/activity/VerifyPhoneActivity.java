/*
 * Confirms a six-digit code for the number held in the session user, first with FirebaseAuth and
 * then with the server, and then routes to the next screen. A press on btn_send runs signIn. Its
 * success runs verifyCode, whose server reply returns through callback tagged "1". The progress
 * dialog opened in signIn stays up across both steps and is closed in the failure branch or in
 * callback. callback reads the static Utility.isvarification to choose the next screen, and next
 * closes this screen and any held LoginActivity.
 */
package com.miverio.eatggy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.onesignal.OneSignal;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The phone-auth route (withoutotp 0): the code sent to the session user's number signs in to
 * FirebaseAuth with a phone credential, is checked by the server ("verifyOTP", callNo "1"), and
 * then the step named by Utility.isvarification follows: -1 logs in as the server's user
 * (Utility.profile), 0 changes the password, 1 creates the account.
 */
public class VerifyPhoneActivity extends AppCompatActivity implements GetResult.MyListener {

    /**
     * Read when btn_send is pressed, and marked with an error when the code is too short or the
     * server rejects it.
     */
    EditText edOtp;
    /**
     * Session user loaded in onCreate. Its country code and mobile form verificationId, and its
     * mobile alone goes to the server and to the next screen.
     */
    User user;
    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    private FirebaseAuth mAuth;
    /**
     * The session user's country code joined to the mobile, shown in txt_mob and given to
     * PhoneAuthProvider.getCredential as the verification id.
     */
    private String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        mAuth = FirebaseAuth.getInstance();
        user = sessionManager.getUserDetails("");
        verificationId = user.getCcode() + user.getMobile();
        TextView txtMob = findViewById(R.id.txt_mob);
        txtMob.setText(verificationId);
        edOtp = findViewById(R.id.ed_otp);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            // Only the length is checked: five characters are rejected here, while seven or more
            // pass to signIn unchanged.
            if (edOtp.getText().length() < 6) {
                edOtp.setError("Enter the 6 digit code");
            } else {
                signIn(edOtp.getText().toString());
            }
        });
    }

    private void signIn(String code) {
        custPrograssbar.prograssCreate(this);
        // The FirebaseAuth sign-in must succeed before the server is asked. On failure the dialog
        // closes and the exception message is shown, so verifyCode never runs.
        mAuth.signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code))
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        verifyCode(code);
                    } else {
                        custPrograssbar.closePrograssBar();
                        Toast.makeText(this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sends the mobile without the country code, plus the code, as a JSON body. The answer arrives
     * asynchronously in callback tagged "1", the only tag callback handles.
     */
    private void verifyCode(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", user.getMobile());
            jsonObject.put("otp", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().verifyOTP(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // Closed for every reply before it is inspected, so a rejected code leaves the field
            // editable with no dialog showing.
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                // Success needs Result "true" and a message other than "Incorrect OTP", both
                // compared case-insensitively. Anything else marks the field and shows a toast. A
                // missing key throws and is caught below, leaving the screen unchanged.
                if (result.get("Result").getAsString().equalsIgnoreCase("true")
                        && !result.get("ResponseMsg").getAsString().equalsIgnoreCase("Incorrect OTP")) {
                    switch (Utility.isvarification) {
                        case -1:
                            // Login path: stores the profile, wallet amount, and login and intro
                            // flags taken from Utility, then tags the OneSignal user with
                            // Utility.onesgid.
                            sessionManager.setUserDetails("", Utility.profile);
                            sessionManager.setIntData(SessionManager.wallet, Utility.walletamt);
                            sessionManager.setBooleanData(SessionManager.login, true);
                            sessionManager.setBooleanData(SessionManager.intro, true);
                            OneSignal.sendTag("userid", Utility.onesgid);
                            // HomeActivity with refresh resolves the current location itself.
                            next(new Intent(this, HomeActivity.class).putExtra("refresh", true));
                            break;
                        case 0:
                            next(new Intent(this, ChanegPasswordActivity.class).putExtra("phone", user.getMobile()));
                            break;
                        case 1:
                            next(new Intent(this, CreateAcountActivity.class).putExtra("phone", user.getMobile()));
                            break;
                        // Any other value of Utility.isvarification just closes this screen.
                        default:
                            finish();
                            break;
                    }
                } else {
                    edOtp.setError("Incorrect OTP");
                    Toast.makeText(this, "The OTP entered is invalid/incorrect. \nPlease try again", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the next screen, finishes this one, and finishes LoginActivity.logins if one is held,
     * so neither stays on the back stack.
     */
    private void next(Intent intent) {
        startActivity(intent);
        finish();
        if (LoginActivity.logins != null) {
            LoginActivity.logins.finish();
        }
    }
}
