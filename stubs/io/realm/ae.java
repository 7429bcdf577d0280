// Stand-in for Realm's query results: a list of the stored objects themselves.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

public class ae<E> extends ArrayList<E> {
    private final s store;
    private final Class<E> type;

    ae(s store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    /** Deletes these objects from the store. */
    public void a() {
        store.checkInTransaction();
        for (E item : this) {
            // Deleted objects stay in this list, while Realm's results drop them at once.
            store.objects.removeIf(object -> object == item);
        }
    }

    /** These objects sorted ascending by the field, nulls first. */
    @SuppressWarnings("unchecked")
    public ae<E> a(String fieldName) {
        Field field = field(type, fieldName);
        ae<E> sorted = new ae<>(store, type);
        sorted.addAll(this);
        sorted.sort(Comparator.comparing(item -> {
            try {
                return (Comparable<Object>) field.get(item);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, Comparator.nullsFirst(Comparator.naturalOrder())));
        return sorted;
    }

    static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(type.getSimpleName() + " has no field " + name, e);
        }
    }
}
