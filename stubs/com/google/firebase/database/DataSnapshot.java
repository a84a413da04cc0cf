// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served here):
// the value at a path of the in-memory tree when an event was raised. getValue() gives a String,
// Long, Double, Boolean or a new Map of these; getValue(Class) maps it to an object through
// ClassMapper; a missing node gives null.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference mRef;
    private final Object mValue;

    DataSnapshot(DatabaseReference ref, Object value) {
        mRef = ref;
        mValue = value;
    }

    public String getKey() {
        return mRef.getKey();
    }

    public boolean exists() {
        return mValue != null;
    }

    public Object getValue() {
        return ClassMapper.deserialize(mValue, Object.class);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ClassMapper.deserialize(mValue, valueType);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(mRef.child(path), FirebaseDatabase.get(mValue, path));
    }

    public boolean hasChild(String path) {
        return FirebaseDatabase.get(mValue, path) != null;
    }

    @SuppressWarnings("unchecked")
    public long getChildrenCount() {
        return mValue instanceof Map ? ((Map<String, Object>) mValue).size() : 0;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) mValue).entrySet()) {
                children.add(new DataSnapshot(mRef.child(entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + mValue + " }";
    }
}
