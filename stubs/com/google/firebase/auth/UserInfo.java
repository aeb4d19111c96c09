// Plain stand-in for Firebase Auth's provider entry of an account (com.google.firebase.auth.UserInfo).
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();
}
