/*
 * A screen that shows one product for a fixed restaurant id, together with a paged gallery of
 * images and videos. onCreate wires the views and buttons, then sends two requests through
 * GetResult: the gallery page (call "2") and the product (call "1"). Both replies arrive in
 * callback, which branches on the call number. The product reply fills the header views and
 * dataItem; the view-cart button then clears the cart with helper.deleteCard, inserts dataItem,
 * and opens MahaPrasadCartActivity. Gallery pages accumulate in galleries, and tapping an entry
 * opens a dialog that plays the video in a WebView or shows the image, while share shortens a
 * dynamic link and offers it through a chooser.
 */
package com.miverio.eatggy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.adepter.AyodhyaimageAdapter;
import com.miverio.eatggy.model.AyodhyaImageVideosModel;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.model.Restorent;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements AyodhyaimageAdapter.RecyclerTouchListener so taps on gallery cells reach
 * onBannerItem, and GetResult.MyListener so network replies reach callback.
 */
public class AyodhyaProductActivity extends AppCompatActivity implements GetResult.MyListener, AyodhyaimageAdapter.RecyclerTouchListener {

    public Restorent restorent;
    LinearLayout lvl_bottom;
    MyHelper helper;
    TextView txtTitle, txtrupee, txtdescription, txtcount, txtQuantity, txt_item, txt_viewcart, txt_showmore;
    ImageButton img_mins, img_plus;
    SessionManager sessionManager;
    /**
     * Holds the current quantity. It is set to 1 when the product arrives and copied into
     * dataItem.
     */
    final int[] count = {0};
    CustPrograssbar custPrograssbar;
    ImageView img_back_cart, img_rest;
    MenuitemDataItem dataItem;

    /**
     * Parsed from the product's max_qty. A non-numeric value throws in callback and skips every
     * view update after it, so the cart bar stays hidden.
     */
    int maxQty = 0;
 RecyclerView gridview ;
    /**
     * Pages of gallery entries are appended here, and the size of this list is the offset for the
     * next page request. The adapter wraps this same list, so notifyDataSetChanged shows appended
     * entries.
     */
    List<AyodhyaImageVideosModel.GalleryData.Gallery> galleries=new ArrayList<>();
    /**
     * Stays false until the user taps show more. It decides whether callback "2" creates the
     * adapter or refreshes the existing one.
     */
    boolean showmore=false;
    String rid;
    private static boolean isClickInProgress = false;
    AyodhyaimageAdapter customAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayodhya_product);
        img_back_cart = findViewById(R.id.img_back_cart);
        img_rest = findViewById(R.id.img_rest);
        txtTitle = findViewById(R.id.txtTitle);
        txtrupee = findViewById(R.id.txtrupee);
        txtQuantity = findViewById(R.id.txtQuantity);
          txtcount = findViewById(R.id.txtcount);
        txtdescription = findViewById(R.id.txtdescription);
        img_mins = findViewById(R.id.img_mins);
        img_plus = findViewById(R.id.img_plus);
        lvl_bottom = findViewById(R.id.lvl_bottom);
        txt_item = findViewById(R.id.txt_item);
        txt_viewcart = findViewById(R.id.txt_viewcart);
         gridview = findViewById(R.id.gridview);
        // Lays out the gallery as a three-column grid.
        gridview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

         txt_showmore = findViewById(R.id.txt_showmore);
        helper = new MyHelper(this);
        sessionManager = new SessionManager(this);
        custPrograssbar = new CustPrograssbar();
        img_back_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        new SessionManager(this);
        txt_viewcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cart is cleared before the insert, so after this step it holds only this
                // product, with the quantity and rid set in callback "1".
                helper.deleteCard();
                helper.insertData(dataItem);
                Constants.opencart = true;
                Intent intent = new Intent(AyodhyaProductActivity.this, MahaPrasadCartActivity.class);
                startActivity(intent);
            }
        });

        // Each social button opens a fixed profile URL with ACTION_VIEW, leaving the choice of
        // handler to the system.
        findViewById(R.id.fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/mealioofficial"));
                startActivity(in);

            }
        });


        findViewById(R.id.insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/mealioofficial"));
                startActivity(in);

            }
        });


        findViewById(R.id.yt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/@mealioofficial"));
                startActivity(in);

            }
        });
        txt_showmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showmore is set before the request so the reply appends to the existing adapter
                // instead of replacing it. The offset sent is galleries.size(), so after a first
                // page of 3 entries the next request asks from offset 3.
                showmore=true;
                e_ayodhya_gallery_list();

            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Builds the long link locally and shortens it asynchronously. The share chooser
                // opens only on success; on failure the task text is shown in a toast.
                FirebaseDynamicLinks.getInstance()
                        .createDynamicLink()
                        .setLongLink(Uri.parse(generateContentLink().toString()))
                        .buildShortDynamicLink()
                        .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                            @Override
                            public void onComplete(@NonNull Task<ShortDynamicLink> task) {

                                if (task.isSuccessful()) {
                                    Uri shortLink = task.getResult().getShortLink();
                                    Uri previewLink = task.getResult().getPreviewLink();
                                    Log.e("short link firebase", shortLink.toString());

                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    int handWavingEmojiUnicode = 0x1F449;
                                    String emoji = getEmojiByUnicode(handWavingEmojiUnicode);
                                    String shareText = getString(R.string.share_text)+emoji;
                                    // The message combines whatever txtTitle shows when share is
                                    // tapped with the short link.
                                    intent.putExtra(Intent.EXTRA_TEXT, "Order from "+ txtTitle.getText().toString()+ " on Mealio \n"+shortLink.toString());

                                    startActivity(Intent.createChooser(intent, "Share Link"));
                                } else {
                                    Log.e("short link firebase:-", task.toString());

                                    Toast.makeText(AyodhyaProductActivity.this, "Try again" + task, Toast.LENGTH_SHORT).show();

                                }
                            }
                        });









            }
        });


        // The cart bar shows once the product has arrived (callback "1"), since view cart puts
        // that item in the cart.
        lvl_bottom.setVisibility(View.GONE);

        // Both requests go out back to back. Each one calls prograssCreate, and callback closes
        // the progress bar for every reply.
        e_ayodhya_gallery_list();

        // This id matches the rid written into dataItem in callback "1" and the restAId in
        // generateContentLink.
        getRestorentProduct("830");

    }
    /**
     * Character.toChars returns two chars, a surrogate pair, for code points above 0xFFFF. For
     * example, 0x1F449 yields a two-char String, while 0x41 yields one.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Builds the long dynamic link in the same way as the worker's version, but with the
     * restaurant id fixed in the restAId parameter and a different preview image.
     */
    public Uri generateContentLink() {
        String URLL = "https://mealio.example/?restAId=830";
        String domain = "https://links.mealio.example/";
        String imgl = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/ayodhya.jpeg?alt=media&token=YOUR_STORAGE_TOKEN";
        Uri link = Uri.parse(URLL);

        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(link)
                .setDomainUriPrefix(domain)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("YOUR_ANDROID_PACKAGE_NAME")
                                .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                                .setAppStoreId("YOUR_APP_STORE_ID")
                                .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Mealio").setDescription("").setImageUrl(Uri.parse(imgl)).build())
                .buildDynamicLink();

        return dynamicLink.getUri();


    }

    /**
     * Sends {rid, fid: "0"} to getRestorentProduct with call number "1". If a put fails, the stack
     * trace is printed and the request still goes out with whatever was added.
     */
    private void getRestorentProduct(String rid) {

        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("rid", rid);
            jsonObject.put("fid", "0");


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomeJson", jsonObject.toString());
        // Create a RequestBody instance from a String
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentProduct(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(AyodhyaProductActivity.this);
        getResult.callForLogin(call, "1");
    }

    /**
     * Requests the next gallery page from offset galleries.size(), so the first call sends 0. The
     * reply comes back as call number "2".
     */
    private void e_ayodhya_gallery_list() {

        custPrograssbar.prograssCreate(this);
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("offset", galleries.size());


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomeJson", jsonObject.toString());
        // Create a RequestBody instance from a String
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().e_ayodhya_gallery_list(bodyRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(AyodhyaProductActivity.this);
        getResult.callForLogin(call, "2");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        // The progress bar is closed on every reply before parsing, whichever call it belongs to.
        custPrograssbar.closePrograssBar();
        // Any exception while parsing, such as a missing field, an empty list or a bad number, is
        // logged, and the remaining UI updates for that reply are skipped.
        try {
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                restorent = gson.fromJson(result.toString(), Restorent.class);


                // Only a result of "true" fills the views and reveals the cart bar; any other
                // result leaves the bar hidden.
                if (restorent.getResult().equalsIgnoreCase("true")) {



                    // Every field comes from the first menu item of the first product group. An
                    // empty list throws and falls through to the catch.
                    Glide.with(this).load("https://master.mealio.example//" + restorent.getResultData().getProductData().get(0).getMenuitemData().get(0).getItemImg()).into(img_rest);
                    txtTitle.setText(restorent.getResultData().getProductData().get(0).getMenuitemData().get(0).getTitle());
                    txtdescription.setText(restorent.getResultData().getProductData().get(0).getMenuitemData().get(0).getCdesc());
                    dataItem = restorent.getResultData().getProductData().get(0).getMenuitemData().get(0);
                    maxQty = Integer.parseInt(restorent.getResultData().getProductData().get(0).getMenuitemData().get(0).getMax_qty());
                    txtQuantity.setText("Quantity : " + restorent.getResultData().getProductData().get(0).getMenuitemData().get(0).getMax_qty());
                    txt_item.setText(restorent.getResultData().getProductData().get(0).getMenuitemData().get(0).getMax_qty() + " Item");
                    txtrupee.setText(sessionManager.getStringData(SessionManager.currency) + " " + restorent.getResultData().getProductData().get(0).getMenuitemData().get(0).getPrice());


                    // Quantity starts at 1. The item is tagged with the restaurant that was
                    // requested ("830"), whichever route opened this screen.
                    count[0] = 1;
                    dataItem.setQty(count[0]);
                    dataItem.setRid("830");
                    txtcount.setText("" + count[0]);

                    // Calls the update methods of RestaurantsActivity and SearchProductActivity
                    // only when each has a live static instance; the null checks skip screens that
                    // are not open.
                    if (RestaurantsActivity.getInstance() != null) {

                        RestaurantsActivity.getInstance().update();
                        RestaurantsActivity.getInstance().adepterUpdate();
                    }
                    if (SearchProductActivity.getInstance() != null) {
                        SearchProductActivity.getInstance().adepterUpdate();
                    }

                    // The cart bar is shown only after dataItem has been fully prepared above.
                    lvl_bottom.setVisibility(View.VISIBLE);


                }


            }

            else if (callNo.equalsIgnoreCase("2")) {
                Gson gson = new Gson();
                AyodhyaImageVideosModel galleryPage = gson.fromJson(result.toString(), AyodhyaImageVideosModel.class);


                if (galleryPage.getResult().equalsIgnoreCase("true")) {

                    // An empty page hides show more. A page with fewer than 3 entries also hides
                    // it, but those entries are still appended; for example, a page of 2 adds both
                    // and removes the button.
                    if (galleryPage.getGalleryData().getGalleries().size()>0){


                    if (galleryPage.getGalleryData().getGalleries().size()<3){

                        txt_showmore.setVisibility(View.GONE);

                    }

                    for (int i = 0; i < galleryPage.getGalleryData().getGalleries().size(); i++) {
                        galleries.add(galleryPage.getGalleryData().getGalleries().get(i));

                    }

                    // The first page always arrives with showmore false, because onCreate leaves
                    // it unset; that page creates customAdapter, and later pages only refresh it.
                    if (showmore) {

                        customAdapter.notifyDataSetChanged();



                    } else {
                        // The adapter is built over the galleries list itself, so appending to
                        // that list and notifying is enough for later pages.
                        customAdapter=new AyodhyaimageAdapter(getApplicationContext(),galleries,this);
                        gridview.setAdapter(customAdapter);


                    }} else {

                        txt_showmore.setVisibility(View.GONE);
                    }


                } else {
                    txt_showmore.setVisibility(View.GONE);
                }


            }


        } catch (Exception ex) {
            Log.e("Error-->", ex.toString());
        }

    }

    @Override
    public void onBannerItem(AyodhyaImageVideosModel.GalleryData.Gallery videosDataItem, int pos) {

        // Inflate the custom dialog layout file

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.activity_image_videos, null);


        ImageView imgClose = customView.findViewById(R.id.imgClose);
        ImageView popupImg = customView.findViewById(R.id.popupImg);
        WebView webview = customView.findViewById(R.id.mWebView);
        new AyodhyaProductActivity.DownloadImageFromInternet(customView.findViewById(R.id.popupImg))
                .execute("https://master.mealio.example//"+videosDataItem.getImg_url());


        if (galleries.get(pos).getIs_img().equals("0")){

            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);

            webview.loadUrl(videosDataItem.getVideo_url());

            popupImg.setVisibility(View.GONE);

        }else {

            Glide.with(this).load("https://master.mealio.example/"+videosDataItem.getImg_url()).placeholder(R.drawable.ic_time_p_profile).into(popupImg);
            webview.setVisibility(View.GONE);
            popupImg.setVisibility(View.VISIBLE);

        }


        // Build an alert dialog with the custom layout
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);

        // Disable touch-outside dismissal of the dialog
        builder.setCancelable(false);

        final AlertDialog customDialog = builder.create();


        // Because the dialog is not cancelable, this button is its only way to close. For video
        // entries it also stops the WebView from loading.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                customDialog.dismiss();
                if (galleries.get(pos).getIs_img().equals("0")){
                    if (webview != null) {
                        webview.stopLoading();
                    }}
                customDialog.dismiss();

            }
        });


        // Set the dialog's background to be transparent
        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Show the custom alert dialog
        customDialog.show();


    }




    /**
     * Downloads a bitmap off the main thread. doInBackground opens the URL stream and decodes it;
     * on any exception it logs the error and returns null. onPostExecute runs on the main thread
     * and passes the result, null included, to setImageBitmap.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {


        ImageView imageView;

        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;
        }

        protected Bitmap doInBackground(String... urls) {
            String imageURL = urls[0];
            Bitmap bimage = null;
            try {
                InputStream in = new URL(imageURL).openStream();
                bimage = BitmapFactory.decodeStream(in);
                in.close();

            } catch (Exception e) {
                Log.e("Error Message", "" + e.getMessage());
                e.printStackTrace();
            }
            return bimage;
        }

        protected void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }
    }


}
