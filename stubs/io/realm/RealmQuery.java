// Stand-in for Realm's query: matches the stored objects of one class by the value of a field.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final s store;
    private final Class<E> type;
    private final List<Field> fields = new ArrayList<>();
    private final List<Long> values = new ArrayList<>();

    RealmQuery(s store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    /** Keeps the objects whose field equals the value. */
    public RealmQuery<E> a(String field, long value) {
        fields.add(ae.field(type, field));
        values.add(value);
        return this;
    }

    /** All the matches. */
    public ae<E> a() {
        // Matches are copied when this runs, so later writes never show in them, unlike Realm's
        // results, which update live.
        ae<E> matches = new ae<>(store, type);
        for (Object object : store.objects) {
            if (type.isInstance(object) && matches(object)) {
                matches.add(type.cast(object));
            }
        }
        return matches;
    }

    /** The first match, or null. */
    public E b() {
        ae<E> matches = a();
        return matches.isEmpty() ? null : matches.get(0);
    }

    private boolean matches(Object object) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (((Number) fields.get(i).get(object)).longValue() != values.get(i)) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
