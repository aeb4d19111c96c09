// Small working replacement for the Play services Tasks API listener OnCanceledListener (com.google.android.gms.tasks).
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
