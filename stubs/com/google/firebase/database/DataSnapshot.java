package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;

/** Stand-in for the Realtime Database client's DataSnapshot (see FirebaseDatabase): a copy of the value at a path. */
public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object child = value;
        for (String key : path.split("/")) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), child);
    }

    public Object getValue() {
        return value;
    }

    /** The value as the class: a map fills a new instance through its setters, by property name. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map)) {
            // When String is requested, a number comes back here as its text, and a String setter
            // below gets the same treatment. The Firebase client throws a DatabaseException for
            // both conversions.
            return type.cast(value != null && type == String.class ? value.toString() : value);
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (name.length() > 3 && name.startsWith("set") && method.getParameterTypes().length == 1) {
                    Object property = ((Map<?, ?>) value).get(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                    if (property != null) {
                        method.invoke(object, method.getParameterTypes()[0] == String.class ? property.toString() : property);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new DatabaseException("Can't convert " + getKey() + " to " + type.getName(), e);
        }
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
