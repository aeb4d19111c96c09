package com.evreNix;

/**
 * Base of every ad view: AdManager's one-second timer calls onUpdateTimer on each view.
 */
public abstract class TimerAbstract {
    public void onUpdateTimer() {
    }
}
