// Plain stand-in for Firebase Auth's Facebook provider (com.google.firebase.auth.FacebookAuthProvider).
package com.google.firebase.auth;

import com.facebook.AccessToken;

public class FacebookAuthProvider {
    /** The credential of the Facebook user behind the access token. */
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", AccessToken.userIdOf(accessToken));
    }
}
