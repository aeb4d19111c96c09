/*
 * Callback that receives a failure described only as text.
 */
package org.cocos2dx.javascript.firestore.dao;

public interface OnLinkErrorListener {
    void onError(String error);
}
