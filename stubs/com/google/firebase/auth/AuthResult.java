// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth, not served here): the result
// type of a sign-in Task. The app reads nothing from it.
package com.google.firebase.auth;

public interface AuthResult {
}
