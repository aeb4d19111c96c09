// Small working replacement for Cloud Firestore's write options (com.google.firebase.firestore.SetOptions); set()
// here always merges, the one option the code uses.
package com.google.firebase.firestore;

public class SetOptions {
    public static SetOptions merge() {
        return new SetOptions();
    }
}
