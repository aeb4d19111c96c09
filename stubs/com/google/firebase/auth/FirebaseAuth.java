// Stands in for Firebase Auth (com.google.firebase.auth.FirebaseAuth), a plain stand-in: the accounts
// are kept in memory and nothing goes over the network.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    static final Map<String, FirebaseUser> ACCOUNTS = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The token names the account (made on first use); an empty token fails. */
    public Task<FirebaseUser> signInWithCustomToken(String token) {
        return Task.call(() -> {
            if (token == null || token.isEmpty()) throw new IllegalArgumentException("ERROR_INVALID_CUSTOM_TOKEN: empty token");
            return currentUser = ACCOUNTS.computeIfAbsent(token, FirebaseUser::new);
        });
    }

    /** Signs into the account linked to the credential's Facebook user, a new one when none is. */
    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        return Task.call(() -> {
            FirebaseUser user = FirebaseUser.linkedTo(credential);
            if (user == null) {
                user = new FirebaseUser(UUID.randomUUID().toString());
                ACCOUNTS.put(user.getUid(), user);
                user.providers.put(credential.providerId, credential.uid);
            }
            return currentUser = user;
        });
    }

    public void signOut() {
        currentUser = null;
    }
}
