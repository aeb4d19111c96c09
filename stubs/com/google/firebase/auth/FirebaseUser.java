// Stands in for Firebase Auth's signed-in account (com.google.firebase.auth.FirebaseUser), a plain
// stand-in kept in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps an account's provider links only in memory, and linkWithCredential refuses a provider user
 * that another account owns with IllegalStateException, where the real SDK throws
 * FirebaseAuthUserCollisionException.
 */
public class FirebaseUser {
    private final String uid;
    /** providerId -> the user's id at that provider */
    final Map<String, String> providers = new LinkedHashMap<>();

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    static FirebaseUser linkedTo(AuthCredential c) {
        for (FirebaseUser u : FirebaseAuth.ACCOUNTS.values()) {
            if (c.uid.equals(u.providers.get(c.providerId))) return u;
        }
        return null;
    }

    /** Fails when that provider's user is already linked to another account. */
    public Task<FirebaseUser> linkWithCredential(AuthCredential credential) {
        return Task.call(() -> {
            FirebaseUser owner = linkedTo(credential);
            if (owner != null && owner != this) {
                throw new IllegalStateException("This credential is already associated with a different user account.");
            }
            providers.put(credential.providerId, credential.uid);
            return this;
        });
    }

    public Task<FirebaseUser> unlink(String providerId) {
        return Task.call(() -> {
            if (providers.remove(providerId) == null) throw new IllegalStateException("User was not linked to an account with the given provider.");
            return this;
        });
    }

    public List<UserInfo> getProviderData() {
        List<UserInfo> list = new ArrayList<>();
        for (String id : providers.keySet()) list.add(() -> id);
        return list;
    }
}
