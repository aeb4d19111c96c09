// Small working replacement for Cloud Firestore's collection (com.google.firebase.firestore.CollectionReference).
package com.google.firebase.firestore;

/**
 * Builds paths by plain joining, without Firestore's segment-count check.
 */
public class CollectionReference {
    private final FirebaseFirestore db;
    private final String name;

    CollectionReference(FirebaseFirestore db, String name) {
        this.db = db;
        this.name = name;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, name + "/" + id);
    }
}
