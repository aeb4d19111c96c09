/*
 * Callback told, as a boolean, whether the user is logged out.
 */
package org.cocos2dx.javascript.firestore.dao;

public interface OnLogoutListener {
    void onLogout(boolean isLoggedOut);
}
