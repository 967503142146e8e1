package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database, its server and its client: one in-memory tree per
 * process (maps of children, strings and numbers as leaves), seeded from seed.json beside this
 * file with the data that the maker's server holds. Listeners are told of changes on the main
 * thread's looper, after the call that caused them returns.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private Object root;
    final List<Query.Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            InputStream seed = FirebaseDatabase.class.getResourceAsStream("seed.json");
            try (Scanner scanner = new Scanner(seed, "UTF-8").useDelimiter("\\A")) {
                // JSON integers stay Integer here; real Firebase returns whole numbers as Long.
                instance.root = normalize(new JSONObject(scanner.next()));
            } catch (JSONException e) {
                throw new DatabaseException("seed.json: " + e.getMessage(), e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** A copy of the value at the path, or null when there is none. */
    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return normalize(node);
    }

    /** Writes each value at its path (null deletes), then tells the listeners whose data changed. */
    void write(Map<List<String>, Object> values) {
        synchronized (this) {
            for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
                // No key check here; real Firebase rejects keys containing . # $ [ or ].
                root = put(root, entry.getKey(), 0, normalize(entry.getValue()));
            }
        }
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            registration.update();
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            map.remove(path.get(index));
        } else {
            map.put(path.get(index), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A deep copy as the tree holds it: maps become sorted maps, empty ones and nulls vanish. */
    private static Object normalize(Object value) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> children = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                children.put(key, json.opt(key));
            }
            value = children;
        }
        if (!(value instanceof Map)) {
            return value == JSONObject.NULL ? null : value;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = normalize(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
