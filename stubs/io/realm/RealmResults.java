// Stand-in for io.realm.RealmResults (realm-android-library; Realm's native library does not load
// on this JVM): the objects a query found, as a List. Once a listener is added, the results follow
// the store: after each write transaction that touched their model class they are queried again
// and the listeners are told, on the main looper.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    final RealmQuery<E> mQuery;
    private List<E> mRows;
    private final List<RealmChangeListener<RealmResults<E>>> mListeners = new ArrayList<>();

    RealmResults(RealmQuery<E> query) {
        mQuery = query;
        mRows = query.rows();
    }

    @Override
    public E get(int location) {
        return mRows.get(location);
    }

    @Override
    public int size() {
        return mRows.size();
    }

    /**
     * A null listener is kept here; Realm throws IllegalArgumentException for it.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        mListeners.add(listener);
        Realm.sLiveResults.add(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty()) {
            Realm.sLiveResults.remove(this);
        }
    }

    void notifyChange() {
        mRows = mQuery.rows();
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(mListeners)) {
            listener.onChange(this);
        }
    }
}
