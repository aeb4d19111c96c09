/*
 * Callback receiving how a check-then-add request ended, among four results.
 */
package org.cocos2dx.javascript.firestore.dao;

public interface OnCheckAddListener {
    enum CheckResult { Success, Exist, Failed, Cancel }

    void onCheckAdd(CheckResult result);
}
