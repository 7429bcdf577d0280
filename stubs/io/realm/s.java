// Stand-in for Realm's database: an in-memory object store that lives as long as the app process.
// Writes are refused outside a write transaction, as the real store does.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class s {
    private static s instance;

    final List<Object> objects = new ArrayList<>();
    private boolean inTransaction;

    /** Starts a fresh store. */
    public static void a(Context context) {
        // Calling this again drops every stored object, while Realm's init keeps the data on disk.
        instance = new s();
    }

    public static s k() {
        if (instance == null) {
            throw new IllegalStateException("Call s.a(Context) before using the store");
        }
        return instance;
    }

    /** Begins a write transaction. */
    public void b() {
        if (inTransaction) {
            throw new IllegalStateException("A write transaction is already open");
        }
        inTransaction = true;
    }

    /** Commits the write transaction. */
    public void c() {
        checkInTransaction();
        inTransaction = false;
    }

    /** Creates and stores a new object of the class. */
    public <E> E a(Class<E> type) {
        checkInTransaction();
        try {
            E object = type.getDeclaredConstructor().newInstance();
            objects.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " needs a public constructor without arguments", e);
        }
    }

    /** Stores the given objects. */
    public void a(Iterable<?> items) {
        checkInTransaction();
        for (Object item : items) {
            // The items themselves are stored, so later changes to them, even outside a
            // transaction, change the store; Realm copies them in.
            objects.add(item);
        }
    }

    public <E> RealmQuery<E> b(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Writes are only allowed in a write transaction");
        }
    }
}
