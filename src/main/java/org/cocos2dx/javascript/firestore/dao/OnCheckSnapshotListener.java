package org.cocos2dx.javascript.firestore.dao;

/** exist is a Boolean: whether the document exists. */
public interface OnCheckSnapshotListener {
    void onCheckSnapshot(Object exist);
}
