/*
 * Callback told, as a boolean, whether a login attempt succeeded.
 */
package org.cocos2dx.javascript.firestore.dao;

public interface OnLoginListener {
    void onLogin(boolean result);
}
