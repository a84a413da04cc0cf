// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served here):
// the realtime database as one in-memory tree shared by the whole process, written by the app
// and, from its server thread, by the backend stand-in, through the same public API.
// A node is a String, Long, Double, Boolean or a map of child key to node; empty nodes do not
// exist. Every write builds a new tree (unchanged subtrees are shared) under one lock, then posts
// to the main looper a value event to each listener whose path's value changed, and after those
// the write's CompletionListener. Children are ordered by key, integer keys first.
// FirebaseDatabase.reset() empties the tree and drops every listener (for tests).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase sInstance = new FirebaseDatabase();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asIndex(a);
            Integer y = asIndex(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private Object mRoot;
    private final List<Registration> mRegistrations = new ArrayList<>();
    private long mLastPushTime;
    private long mPushCount;

    private FirebaseDatabase() {
    }

    /**
     * No FirebaseApp is needed here; the library's getInstance throws IllegalStateException when
     * the default app is not initialized.
     */
    public static FirebaseDatabase getInstance() {
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    public static void reset() {
        synchronized (sInstance) {
            sInstance.mRoot = null;
            for (Registration registration : sInstance.mRegistrations) {
                registration.mActive = false;
            }
            sInstance.mRegistrations.clear();
        }
    }

    synchronized Object read(String path) {
        return get(mRoot, path);
    }

    /**
     * Sets each value (already in node form, null removes) at its absolute path, as one change.
     */
    synchronized void write(Map<String, Object> valuesByPath, final DatabaseReference ref,
                            final DatabaseReference.CompletionListener listener) {
        Object oldRoot = mRoot;
        for (Map.Entry<String, Object> entry : valuesByPath.entrySet()) {
            mRoot = set(mRoot, normalize(entry.getKey()).split("/"), 0, entry.getValue());
        }
        for (Registration registration : mRegistrations) {
            Object before = get(oldRoot, registration.mRef.getPath());
            Object after = get(mRoot, registration.mRef.getPath());
            if (before == null ? after != null : !before.equals(after)) {
                registration.deliver(after);
            }
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(null, ref);
                }
            });
        }
    }

    synchronized void addListener(DatabaseReference ref, ValueEventListener listener, boolean single) {
        Registration registration = new Registration(ref, listener);
        if (!single) {
            mRegistrations.add(registration);
        }
        registration.deliver(get(mRoot, ref.getPath()));
    }

    synchronized void removeListener(DatabaseReference ref, ValueEventListener listener) {
        for (int i = mRegistrations.size() - 1; i >= 0; i--) {
            Registration registration = mRegistrations.get(i);
            if (registration.mListener == listener && registration.mRef.getPath().equals(ref.getPath())) {
                registration.mActive = false;
                mRegistrations.remove(i);
            }
        }
    }

    /**
     * A unique key that sorts after every key made before it: 8 characters of time, 12 of count.
     */
    synchronized String nextPushKey() {
        mLastPushTime = Math.max(mLastPushTime, System.currentTimeMillis());
        // The library fills the last 12 characters at random; here they are a process-wide count,
        // so the first key ends in eleven "-" and a "0".
        mPushCount++;
        return encode(mLastPushTime, 8) + encode(mPushCount, 12);
    }

    static String normalize(String path) {
        StringBuilder result = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                result.append(result.length() == 0 ? "" : "/").append(segment);
            }
        }
        return result.toString();
    }

    @SuppressWarnings("unchecked")
    static Object get(Object node, String path) {
        for (String segment : normalize(path).split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object set(Object node, String[] path, int index, Object value) {
        if (index == path.length || path[index].isEmpty()) {
            return value;
        }
        Map<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            children.putAll((Map<String, Object>) node);
        }
        Object child = set(children.get(path[index]), path, index + 1, value);
        if (child == null) {
            children.remove(path[index]);
        } else {
            children.put(path[index], child);
        }
        return children.isEmpty() ? null : children;
    }

    private static Integer asIndex(String key) {
        try {
            int index = Integer.parseInt(key);
            return String.valueOf(index).equals(key) ? index : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value % 64));
            value /= 64;
        }
        return new String(chars);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Registration {
        final DatabaseReference mRef;
        final ValueEventListener mListener;
        volatile boolean mActive = true;

        Registration(DatabaseReference ref, ValueEventListener listener) {
            mRef = ref;
            mListener = listener;
        }

        void deliver(Object value) {
            final DataSnapshot snapshot = new DataSnapshot(mRef, value);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mActive) {
                        mListener.onDataChange(snapshot);
                    }
                }
            });
        }
    }
}
