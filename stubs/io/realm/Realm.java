// Stand-in for io.realm.Realm (realm-android-library; Realm's native library does not load on this
// JVM): one in-memory object store per process, shared by every Realm instance and configuration.
// Objects are kept per model class, in the order added, as copies that the store makes through
// their no-argument constructors and declared fields (superclass fields too, up to RealmObject;
// static and transient ones left out), so the caller's objects stay unmanaged as with the real one.
// copyToRealmOrUpdate updates in place the stored object with the same @PrimaryKey value, or adds
// a copy; a field holding a RealmObject is stored the same way, in its own class, and linked.
// Writes need a transaction; cancelling one undoes its writes. After a commit, the listeners of
// the results and objects it touched (those that had listeners then) are told on the main looper. deleteAll (in a transaction) or
// deleteRealm empties the store.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm {

    private static final Map<Class<?>, List<RealmObject>> sTables = new HashMap<>();
    static final Set<RealmResults<?>> sLiveResults =
            Collections.newSetFromMap(new IdentityHashMap<RealmResults<?>, Boolean>());
    private static RealmConfiguration sDefaultConfiguration;

    // The open write transaction (the store has one writer): how to undo it, what it touched.
    private static List<Runnable> sUndo;
    private static Set<Class<?>> sChangedClasses;
    private static Set<RealmObject> sTouched;

    private final RealmConfiguration mConfiguration;

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        if (sDefaultConfiguration == null) {
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(sDefaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Each call gives a new instance, and no instance has to be closed. Realm instead hands
        // back a cached, reference-counted instance per thread and configuration, which must be
        // closed.
        return new Realm(configuration);
    }

    /**
     * The configuration is ignored, and the whole shared store is emptied. Objects already handed
     * out are marked invalid, and the result is always true. Realm deletes only that
     * configuration's files, and it throws IllegalStateException while instances of that
     * configuration are still open.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        for (List<RealmObject> table : sTables.values()) {
            for (RealmObject object : table) {
                object.mDeleted = true;
            }
        }
        sTables.clear();
        return true;
    }

    /** Nothing to do: every instance reads the one store as it is. */
    public void refresh() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        // The transaction state is static, so a second beginTransaction from any instance or
        // thread throws here. Realm throws only when that same instance is already in a write
        // transaction; a call from another thread waits for the write lock instead.
        if (sUndo != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        sUndo = new ArrayList<>();
        sChangedClasses = new HashSet<>();
        sTouched = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
    }

    public void commitTransaction() {
        checkInTransaction();
        final List<RealmResults<?>> changedResults = new ArrayList<>();
        for (RealmResults<?> results : sLiveResults) {
            if (sChangedClasses.contains(results.mQuery.mClass)) {
                changedResults.add(results);
            }
        }
        final List<RealmObject> changedObjects = new ArrayList<>();
        for (RealmObject object : sTouched) {
            if (object.hasListeners()) {
                changedObjects.add(object);
            }
        }
        sUndo = null;
        sChangedClasses = null;
        sTouched = null;
        // Listeners are always told on the main looper here. Realm tells them on the looper of the
        // thread where their Realm instance was opened.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (RealmResults<?> results : changedResults) {
                    results.notifyChange();
                }
                for (RealmObject object : changedObjects) {
                    object.notifyChange();
                }
            }
        });
    }

    public void cancelTransaction() {
        checkInTransaction();
        for (int i = sUndo.size() - 1; i >= 0; i--) {
            sUndo.get(i).run();
        }
        sUndo = null;
        sChangedClasses = null;
        sTouched = null;
    }

    public boolean isInTransaction() {
        return sUndo != null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
        @SuppressWarnings("unchecked")
        E stored = (E) store(object);
        return stored;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void deleteAll() {
        checkInTransaction();
        final Map<Class<?>, List<RealmObject>> before = new HashMap<>(sTables);
        for (Map.Entry<Class<?>, List<RealmObject>> entry : sTables.entrySet()) {
            for (RealmObject object : entry.getValue()) {
                object.mDeleted = true;
            }
        }
        sTables.clear();
        sChangedClasses.addAll(before.keySet());
        sUndo.add(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<Class<?>, List<RealmObject>> entry : before.entrySet()) {
                    for (RealmObject object : entry.getValue()) {
                        object.mDeleted = false;
                    }
                    sTables.put(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    static void delete(final RealmObject object) {
        checkInTransaction();
        if (!object.mManaged || object.mDeleted) {
            throw new IllegalStateException("Object malformed: missing object in Realm.");
        }
        final List<RealmObject> table = table(object.getClass());
        int i = 0;
        while (table.get(i) != object) {
            i++;
        }
        final int index = i;
        table.remove(index);
        object.mDeleted = true;
        sChangedClasses.add(object.getClass());
        sUndo.add(new Runnable() {
            @Override
            public void run() {
                table.add(index, object);
                object.mDeleted = false;
            }
        });
    }

    /** Stores a copy of the object, or updates the stored one with its primary key; returns it. */
    private static RealmObject store(RealmObject object) {
        if (object.mManaged && !object.mDeleted) {
            return object;
        }
        Class<? extends RealmObject> clazz = object.getClass();
        final List<RealmObject> table = table(clazz);
        Field key = primaryKey(clazz);
        RealmObject stored = null;
        if (key != null) {
            Object keyValue = read(key, object);
            for (RealmObject candidate : table) {
                Object candidateKey = read(key, candidate);
                if (keyValue == null ? candidateKey == null : keyValue.equals(candidateKey)) {
                    stored = candidate;
                }
            }
        }
        final List<Field> fields = fields(clazz);
        if (stored == null) {
            final RealmObject added = newInstance(clazz);
            added.mManaged = true;
            table.add(added);
            sUndo.add(new Runnable() {
                @Override
                public void run() {
                    table.remove(table.size() - 1);
                    added.mDeleted = true;
                }
            });
            stored = added;
        } else {
            final RealmObject updated = stored;
            final Object[] old = new Object[fields.size()];
            for (int i = 0; i < old.length; i++) {
                old[i] = read(fields.get(i), updated);
            }
            sUndo.add(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < old.length; i++) {
                        write(fields.get(i), updated, old[i]);
                    }
                }
            });
        }
        for (Field field : fields) {
            Object value = read(field, object);
            write(field, stored, value instanceof RealmObject ? store((RealmObject) value) : value);
        }
        sChangedClasses.add(clazz);
        sTouched.add(stored);
        return stored;
    }

    static List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = sTables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            sTables.put(clazz, table);
        }
        return table;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static RealmObject newInstance(Class<? extends RealmObject> clazz) {
        try {
            Constructor<? extends RealmObject> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getSimpleName()
                    + ": it needs a no-argument constructor", e);
        }
    }

    private static void checkInTransaction() {
        if (sUndo == null) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }
}
