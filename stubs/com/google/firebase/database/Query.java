package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the Realtime Database client's Query (see FirebaseDatabase): listeners on a path,
 * its children in key order or, after orderByChild, in order of that child's value.
 */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String name) {
        return new Query(database, path, name);
    }

    /**
     * Nothing here ever fails, so this stub never calls onCancelled on any listener. The Firebase
     * client calls it when the server refuses the read, for example under its security rules.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(listener, null));
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(ref(), database.get(path));
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(null, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        unregister(listener);
    }

    DatabaseReference ref() {
        return new DatabaseReference(database, path);
    }

    private void register(Registration registration) {
        database.registrations.add(registration);
        registration.update();
    }

    private void unregister(Object listener) {
        for (Iterator<Registration> it = database.registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.query().path.equals(path)
                    && (registration.valueListener == listener || registration.childListener == listener)) {
                it.remove();
            }
        }
    }

    /** The keys of the children in this query's order: by the ordering child's value, ties by key. */
    private List<String> keys(final Map<String, Object> children) {
        List<String> keys = new ArrayList<>(children.keySet());
        if (orderBy != null) {
            Collections.sort(keys, (a, b) -> compare(orderValue(children.get(a)), orderValue(children.get(b))));
        }
        return keys;
    }

    private Object orderValue(Object child) {
        return child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    /** Missing values first, then booleans, numbers, strings, then maps. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof String || a instanceof Boolean) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return 0;
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2
                : value instanceof String ? 3 : 4;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : Collections.<String, Object>emptyMap();
    }

    /** One listener on this query; it remembers the last value told, to tell only changes. */
    final class Registration {
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        private Object last;
        private boolean told;

        Registration(ValueEventListener valueListener, ChildEventListener childListener) {
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        Query query() {
            return Query.this;
        }

        void update() {
            final Object now = database.get(path);
            if (told && Objects.equals(now, last)) {
                return;
            }
            final List<Runnable> events = new ArrayList<>();
            if (valueListener != null) {
                events.add(() -> valueListener.onDataChange(new DataSnapshot(ref(), now)));
            } else {
                childEvents(children(last), children(now), events);
            }
            last = now;
            told = true;
            FirebaseDatabase.post(() -> {
                if (database.registrations.contains(this)) {
                    for (Runnable event : events) {
                        event.run();
                    }
                }
            });
        }

        /** The removals, then each child of the new order added, changed or moved after the one before it. */
        private void childEvents(Map<String, Object> old, Map<String, Object> now, List<Runnable> events) {
            List<String> order = keys(old);
            for (String key : old.keySet()) {
                if (!now.containsKey(key)) {
                    order.remove(key);
                    final DataSnapshot snapshot = new DataSnapshot(ref().child(key), old.get(key));
                    events.add(() -> childListener.onChildRemoved(snapshot));
                }
            }
            List<String> keys = keys(now);
            for (int i = 0; i < keys.size(); i++) {
                final String key = keys.get(i);
                final String previous = i == 0 ? null : keys.get(i - 1);
                final DataSnapshot snapshot = new DataSnapshot(ref().child(key), now.get(key));
                int at = order.indexOf(key);
                if (at < 0) {
                    order.add(i, key);
                    events.add(() -> childListener.onChildAdded(snapshot, previous));
                    continue;
                }
                if (!now.get(key).equals(old.get(key))) {
                    events.add(() -> childListener.onChildChanged(snapshot, previous));
                }
                if (at != i) {
                    order.add(i, order.remove(at));
                    events.add(() -> childListener.onChildMoved(snapshot, previous));
                }
            }
        }
    }
}
