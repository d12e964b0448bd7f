package com.miverio.eatggy.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's retrofit client. The base URL is the setting "eatggy.api" (a system property),
 * which on this machine points at the backend replacement on the loopback address. Replies are
 * handed over on the main thread, as retrofit does on a device.
 */
public class APIClient {

    static final String BASE_URL_SETTING = "eatggy.api";
    static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    private static Retrofit retrofit;

    public static UserService getInterface() {
        return getRetrofit().create(UserService.class);
    }

    static synchronized Retrofit getRetrofit() {
        String baseUrl = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = build(baseUrl);
        }
        return retrofit;
    }

    static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
