// Small working replacement for Cloud Firestore's batched write (com.google.firebase.firestore.WriteBatch): commit
// applies every update or, when one would fail, none.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final List<DocumentReference> refs = new ArrayList<>();
    private final List<Map<String, Object>> updates = new ArrayList<>();

    public WriteBatch update(DocumentReference ref, String field, Object value) {
        refs.add(ref);
        updates.add(Collections.singletonMap(field, value));
        return this;
    }

    public Task<Void> commit() {
        return Task.call(() -> {
            for (int i = 0; i < refs.size(); i++) refs.get(i).check();
            for (int i = 0; i < refs.size(); i++) refs.get(i).apply(updates.get(i));
            return null;
        });
    }
}
