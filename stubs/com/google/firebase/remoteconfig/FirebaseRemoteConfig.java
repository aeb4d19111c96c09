// Stands in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): a
// small working replacement. The remote template is a JSON object of keys and values in the file
// named by the system property "firebase.remoteconfig.template"; nothing is fetched over the network.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseRemoteConfig {
    public static final String TEMPLATE = "firebase.remoteconfig.template";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private JSONObject values = new JSONObject();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Fetches the template and activates it. Fails when none is set or it can't be read; the values activated before stay. */
    public Task<Boolean> fetchAndActivate() {
        return Task.call(() -> {
            String file = System.getProperty(TEMPLATE);
            if (file == null) throw new IllegalStateException("No remote config template");
            values = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
            return true;
        });
    }

    /** The activated value (an object or array as its JSON text), or "" when the key has none. */
    public String getString(String key) {
        return values.optString(key, "");
    }
}
