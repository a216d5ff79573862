/*
 * Stand-in for Realm (served only as an Android AAR with native code): one in-memory store for the
 * process, rows kept per class by their @PrimaryKey field. Reads and writes copy the rows, so a
 * row read is changed in the store only by writing it back (copyToRealmOrUpdate). Writes need a
 * transaction; a transaction whose execute throws leaves the store as it was.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> STORE = new HashMap<>();
    private static volatile boolean initialized;

    private boolean inTransaction;

    private Realm() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call gives a new instance with its own transaction flag, while Realm keeps its
        // instances cached and counted per thread.
        return new Realm();
    }

    /**
     * Does nothing here, while Realm releases the instance and its resources on close.
     */
    public void close() {
    }

    /**
     * Runs the transaction under the store's lock; when it throws, the store is put back and the
     * exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            Map<Class<?>, LinkedHashMap<Object, RealmObject>> before = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> e : STORE.entrySet()) {
                before.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            }
            inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                STORE.clear();
                STORE.putAll(before);
                throw e;
            } finally {
                inTransaction = false;
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the row under its primary key, replacing the row stored there; returns the
     * copy.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        E copy = copy(object);
        synchronized (LOCK) {
            rows(object.getClass()).put(fieldValue(object, primaryKey(object.getClass()).getName()), copy);
        }
        // Returns a detached copy, unlike Realm, which returns a managed object whose setters
        // change the stored row inside the transaction; here such changes take effect only when
        // written back.
        return copy(copy);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (LOCK) {
            rows(clazz).clear();
        }
    }

    void delete(RealmObject row) {
        checkInTransaction();
        synchronized (LOCK) {
            rows(row.getClass()).remove(fieldValue(row, primaryKey(row.getClass()).getName()));
        }
    }

    <E extends RealmObject> List<E> find(Class<E> clazz, List<String> fields, List<Object> values) {
        List<E> found = new ArrayList<>();
        synchronized (LOCK) {
            for (RealmObject row : rows(clazz).values()) {
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++) {
                    match = Objects.equals(fieldValue(row, fields.get(i)), values.get(i));
                }
                if (match) {
                    // Rows found are copies, unlike Realm's live managed results, so later writes
                    // do not show in rows already read.
                    found.add(copy(clazz.cast(row)));
                }
            }
        }
        return found;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static LinkedHashMap<Object, RealmObject> rows(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> rows = STORE.get(clazz);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            STORE.put(clazz, rows);
        }
        return rows;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object fieldValue(Object row, String name) {
        for (Field field : fields(row.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    return field.get(row);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "'");
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E row) {
        try {
            Constructor<?> constructor = row.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : fields(row.getClass())) {
                field.set(copy, field.get(row));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
