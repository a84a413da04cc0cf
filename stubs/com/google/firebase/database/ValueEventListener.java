// Stand-in for com.google.firebase.database.ValueEventListener (firebase-database, not served
// here): told, on the main looper, the value at a database path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
