// Plain stand-in for the Facebook login SDK's ProfileTracker (com.facebook.ProfileTracker): it hears
// profile changes from when it is made until stopped.
package com.facebook;

public abstract class ProfileTracker {
    public ProfileTracker() {
        Profile.TRACKERS.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        Profile.TRACKERS.remove(this);
    }
}
