// Stand-in for the unserved library com.google.firebase:firebase-auth (sign-in service).
// Here it is a plain local sign-in: a phone credential that carries both a verification id and
// a code signs in at once; one without them fails. No Google server is contacted.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (credential == null || credential.verificationId == null || credential.smsCode == null
                || credential.smsCode.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The phone credential is incomplete."));
        }
        return Tasks.forResult(new AuthResult() {
        });
    }
}
