package com.miverio.eatggy.utiles;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.miverio.eatggy.model.Home;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;

/**
 * The app's saved state in one SharedPreferences file. The key constants below are both the
 * preference names and the values callers pass. The user, the address and the home details are
 * kept as Gson JSON strings.
 */
public class SessionManager {

    private static final String PREF_NAME = "eatggy_session";
    private static final String USER = "user";
    private static final String ADDRESS = "address";
    private static final String HOME = "home";

    public static final String intro = "intro";
    public static final String login = "login";
    public static final String wallet = "wallet";
    public static final String currency = "currency";
    public static final String coupon = "coupon";
    public static final String couponcode = "couponcode";
    public static final String couponmax = "couponmax";
    public static final String couponmin = "couponmin";
    public static final String coupontype = "coupontype";
    public static final String couponfulldis = "couponfulldis";
    public static final String couponid = "couponid";
    public static final String fullcashback = "fullcashback";
    public static final String applied_couponId = "applied_couponId";
    public static final String istip = "istip";
    public static final String istax = "istax";
    public static final String tips = "tips";
    public static final String taxs = "taxs";
    public static final String walletname = "walletname";
    public static final String isFestivelTheme = "isFestivelTheme";
    public static final String restid = "restid";

    private final SharedPreferences mPrefs;
    private final Gson gson = new Gson();

    public SessionManager(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanData(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public void setBooleanData(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public int getIntData(String key) {
        return mPrefs.getInt(key, 0);
    }

    public void setIntData(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public String getStringData(String key) {
        return mPrefs.getString(key, "");
    }

    public void setStringData(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    /** The saved user, or null when nobody has logged in or skipped yet. */
    public User getUserDetails(String key) {
        String json = mPrefs.getString(USER, null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void setUserDetails(String key, User user) {
        mPrefs.edit().putString(USER, gson.toJson(user)).apply();
    }

    /** The saved address; an empty one when none is saved, as callers read it directly. */
    public MyAddress getAddress() {
        String json = mPrefs.getString(ADDRESS, null);
        return json == null ? new MyAddress() : gson.fromJson(json, MyAddress.class);
    }

    public void setAddress(MyAddress address) {
        mPrefs.edit().putString(ADDRESS, gson.toJson(address)).apply();
    }

    /** The last home reply, or null before the first one. */
    public Home getHomeDetails(String key) {
        String json = mPrefs.getString(HOME, null);
        return json == null ? null : gson.fromJson(json, Home.class);
    }

    public void setHomeDetails(String key, Home home) {
        mPrefs.edit().putString(HOME, gson.toJson(home)).apply();
    }
}
