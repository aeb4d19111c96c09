// Stands in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestore): a small working
// replacement keeping the documents in memory. As the security rules of a users collection do, a
// read or write of users/<id> is refused with PERMISSION_DENIED unless the signed-in user's uid is <id>.
// A read or wait for pending writes fails only after a test's own call (failNext).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** document path -> its fields */
    final Map<String, Map<String, Object>> docs = new HashMap<>();
    private Exception next;

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }

    public WriteBatch batch() {
        return new WriteBatch();
    }

    /** Writes are applied at once here, so none is ever pending. */
    public Task<Void> waitForPendingWrites() {
        return Task.call(() -> {
            checkNext();
            return null;
        });
    }

    /** A test's own call: the next read or wait fails with e, as a real one does offline or on a user change. */
    public void failNext(Exception e) {
        next = e;
    }

    void checkNext() throws Exception {
        Exception e = next;
        next = null;
        if (e != null) throw e;
    }

    void checkAccess(String path) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (path.startsWith("users/") && (user == null || !path.equals("users/" + user.getUid()))) {
            throw new IllegalStateException("PERMISSION_DENIED: Missing or insufficient permissions.");
        }
    }
}
