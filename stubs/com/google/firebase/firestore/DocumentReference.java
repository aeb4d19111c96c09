// Small working replacement for Cloud Firestore's document (com.google.firebase.firestore.DocumentReference): reads
// and writes on the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes go straight to the shared in-memory map and fail with IllegalStateException,
 * where Firestore raises FirebaseFirestoreException with PERMISSION_DENIED or NOT_FOUND.
 */
public class DocumentReference {
    private final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    /**
     * Reads from SERVER, whereas Firestore's own get() uses Source.DEFAULT, which falls back to
     * the cache.
     */
    public Task<DocumentSnapshot> get() {
        return get(Source.SERVER);
    }

    public Task<DocumentSnapshot> get(Source source) {
        return Task.call(() -> {
            db.checkNext();
            db.checkAccess(path);
            Map<String, Object> data = db.docs.get(path);
            return new DocumentSnapshot(data == null ? null : copy(data));
        });
    }

    /** Merges nested maps key by key into the document, making it when missing. */
    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        return Task.call(() -> {
            db.checkAccess(path);
            merge(db.docs.computeIfAbsent(path, p -> new LinkedHashMap<>()), data);
            return null;
        });
    }

    public Task<Void> update(String field, Object value) {
        return update(Collections.singletonMap(field, value));
    }

    /** Each key is a field path (dotted for nested fields); fails with NOT_FOUND when the document is missing. */
    public Task<Void> update(Map<String, Object> fields) {
        return Task.call(() -> {
            apply(fields);
            return null;
        });
    }

    void check() {
        db.checkAccess(path);
        if (!db.docs.containsKey(path)) throw new IllegalStateException("NOT_FOUND: No document to update: " + path);
    }

    void apply(Map<String, Object> fields) {
        check();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            String[] names = e.getKey().split("\\.");
            Map<String, Object> m = db.docs.get(path);
            for (int i = 0; i < names.length - 1; i++) {
                Object child = m.get(names[i]);
                if (!(child instanceof Map)) m.put(names[i], child = new LinkedHashMap<String, Object>());
                m = (Map<String, Object>) child;
            }
            m.put(names[names.length - 1], copyValue(e.getValue()));
        }
    }

    public Task<Void> delete() {
        return Task.call(() -> {
            db.checkAccess(path);
            db.docs.remove(path);
            return null;
        });
    }

    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object old = into.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else {
                into.put(e.getKey(), copyValue(e.getValue()));
            }
        }
    }

    private static Map<String, Object> copy(Map<String, Object> m) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) c.put(e.getKey(), copyValue(e.getValue()));
        return c;
    }

    private static Object copyValue(Object v) {
        return v instanceof Map ? copy((Map<String, Object>) v) : v;
    }
}
