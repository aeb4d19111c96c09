/*
 * Callback told whether a document update succeeded, with error text.
 */
package org.cocos2dx.javascript.firestore.dao;

public interface OnUpdateDocListener {
    void onUpdateDoc(boolean isSuccess, String error);
}
