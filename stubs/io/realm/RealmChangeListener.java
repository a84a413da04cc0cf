// Stand-in for io.realm.RealmChangeListener (realm-android-library; Realm's native library does not
// load on this JVM): told on the main looper after a write transaction changed what it watches.
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T t);
}
