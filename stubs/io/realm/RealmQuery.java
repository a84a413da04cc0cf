// Stand-in for io.realm.RealmQuery (realm-android-library; Realm's native library does not load on
// this JVM): conditions on the fields of one model class, matched against the in-memory store.
// Integer values match by number whatever their width (an int field equals a Long).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    final Class<E> mClass;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Object[]> mValues = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    /**
     * An empty array matches nothing here; Realm throws IllegalArgumentException for it.
     */
    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return condition(fieldName, (Object[]) values);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The stored objects that meet every condition, in the order they were added. */
    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : Realm.table(mClass)) {
            if (matches(object)) {
                rows.add(mClass.cast(object));
            }
        }
        return rows;
    }

    private RealmQuery<E> condition(String fieldName, Object... values) {
        mFields.add(Realm.field(mClass, fieldName));
        mValues.add(values);
        return this;
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < mFields.size(); i++) {
            Object actual = Realm.read(mFields.get(i), object);
            boolean any = false;
            for (Object value : mValues.get(i)) {
                any |= same(actual, value);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /**
     * A value whose type does not fit the field simply fails to match here; Realm throws
     * IllegalArgumentException for such a query.
     */
    private static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number && !(a instanceof Float || a instanceof Double)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }
}
