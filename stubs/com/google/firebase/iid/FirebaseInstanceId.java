// Stands in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): a small working
// replacement. A token is made per sender and scope and kept until the instance id is deleted.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final Map<String, String> tokens = new HashMap<>();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken(String senderId, String scope) throws IOException {
        if (senderId == null || senderId.isEmpty()) throw new IOException("MISSING_SENDER_ID");
        return tokens.computeIfAbsent(senderId + "/" + scope, k -> UUID.randomUUID().toString().replace("-", ""));
    }

    public synchronized void deleteInstanceId() throws IOException {
        tokens.clear();
    }
}
