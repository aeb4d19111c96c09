/*
 * Callback told whether deleting a document succeeded or not.
 */
package org.cocos2dx.javascript.firestore.dao;

public interface OnDeleteDocListener {
    void onDeleteDoc(boolean success);
}
