// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served here): the user
// signed in through FirebaseAuth, known by the uid its custom token was issued for.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String mUid;

    FirebaseUser(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }
}
