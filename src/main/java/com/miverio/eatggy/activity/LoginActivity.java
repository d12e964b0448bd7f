/*
 * Signs a user in by mobile number and routes them by the server's answer, or skips sign-in, and
 * in both cases can resolve the device's location into a saved address before opening the home
 * screen. A login tap is checked by validationCreate, then loginuser waits for the FCM token,
 * posts the request, and GetResult hands the reply to callback. callback either opens a
 * phone-verification or account-creation screen, or stores the returned user and calls
 * getCurrentLocation. getCurrentLocation finds a fix by one of several routes, and each fix ends
 * in onLocationChanged, which reverse-geocodes off the main thread, stores a MyAddress in
 * SessionManager and starts HomeActivity. The progress bar opened by loginuser or
 * getCurrentLocation is closed by whichever path finishes that work, and locationPending carries a
 * stalled lookup across the permission dialog.
 */
package com.miverio.eatggy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.Login;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.AppSignatureHashHelper;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class LoginActivity extends AppCompatActivity implements GetResult.MyListener, LocationListener {

    /**
     * Static handle on the most recently created instance, assigned in onCreate, so code outside
     * this activity can reach it.
     */
    public static Activity logins;
    @BindView(R.id.coordinator_layout)
    RelativeLayout coordinator_layout;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @BindView(R.id.ed_mobilenumber)
    EditText edMobilenumber;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.lvl_offer)
    LinearLayout lvlOffer;
    @BindView(R.id.lvl_sendfeedback)
    LinearLayout lvlSendfeedback;
    @BindView(R.id.txt_forgot)
    TextView txtForgot;

    SessionManager sessionManager;

    CustPrograssbar custPrograssbar;
    @BindView(R.id.txt_no)
    TextView txt_no;
    CountryCodePicker codePicker;

    /**
     * Request code for the phone-number hint picker; onActivityResult matches on it to tell the
     * picker's result apart.
     */
    int RC_HINT = 1008;
    /**
     * Starts true and is cleared on the first touch of the number field, so the hint picker opens
     * once per activity instance.
     */
    boolean isfirst = true;
    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * These stay 0 unless the fused last-location listener in getCurrentLocation sets them; once
     * both are nonzero, onLocationChanged uses them instead of the Location it is given.
     */
    double mLatitude = 0;
    double mLongitude = 0;
    LocationRequest locationRequest;
    LocationCallback locationCallback;
    /** Set while a location lookup waits for the answer to its permission request. */
    boolean locationPending;

    /**
     * Sets or clears the given flag bits on the window and leaves all other bits alone. For
     * example, with on true the bits are ORed in; with on false the flags are ANDed with ~bits, so
     * only those bits become 0.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and 20 the status bar is made translucent through the window flag, the only
        // way those versions offer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        // Lets the layout extend under the status bar while keeping insets stable, so content does
        // not jump when system bars change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // From API 21 the translucent flag is cleared again and the status bar is painted
        // transparent instead, so the content drawn under it shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_login);
        // Has to come after setContentView, because it binds the @BindView fields and the @OnClick
        // handler to views in the inflated layout.
        ButterKnife.bind(this);
        logins = this;
        custPrograssbar = new CustPrograssbar();
        sessionManager = new SessionManager(LoginActivity.this);
        codePicker = findViewById(R.id.ccp);
        // Asks for call and both location permissions under request code 101, which
        // onRequestPermissionsResult checks; the answer comes later, so the code below runs
        // without waiting for it.
        requestPermissions(new String[]{
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 101);

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // When the GPS provider is off on a device that has GPS, Utility.enableLoc is called;
        // nothing else here depends on its outcome.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && Utility.hasGPSDevice(LoginActivity.this)) {
            Utility.enableLoc(LoginActivity.this);
        }
        edMobilenumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable pEditable) {
            }

            public void beforeTextChanged(CharSequence pSequence, int pStart, int pCount, int pAfter) {
            }

            // The login button is tinted primary1 only when the field holds exactly 10 characters
            // and grey otherwise; txt_no gets primary1 in both branches.
            public void onTextChanged(CharSequence pSequence, int pStart, int pBefore, int pCount) {
                if (pSequence.length() == 10) {

                    btnLogin.setBackgroundTintList(getResources().getColorStateList(R.color.primary1));
                    txt_no.setTextColor(getResources().getColorStateList(R.color.primary1));
                } else {
                    btnLogin.setBackgroundTintList(getResources().getColorStateList(R.color.gry_new));
                    txt_no.setTextColor(getResources().getColorStateList(R.color.primary1));
                }
            }
        });
        edMobilenumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch reach the EditText as usual, so focus and the
                // keyboard still work while the hint picker opens on the first touch.
                if (isfirst) {
                    isfirst = false;
                    showHint();
                }
                return false;
            }
        });

        // With GPS off on a GPS device, the skip tap only calls Utility.enableLoc, and the user
        // must tap again. Otherwise it stores a User with id "0" and starts the location lookup,
        // which opens the home screen once an address is found.
        findViewById(R.id.skiptext).setOnClickListener(view -> {
            requestPermissions(new String[]{
                    Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            LocationManager manager1 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager1.isProviderEnabled(LocationManager.GPS_PROVIDER) && Utility.hasGPSDevice(LoginActivity.this)) {
                Utility.enableLoc(LoginActivity.this);
            } else {
                User user = new User();
                user.setId("0");
                sessionManager.setUserDetails("", user);
                getCurrentLocation();
            }
        });
        String privacyPolicyLabel = getString(R.string.privacy_policy);
        String privacyTermsLabel = getString(R.string.term_of_use);

        // The description is formatted with the terms label first and the privacy label second,
        // and each span is placed by searching for its label's text. Each label must appear in the
        // formatted string, because indexOf gives -1 otherwise and setSpan then gets an invalid
        // range.
        String privacyPolicyDescription = getString(R.string.privacy_terms_description, privacyTermsLabel, privacyPolicyLabel);
        SpannableString spannable = new SpannableString(privacyPolicyDescription);
        spannable.setSpan(createSpan(getString(R.string.link_privacy_policy)), privacyPolicyDescription.indexOf(privacyPolicyLabel), privacyPolicyDescription.indexOf(privacyPolicyLabel) + privacyPolicyLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(createSpan(getString(R.string.link_terms_of_use)), privacyPolicyDescription.indexOf(privacyTermsLabel), privacyPolicyDescription.indexOf(privacyTermsLabel) + privacyTermsLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView termsContainerTv = findViewById(R.id.text_main_terms_container);
        // ClickableSpan.onClick fires only when the TextView has a LinkMovementMethod, so without
        // this line the two links would not respond.
        termsContainerTv.setMovementMethod(LinkMovementMethod.getInstance());
        termsContainerTv.setText(spannable, TextView.BufferType.SPANNABLE);


    }

    /**
     * Opens the progress bar, reads the device's ANDROID_ID and the app signature helper, and then
     * defers the request until the FCM token task completes. The reply comes back through
     * GetResult to callback with call number "1", where the progress bar is closed.
     */
    private void loginuser() {


        custPrograssbar.prograssCreate(LoginActivity.this);

        JSONObject jsonObject = new JSONObject();
        @SuppressLint("HardwareIds") final String m_androidId = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        AppSignatureHashHelper appSignatureHashHelper = new AppSignatureHashHelper(this);

        // The request is sent only once the FCM token is available; on failure the error is
        // logged, nothing is sent, and the progress bar opened above is closed.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e("MainActivity TAG", "getInstanceId failed", task.getException());
                        custPrograssbar.closePrograssBar();
                        return;
                    }

                    // Get the FCM registration token
                    String token = Objects.requireNonNull(task.getResult());

                    Log.e("TAGMainActivity token", "received");

                    // An exception from any put, or from get(0) on an empty signature list, is
                    // printed, and the body is still sent with whatever fields were set before it.
                    try {

                        jsonObject.put("country_code", codePicker.getSelectedCountryCode());
                        jsonObject.put("mobile", edMobilenumber.getText().toString());
                        // The password field is sent as the fixed "123", the same value stored in
                        // the User objects built in callback; edPassword is not read anywhere
                        // here.
                        jsonObject.put("password", "123");

                        jsonObject.put("device_id", m_androidId);
                        jsonObject.put("fcm_id", token);
                        jsonObject.put("hashkey", appSignatureHashHelper.getAppSignatures().get(0));

                    } catch (Exception e1) {
                        e1.printStackTrace();

                    }
                    // The JSON text is sent as the request body with an application/json media
                    // type.
                    final RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                    Call<JsonObject> call = APIClient.getInterface().loginUser(body);
                    GetResult getResult = new GetResult();
                    getResult.setMyListener(LoginActivity.this);
                    // The tag "1" is what callback checks to recognise this login reply.
                    getResult.callForLogin(call, "1");
                });


    }

    /**
     * Only the ids listed in the annotation reach this method. lvl_sendfeedback does nothing, and
     * the three navigation cases finish this activity after starting the next one.
     */
    @OnClick({
            R.id.btn_login,
            R.id.lvl_create,
            R.id.lvl_offer,
            R.id.lvl_sendfeedback,
            R.id.txt_forgot
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // loginuser runs only when the number passes validationCreate, so no request is
                // sent for an empty or short number.
                if (validationCreate()) {

                    loginuser();

                }

                break;

            case R.id.lvl_create:
                startActivity(new Intent(LoginActivity.this, CreateAcountActivity.class));
                finish();
                break;

            case R.id.lvl_offer:
                startActivity(new Intent(LoginActivity.this, OffersActivity.class));
                finish();
                break;

            case R.id.txt_forgot:
                startActivity(new Intent(LoginActivity.this, ForgotActivity.class));
                finish();

                break;
            case R.id.lvl_sendfeedback:

                break;

            default:
                // Reached only if an id outside the annotation is ever routed here.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Rejects an empty field with "Enter Mobile" and anything shorter than 10 characters with
     * "Enter Valid Mobile". For example, 9 digits fail and 12 digits pass, since no upper limit is
     * checked here.
     */
    public boolean validationCreate() {
        if (TextUtils.isEmpty(edMobilenumber.getText().toString())) {
            edMobilenumber.setError("Enter Mobile");
            return false;
        } else if (edMobilenumber.getText().length() < 10) {
            edMobilenumber.setError("Enter Valid Mobile");
            return false;
        }

        return true;
    }


    /**
     * Only the reply tagged "1" is handled, and any other call number is ignored. The branch is
     * chosen by the Result value, then by loginUser.getResult(), and then by getWithoutotp(): 0
     * opens VerifyPhoneActivity, 2 opens VerifyPhoneOTPActivity, and any other value either
     * completes the login or opens account creation.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            if (callNo.equalsIgnoreCase("1")) {
                custPrograssbar.closePrograssBar();
                JsonElement getMessage = result.get("Result");


                // The element is compared as JSON text, so only the string "true" matches. A
                // boolean true serialises as true without quotes, fails this test and goes to the
                // ResponseMsg branch.
                if (getMessage.toString().equals("\"true\"")) {
                    Gson gson = new Gson();

                    Login loginUser = gson.fromJson(result.toString(), Login.class);
                    if (loginUser.getResult().equalsIgnoreCase("true")) {
                        if (loginUser.getUserLogin().getWithoutotp() == 0) {

                            // In this branch isvarification is -1 and the server profile, wallet
                            // and OneSignal id are kept in Utility before verification. The
                            // branches below set isvarification to 1 and store no profile.
                            Utility.isvarification = -1;
                            User user = new User();
                            user.setCcode("+" + codePicker.getSelectedCountryCode());
                            user.setName("");
                            user.setMobile("" + edMobilenumber.getText().toString());
                            user.setPassword("123");
                            user.setRefercode("");

                            sessionManager.setUserDetails("", user);
                            Utility.profile = loginUser.getUserLogin();
                            // parseInt needs a whole-number wallet string. A value such as "12.5"
                            // throws NumberFormatException, and the catch at the end drops it, so
                            // no screen opens; the progress bar was already closed above.
                            Utility.walletamt = Integer.parseInt(loginUser.getUserLogin().getWallet());
                            Utility.onesgid = loginUser.getUserLogin().getId();
                            OneSignal.sendTag("userid", Utility.onesgid);
                            startActivity(new Intent(LoginActivity.this, VerifyPhoneActivity.class));
                        } else if (loginUser.getUserLogin().getWithoutotp() == 2) {

                            Utility.isvarification = -1;
                            User user = new User();
                            user.setCcode("+" + codePicker.getSelectedCountryCode());
                            user.setName("");
                            user.setMobile("" + edMobilenumber.getText().toString());
                            user.setPassword("123");
                            user.setRefercode("");

                            sessionManager.setUserDetails("", user);
                            Utility.profile = loginUser.getUserLogin();
                            Utility.walletamt = Integer.parseInt(loginUser.getUserLogin().getWallet());
                            Utility.onesgid = loginUser.getUserLogin().getId();
                            OneSignal.sendTag("userid", Utility.onesgid);
                            startActivity(new Intent(LoginActivity.this, VerifyPhoneOTPActivity.class));
                        } else {
                            // This is the completed login: the server's user, wallet and login
                            // flag are stored and the OneSignal tag is sent. The home screen opens
                            // only after getCurrentLocation finds an address.
                            sessionManager.setUserDetails("", loginUser.getUserLogin());
                            sessionManager.setIntData(SessionManager.wallet, Integer.parseInt(loginUser.getUserLogin().getWallet()));
                            sessionManager.setBooleanData(SessionManager.login, true);
                            OneSignal.sendTag("userid", loginUser.getUserLogin().getId());
                            getCurrentLocation();
                        }
                    } else {

                        if (loginUser.getUserLogin().getWithoutotp() == 0) {
                            Utility.isvarification = 1;
                            User user = new User();
                            user.setCcode("+" + codePicker.getSelectedCountryCode());
                            user.setName("");
                            user.setMobile("" + edMobilenumber.getText().toString());
                            user.setPassword("123");
                            user.setRefercode("");

                            sessionManager.setUserDetails("", user);
                            startActivity(new Intent(LoginActivity.this, VerifyPhoneActivity.class));
                        } else if (loginUser.getUserLogin().getWithoutotp() == 2) {
                            Utility.isvarification = 1;
                            User user = new User();
                            user.setCcode("+" + codePicker.getSelectedCountryCode());
                            user.setName("");
                            user.setMobile("" + edMobilenumber.getText().toString());
                            user.setPassword("123");
                            user.setRefercode("");

                            sessionManager.setUserDetails("", user);
                            startActivity(new Intent(LoginActivity.this, VerifyPhoneOTPActivity.class));
                        } else {

                            Utility.isvarification = 1;
                            Intent intents = new Intent(LoginActivity.this, CreateAcountActivity.class);
                            intents.putExtra("phone", edMobilenumber.getText().toString());
                            startActivity(intents);
                            // Only the account-creation route finishes this activity; the
                            // verification screens leave it on the back stack.
                            finish();

                        }
                    }


                } else {
                    // If ResponseMsg is missing, get returns null, and the NullPointerException on
                    // the next line ends in the catch below, so no message is shown.
                    JsonElement getResponseMsg = result.get("ResponseMsg");
                    String getResMsg = getResponseMsg.getAsString();
                    Gson gson = new Gson();

                    Login loginUser = gson.fromJson(result.toString(), Login.class);
                    // The server message has to match character for character; any other message
                    // goes to the snackbar as its text.
                    if (getResMsg.equals("You will get otp on your enter mobile number!!!")) {


                        if (loginUser.getUserLogin().getWithoutotp() == 0) {

                            Utility.isvarification = 1;
                            User user = new User();
                            user.setCcode("+" + codePicker.getSelectedCountryCode());
                            user.setName("");
                            user.setMobile("" + edMobilenumber.getText().toString());
                            user.setPassword("123");
                            user.setRefercode("");

                            sessionManager.setUserDetails("", user);
                            startActivity(new Intent(LoginActivity.this, VerifyPhoneActivity.class));
                        } else if (loginUser.getUserLogin().getWithoutotp() == 2) {
                            Utility.isvarification = 1;
                            User user = new User();
                            user.setCcode("+" + codePicker.getSelectedCountryCode());
                            user.setName("");
                            user.setMobile("" + edMobilenumber.getText().toString());
                            user.setPassword("123");
                            user.setRefercode("");

                            sessionManager.setUserDetails("", user);
                            startActivity(new Intent(LoginActivity.this, VerifyPhoneOTPActivity.class));
                        } else {
                            Utility.isvarification = 1;
                            Intent intents = new Intent(LoginActivity.this, CreateAcountActivity.class);
                            intents.putExtra("phone", edMobilenumber.getText().toString());
                            startActivity(intents);
                            finish();

                        }
                    } else {
                        // The snackbar needs coordinator_layout as its anchor view and shows the
                        // server's message unchanged.
                        Constants.showSnackbarWithImage(coordinator_layout, getResMsg);
                    }
                }


            }
        } catch (Exception e) {
            // Any exception raised while handling the reply ends here; the toString result is
            // unused, so nothing is shown or logged.
            e.toString();
        }
    }

    /**
     * Builds a link span that opens the given URL when tapped and is drawn underlined in the
     * spanTxt color.
     */
    private ClickableSpan createSpan(final String url) {
        return new ClickableSpan() {
            public void onClick(View widget) {
                showUrlBrowser(url, null, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.spanTxt));
                ds.setUnderlineText(true);
            }

        };
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no such app is installed.
     */
    public void showUrlBrowser(String url, String title, boolean expand) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Asks Google Play services for a picker of the device's phone numbers, with a cancel button.
     * The chosen credential comes back to onActivityResult under RC_HINT.
     */
    private void showHint() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build())
                .setPhoneNumberIdentifierSupported(true)
                .build();

        PendingIntent intent = Credentials.getClient(this).getHintPickerIntent(hintRequest);


        try {
            startIntentSenderForResult(intent.getIntentSender(), RC_HINT, null, 0, 0, 0, new Bundle());
        } catch (IntentSender.SendIntentException e) {
            Log.e("Login", "Could not start hint picker Intent", e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_HINT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
                    // The first three characters of the picked number are dropped. For example,
                    // "+919876543210" becomes "9876543210", whose 10 characters tint the login
                    // button through the text watcher.
                    edMobilenumber.setText(cred.getId().substring(3));
                } else {
                    // An OK result from the hint picker is expected to carry data, so a null
                    // Intent here fails fast with AssertionError.
                    throw new AssertionError();
                }
            }
        }
    }

    /**
     * Asks for the permissions again on each call. With GPS off on a GPS device it only calls
     * Utility.enableLoc and returns without opening the progress bar. Otherwise it opens the
     * progress bar and tries, in order, LocationManager's last known fix, then a one-shot network
     * fix on API 30 or the fused last location on other versions, then periodic updates. Each
     * result goes to onLocationChanged.
     */
    private void getCurrentLocation() {
        requestPermissions(new String[]{
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && Utility.hasGPSDevice(LoginActivity.this)) {
            Utility.enableLoc(LoginActivity.this);
        } else {
            custPrograssbar.prograssCreate(this);

            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(LoginActivity.this);
            getLocationRequest();
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                }

                @Override
                public void onLocationResult(LocationResult location) {
                    if (location == null) {
                        return;
                    }
                    Log.e("lat", "-->" + location.getLocations().get(0).getLatitude());
                    Log.e("Lon", "-->" + location.getLocations().get(0).getLongitude());

                    fusedLocationProviderClient.removeLocationUpdates(locationCallback);
                }
            };


            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            // Passing true limits the choice to providers that are currently enabled.
            String provider = locationManager.getBestProvider(criteria, true);
            if (ActivityCompat.checkSelfPermission(LoginActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(LoginActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without either location permission this closes the progress bar and returns;
                // onRequestPermissionsResult goes on once the request above is granted.
                custPrograssbar.closePrograssBar();
                locationPending = true;
                return;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            // A latitude or longitude of exactly 0 is treated the same as having no stored fix.
            if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                // Only API 30 takes this route; every other version uses the fused client below.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                    lm.getCurrentLocation("network", null, getMainExecutor(), currentLocation -> {
                        // Without a fix, the updates requested below bring one.
                        if (currentLocation == null) {
                            return;
                        }
                        Log.e("cc", "currLong: " + currentLocation.getLongitude());
                        onLocationChanged(currentLocation);
                    });
                    // Every fix from this provider, at most one every 20000 ms with no minimum
                    // distance, is delivered to onLocationChanged on this activity until onDestroy
                    // removes the listener.
                    locationManager.requestLocationUpdates(provider, 20000, 0, this);
                } else {
                    Task<Location> locationResult = fusedLocationProviderClient.getLastLocation();
                    locationResult.addOnSuccessListener(lastLocation -> {
                        if (lastLocation != null) {
                            // Storing the fused fix here makes every later onLocationChanged call
                            // use these coordinates instead of its argument.
                            mLatitude = lastLocation.getLatitude();
                            mLongitude = lastLocation.getLongitude();
                            onLocationChanged(lastLocation);
                        } else {
                            // With no fused fix, the user is prompted for location, and the
                            // next fix goes to onLocationChanged; the progress bar stays until
                            // then.
                            Utility.enableLoc(LoginActivity.this);
                            locationManager.requestLocationUpdates(provider, 20000, 0, this);
                        }

                    });

                }
            } else {
                onLocationChanged(location);

            }

            // The fused listener above runs later, so this usually logs the values from before the
            // lookup, often 0.
            Log.i("CurrentLocation1", mLatitude + "--" + mLongitude);
        }

    }

    /**
     * Chooses the coordinates and reverse-geocodes them on a new thread. For example, with
     * mLatitude 12.97 and mLongitude 77.59 set, those are used whatever the argument holds; if
     * either one is 0, the argument's coordinates are used. A found address ends with the home
     * screen opening and this activity finishing.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
        double lat, lng;
        Geocoder gcd = new Geocoder(LoginActivity.this, Locale.getDefault());
        if (mLatitude != 0 && mLongitude != 0) {
            lat = mLatitude;
            lng = mLongitude;
        } else {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
        Log.e("latitude", "latitude--" + lat);

        // The geocoder blocks until its service answers, so it runs off the main thread; what
        // follows runs on the main thread.
        new Thread(() -> {
            try {
                Log.e("latitude", "inside latitude--" + lat);
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                StringBuilder str = new StringBuilder();


                // getFromLocation blocks until the geocoder answers and asks for at most one result;
                // an IOException is printed and closes the progress bar.
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

                // The Address getters and the session writes run on the main thread. With an empty
                // or null list nothing happens and the progress bar stays open.
                runOnUiThread(() -> {
                    if (addresses != null && addresses.size() > 0) {
                        // The landmark is the sub-locality, or the feature name when the
                        // sub-locality is null.
                        String lndmark = addresses.get(0).getSubLocality();
                        if (lndmark == null) {
                            lndmark = addresses.get(0).getFeatureName();
                        }
                        // Only the first result is used. Each non-null part is appended with a
                        // trailing space in the order address line, city, state, country, postal
                        // code, so a missing city leaves no gap and the text always ends in a
                        // space.
                        String address = addresses.get(0).getAddressLine(0);
                        if (address != null) {
                            str.append(address).append(" ");
                        }
                        String city = addresses.get(0).getLocality();
                        if (city != null) {
                            str.append(city).append(" ");
                        }
                        String state = addresses.get(0).getAdminArea();
                        if (state != null) {
                            str.append(state).append(" ");
                        }
                        String country = addresses.get(0).getCountryName();
                        if (country != null) {
                            str.append(country).append(" ");
                        }
                        String code = addresses.get(0).getPostalCode();
                        if (code != null) {
                            str.append(code).append(" ");
                        }
                        custPrograssbar.closePrograssBar();
                        MyAddress myAddress = new MyAddress();
                        myAddress.setLandmark(lndmark);
                        myAddress.setAddress(str.toString());
                        myAddress.setLatMap(String.valueOf(lat));
                        myAddress.setLongMap(String.valueOf(lng));
                        // The saved address and the intro flag are written before HomeActivity
                        // starts, so they are in the session by the time that screen opens.
                        sessionManager.setAddress(myAddress);
                        sessionManager.setBooleanData(SessionManager.intro, true);

                        Log.e("test1", "-->" + myAddress.getLatMap() + "--" + myAddress.getLongMap());
                        Log.e("test2", "-->" + myAddress.getLandmark() + "--" + myAddress.getAddress());

                        // The refresh extra is set to true, and finishing removes the login screen
                        // from the back stack.
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class).putExtra("refresh", true));
                        finish();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // The bar has to be closed on the main thread, because this catch runs on the
                // geocoding thread.
                runOnUiThread(() -> custPrograssbar.closePrograssBar());
            }
        }).start();
    }


    /**
     * Builds a high-accuracy request asking for updates every 10 s and accepting them as often as
     * every 3 s.
     */
    private void getLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(3 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    /**
     * Has the shape of a View click handler and reruns the whole location lookup.
     */
    public void getLocationOnClick(View view) {
        Log.i("Location failed", "finding");
        getCurrentLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A lookup that stopped for want of the location permission goes on once it is granted
        // ([1] and [2] are the two location results of the request).
        if (requestCode == 101 && locationPending && grantResults.length > 2
                && (grantResults[1] == PackageManager.PERMISSION_GRANTED || grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
            locationPending = false;
            getCurrentLocation();
        }
    }

    /**
     * Unregisters this activity as a LocationManager listener, which stops the 20 s updates that
     * getCurrentLocation may have started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole task instead of returning to an earlier screen:
        // finishAndRemoveTask from API 21, and finishAffinity below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.finishAndRemoveTask();
        } else {
            super.finishAffinity();
        }
    }

}
