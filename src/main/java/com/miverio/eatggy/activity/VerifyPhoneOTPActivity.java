/*
 * Verifies a phone number with a one-time code and then moves the user on according to
 * Utility.isvarification. The user comes from the intent or from the session, and an SMS Retriever
 * listener can fill in and send the code without typing. Codes go to the verifyOTP endpoint and
 * resends go through loginUser; GetResult passes each reply to callback, tagged "1" or "2". A
 * passed check with mode -1 stores the session and looks up the location. onLocationChanged then
 * geocodes the fix, saves it as the session address and opens HomeActivity. Modes 0, 1 and 3
 * instead open the password or account screens, or just finish.
 */
package com.miverio.eatggy.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.Login;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SMSReceiver;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the listener for three sources: GetResult.MyListener for server replies,
 * LocationListener for LocationManager updates registered with this activity, and
 * SMSReceiver.OTPReceiveListener for retrieved messages.
 */
public class VerifyPhoneOTPActivity extends AppCompatActivity implements GetResult.MyListener, LocationListener, SMSReceiver.OTPReceiveListener {
    private static final int REQ_USER_CONSENT = 200;
    @BindView(R.id.img_back_recent_order)
    ImageView img_back_recent_order;
    @BindView(R.id.btn_reenter)
    TextView btnReenter;
    @BindView(R.id.txt_mob)
    TextView txtMob;
    /**
     * The number being verified; its country code and mobile are shown on screen, and its mobile
     * is sent with both the code check and the resend.
     */
    User user;
    CustPrograssbar custPrograssbar;
    @BindView(R.id.coordinator_layout)
    RelativeLayout coordinator_layout;
    SessionManager sessionManager;
    @BindView(R.id.firstPinView)
    PinView edOtp1;
    /**
     * Filled only from the fused provider's last location; when both are non-zero,
     * onLocationChanged uses them instead of the location it is handed, so 0 means not set.
     */
    double mLatitude = 0, mLongitude = 0;

    @BindView(R.id.btn_timer_text)
    TextView btnTimerText;
    @BindView(R.id.btn_timer)
    TextView btnTimer;
    private FirebaseAuth mAuth;
    private String verificationId;
    String phonenumber, phonecode;
    /**
     * Created in getCurrentLocation when GPS is on or absent; the callback logs the first fix of a
     * result and then removes itself from the client.
     */
    FusedLocationProviderClient fusedLocationProviderClient;
    LocationCallback locationCallback;
    LocationRequest locationRequest;
    /**
     * Registered in startSMSListener and unregistered and nulled after the first message or in
     * onDestroy; the null checks keep it from being unregistered twice.
     */
    private SMSReceiver smsReceiver;
    /** Set while a location lookup waits for the answer to its permission request. */
    boolean locationPending;
    /**
     * Binds the views, styles the pin view, chooses where the user comes from and starts the SMS
     * listener; user must be non-null after the branch because its code and mobile are read right
     * away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_otpactivity);
        ButterKnife.bind(this);
        img_back_recent_order.setOnClickListener(v -> finish());
        edOtp1.setCursorColor(ResourcesCompat.getColor(getResources(), R.color.gray, getTheme()));
        edOtp1.setCursorWidth(getResources().getDimensionPixelSize(R.dimen.pv_pin_view_cursor_width));

        edOtp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ContentValues", "onTextChanged() called with: start = [" + start + "], before = [" + before + "], count = [" + count + "]");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edOtp1.setItemBackgroundColor(Color.WHITE);
        edOtp1.setItemBackgroundResources(R.drawable.pinviewselection);

        sessionManager = new SessionManager(VerifyPhoneOTPActivity.this);
        custPrograssbar = new CustPrograssbar();

        // Mode 2 takes the user from the serializable "user" extra; every other mode, -1 included,
        // reads the stored session user.
        if (Utility.isvarification == 2) {
            user = (User) getIntent().getSerializableExtra("user");
        } else if (Utility.isvarification == -1) {
            user = sessionManager.getUserDetails("");
        } else {
            user = sessionManager.getUserDetails("");
        }
        mAuth = FirebaseAuth.getInstance();

        // Code and number are joined with no separator, e.g. code "+1" and mobile "5551234" show
        // as "+15551234".
        txtMob.setText(user.getCcode() + user.getMobile());

        // Tapping the number closes this screen and goes back to the one that opened it.
        txtMob.setOnClickListener(v -> finish());
        edOtp1.getText().toString();
        // Listening starts at creation, so a code message that arrives while this screen is open
        // is caught.
        startSMSListener();
    }

    /**
     * Asks for RECEIVE_SMS with request code 1 only when it is not already granted;
     * onRequestPermissionsResult acts only on code 101, so this answer triggers nothing there.
     */
    private void requestsmspermission()
    {
        String smspermission = Manifest.permission.RECEIVE_SMS;
        int grant = ContextCompat.checkSelfPermission(this,smspermission );
        if(grant != PackageManager.PERMISSION_GRANTED){
            String[] permission_list =  new String[1];
            permission_list[0] = smspermission;
            ActivityCompat.requestPermissions(this,permission_list ,1);
        }
    }

    /**
     * Shows the progress bar, then builds and sends the request inside the token listener;
     * callback closes the bar when the tag "1" reply arrives.
     */
    public void verifyCode(String code) {

        custPrograssbar.prograssCreate(VerifyPhoneOTPActivity.this);
        JSONObject jsonObject = new JSONObject();
        // The request is sent in both branches, so a failed token fetch only logs and does not
        // stop the check.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // The OTP check sends no token, so it goes on without one.
            if (!task.isSuccessful()) {
                Log.e("MainActivity TAG", "getInstanceId failed", task.getException());
            } else {
                // Get new Instance ID token
                String token = Objects.requireNonNull(task.getResult());
                Log.e("TAGMainActivity token", "token received");
            }

            // A JSON error here is only printed, and the body is sent with whatever keys were
            // added before it.
            try {

                jsonObject.put("mobile", user.getMobile());
                jsonObject.put("otp", code);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The body is the JSON text of the two fields, e.g.
            // {"mobile":"5551234","otp":"482915"}.
            RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            Call<JsonObject> call = APIClient.getInterface().verifyOTP(bodyRequest);

            GetResult getResult = new GetResult();
            getResult.setMyListener(VerifyPhoneOTPActivity.this);
            // Tag "1" routes the reply to the code-check branch of callback.
            getResult.callForLogin(call, "1");


        });


    }

    /**
     * Resend restarts the countdown and asks for a new code; send checks the entry length first
     * and verifies only when it passes.
     */
    @OnClick({R.id.btn_reenter, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reenter:
                // The resend button stays hidden until the countdown ends, so it cannot be tapped
                // again during the 60 seconds.
                btnReenter.setVisibility(View.GONE);
                btnTimer.setVisibility(View.VISIBLE);
                btnTimerText.setVisibility(View.VISIBLE);
                try {
                    // 60000 ms in 1000 ms ticks shows whole seconds left; at 59500 ms left the
                    // label reads 59, because integer division drops the fraction.
                    new CountDownTimer(60000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            btnTimer.setText("" + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            btnReenter.setVisibility(View.VISIBLE);
                            btnTimer.setVisibility(View.GONE);
                            btnTimerText.setVisibility(View.GONE);
                        }

                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The new code is requested through the login call, whose reply comes back with
                // tag "2" rather than "1".
                resendVerificationCode(user.getMobile());
                break;

            case R.id.btn_send:
                if (validation()) {
                    verifyCode(edOtp1.getText().toString());
                }
                break;

        }
    }



    /**
     * Unlike verifyCode, this closes the progress bar and sends nothing when the token fetch
     * fails; otherwise it sends mobile, password, device id and token to loginUser, and callback
     * receives the reply with tag "2".
     */
    private void resendVerificationCode(String mobile) {

        custPrograssbar.prograssCreate(VerifyPhoneOTPActivity.this);
        JSONObject jsonObject = new JSONObject();
        // The device id is read before the token listener runs and is captured by it.
        String m_androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.e("MainActivity TAG", "getInstanceId failed", task.getException());
                custPrograssbar.closePrograssBar();
                return;
            }

            // Get new Instance ID token
            String token = Objects.requireNonNull(task.getResult());
            Log.e("TAGMainActivity token", "token received");
            try {

                jsonObject.put("mobile", mobile);
                jsonObject.put("password", "123");
                jsonObject.put("device_id", m_androidId);
                jsonObject.put("fcm_id", token);

            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            Call<JsonObject> call = APIClient.getInterface().loginUser(bodyRequest);

            GetResult getResult = new GetResult();
            getResult.setMyListener(VerifyPhoneOTPActivity.this);
            getResult.callForLogin(call, "2");

        });
    }





    /**
     * Only configures the request: updates every 10 s, no faster than every 3 s, with high
     * accuracy.
     */
    private void getLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Tries the best enabled provider's last known fix first. On API 30 it next tries a one-shot
     * network fix, on other versions the fused last location, and then falls back to updates every
     * 20 s. Any fix found goes to onLocationChanged.
     */
    private void getCurrentLocation() {

        String coarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;
        String fineLocation = Manifest.permission.ACCESS_FINE_LOCATION;

        String call = Manifest.permission.CALL_PHONE;
        // requestPermissions returns before the user answers, so the checks below see the earlier
        // state; that is why a missing grant sets locationPending and the lookup is retried in
        // onRequestPermissionsResult.
        requestPermissions(new String[]{call, coarseLocation, fineLocation}, 101);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // When GPS is off on a device that has GPS, the user is asked to turn it on, and this call
        // ends without looking for a fix.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && Utility.hasGPSDevice(this)) {
            Utility.enableLoc(this);

        } else {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            getLocationRequest();
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    Log.e("lat", "-->" + locationResult.getLocations().get(0).getLatitude());
                    Log.e("Lon", "-->" + locationResult.getLocations().get(0).getLongitude());
                    fusedLocationProviderClient.removeLocationUpdates(locationCallback);
                }


                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {


                }
            };

            LocationManager locationManager1 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();

            // An empty Criteria with enabledOnly true gives the best enabled provider's name, or
            // null when none is enabled.
            String bestCriteria = locationManager1.getBestProvider(criteria, true);
            // The lookup stops only when both location permissions are missing; either one granted
            // lets it go on.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // The request above is answered later, in onRequestPermissionsResult.
                locationPending = true;
                return;
            }
            Location location = locationManager1.getLastKnownLocation(bestCriteria);
            // A cached fix with latitude or longitude of exactly 0.0 counts as no fix, the same
            // zero-means-unset rule used for mLatitude.
            if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                onLocationChanged(location);

            } else {


                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // LocationManager.getCurrentLocation exists from API 30, and this branch runs only
                // when the version is exactly 30; other versions use the fused client.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {

                    // No cancellation signal is passed, and the result arrives on the main
                    // executor, so onLocationChanged is called on the main thread.
                    manager.getCurrentLocation(LocationManager.NETWORK_PROVIDER, null, getMainExecutor(), new Consumer<Location>() {
                        @Override
                        public void accept(Location currentLocation) {
                            // Without a fix, the updates requested below bring one.
                            if (currentLocation == null) {
                                return;
                            }
                            Log.e("cc", "currLong: " + currentLocation.getLongitude());
                            onLocationChanged(currentLocation);

                        }
                    });
                    // Updates every 20 s with no minimum distance go to this activity's
                    // onLocationChanged until onDestroy removes them.
                    locationManager1.requestLocationUpdates(bestCriteria, 20000, 0, this);
                } else {
                    // A fused last location is also copied into mLatitude and mLongitude, so later
                    // calls to onLocationChanged keep using it over newer fixes.
                    Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
                    locationTask.addOnSuccessListener(lastLocation -> {
                        if (lastLocation != null) {
                            mLatitude = lastLocation.getLatitude();
                            mLongitude = lastLocation.getLongitude();

                            onLocationChanged(lastLocation);
                        } else {

                            // With no cached fused fix, the user is asked to turn location on
                            // while updates from the best provider are requested.
                            Utility.enableLoc(this);
                            // The next fix goes to onLocationChanged.
                            locationManager1.requestLocationUpdates(bestCriteria, 20000, 0, this);

                        }
                    });
                }
            }

        }
    }

    /**
     * Takes a View so it can serve as a click handler; it only starts the location lookup.
     */
    public void getLocationOnClickOtp(View vi) {
        Log.i("Location failed", "finding");
        getCurrentLocation();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A lookup that stopped for want of the location permission goes on once it is granted
        // ([1] and [2] are the two location results of getCurrentLocation's request).
        if (requestCode == 101 && locationPending && grantResults.length > 2
                && (grantResults[1] == PackageManager.PERMISSION_GRANTED || grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
            // The flag is cleared before retrying, so a retry that stops again for permission sets
            // it anew.
            locationPending = false;
            getCurrentLocation();
        }
    }

    /**
     * Removes the LocationManager updates registered with this activity and the SMS receiver if it
     * is still registered, which stops both sources of callbacks into this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }





    /**
     * Signs in to Firebase with a phone credential and, on success, takes the same isvarification
     * branches as a passed server check in callback; on failure it shows the exception's message.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {


        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        switch (Utility.isvarification) {
                            case -1:
                                sessionManager.setUserDetails("", Utility.profile);
                                sessionManager.setIntData(SessionManager.wallet, Utility.walletamt);
                                sessionManager.setBooleanData(SessionManager.login, true);
                                OneSignal.sendTag("userid", Utility.onesgid);

                                getCurrentLocation();

                                break;
                            case 0:
                                Intent intent = new Intent(VerifyPhoneOTPActivity.this, ChanegPasswordActivity.class);
                                intent.putExtra("phone", user.getMobile());
                                startActivity(intent);
                                finish();
                                LoginActivity.logins.finish();
                                break;
                            case 1:
                                Utility.isvarification = 1;
                                Intent intents = new Intent(VerifyPhoneOTPActivity.this, CreateAcountActivity.class);
                                intents.putExtra("phone", user.getMobile());
                                startActivity(intents);
                                finish();
                                LoginActivity.logins.finish();
                                break;
                            case 3:
                                Utility.walletActivat = true;
                                finish();
                                break;
                        }

                    } else {
                        Toast.makeText(VerifyPhoneOTPActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Receives the replies for this activity; callNo tells which request is answered, and the
     * progress bar is closed first for both tags. Any exception, such as a missing key, is only
     * printed.
     */
    @Override
    public void callback(JsonObject result, String callNo) {

        try {
            Log.e("response", "--->" + result);
            custPrograssbar.closePrograssBar();


            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                // Gson turns the reply back into text so org.json can read it; getString throws
                // when Result or ResponseMsg is missing, which ends in the catch.
                JSONObject jsonObject = new JSONObject(gson.toJson(result));
                // A pass needs Result "true" in any case and a message other than "Incorrect OTP";
                // Result "true" with the message "Incorrect OTP" still counts as a failure.
                if (jsonObject.getString("Result").equalsIgnoreCase("true") && !jsonObject.getString("ResponseMsg").equalsIgnoreCase("Incorrect OTP")) {
                    // Mode -1 finishes logging in and looks up the location, 0 opens password
                    // change, 1 opens account creation and 3 marks the wallet active; any other
                    // value, such as 2, does nothing more.
                    switch (Utility.isvarification) {
                        case -1:
                            // Session user, wallet and login flag come from the Utility fields
                            // that the tag "2" branch below fills; the location lookup then opens
                            // the home screen.
                            sessionManager.setUserDetails("", Utility.profile);
                            sessionManager.setIntData(SessionManager.wallet, Utility.walletamt);
                            sessionManager.setBooleanData(SessionManager.login, true);
                            OneSignal.sendTag("userid", Utility.onesgid);

                            getCurrentLocation();

                            break;
                        case 0:
                            Intent intent = new Intent(VerifyPhoneOTPActivity.this, ChanegPasswordActivity.class);
                            intent.putExtra("phone", user.getMobile());
                            startActivity(intent);
                            // Closes this screen and the activity held in LoginActivity.logins
                            // once the next screen has been started.
                            finish();
                            LoginActivity.logins.finish();
                            break;
                        case 1:
                            Utility.isvarification = 1;
                            Intent intents = new Intent(VerifyPhoneOTPActivity.this, CreateAcountActivity.class);
                            intents.putExtra("phone", user.getMobile());
                            startActivity(intents);
                            finish();
                            LoginActivity.logins.finish();
                            break;
                        case 3:
                            // Returns to the previous screen without touching the session, after
                            // setting Utility.walletActivat.
                            Utility.walletActivat = true;
                            finish();
                            break;
                    }

                } else {
                    // The message is shown and the pin view is flagged, but the entry stays, so
                    // the user can correct it and send again.
                    Constants.showSnackbarWithImage(coordinator_layout, "The OTP entered is invalid/incorrect. \nPlease try again");
                    edOtp1.setError("Incorrect OTP");

                }

            } else if (callNo.equalsIgnoreCase("2")) {
                // Tag "2" only refreshes the stored details: the reply is parsed into Login, and
                // the fields are kept only in mode -1 when getWithoutotp() is 2.
                Gson gson = new Gson();
                Login loginUser = gson.fromJson(result.toString(), Login.class);
                if (Utility.isvarification == -1 && loginUser.getUserLogin().getWithoutotp() == 2) {
                    Utility.isvarification = -1;
                    // The new session user keeps the country code and mobile, with an empty name
                    // and refer code.
                    User user = new User();
                    user.setCcode(this.user.getCcode());
                    user.setName("");
                    user.setMobile("" + this.user.getMobile());
                    user.setPassword("123");
                    user.setRefercode("");
                    sessionManager.setUserDetails("", user);
                    Utility.profile = loginUser.getUserLogin();
                    // parseInt throws on a wallet value that is not a whole number;
                    // Utility.profile is already set by then, but the wallet, the onesgid and the
                    // tag are not.
                    Utility.walletamt = Integer.parseInt(loginUser.getUserLogin().getWallet());
                    Utility.onesgid = loginUser.getUserLogin().getId();
                    OneSignal.sendTag("userid", Utility.onesgid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires at least six characters; a shorter entry, empty included, gets an empty error on
     * the pin view and is not sent. Five digits fail, and six or more pass.
     */
    public boolean validation() {
        int getLength = edOtp1.getText().length();
        if (edOtp1.getText().toString().isEmpty() && getLength > 5) {
            edOtp1.setError("");
            return false;
        } else if (getLength < 6) {
            edOtp1.setError("");
            return false;

        }

        return true;
    }

    /**
     * Uses the stored fused coordinates when both are non-zero, else the given fix. It geocodes on
     * a new thread and builds the address on the main thread. It stores the address, marks the
     * intro as done and opens HomeActivity.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        double latitude;
        double longitude;
        if (mLatitude != 0.0 && mLongitude != 0.0) {
            latitude = mLatitude;
            longitude = mLongitude;
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        Log.e("latitude", "latitude--" + latitude);
        // The geocoder blocks until its service answers, so it runs off the main thread; what
        // follows runs on the main thread.
        new Thread(() -> {
            try {
                Log.e("latitude", "inside latitude--" + latitude);

                Geocoder geocoder1 = new Geocoder(VerifyPhoneOTPActivity.this, Locale.getDefault());

                StringBuilder strReturnedAddress = new StringBuilder();

                // At most one result is asked for; an IOException, e.g. with no network, is
                // printed and this screen stays open.
                List<Address> addresses = geocoder1.getFromLocation(latitude, longitude, 1);

                // Activities and session writes are handled on the main thread, so the result is
                // passed back before being used.
                runOnUiThread(() -> {
                    String address = "";
                    // Null or empty results also leave the screen as it is, with no address saved.
                    if (addresses != null) {
                        if (addresses.size() > 0) {
                            // The landmark is the sublocality, else the feature name, and it can
                            // still be null.
                            address = addresses.get(0).getSubLocality();
                            if (address == null)
                                address = addresses.get(0).getFeatureName();
                            // Each non-null part is followed by one space, so a line "12 Main St"
                            // plus city "Springfield" and nothing else gives "12 Main St
                            // Springfield ".
                            String addline1 = addresses.get(0).getAddressLine(0);
                            if (addline1 != null) {
                                strReturnedAddress.append(addline1);
                                strReturnedAddress.append(" ");
                            }
                            String city = addresses.get(0).getLocality();
                            if (city != null) {
                                strReturnedAddress.append(city);
                                strReturnedAddress.append(" ");
                            }

                            String state = addresses.get(0).getAdminArea();
                            if (state != null) {
                                strReturnedAddress.append(state);
                                strReturnedAddress.append(" ");
                            }

                            String country = addresses.get(0).getCountryName();
                            if (country != null) {
                                strReturnedAddress.append(country);
                                strReturnedAddress.append(" ");
                            }
                            String postalCode = addresses.get(0).getPostalCode();
                            if (postalCode != null) {
                                strReturnedAddress.append(postalCode);
                                strReturnedAddress.append(" ");
                            }

                            // Coordinates are stored as strings produced by String.valueOf, e.g.
                            // 40.5 becomes "40.5".
                            MyAddress myAddress = new MyAddress();
                            myAddress.setLandmark(address);
                            myAddress.setAddress(strReturnedAddress.toString());
                            myAddress.setLatMap(String.valueOf(latitude));
                            myAddress.setLongMap(String.valueOf(longitude));
                            sessionManager.setAddress(myAddress);


                            sessionManager.setBooleanData(SessionManager.intro, true);
                            // The refresh extra is passed to HomeActivity, and this screen and the
                            // stored login screen are closed behind it.
                            startActivity(new Intent(VerifyPhoneOTPActivity.this, HomeActivity.class).putExtra("refresh", true));
                            finish();
                            LoginActivity.logins.finish();
                            Log.e("test1", "-->" + latitude + "--" + longitude);
                            Log.e("test2", "-->" + address + "--" + strReturnedAddress.toString());
                        }
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * Registers the receiver for SMS_RETRIEVED_ACTION before starting the retriever, so a
     * retrieved message has a receiver waiting; the success and failure listeners do nothing, and
     * any exception is only printed.
     */
    private void startSMSListener() {
        try {
            smsReceiver = new SMSReceiver();
            smsReceiver.setOTPListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            registerReceiver(smsReceiver, intentFilter);

            SmsRetrieverClient client = SmsRetriever.getClient(this);

            Task<Void> task = client.startSmsRetriever();
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes as the code the text after the first ": " up to the next space, fills the pin view and
     * verifies it at once, skipping the length check the send button makes.
     */
    @Override
    public void onOTPReceived(String message) {
        try {
            // Example: "Your code: 482915 is valid" splits into "Your code" and "482915 is valid",
            // and the first word of the second part gives "482915".
            String[] parts = message.split(": ");
            String s = parts[0];

            String[] mainotp = parts[1].split(" ");
            System.out.println("otp received");

            String exotp = mainotp[0];

            showToast("OTP Received");
            edOtp1.setText(exotp);
            // A message without ": " throws on parts[1], and the empty catch drops it, so nothing
            // is shown.
            verifyCode(edOtp1.getText().toString());
        }catch (Exception e){

        }


        // The receiver is removed whether or not parsing worked, so only the first retrieved
        // message is handled.
        if(smsReceiver!=null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    /**
     * Only a toast is shown; the receiver stays registered until onDestroy.
     */
    @Override
    public void onOTPTimeOut() {
        showToast("OTP Time out");
    }

    /**
     * The error text from the receiver is shown as it is.
     */
    @Override
    public void onOTPReceivedError(String error) {
        showToast(error);
    }
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


}
