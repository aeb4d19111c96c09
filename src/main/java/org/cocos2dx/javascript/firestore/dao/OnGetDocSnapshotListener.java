package org.cocos2dx.javascript.firestore.dao;

import com.google.firebase.firestore.DocumentSnapshot;

/** documentSnapshot is null when the read failed. */
public interface OnGetDocSnapshotListener {
    void onGetDocSnapshot(DocumentSnapshot documentSnapshot);
}
