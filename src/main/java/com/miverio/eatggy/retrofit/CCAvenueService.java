package com.miverio.eatggy.retrofit;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The merchant server's call that prepares a CCAvenue checkout (order id and request hash).
 */
public interface CCAvenueService {

    @POST("getCCAvenuePayment")
    Call<JsonObject> getCCAvenuePayment(@Body RequestBody body);
}
