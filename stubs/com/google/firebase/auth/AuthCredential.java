// Plain stand-in for Firebase Auth's credential (com.google.firebase.auth.AuthCredential): the user at a provider.
package com.google.firebase.auth;

public class AuthCredential {
    final String providerId;
    final String uid;

    AuthCredential(String providerId, String uid) {
        this.providerId = providerId;
        this.uid = uid;
    }
}
