// Small working replacement for Firebase's app options (com.google.firebase.FirebaseOptions).
package com.google.firebase;

public class FirebaseOptions {
    private final String gcmSenderId;

    FirebaseOptions(String gcmSenderId) {
        this.gcmSenderId = gcmSenderId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }
}
