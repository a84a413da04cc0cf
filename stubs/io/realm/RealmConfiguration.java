// Stand-in for io.realm.RealmConfiguration (realm-android-library; Realm's native library does not
// load on this JVM). Every configuration opens the same in-memory store.
package io.realm;

public class RealmConfiguration {

    private final boolean mDeleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        // Never read: the store keeps no schema, so it never migrates.
        mDeleteRealmIfMigrationNeeded = builder.mDeleteRealmIfMigrationNeeded;
    }

    public static class Builder {

        private boolean mDeleteRealmIfMigrationNeeded;

        public Builder deleteRealmIfMigrationNeeded() {
            mDeleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
