// Stand-in for io.realm.RealmObject (realm-android-library; Realm's native library does not load
// on this JVM): the base of the models kept in the in-memory Realm store (see Realm). An object is
// managed when the store made it; deleting it takes it out of the store and leaves it invalid.
// The state fields are transient, so Gson leaves them out of JSON.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject {

    transient boolean mManaged;
    transient boolean mDeleted;
    private transient List<RealmChangeListener> mListeners;

    public final void deleteFromRealm() {
        Realm.delete(this);
    }

    public final boolean isValid() {
        return !mDeleted;
    }

    /**
     * Takes a null listener or an unmanaged object here; Realm throws IllegalArgumentException for
     * either.
     */
    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
    }

    public final <E extends RealmObject> void removeChangeListener(RealmChangeListener<E> listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    boolean hasListeners() {
        return mListeners != null && !mListeners.isEmpty();
    }

    @SuppressWarnings("unchecked")
    void notifyChange() {
        if (mListeners != null && !mDeleted) {
            for (RealmChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onChange(this);
            }
        }
    }
}
