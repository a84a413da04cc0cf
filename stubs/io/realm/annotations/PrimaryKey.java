// Stand-in for io.realm.annotations.PrimaryKey (realm-annotations; Realm's native library does not
// load on this JVM): marks the field by which the in-memory Realm store tells objects apart.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
