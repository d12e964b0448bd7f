/*
 * Checks the new password on the device, then posts the phone number and the password as JSON
 * through GetResult and waits for its callback, with a progress bar covering the request. The
 * server's message is shown as a toast. Only a true Result leaves the screen, through
 * onBackPressed, which the back arrow also uses.
 */
package com.miverio.eatggy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Sets a new password for the number in the "phone" extra, which has just passed the OTP step
 * ("changePassword", callNo "1"), then returns to the login screen.
 */
public class ChanegPasswordActivity extends AppCompatActivity implements GetResult.MyListener {

    EditText edPassword;
    EditText edConfirm;
    CustPrograssbar custPrograssbar;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaneg_password);
        custPrograssbar = new CustPrograssbar();
        // Without the extra, phone is null: the label shows nothing and JSONObject.put drops the
        // mobile key from the request.
        phone = getIntent().getStringExtra("phone");
        edPassword = findViewById(R.id.ed_password);
        edConfirm = findViewById(R.id.ed_confirm);
        TextView txtMob = findViewById(R.id.txt_mob);
        txtMob.setText(phone);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Length is checked first: "12345" fails here even if the confirmation differs, while
            // "123456" goes on to the match check.
            if (edPassword.getText().length() < 6) {
                edPassword.setError("Enter at least 6 characters");
            } else if (!edPassword.getText().toString().equals(edConfirm.getText().toString())) {
                edConfirm.setError("Passwords do not match");
            } else {
                changePassword();
            }
        });
    }

    private void changePassword() {
        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("password", edPassword.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().changePassword(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // "1" is the tag that callback checks for.
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                Toast.makeText(this, result.get("ResponseMsg").getAsString(), Toast.LENGTH_LONG).show();
                // Matched without regard to case, so "True" also succeeds; any other value keeps
                // the screen open for another try.
                if (result.get("Result").getAsString().equalsIgnoreCase("true")) {
                    onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the system back action without calling super, so every way out of this screen leads
     * to login.
     */
    @Override
    public void onBackPressed() {
        // The login screen was closed by the OTP screen; the earlier screens of the reset path go too.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
