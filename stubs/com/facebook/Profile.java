// Stands in for the Facebook login SDK's user profile (com.facebook.Profile), a plain stand-in.
package com.facebook;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Name and first name return the id here; the real profile holds the user's names.
 */
public class Profile {
    private static Profile current;
    static final List<ProfileTracker> TRACKERS = new ArrayList<>();
    private final String id;

    Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker t : new ArrayList<>(TRACKERS)) t.onCurrentProfileChanged(old, profile);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return id;
    }

    public String getFirstName() {
        return id;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height);
    }
}
