/*
 * A background WorkManager worker that takes the restaurant stored in a static field of
 * RestaurantsActivity and builds a long Firebase Dynamic Link for it. It asks Firebase to shorten
 * that link, then posts the user id, restaurant id and short link as JSON to the
 * whatsappIntegration endpoint. doWork captures the session user and the restaurant into fields
 * and starts the shortening request. The completion listener then calls performAPICall, which
 * sends through GetResult with call number "1", and GetResult routes the reply to callback.
 */
package com.miverio.eatggy.Service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.miverio.eatggy.activity.RestaurantsActivity;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements GetResult.MyListener so GetResult can hand the server reply back to callback along
 * with the call number given to callForLogin.
 */
public class TimeJobIntentService extends Worker implements GetResult.MyListener{

    private static final String TAG = "APICallWorker";
    /**
     * These fields are filled in doWork and read again by the completion listener, which runs
     * after doWork has already returned.
     */
    SessionManager sessionManager;
    RestuarantDataItem restuarantDataItem1;
    User user;
    public TimeJobIntentService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);


    }


    @Override
    public Result doWork() {

        sessionManager=new SessionManager(getApplicationContext());
        user= sessionManager.getUserDetails("");
        // Reads whatever restaurant RestaurantsActivity last stored in its static field, so that
        // screen must have set it before this worker runs. A null value makes the getRestId call
        // below throw inside doWork.
        restuarantDataItem1 = RestaurantsActivity.restuarantDataItem1;
        // generateContentLink assembles the long link locally, and Firebase shortens it
        // asynchronously, delivering the outcome to the listener.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(generateContentLink(restuarantDataItem1.getRestId()).toString()))

                .buildShortDynamicLink()
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {

                        // The short link is forwarded only when shortening succeeds; on failure
                        // the task is logged and no request is sent.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();

                            Log.e("short link :- ", shortLink.toString());
                            performAPICall(user.getId(), restuarantDataItem1.getRestId(),shortLink.toString());

                        } else {
                            Log.e("short link firebase:-", task.toString());


                        }
                    }
                });


        // The short link is sent asynchronously once Firebase returns it
        return Result.success();
    }

    /**
     * Builds the body {user_id, link, rid}, sends it as application/json to whatsappIntegration
     * through GetResult with call number "1", and logs and swallows any exception from building or
     * dispatching.
     */
    private void performAPICall(String userId, String restId,  String link) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id", userId);
            jsonObject.put("link", link);
            jsonObject.put("rid", restId);






            Log.i("ReviewJson", jsonObject.toString());
            // Create a RequestBody instance from a String
            RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<JsonObject> call = APIClient.getInterface().whatsappIntegration(bodyRequest);
            GetResult getResult = new GetResult();
            // Registers this worker as the listener, so GetResult can deliver the reply to
            // callback.
            getResult.setMyListener(this);
            getResult.callForLogin(call, "1");

        } catch (Exception e) {
            Log.i("REVIEW", e.toString());
        }
    }


    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
            }





        } catch (Exception ex) {
            ex.toString();
        }


    }
    /**
     * Builds a long dynamic link whose deep link carries the restaurant id as the restIdd query
     * parameter, with a domain prefix, Android and iOS parameters, and a social preview title and
     * image. For example, rID "12" gives a deep link ending in "restIdd=12", and doWork then
     * passes the resulting URI to the shortener.
     */
    public Uri generateContentLink(String rID) {
        String URLL = "https://mealio.example/?restIdd="+rID;
        String domain = "https://links.mealio.example/";
        String imgl = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/mealio.jpeg?alt=media&token=YOUR_STORAGE_TOKEN";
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

}
