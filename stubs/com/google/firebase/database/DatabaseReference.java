// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served
// here): a path ("a/b/c", "" for the root) in the in-memory tree of FirebaseDatabase. Values
// written are mapped to nodes by ClassMapper (objects through their public fields and getters).
// Listeners and completion listeners are called on the main looper.
package com.google.firebase.database;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    private final FirebaseDatabase mDatabase;
    private final String mPath;

    DatabaseReference(FirebaseDatabase database, String path) {
        mDatabase = database;
        mPath = path;
    }

    String getPath() {
        return mPath;
    }

    public DatabaseReference child(String path) {
        // Segments are not checked here; the library's child throws DatabaseException on ".", "#",
        // "$", "[" or "]".
        return new DatabaseReference(mDatabase, FirebaseDatabase.normalize(mPath + "/" + path));
    }

    public String getKey() {
        return mPath.isEmpty() ? null : mPath.substring(mPath.lastIndexOf('/') + 1);
    }

    public DatabaseReference getRef() {
        return this;
    }

    public DatabaseReference push() {
        return child(mDatabase.nextPushKey());
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    public void setValue(Object value, CompletionListener listener) {
        mDatabase.write(Collections.singletonMap(mPath, ClassMapper.serialize(value)), this, listener);
    }

    /**
     * Each key is a path below this reference ("a", "/a/b/c"); all values are set as one change.
     */
    public void updateChildren(Map<String, Object> update) {
        updateChildren(update, null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(mPath + "/" + entry.getKey(), ClassMapper.serialize(entry.getValue()));
        }
        mDatabase.write(values, this, listener);
    }

    public void removeValue() {
        setValue(null, null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        mDatabase.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        mDatabase.removeListener(this, listener);
    }
}
