// Small working replacement for Firebase's app (com.google.firebase.FirebaseApp): its options are read from the
// app's string resources, as the real one reads the google-services values.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {
    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static FirebaseApp getInstance() {
        Context c = ActivityThread.currentApplication();
        int id = c.getResources().getIdentifier("gcm_defaultSenderId", "string", c.getPackageName());
        return new FirebaseApp(new FirebaseOptions(id == 0 ? null : c.getString(id)));
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
