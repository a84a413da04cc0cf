// Stand-in for io.realm.internal.RealmObjectProxy (realm-android-library; Realm's native library
// does not load on this JVM): the interface of generated managed proxies. The in-memory store
// makes no proxies, so no class implements it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
