package com.miverio.eatggy.utiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miverio.eatggy.model.User;

/**
 * Process-wide state shared between screens, and a few small helpers.
 */
public class Utility {

    // -1 existing user, 0 forgot password, 1 new user, 2 user handed in the "user" extra,
    // 3 wallet activation.
    public static int isvarification;
    public static User profile;
    public static int walletamt = 0;
    public static String onesgid = "";
    public static boolean walletActivat = false;

    public static String tragectionID = "";
    public static String ccid = "";
    // "0" means nothing was debited by a gateway (cash on delivery).
    public static String netamountdebit = "0";
    public static String easeoid = "";
    public static String paymentId = "";
    public static int paymentsucsses = 0;
    public static String paytm_rid = "";
    public static boolean paytm_link = false;
    public static String make_pay_oid = "";

    // The screen that opened the map: "cart", "address_list" or "delivery_loc".
    public static String bcksource = "";
    public static int newAddress = 0;
    public static boolean changeAddress = false;
    public static boolean checkOutAddress = false;
    public static boolean getCurrentLoc = false;
    public static boolean OpenHome = false;
    public static int checkOutAId = 0;

    public static PopupWindow popupWindow;

    private static AlertDialog locationDialog;

    /** Asks the user to switch location on and opens the system's location settings. */
    public static void enableLoc(Activity activity) {
        if (activity.isFinishing() || (locationDialog != null && locationDialog.isShowing())) {
            return;
        }
        locationDialog = new AlertDialog.Builder(activity)
                .setTitle("Location is off")
                .setMessage("Turn on location to find restaurants near you.")
                .setPositiveButton("Turn on", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .create();
        locationDialog.show();
    }

    public static boolean hasGPSDevice(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    public static String getAndroidOS() {
        return Build.VERSION.RELEASE;
    }

    /** Shows a spinner over the activity in {@link #popupWindow}. */
    public static void showProgress(Activity activity) {
        hideNow();
        ProgressBar progressBar = new ProgressBar(activity);
        popupWindow = new PopupWindow(progressBar, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        try {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (RuntimeException e) {
            popupWindow = null;
        }
    }

    /** Hides the spinner; may be called from any thread. */
    public static void hideProgress() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideNow();
        } else {
            new Handler(Looper.getMainLooper()).post(Utility::hideNow);
        }
    }

    private static void hideNow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** The value under key in a reply object as text; "" when it is missing or null. */
    public static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Thanks the user for a review; OK closes the review screen. */
    public static void showThankYouDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Thank you!")
                .setMessage("Thanks for your feedback.")
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    activity.finish();
                })
                .show();
    }
}
