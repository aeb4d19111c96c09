// Small working replacement for Cloud Firestore's read source (com.google.firebase.firestore.Source); every read here
// is from the in-memory store, the "server".
package com.google.firebase.firestore;

public enum Source {
    SERVER
}
