// Stands in for the Facebook login SDK's access token (com.facebook.AccessToken), a plain stand-in:
// a token is issued by the login screen stand-in for the account given there.
package com.facebook;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccessToken {
    private static final Map<String, String> ISSUED = new HashMap<>();
    private static AccessToken current;
    private final String token;

    AccessToken(String userId) {
        token = UUID.randomUUID().toString();
        ISSUED.put(token, userId);
    }

    /** The Facebook user the token was issued to (what Facebook's servers tell Firebase). */
    public static String userIdOf(String token) {
        return ISSUED.get(token);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public static void refreshCurrentAccessTokenAsync() {
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return false;
    }
}
