/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (only the members the app calls). The
 * real client gets its token from Google's servers, which can't be reached here, so the login and
 * OTP requests that wait for it would never be sent. This one hands out a token made once per
 * install and kept in the app's preferences.
 */
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<String> getToken() {
        android.content.SharedPreferences prefs = context.getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "local-" + UUID.randomUUID();
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
