// Stand-in for the unserved library com.google.firebase:firebase-auth: builds the phone
// credential (verification id and the SMS code the user typed) that the FirebaseAuth stand-in
// signs in with. No Google server is contacted.
package com.google.firebase.auth;

public class PhoneAuthProvider {

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
