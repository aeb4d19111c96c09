// Small working replacement for the Play services Tasks API listener OnFailureListener (com.google.android.gms.tasks).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
