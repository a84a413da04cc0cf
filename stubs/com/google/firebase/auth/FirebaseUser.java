// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served here): the user
// signed in through FirebaseAuth with a custom token.
package com.google.firebase.auth;

public class FirebaseUser {
}
