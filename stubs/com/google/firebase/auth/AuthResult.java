// Stand-in for the unserved library com.google.firebase:firebase-auth: the result type of a
// sign-in task. The app only checks whether the task succeeded, so it carries nothing.
package com.google.firebase.auth;

public interface AuthResult {
}
