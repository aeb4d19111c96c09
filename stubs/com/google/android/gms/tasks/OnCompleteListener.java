// Small working replacement for the Play services Tasks API listener OnCompleteListener (com.google.android.gms.tasks).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
