/*
 * Lets the user pick an address by moving a map, then reverse-geocodes the camera centre and
 * either stores that address in the session or posts it to the server. The start point comes from
 * intent extras, saved state or a device fix; onLocationChanged places the camera there. Each
 * camera stop runs GetAddressFromLatLng, which writes the shared addressBundle and fills the
 * society and address texts. Confirming either saves the camera target at once or opens a sheet
 * whose form goes to addressAdd, after a remote postcode lookup when the bundle has none. The
 * server reply in callback ends with onBackPressed, which picks the next screen from
 * Utility.bcksource.
 */
package com.miverio.eatggy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.ExtractPincodeModel;
import com.miverio.eatggy.model.Home;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.MapUtility;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit2.Call;

public class MapActivity  extends AppCompatActivity implements
        OnMapReadyCallback, LocationListener, GetResult.MyListener, GoogleMap.OnPolylineClickListener, GoogleMap.OnPolygonClickListener {
    private boolean isZoomingStarted = false;

    /**
     * Holds the address of a place picked through autocomplete; also restored from the saved-state
     * key userAddress.
     */
    String userAddress = "";
    /**
     * Assigned only in onMapReady. onLocationChanged, onClick and bottonAddressadd use it without
     * a null check, so they depend on the map being ready first.
     */
    GoogleMap mMap;
    User user;
    SessionManager sessionManager;
    @BindView(R.id.btn_location)
    TextView btnLocation;
    @BindView(R.id.locationMarker)
    LinearLayout locationMarker;
    @BindView(R.id.locationMarkertext)
    LinearLayout locationMarkertext;
    /**
     * Only ever read from the saved-state bundle. onLocationChanged first jumps here, which is 0,0
     * when nothing was restored, before moving to the chosen point.
     */
    double currentLatitude;
    double currentLongitude;

    /**
     * Texts shown in place of the geocoded ones for the first result after an intent or
     * autocomplete pick, until map_clicked turns true.
     */
    String userPrimaryAdd = "";
    String userSecondaryAdd = "";
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_society)
    TextView txtSociety;


    /**
     * Defaults for the address being added or edited. When the intent has any extras, every one of
     * these is overwritten, and getStringExtra gives null for a missing key. Callers that pass
     * extras must therefore include atype and is_primary, because bottonAddressadd calls
     * equalsIgnoreCase on both.
     */
    String userid = "0", newuser = "user", aid = "0", atype = "Home", hno = "", landmark = "", is_primary = "0";
    @BindView(R.id.txt_change)
    TextView txtChange;
    private boolean shouldMoveMarker = false;
    FusedLocationProviderClient fusedLocationProviderClient; //

    /**
     * The chosen point. Throughout the class, 0 in either coordinate is read as "no point chosen
     * yet", so a real position on the equator or the prime meridian counts as unset.
     */
    double mLatitude = 0.0;
    double mLongitude = 0.0;

    private MarkerOptions markerOptions;

    CustPrograssbar custPrograssbar;

    /**
     * One Bundle shared by every geocode task. It uses the keys addressline2, city, state,
     * country, postalcode, fulladdress and error. It is never cleared, so a key missing from a
     * later result keeps the value from an earlier point.
     */
    Bundle addressBundle;
    @BindView(R.id.pulsator)
    PulsatorLayout pulsator;
    private MarkerOptions place1;

    @BindView(R.id.imageMarker)
    ImageView imageMarker;
    @BindView(R.id.imgCurrentloc)
    TextView imgCurrentloc;

    @BindView(R.id.layoutMap)
    LinearLayout layoutMap;

    /**
     * A fresh queue is created on each getPincodeFromOpenStreetMap call.
     */
    private RequestQueue mRequestQueue;

    /**
     * Filled from the package info in onCreate and left empty if the package cannot be found; only
     * the name is sent to the server.
     */
    String appversionName = "";
    String appversionCode = "";
    LocationRequest locationRequest;
    LocationCallback locationCallback;
    /**
     * Geocode tasks started by getAddressByGeoCodingLatLng and by the fused-location path of
     * onMapReady. This lets the older ones be cancelled; tasks started on camera idle are not
     * tracked here.
     */
    List<AsyncTask> filterTaskList = new ArrayList<>();
    boolean isZooming = false;
    /**
     * Stays false until the first geocode result has shown userPrimaryAdd; onPause sets it back to
     * false.
     */
    boolean map_clicked = false;
    private TextView imgSearch;
    /**
     * Request code for the place-autocomplete screen, matched in onActivityResult.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    int count = 0;
    /**
     * Values of the address being submitted. They are kept so callback can build the session
     * MyAddress after the server answers.
     */
    String addApartment = "", addIsPrimary = "", addLat = "", addLong = "", addHNO = "", addLandmark = "", addAddress = "";
    /**
     * When false, dispatchTouchEvent keeps touches away from the whole window.
     */
    private boolean zoomEnabled = true;
    private float previousZoomLevel = 12.0f;
    private static final int PATTERN_GAP_LENGTH_PX = 20;
    @BindView(R.id.map_touch_layer)
    FrameLayout frameLayout;
    private int originalHeight;
    MyHelper myHelper;
    private double strLat;
    private double strLong;

    /**
     * Pattern items for map shapes: gaps and dashes are 20 px long. PATTERN_POLYLINE_DOTTED, a gap
     * then a dot, is the pattern onPolylineClick switches on and off.
     */
    final private static PatternItem DOT = new Dot();
    final private static PatternItem GAP = new Gap(PATTERN_GAP_LENGTH_PX);

    final private static List<PatternItem> PATTERN_POLYLINE_DOTTED = Arrays.asList(GAP, DOT);

    private static final int PATTERN_DASH_LENGTH_PX = 20;
    private final static PatternItem DASH = new Dash(PATTERN_DASH_LENGTH_PX);

    private final static List<PatternItem> PATTERN_POLYGON_ALPHA = Arrays.asList(GAP, DASH);

    private final static List<PatternItem> PATTERN_POLYGON_BETA = Arrays.asList(DOT, GAP, DASH, GAP);
    /**
     * Colours are ARGB ints whose leading ff byte means fully opaque.
     */
    private static final int COLOR_WHITE_ARGB = 0xffffffff;
    private static final int COLOR_DARK_ORANGE_ARGB = 0xfff57f17;
    private static final int COLOR_LIGHT_GREEN_ARGB = 0xff81c784;
    private static final int COLOR_DARK_GREEN_ARGB = 0xff388e3c;
    private static final int COLOR_LIGHT_ORANGE_ARGB = 0xfff9a825;
    private static final int COLOR_BLACK_ARGB = 0xff000000;
    private static final int POLYLINE_STROKE_WIDTH_PX = 12;

    private static final int POLYGON_STROKE_WIDTH_PX = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_map);

        custPrograssbar = new CustPrograssbar();
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        user = sessionManager.getUserDetails("");
        imgSearch = findViewById(R.id.imgSearch);
        // The map arrives asynchronously through onMapReady; until then mMap is null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        pulsator.start();
        // This progress dialog stays up until onMapReady closes it.
        custPrograssbar.prograssCreate(this);


        addressBundle = new Bundle();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        Log.i("Stage1", "--->");

        PackageManager manager = getPackageManager();
        // If the package lookup fails, appversionName and appversionCode stay empty strings.
        try {
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);
            String versionname = info.versionName;
            int versionCode = info.versionCode;
            appversionName = versionname;
            appversionCode = String.valueOf(versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // On its first result this callback logs the fix and unregisters itself, so it handles at
        // most one result per registration. It reads getLocations().get(0), which assumes the
        // result list is not empty.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                Log.i("Stage2", "--->");
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    Log.i("Stage3", "--->");


                    return;
                }
                Log.i("Stage4", "--->");

                Log.e("lat", "-->" + locationResult.getLocations().get(0).getLatitude());
                Log.e("Lon", "-->" + locationResult.getLocations().get(0).getLongitude());
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }
        };
        Log.i("Stage5", "--->");


        Intent intent = getIntent();
        // Any extras at all make every field below be read. The coordinates come from the keys lat
        // and long, with 0.0 as the default.
        if (intent != null) {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                Log.i("Stage6", "--->");
                hno = getIntent().getStringExtra("hno");
                landmark = getIntent().getStringExtra("landmark");
                userid = getIntent().getStringExtra("userid");
                newuser = getIntent().getStringExtra("newuser");
                aid = getIntent().getStringExtra("aid");
                atype = getIntent().getStringExtra("atype");
                is_primary = getIntent().getStringExtra("is_primary");
                mLatitude = getIntent().getDoubleExtra("lat", 0.0);
                mLongitude = getIntent().getDoubleExtra("long", 0.0);
                userPrimaryAdd = getIntent().getStringExtra("userPrimaryAdd");
                userSecondaryAdd = getIntent().getStringExtra("userSecondaryAdd");
                Log.e("LatLong:-", "-->" + mLatitude + "--" + mLongitude + "----" + is_primary);

            }


        }
        Log.i("Stage7", "--->");


        // Restored state wins over the intent. getDouble returns 0.0 for an absent key, which
        // leaves the point unset.
        if (savedInstanceState != null) {
            Log.i("Stage8", "--->");
            mLatitude = savedInstanceState.getDouble("latitude");
            mLongitude = savedInstanceState.getDouble("longitude");
            userAddress = savedInstanceState.getString("userAddress");
            currentLatitude = savedInstanceState.getDouble("currentLatitude");
            currentLongitude = savedInstanceState.getDouble("currentLongitude");
        }

        // With no point given, this builds the location request and asks the fused provider for a
        // last fix. That fix fills mLatitude and mLongitude and starts a geocode.
        if (mLatitude == 0) {
            Log.i("Stage9", "--->");
            getLocationRequest();

            showCurrentLocationOnMap();
        }
        // Recentres on the device fix; the camera-idle listener then geocodes the new centre.
        imgCurrentloc.setOnClickListener(v -> {
            showCurrentLocationOnMapMoveMarker();
        });
        imgSearch.setOnClickListener(v -> {
            // Places is initialised lazily with MapUtility.apiKey, only once per process. The
            // picker returns id, name, address and coordinates, which onActivityResult reads.
            if (!Places.isInitialized()) {
                Places.initialize(getApplicationContext(), MapUtility.apiKey);
            }
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                    Place.Field.ADDRESS, Place.Field.LAT_LNG);
            // Predictions are limited to the single country code passed to setCountry.
            Intent intent1 = new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN, fields)
                    .setCountry("IN")
                    .build(MapActivity.this);
            startActivityForResult(intent1, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        });




    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When zoom is disabled, down and up events are consumed and moves are reported unhandled.
        // None of these reach super, so the map and every view get no touches. Otherwise dispatch
        // is normal.
        if (!zoomEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds a high-accuracy request asking for updates every 10000 ms and at most every 3000 ms.
     * It only stores the request in locationRequest.
     */
    private void getLocationRequest() {
        Log.i("Stage10", "--->");

        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);


    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        Log.i("Stage11", "--->");

        mMap = googleMap;
        // Starts from an empty map with a plain style, no toolbar and no indoor maps.
        mMap.clear();
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        if (mMap.isIndoorEnabled()) mMap.setIndoorEnabled(false);
        custPrograssbar.closePrograssBar();
        // Without fine or coarse permission the method returns before any listener is set. In that
        // case camera moves never trigger geocoding and the confirm and search views are not
        // revealed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }


        // Every camera move clears all markers and shapes, so the marker added by
        // onLocationChanged disappears as soon as the user pans.
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                Log.i("Stage12", "--->");

                mMap.clear();
            }
        });
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                Log.i("Stage13", "--->");

                Log.i("CameMoveStarted", "-->");
            }
        });
        // The map keeps a single camera-move-started listener. This call replaces the logging one
        // set just above, so only the gesture flag remains.
        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            public void onCameraMoveStarted(int reason) {
                if (reason == REASON_GESTURE) {
                    isZooming = true;
                }
            }
        });
        // The confirm and search views appear only once the map has finished loading.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Log.e("TAG", mMap.getCameraPosition().target.toString());
                btnLocation.setVisibility(View.VISIBLE);
                imgSearch.setVisibility(View.VISIBLE);
            }
        });
        // Each time the camera stops, the point at the centre of the map is geocoded into the text
        // views.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                Log.i("MapMoved", "-->");
                mMap.getUiSettings().setScrollGesturesEnabledDuringRotateOrZoom(false);
                LatLng mapCenter = mMap.getCameraPosition().target;
                Log.e("cc", "curr " + mMap.getCameraPosition().target);

                // A centre with either coordinate exactly 0 is treated as no position and goes to
                // the fallback below.
                if (mapCenter != null && mapCenter.latitude != 0 && mapCenter.longitude != 0) {
                    mMap.clear();
                    // Worked example at zoom 18: levelOfDivision is 2^18 = 262144, giving offsets
                    // of 0.5/262144 and 1/262144.
                    final float levelOfDivision = (float) Math.pow(2, googleMap.getCameraPosition().zoom);
                    final float mapOffsetXPercent = (float) 0.5 / levelOfDivision;
                    final float mapOffsetYPercent = (float) 1 / levelOfDivision;
                    GetAddressFromLatLng getAddressFromLatLng = new GetAddressFromLatLng();
                    // Tasks run in parallel on the pool, so when the camera stops several times,
                    // the task that finishes last sets the texts.
                    getAddressFromLatLng.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mapCenter.latitude, mapCenter.longitude);
                } else {
                    // This fallback runs only on API level 30 exactly. It asks the network
                    // provider for one current fix and geocodes it. On other levels a zero centre
                    // does nothing.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                        final LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        mLocationManager.getCurrentLocation(LocationManager.NETWORK_PROVIDER, null,
                                getMainExecutor(), currentLocation -> {
                                    // No fix: nothing to geocode.
                                    if (currentLocation == null) {
                                        return;
                                    }
                                    Log.e("cc", "currLong: " + currentLocation.getLongitude());
                                    LatLng currentCenter = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                                    GetAddressFromLatLng getAddressFromLatLng = new GetAddressFromLatLng();
                                    getAddressFromLatLng.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentCenter.latitude, currentCenter.longitude);
                                });

                    }
                }

            }
        });

        Log.i("Stage15a", "--->");
        // Takes the best enabled provider for an empty Criteria and asks it for its last fix.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        String bestProvider = locationManager.getBestProvider(criteria, true);
        Location location = locationManager.getLastKnownLocation(bestProvider);
        // A last fix with both coordinates non-zero goes straight to onLocationChanged, which
        // prefers mLatitude and mLongitude if both are already set.
        if (location != null && location.getLatitude() != 0.00 && location.getLongitude() != 0.00) {
            Log.i("Stage15b", "--->");

            onLocationChanged(location);
        } else {
            final LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only API level 30 uses the one-shot request plus updates; every other level falls
            // through to the fused provider's last location.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {

                mLocationManager.getCurrentLocation(LocationManager.NETWORK_PROVIDER, null,
                        getMainExecutor(), currentLocation -> {
                            // Without a fix, the updates requested below bring one.
                            if (currentLocation == null) {
                                return;
                            }
                            Log.e("cc", "currLong: " + currentLocation.getLongitude());
                            Log.i("Stage15c", "--->");

                            onLocationChanged(currentLocation);
                        });
                // This is only reached on Android 11 (R). It registers this activity for updates
                // every 20000 ms with a 0 m minimum distance; onLocationChanged removes them at the
                // first fix.
                locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);

            } else {
                // The point from the intent wins. When mLatitude is set, the fix's coordinates are
                // overwritten with it; otherwise the fix fills mLatitude and mLongitude. Either
                // way onLocationChanged and a tracked geocode use the same point.
                Task<Location> task1 = fusedLocationProviderClient.getLastLocation();
                task1.addOnSuccessListener(MapActivity.this, lastLocation -> {
                    if (lastLocation != null) { // Logic to handle location object
                        mMap.clear();
                        Log.i("Stage15d", "--->");
                        if (mLatitude != 0) {
                            Log.i("Stage15da", "--->" + mLatitude + "--" + mLongitude);
                            lastLocation.setLongitude(mLongitude);
                            lastLocation.setLatitude(mLatitude);
                        } else {
                            Log.i("Stage15db", "--->" + mLatitude + "--" + mLongitude);
                            mLatitude = lastLocation.getLatitude();
                            mLongitude = lastLocation.getLongitude();
                        }
                        Log.i("Stage15d", "--->");
                        onLocationChanged(lastLocation);

                        // The list is emptied here without cancelling earlier tasks, unlike in
                        // getAddressByGeoCodingLatLng.
                        filterTaskList.clear();
                        GetAddressFromLatLng getAddressFromLatLng = new GetAddressFromLatLng();
                        filterTaskList.add(getAddressFromLatLng);
                        getAddressFromLatLng.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mLatitude, mLongitude);
                    } else {
                        // With no last fix, Utility.enableLoc is asked to prompt for location and
                        // a toast tells the user.
                        Utility.enableLoc(MapActivity.this);
                        Log.i("Stage15e", "--->");

                        Toast.makeText(MapActivity.this, "Location not Available", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }


    /**
     * Uses mLatitude and mLongitude when both are non-zero, and the given location otherwise. For
     * example, with mLatitude 12.9 and mLongitude 0 the location's own coordinates are used, so
     * location may be null only when both fields are set.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.i("Stage15", "--->");
        // One fix places the camera; later ones would move it back from where the user put it.
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        double latitude, longitude;
        if (mLatitude != 0 && mLongitude != 0) {
            Log.i("Stage16", "--->" + mLatitude + "--" + mLongitude);
            latitude = mLatitude;
            longitude = mLongitude;
        } else {
            Log.i("Stage17", "--->");
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        Log.i("Stage18", "--->");
        Log.e("test", "-->");
        LatLng latLng = new LatLng(latitude, longitude);
        // This first jump targets currentLatitude and currentLongitude at zoom 18. When permission
        // is held, the move to the chosen point below replaces it.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatitude, currentLongitude), 18));

        // Without either location permission, the camera stays at that first jump and no marker or
        // my-location layer is added.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // The blue-dot layer is shown, but the built-in button is hidden; recentring goes through
        // imgCurrentloc instead.
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // Animates to zoom 18 over 2000 ms.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(18), 2000, null);
        // A marker at the chosen point; the camera-move listener clears it on the next pan.
        markerOptions = new MarkerOptions()
                .position(latLng)
                .title("Marker Title")
                .snippet("Marker Snippet");
        mMap.addMarker(markerOptions);
    }

    @OnClick({R.id.txt_change, R.id.img_back, R.id.btn_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_location:
                // A logged-in user with Utility.newAddress set to 1 fills in the server form in
                // the bottom sheet.
                if (sessionManager.getBooleanData(SessionManager.login) && Utility.newAddress == 1) {
                    bottonAddressadd();

                } else {
                    // Otherwise the camera target and the two displayed texts become the session
                    // address at once. The society text is stored as landmark. The intro flag and
                    // Utility.changeAddress are set, then HomeActivity opens with refresh false
                    // and this screen finishes.
                    LatLng my_position = mMap.getCameraPosition().target;
                    MyAddress addres = new MyAddress();
                    addres.setLandmark(txtSociety.getText().toString());
                    addres.setAddress(txtAddress.getText().toString());
                    addres.setLatMap(String.valueOf(my_position.latitude));
                    addres.setLongMap(String.valueOf(my_position.longitude));
                    sessionManager.setAddress(addres);
                    sessionManager.setBooleanData(SessionManager.intro, true);
                    Utility.changeAddress = true;
                    Intent i = new Intent(MapActivity.this, HomeActivity.class);
                    i.putExtra("refresh", false);
                    startActivity(i);
                    finish();
                }

                break;
            case R.id.txt_change:
                // Closes the screen without the routing that onBackPressed does for the back
                // button.
                finish();
                break;
            case R.id.img_back:
                onBackPressed();
                break;

        }
    }

    public void bottonAddressadd() {
        // The camera target is captured when the sheet opens. The payload and the postcode lookup
        // both use this point even if the map moves behind the sheet.
        LatLng my_position = mMap.getCameraPosition().target;
        BottomSheetDialog mBottomSheetDialog;
        mBottomSheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        View sheetView = this.getLayoutInflater().inflate(R.layout.address_add, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The expand is posted with a 0 ms delay so it runs after the dialog has laid out
                // its design_bottom_sheet frame, which BottomSheetBehavior.from needs.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }, 0);
            }
        });

        // These locals hide the fields of the same names; this.txtSociety and this.txtAddress
        // below still refer to the map screen's views.
        TextView txtSociety = sheetView.findViewById(R.id.txt_society);
        TextView txtFullaadress = sheetView.findViewById(R.id.txt_fullaadress);
        TextView txtaddressview = sheetView.findViewById(R.id.txt_address);
        EditText edFlat = sheetView.findViewById(R.id.ed_flat);
        EditText edAparment = sheetView.findViewById(R.id.ed_aparment);
        // Editing a saved address keeps the house and landmark it was saved with.
        if (!TextUtils.isEmpty(hno)) {
            edFlat.setText(hno);
        }
        if (!TextUtils.isEmpty(landmark)) {
            edAparment.setText(landmark);
        }


        TextView txtHome = sheetView.findViewById(R.id.txt_home);
        TextView txtOffice = sheetView.findViewById(R.id.txt_office);
        TextView txtAther = sheetView.findViewById(R.id.txt_ather);
        TextView btnLocation = sheetView.findViewById(R.id.btn_location);
        RadioButton rbDefaultAddress = sheetView.findViewById(R.id.rb_default_address);
        View dummyView = sheetView.findViewById(R.id.dummy_view);
        edFlat.requestFocus();

        // Every touch on the house field registers one more layout listener on the sheet. The
        // keyboard counts as open when the hidden height is over 15% of the root. For example, a
        // 2000 px root with r.bottom at 1400 gives 600, which is over 300, so dummyView is shown.
        // Returning false lets the touch still focus the field.
        edFlat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                sheetView.getViewTreeObserver().addOnGlobalLayoutListener
                        (new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect r = new Rect();
                                sheetView.getWindowVisibleDisplayFrame(r);
                                int screenHeight = sheetView.getRootView().getHeight();

                                // r.bottom is the position above soft keypad or device button.
                                // if keypad is shown, the r.bottom is smaller than that before.
                                int keypadHeight = screenHeight - r.bottom;


                                if (keypadHeight > screenHeight * 0.15) {
                                    // keyboard is opened
                                    dummyView.setVisibility(View.VISIBLE);
                                } else {
                                    // keyboard is closed
                                    dummyView.setVisibility(View.GONE);
                                }
                            }
                        });

                return false;
            }
        });

        // A Tab key-down in the house field moves focus to the apartment field and is consumed.
        edFlat.setOnKeyListener((view, i, keyEvent) -> {

            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
            {
                switch (i)
                {
                    case KeyEvent.KEYCODE_TAB:
                        edAparment.requestFocus();
                        return true;
                    default:
                        break;
                }
            }
            return false;
        });

        // A Tab key-down in the apartment field is consumed, so focus does not leave it.
        edAparment.setOnKeyListener((view, i, keyEvent) -> {

            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
            {
                switch (i)
                {
                    case KeyEvent.KEYCODE_TAB:
                        return true;
                    default:
                        break;
                }
            }
            return false;
        });

        // The sheet starts with the texts currently shown on the map screen.
        txtSociety.setText(this.txtSociety.getText().toString());
        txtFullaadress.setText(this.txtAddress.getText().toString());
        // An address that is already primary hides the make-default toggle, so is_primary stays
        // "1".
        if (is_primary.equalsIgnoreCase("1")) {
            rbDefaultAddress.setVisibility(View.GONE);
        } else {
            rbDefaultAddress.setVisibility(View.VISIBLE);

        }

        // Each chip's listener receives that chip first and the other two after it.
        txtHome.setOnClickListener(new MapAddressClickListener(this, txtHome, txtOffice, txtAther, dummyView));
        txtOffice.setOnClickListener(new MapAddressClickListener(this, txtOffice, txtHome, txtAther, dummyView));
        txtAther.setOnClickListener(new MapAddressClickListener(this, txtAther, txtHome, txtOffice, dummyView));
        // Clicking the chip that matches atype highlights it. An atype matching none of the three
        // leaves all chips plain and atype unchanged.
        if (atype.equalsIgnoreCase("Home")) {
            txtHome.performClick();
        } else if (atype.equalsIgnoreCase("Office")) {
            txtOffice.performClick();
        } else if (atype.equalsIgnoreCase("Other")) {
            txtAther.performClick();
        }


        // isSelected holds the toggle state. A RadioButton click can check the button but never
        // uncheck it, so the state is set by hand both ways, and is_primary follows as "1" or "0".
        rbDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rbDefaultAddress.isSelected()) {
                    rbDefaultAddress.setChecked(true);
                    rbDefaultAddress.setSelected(true);
                    is_primary = "1";
                } else {
                    rbDefaultAddress.setChecked(false);
                    rbDefaultAddress.setSelected(false);
                    is_primary = "0";
                }

            }
        });

        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are checked in order, house then apartment. The first empty one gets
                // an error and nothing is sent.
                if (TextUtils.isEmpty(edFlat.getText().toString())) {
                    edFlat.setError("Enter House");
                } else if (TextUtils.isEmpty(edAparment.getText().toString())) {
                    edAparment.setError("Enter Apartment or Building or Landmark");
                } else {
                    if (TextUtils.isEmpty(atype)) {
                        atype = "Home";
                    }

                    // A postal code other than empty or "0" in the shared bundle means the
                    // geocoder supplied one. The form is then posted directly, with city, state
                    // and country from the bundle. Otherwise the postcode is fetched remotely
                    // first. The apartment text is used as both apartment and landmark.
                    if (addressBundle.getString("postalcode") != null && !addressBundle.getString("postalcode").equalsIgnoreCase("") && !addressBundle.getString("postalcode").equalsIgnoreCase("0")) {
                        custPrograssbar.prograssCreate(MapActivity.this);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            addAddress = txtFullaadress.getText().toString();
                            addHNO = edFlat.getText().toString();
                            addApartment = edAparment.getText().toString();
                            addLandmark = edAparment.getText().toString();
                            addIsPrimary = is_primary;
                            addLat = String.valueOf(my_position.latitude);
                            addLong = String.valueOf(my_position.longitude);

                            String getAndroidOd = String.valueOf(Utility.getAndroidOS());
                            jsonObject.put("uid", user.getId());
                            jsonObject.put("address", addAddress);
                            jsonObject.put("houseno", addHNO);
                            jsonObject.put("apartment", addApartment);
                            jsonObject.put("type", atype);
                            jsonObject.put("lat_map", my_position.latitude);
                            jsonObject.put("long_map", my_position.longitude);
                            jsonObject.put("aid", aid);
                            jsonObject.put("is_primary", addIsPrimary);
                            jsonObject.put("city", addressBundle.getString("city"));
                            jsonObject.put("state", addressBundle.getString("state"));
                            jsonObject.put("country", addressBundle.getString("country"));
                            jsonObject.put("pincode", addressBundle.getString("postalcode"));
                            jsonObject.put("device_type", "Android");
                            jsonObject.put("app_version", appversionName);
                            jsonObject.put("device_name", Build.BRAND + " " + Build.MODEL);
                            jsonObject.put("device_os", getAndroidOd);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("JsonAddressMap", jsonObject.toString());
                        // Posted to addressAdd with the tag "1", which callback matches to handle
                        // the reply.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        Call<JsonObject> call = APIClient.getInterface().addressAdd(body);
                        GetResult getResult = new GetResult();
                        getResult.setMyListener(MapActivity.this);
                        getResult.callForLogin(call, "1");
                    } else {
                        addAddress = txtFullaadress.getText().toString();
                        addHNO = edFlat.getText().toString();
                        addApartment = edAparment.getText().toString();
                        addLandmark = edAparment.getText().toString();
                        getPincodeFromOpenStreetMap(my_position.latitude, my_position.longitude);
                    }

                }


            }
        });
        mBottomSheetDialog.show();
    }

    /** The address type chip tapped in the address sheet: it is marked chosen, the other two not. */
    public void onAddressTypeClick(TextView chosen, TextView other1, TextView other2, View dummyView, View view) {
        // atype takes the chip's visible label, so the type sent to the server is exactly that
        // text. dummyView is hidden as a chip is picked.
        chosen.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        other1.setBackground(getResources().getDrawable(R.drawable.box));
        other2.setBackground(getResources().getDrawable(R.drawable.box));
        other1.setTextColor(getResources().getColor(R.color.black));
        other2.setTextColor(getResources().getColor(R.color.black));
        chosen.setTextColor(getResources().getColor(R.color.white));
        atype = chosen.getText().toString();
        dummyView.setVisibility(View.GONE);
    }

    /**
     * Sends a GET request to a public reverse-geocoding endpoint with lat and lon in the query.
     * The response is parsed into ExtractPincodeModel. The form is then posted in the same shape
     * as the direct path, but with town, state, country and postcode from the response.
     */
    void getPincodeFromOpenStreetMap(Double latitude, Double longitude) {
        Log.d("DialogBankListFragment $ ", "getPincodeFromOpenStreetMap: getPincodeFromOpenStreetMap");
        mRequestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest obreq = new JsonObjectRequest(Request.Method.GET, "https://geocode.maps.co/reverse?lat=" + latitude + "&lon=" + longitude, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();

                        ExtractPincodeModel home = gson.fromJson(response.toString(), ExtractPincodeModel.class);

                        getPostalCode = home.getAddress().getPostcode();

                        custPrograssbar.prograssCreate(MapActivity.this);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            addIsPrimary = is_primary;
                            // The coordinates come from the arguments, that is, the camera target
                            // captured when the sheet opened.
                            addLat = String.valueOf(latitude);
                            addLong = String.valueOf(longitude);

                            String getAndroidOd = String.valueOf(Utility.getAndroidOS());
                            jsonObject.put("uid", user.getId());
                            jsonObject.put("address", addAddress);
                            jsonObject.put("houseno", addHNO);
                            jsonObject.put("apartment", addApartment);
                            jsonObject.put("type", atype);
                            jsonObject.put("lat_map", latitude);
                            jsonObject.put("long_map", longitude);
                            jsonObject.put("aid", aid);
                            jsonObject.put("is_primary", addIsPrimary);
                            jsonObject.put("city", home.getAddress().getTown());
                            jsonObject.put("state", home.getAddress().getState());
                            jsonObject.put("country", home.getAddress().getCountry());
                            jsonObject.put("pincode", getPostalCode);
                            jsonObject.put("device_type", "Android");
                            jsonObject.put("app_version", appversionName);
                            jsonObject.put("device_name", Build.BRAND + " " + Build.MODEL);
                            jsonObject.put("device_os", getAndroidOd);
                            Log.d("DialogBankListFragment $ ", "onResponse: " + jsonObject.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("JsonAddressMap", jsonObject.toString());
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        Call<JsonObject> call = APIClient.getInterface().addressAdd(body);
                        GetResult getResult = new GetResult();
                        getResult.setMyListener(MapActivity.this);
                        getResult.callForLogin(call, "1");
                    }
                }, new Response.ErrorListener() {
            // A failed lookup is ignored. No progress dialog has been shown yet, no message
            // appears and the sheet stays open.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(obreq);
    }

    /**
     * The postcode from the latest remote lookup, read only inside the same response handler.
     */
    private String getPostalCode;

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                Home home = gson.fromJson(result.toString(), Home.class);

                if (home.getResult().equalsIgnoreCase("true")) {
                    // In checkout mode, the server's aid and the saved address become the session
                    // address and Utility.checkOutAId. The uid is taken from the userid extra.
                    if (Utility.checkOutAddress) {
                        Utility.checkOutAId = home.getAid();
                        MyAddress addres = new MyAddress();
                        addres.setType(atype);
                        addres.setHno(addHNO);
                        addres.setLandmark(addLandmark);
                        addres.setAddress(addAddress);
                        addres.setLatMap(addLat);
                        addres.setLongMap(addLong);
                        addres.setIsPrimary(addIsPrimary);
                        addres.setUid(userid);
                        addres.setId(home.getAid() + "");
                        sessionManager.setAddress(addres);
                    }

                    // Any other result leaves the sheet open. Parse errors are swallowed by the
                    // empty catch.
                    onBackPressed();
                }
            }
        } catch (Exception e) {

        }

    }


    @SuppressLint("MissingPermission")
    private void showCurrentLocationOnMapMoveMarker() {
        // When permissions are missing, this only requests them and returns; the button has to be
        // tapped again after they are granted.
        if (checkAndRequestPermissions()) {

            //check for current location also
            Task<Location> task = fusedLocationProviderClient.getLastLocation();
            task.addOnSuccessListener(MapActivity.this, mlocation -> {

                if (mlocation != null) { // Logic to handle location object
                    mMap.clear();
                    // Updates the chosen point and animates to zoom 18 over 500 ms. Geocoding then
                    // happens through the camera-idle listener.
                    mLatitude = mlocation.getLatitude();
                    mLongitude = mlocation.getLongitude();
                    LatLng latLng = new LatLng(mLatitude, mLongitude);
                    mMap.animateCamera(CameraUpdateFactory
                                    .newLatLngZoom(latLng,
                                            18),
                            500,
                            null);
                } else {
                    Utility.enableLoc(MapActivity.this);
                    Toast.makeText(MapActivity.this, "Location not Available", Toast.LENGTH_SHORT).show();
                }

            });
            task.addOnFailureListener(e -> {
                Log.e("eror-->", "" + e.toString());

                Toast.makeText(MapActivity.this, "Location Not Availabe", Toast.LENGTH_SHORT).show();
            });
        }

    }

    @SuppressLint("MissingPermission")
    private void showCurrentLocationOnMap() {
        // Same permission gate as above. It does not move the camera; it stores the fix and
        // geocodes it directly.
        if (checkAndRequestPermissions()) {

            //check for current location also
            Task<Location> task = fusedLocationProviderClient.getLastLocation();
            task.addOnSuccessListener(MapActivity.this, location -> {

                if (location != null) { // Logic to handle location object
                    mMap.clear();

                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                    getAddressByGeoCodingLatLng();
                } else {
                    Utility.enableLoc(MapActivity.this);
                    Toast.makeText(MapActivity.this, "Location not Available", Toast.LENGTH_SHORT).show();
                }

            });
            task.addOnFailureListener(e -> {
                Log.e("eror-->", "" + e.toString());
                Toast.makeText(MapActivity.this, "Location Not Availabe", Toast.LENGTH_SHORT).show();
            });
        }

    }

    /**
     * Collects the missing fine and coarse permissions and requests them with request code 2. It
     * returns true only when both are granted. For example, with fine denied and coarse granted,
     * only fine is requested and the result is false.
     */
    private boolean checkAndRequestPermissions() {
        int locationPermission = ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermision = ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);


        List<String> listPermissionsNeeded = new ArrayList<>();
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);

        }
        if (coarsePermision != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), 2);
            return false;
        }

        return true;
    }

    /**
     * True only for a non-null string made solely of ASCII letters and digits. A comma segment
     * with a leading space, such as " Main Road", fails because of the space.
     */
    public static boolean isAlphaNumeric(String s) {
        boolean b = false;
        String pattern = "^[a-zA-Z0-9]*$";
        if (s != null) {
            b = s.matches(pattern);
        }
        return b;
    }


    private void getAddressByGeoCodingLatLng() {
        Log.i("Stage19", "--->");

        // Does nothing while either coordinate is 0.
        if (mLatitude != 0 && mLongitude != 0) {
            Log.i("Stage20", "--->");

            if (Utility.popupWindow != null && Utility.popupWindow.isShowing()) {
                Utility.hideProgress();
            }

            Log.d("TAG", "getAddressByGeoCodingLatLng: START");

            // Cancels every tracked task with interruption. A cancelled AsyncTask skips
            // onPostExecute, so only the new task updates the texts.
            for (AsyncTask task : filterTaskList) {
                Log.i("Stage21", "--->");

                task.cancel(true);
            }
            Log.i("Stage22", "--->");

            filterTaskList.clear();
            GetAddressFromLatLng myTask = new GetAddressFromLatLng();
            filterTaskList.add(myTask);
            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mLatitude, mLongitude);
        }
    }

    private static final String BASE_URL = "https://maps.googleapis.com/maps/api/geocode/json?";

    /**
     * Takes latitude and longitude as two Doubles. It asks the platform Geocoder for one address,
     * writes the shared addressBundle and returns it, or returns null when there is no match.
     * Tasks run in parallel and all write the same bundle.
     */
    private class GetAddressFromLatLng extends AsyncTask<Double, Void, Bundle> {
        Double latitude, longitude;

        @Override
        protected void onPreExecute() {
            Log.i("Stage23", "--->");


            super.onPreExecute();
            Utility.showProgress(MapActivity.this);
            Log.i("Stage24", "--->");


        }

        @Override
        protected Bundle doInBackground(Double... params) {
            try {
                Log.i("Stage25", "--->");

                Log.i("LatLong", params[0].toString() + "--" + params[1].toString());
                Utility.hideProgress();
                latitude = params[0];
                longitude = params[1];


                Geocoder geocoder = new Geocoder(MapActivity.this, Locale.getDefault());
                StringBuilder strAddress = new StringBuilder();
                // An IOException here, for example when the geocoding service is unreachable, sets
                // the error key and still returns the bundle.
                List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                if (null != addressList && addressList.size() > 0) {
                    try {
                        // addressline2 starts as the sub-locality, or the feature name when that
                        // is null. The segment loop below may replace it.
                        String suburb = addressList.get(0).getSubLocality();
                        Log.i("Location", suburb + "");
                        if (suburb != null) {
                            addressBundle.putString("addressline2", suburb);
                        } else {
                            String suburb1 = addressList.get(0).getFeatureName();

                            addressBundle.putString("addressline2", suburb1);
                        }
                        String address = addressList.get(0).getAddressLine(0);
                        if (address != null) {
                            strAddress.append(address).append(" ");
                        }
                        String city = addressList.get(0).getLocality();
                        Log.i("Location2", city + "");
                        if (city != null) {
                            addressBundle.putString("city", city);
                        }
                        // City, state and country are appended whether or not they are null, since
                        // StringBuilder writes null as text. The postal code is appended only when
                        // present.
                        strAddress.append(city).append(" ");
                        String state = addressList.get(0).getAdminArea();
                        Log.i("Location3", state + "");
                        if (state != null) {
                            addressBundle.putString("state", state);
                        }
                        strAddress.append(state).append(" ");

                        String country = addressList.get(0).getCountryName();
                        Log.i("Location4", country + "");
                        if (country != null) {
                            addressBundle.putString("country", country);
                        }
                        strAddress.append(country).append(" ");


                        String pincode = addressList.get(0).getPostalCode();
                        Log.i("Location5", pincode + "");

                        if (pincode != null) {
                            addressBundle.putString("postalcode", pincode);
                            strAddress.append(pincode).append(" ");
                        }
                        addressBundle.putString("fulladdress", strAddress.toString());

                        // The first address line is split on commas, and each segment keeps its
                        // leading space.
                        String getAddressLine1 = addressList.get(0).getAddressLine(0);
                        Log.i("Location1", getAddressLine1);
                        boolean lineFound = false;

                        String apartmentname = getAddressLine1;

                        // Pick a building/society part of the address line as the second line
                        List<String> addressCompo = Arrays.asList(apartmentname.split(","));
                        if (addressCompo != null && addressCompo.size() > 0) {
                            for (int i = 0; addressCompo.size() > i; i++) {
                                String secondLine;
                                // A segment that mentions Apartment, Housing or Building, or
                                // mentions Society and does not start with a digit, becomes
                                // addressline2 unless one was already found. Take "12, Green Park
                                // Society, Main Road" as an example. Segment 0 sets segment 1 as a
                                // candidate: its last character is not a digit and the space makes
                                // it fail isAlphaNumeric. Segment 1 itself then matches Society
                                // and sets lineFound.
                                if ((lineFound || Character.isDigit(addressCompo.get(i).charAt(0)) || !addressCompo.get(i).contains(" Society"))
                                        && !addressCompo.get(i).contains(" Apartment") && !addressCompo.get(i).contains(" Housing") && !addressCompo.get(i).contains(" Building")) {
                                    // Reads segment 1 and its first character, so the line needs
                                    // at least two non-empty segments. Otherwise the catch below
                                    // sets error and returns what is already stored.
                                    if (!lineFound && !checkastring(addressCompo.get(1), addressCompo.get(1).length()) && !isAlphaNumeric(addressCompo.get(1))) {
                                        secondLine = addressCompo.get(1);
                                        addressBundle.putString("addressline2", secondLine);
                                    }
                                } else {
                                    secondLine = addressCompo.get(i);
                                    addressBundle.putString("addressline2", secondLine);
                                    lineFound = true;
                                }
                            }
                        }
                        Log.i("Location6", strAddress.toString());

                        return addressBundle;
                    } catch (Exception e) {
                        e.printStackTrace();
                        addressBundle.putBoolean("error", true);
                        return addressBundle;

                    }
                } else {
                    return null;
                }

            } catch (IOException e) {
                e.printStackTrace();
                addressBundle.putBoolean("error", true);
                return addressBundle;
            }

        }

        @Override
        protected void onPostExecute(Bundle address) {
            super.onPostExecute(address);
            Log.i("Stage26", "--->" + userPrimaryAdd + "--" + userSecondaryAdd + "--" + map_clicked);

            try {
                String fulladress = address.getString("fulladdress");
                String addline2 = address.getString("addressline2");

                Log.i("Stage27", userPrimaryAdd + "--" + map_clicked);

                // The first result after an intent or autocomplete pick shows userPrimaryAdd, then
                // clears it and sets map_clicked. Later results show the geocoded text.
                if (userPrimaryAdd != null && !userPrimaryAdd.isEmpty() && !map_clicked) {
                    txtSociety.setText(userPrimaryAdd);
                    userPrimaryAdd = null;
                    map_clicked = true;
                } else if (addline2 != null) {
                    txtSociety.setText(addline2);

                }

                if (fulladress != null) {
                    // The branch above may already have set map_clicked. So userSecondaryAdd
                    // appears here only when userPrimaryAdd was null or empty.
                    if (userSecondaryAdd != null && !userSecondaryAdd.isEmpty() && !map_clicked) {
                        txtAddress.setText("" + userSecondaryAdd);
                    } else {
                        txtAddress.setText("" + fulladress);
                    }
                } else {
                    // With no full address built, the caller-supplied secondary text is shown
                    // instead.
                    txtAddress.setText("" + userSecondaryAdd);
                }
                Utility.hideProgress();
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Worked example: a black 0xff000000 stroke XOR 0x00ffffff gives 0xffffffff, keeping the alpha
     * byte and inverting the colour.
     */
    @Override
    public void onPolygonClick(Polygon polygon) {
        // Flip the red, green and blue components of the polygon's stroke color.
        polygon.setStrokeColor(polygon.getStrokeColor() ^ 0x00ffffff);
        // Flip the components of the polygon's fill color
        polygon.setFillColor(polygon.getFillColor() ^ 0x00ffffff);
        // The toast needs the polygon to carry a tag, since toString is called on getTag().
        Toast.makeText(this, "Area type " + polygon.getTag().toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        // Switches the dotted pattern on and off. A null pattern or one without DOT becomes
        // dotted; a dotted one becomes solid.
        if ((polyline.getPattern() == null) || (!polyline.getPattern().contains(DOT))) {
            polyline.setPattern(PATTERN_POLYLINE_DOTTED);
        } else {
            polyline.setPattern(null);
        }
        // The toast needs the polyline to carry a tag.
        Toast.makeText(this, "Route type " + polyline.getTag().toString(), Toast.LENGTH_SHORT).show();
    }


    /**
     * Each pass overwrites flag, so the result depends only on the character at len - 1. For
     * example, "Sector 5" gives true, "5th Cross" gives false, and len 0 gives false.
     */
    private static boolean checkastring(String str, int len) {
        boolean flag = false;

        for (int i = 0; i < len; i++) {
            char ch = str.charAt(i);

            if (!Character.isDigit(ch)) {
                flag = false;
            } else {
                flag = true;
            }
        }

        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // The place name and address become the primary and secondary texts. onPause has
            // already reset map_clicked when the picker covered this screen, so the next geocode
            // result shows them.
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("AddPlace", place.toString());
                userPrimaryAdd = place.getName();
                userSecondaryAdd = place.getAddress();
                userAddress = place.getAddress();
                mLatitude = place.getLatLng().latitude;
                mLongitude = place.getLatLng().longitude;
                mMap.clear();
                isZooming = true;
                // A null location works here only because both coordinates were set just above and
                // onLocationChanged prefers them. A place at latitude or longitude exactly 0 would
                // not satisfy this.
                onLocationChanged((Location) null);
                getAddressByGeoCodingLatLng();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // An error result is read but nothing is shown to the user.
                Status status = Autocomplete.getStatusFromIntent(data);
            }
        }
    }

    /**
     * Frames a fixed rectangle, fills it red as a polygon and registers this activity for polyline
     * and polygon clicks.
     */
    private void callApibasedongeocoding() {
        LatLng northEast = new LatLng(18.5675, 73.9143);
        LatLng southWest = new LatLng(18.5470, 73.9026);
        // LatLngBounds needs the southwest corner first. southWest's latitude 18.5470 is below
        // northEast's 18.5675, and its longitude 73.9026 is below 73.9143. A bounds update with
        // padding 0 needs the map already laid out.
        LatLngBounds bounds = new LatLngBounds(southWest, northEast);
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        // Five vertices trace the corners and repeat the first to close the ring.
        PolygonOptions rectOptions = new PolygonOptions()
                .add(new LatLng(northEast.latitude, northEast.longitude),
                        new LatLng(northEast.latitude, southWest.longitude),
                        new LatLng(southWest.latitude, southWest.longitude),
                        new LatLng(southWest.latitude, northEast.longitude),
                        new LatLng(northEast.latitude, northEast.longitude));
        rectOptions.fillColor(Color.RED);
        // Get back the mutable Polygon
        Polygon polygon = mMap.addPolygon(rectOptions);
        mMap.setOnPolylineClickListener(this);
        mMap.setOnPolygonClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Makes the next geocode result prefer userPrimaryAdd again, which matters only while that
        // text is still non-empty.
        map_clicked = false;
        Log.i("MapMoved", "OnPause--");
    }

    /**
     * Removes the LocationManager updates registered on the API level 30 path of onMapReady, if
     * they are still active.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onBackPressed() {
        // The next screen depends on Utility.bcksource, which must not be null. An unknown source
        // opens nothing, and this screen always finishes.
        if (Utility.bcksource.equalsIgnoreCase("address_list")) {
            startActivity(new Intent(MapActivity.this, AddressListActivity.class));
        } else if (Utility.bcksource.equalsIgnoreCase("cart")) {
            myHelper = new MyHelper(this);
            List<MenuitemDataItem> cartdata = myHelper.getCData();
            if (cartdata != null && cartdata.size() > 0) {
                // The restaurant id of the first cart item picks between the two cart screens. An
                // empty cart opens neither.
                if (cartdata.get(0).getRid().equals("830")) {
                    startActivity(new Intent(MapActivity.this, MahaPrasadCartActivity.class));
                } else {
                    startActivity(new Intent(MapActivity.this, CartActivity.class));
                }
            }

        } else if (Utility.bcksource.equalsIgnoreCase("delivery_loc")) {
            startActivity(new Intent(MapActivity.this, DeliveryLocationActivity.class));
        }

        finish();

    }
}
