// Stand-in for the unserved library com.google.firebase:firebase-auth: the phone credential
// (verification id and SMS code) that the FirebaseAuth stand-in signs in with.
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
