// Stand-in for io.realm.exceptions.RealmMigrationNeededException (realm-android-library; Realm's
// native library does not load on this JVM). The in-memory store has no stored schema, so it
// never throws this.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
}
