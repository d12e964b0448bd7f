package com.miverio.eatggy.retrofit;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a call and hands its reply to the listener with the caller's call number. Retrofit runs
 * the callback on the main thread. A failed call or a reply without a body is handed on as null.
 */
public class GetResult {

    private MyListener myListener;

    public void setMyListener(MyListener listener) {
        myListener = listener;
    }

    public void callForLogin(Call<JsonObject> call, String callNo) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    Log.e("GetResult", callNo + " --> HTTP " + response.code());
                }
                if (myListener != null) {
                    myListener.callback(response.body(), callNo);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("GetResult", callNo + " --> " + t);
                if (myListener != null) {
                    myListener.callback(null, callNo);
                }
            }
        });
    }

    public interface MyListener {
        void callback(JsonObject result, String callNo);
    }
}
