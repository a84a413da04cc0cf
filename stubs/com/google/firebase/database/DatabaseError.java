// Stand-in for com.google.firebase.database.DatabaseError (firebase-database, not served here).
// The in-memory tree of this stand-in never fails or denies, so it makes none: completion
// listeners get null and onCancelled is never called.
package com.google.firebase.database;

/**
 * The library's DatabaseError also carries a code and details; this one keeps only the message.
 */
public class DatabaseError {

    private final String mMessage;

    DatabaseError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
