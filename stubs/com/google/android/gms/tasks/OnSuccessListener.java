// Small working replacement for the Play services Tasks API listener OnSuccessListener (com.google.android.gms.tasks).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
