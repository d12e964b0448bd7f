/*
 * Each method only builds a retrofit Call, and nothing is sent until the call is enqueued, which
 * GetResult.callForLogin does before handing the reply to its listener with a call number. The
 * interface is created against APIClient's base URL, and Gson parses every reply into a JsonObject
 * that callers read key by key, for example with Utility.text.
 */
package com.miverio.eatggy.retrofit;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's calls. Each one is a POST to the path named like the method, with a JSON body
 * where it takes one, and answers a JSON object.
 */
public interface UserService {

    /**
     * The request path is the annotation's string, not the method name, so renaming a method
     * changes nothing on the wire; the paths have no leading slash, so retrofit resolves them
     * under the base URL's path rather than at the host root.
     */
    @POST("loginUser")
    Call<JsonObject> loginUser(@Body RequestBody body);

    /**
     * As with every body-taking call here, the caller builds the RequestBody, content type
     * included, and retrofit sends its bytes unchanged.
     */
    @POST("verifyOTP")
    Call<JsonObject> verifyOTP(@Body RequestBody body);

    @POST("whatsappIntegration")
    Call<JsonObject> whatsappIntegration(@Body RequestBody body);

    @POST("updatetablepaymentorder")
    Call<JsonObject> updatetablepaymentorder(@Body RequestBody body);

    @POST("updatepaymentorder")
    Call<JsonObject> updatepaymentorder(@Body RequestBody body);

    @POST("getRestDetails")
    Call<JsonObject> getRestDetails(@Body RequestBody body);

    /**
     * The paths are strings the server matches exactly, so their spelling, as in getmakepatmt,
     * must stay as it is.
     */
    @POST("getmakepatmt")
    Call<JsonObject> getmakepatmt(@Body RequestBody body);

    @POST("getRestorentTop")
    Call<JsonObject> getRestorentTop(@Body RequestBody body);

    @POST("getRestorent")
    Call<JsonObject> getRestorent(@Body RequestBody body);

    @POST("getRestorentProduct")
    Call<JsonObject> getRestorentProduct(@Body RequestBody body);

    @POST("getRestorentFavrit")
    Call<JsonObject> getRestorentFavrit(@Body RequestBody body);

    @POST("getRestorentreview")
    Call<JsonObject> getRestorentreview(@Body RequestBody body);

    @POST("getCouponList")
    Call<JsonObject> getCouponList(@Body RequestBody body);

    @POST("getRestorentaddon")
    Call<JsonObject> getRestorentaddon(@Body RequestBody body);

    @POST("pushReview")
    Call<JsonObject> pushReview(@Body RequestBody body);

    @POST("eCartVisitUser")
    Call<JsonObject> eCartVisitUser(@Body RequestBody body);

    @POST("getcartData")
    Call<JsonObject> getcartData(@Body RequestBody body);

    @POST("addressList")
    Call<JsonObject> addressList(@Body RequestBody body);

    @POST("checkDeliverable")
    Call<JsonObject> checkDeliverable(@Body RequestBody body);

    @POST("e_get_distance_charges")
    Call<JsonObject> e_get_distance_charges(@Body RequestBody body);

    @POST("getOrderNow")
    Call<JsonObject> getOrderNow(@Body RequestBody body);

    @POST("easseBuzzPayment")
    Call<JsonObject> easseBuzzPayment(@Body RequestBody body);

    @POST("easebuzzTransaction")
    Call<JsonObject> easebuzzTransaction(@Body RequestBody body);

    @POST("getfilterData")
    Call<JsonObject> getfilterData(@Body RequestBody body);

    @POST("eDineInTimeSlots")
    Call<JsonObject> eDineInTimeSlots(@Body RequestBody body);

    @POST("eDineInNextDayTimeSlots")
    Call<JsonObject> eDineInNextDayTimeSlots(@Body RequestBody body);

    @POST("addressAdd")
    Call<JsonObject> addressAdd(@Body RequestBody body);

    @POST("getSlider")
    Call<JsonObject> getSlider();

    @POST("getHome")
    Call<JsonObject> getHome();

    @POST("e_get_popup_image")
    Call<JsonObject> e_get_popup_image();

    @POST("update_qr")
    Call<JsonObject> update_qr(@Body RequestBody body);

    /**
     * Its reply maps onto ExternalResponse, whose Result and rest_data keys hold the status and
     * the product list.
     */
    @POST("getexternalcart")
    Call<JsonObject> getexternalcart(@Body RequestBody body);

    @POST("eTableBooking")
    Call<JsonObject> eTableBooking(@Body RequestBody body);

    @POST("cancelDineIn")
    Call<JsonObject> cancelDineIn(@Body RequestBody body);

    @POST("getTableBooking")
    Call<JsonObject> getTableBooking(@Body RequestBody body);

    @POST("getPaymentTableBooking")
    Call<JsonObject> getPaymentTableBooking(@Body RequestBody body);

    @POST("getcheck")
    Call<JsonObject> getcheck(@Body RequestBody body);

    @POST("e_ayodhya_gallery_list")
    Call<JsonObject> e_ayodhya_gallery_list(@Body RequestBody body);

    @POST("eAppVisitUser")
    Call<JsonObject> eAppVisitUser(@Body RequestBody body);

    @POST("getpopularData")
    Call<JsonObject> getpopularData(@Body RequestBody body);

    @POST("homeRecentOrder")
    Call<JsonObject> homeRecentOrder(@Body RequestBody body);

    @POST("getOrderDetails")
    Call<JsonObject> getOrderDetails(@Body RequestBody body);

    @POST("cancelOrder")
    Call<JsonObject> cancelOrder(@Body RequestBody body);

    @POST("rateOrder")
    Call<JsonObject> rateOrder(@Body RequestBody body);

    @POST("registerUser")
    Call<JsonObject> registerUser(@Body RequestBody body);

    @POST("updateProfile")
    Call<JsonObject> updateProfile(@Body RequestBody body);

    @POST("changePassword")
    Call<JsonObject> changePassword(@Body RequestBody body);

    @POST("getSearchData")
    Call<JsonObject> getSearchData(@Body RequestBody body);
}
