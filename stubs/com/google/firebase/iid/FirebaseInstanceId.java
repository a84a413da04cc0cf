// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid, not on this build's
// classpath): the device's push token, made once per process without Google's server.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    private final String mToken = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public String getToken() {
        // Never null here; the library returns null until a token has been made.
        return mToken;
    }
}
