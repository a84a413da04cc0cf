// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served here): custom-token
// sign-in without Google's server. The backend stand-in registers each custom token it issues
// with FirebaseAuth.registerCustomToken(String token, String uid); signInWithCustomToken succeeds
// for a registered token and fails for any other.
// Its Tasks are finished at once and call their listeners on the main looper.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {

    private static final FirebaseAuth sInstance = new FirebaseAuth();
    private static final Map<String, String> sIssuedTokens = new ConcurrentHashMap<>();

    private volatile FirebaseUser mCurrentUser;

    public static FirebaseAuth getInstance() {
        return sInstance;
    }

    /**
     * Called by the backend stand-in when it issues a custom token for the user uid.
     */
    public static void registerCustomToken(String token, String uid) {
        sIssuedTokens.put(token, uid);
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        String uid = token == null ? null : sIssuedTokens.get(token);
        if (uid == null) {
            return Tasks.forException(new Exception("The custom token is not valid"));
        }
        mCurrentUser = new FirebaseUser(uid);
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }

    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }
}
