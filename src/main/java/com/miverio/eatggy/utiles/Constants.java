/*
 * Holds app-wide mutable static fields that screens read and write to share state, such as the
 * order type, chosen tip, table booking, home data, restaurant list and one-shot flags. It also
 * holds the payment endpoints built from one base address and a helper that shows a styled top
 * snackbar. Because every field is static, a value stays set until some code overwrites it.
 */
package com.miverio.eatggy.utiles;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.BookTableModel;
import com.miverio.eatggy.model.Home;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.Tips;

import java.util.ArrayList;
import java.util.List;

public class Constants {


    public static boolean dinein =false;
    public static boolean deeplink =false;
    public static boolean makepaymentdinein =false;
    public static final String MERCHANT_SERVER_URL = "https://merchant.example/";
    /**
     * Both payment endpoints are concatenated from MERCHANT_SERVER_URL, so changing the base moves
     * both.
     */
    public static final String CCAVENUE_URL = MERCHANT_SERVER_URL + "ccavenue/ccavRequestHandler.php";
    public static final String CCAVENUE_DINE_URL = MERCHANT_SERVER_URL + "ccavenuedinein/ccavRequestHandler.php";
    public static boolean opencart =false;
    public static String setOrderType="";
    public static Tips setSelectedTip= null;
    public static BookTableModel bookTableModel=null;

    public static Home homeconstant=null;
    /**
     * This list is one shared mutable instance, so any code that adds to it changes what every
     * other reader sees.
     */
    public  static List<RestuarantDataItem> RestModel =new ArrayList();
    public static int productqty=0;

    public static int splash_open=0;
    public static int track_open=0;

    public static String bannerImg="";
    public static String bannerRestId="";
    public static String isAyodhya="";

    public static boolean isShowPopup=false;
    /**
     * Shows responseMsg for the long duration as a top snackbar with the launcher icon, a white
     * background and black text.
     */
    public static void showSnackbarWithImage(View view, String responseMsg) {
        TSnackbar snackbar = TSnackbar.make(view, responseMsg, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);

// Icon
        snackbar.setIconLeft(R.mipmap.ic_launcher, 44f); // Your left drawable resource id, drawable size in dp
        snackbar.setIconPadding(12);

// Max width
        snackbar.setMaxWidth(3000); // Max width of Snackbar in pixels

// Background
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#ffffff"));

// Text
        TextView  textView = snackbarView.findViewById(com.miverio.eatggy.R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);

        snackbar.show();
    }
}
