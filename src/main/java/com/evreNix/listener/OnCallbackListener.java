/*
 * A callback with no arguments; start_ fires it after reading the constants in debug mode.
 */
package com.evreNix.listener;

public interface OnCallbackListener {
    void onCallback();
}
