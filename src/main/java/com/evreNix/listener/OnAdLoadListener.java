/*
 * Tells a view's owner whether its load succeeded or failed.
 */
package com.evreNix.listener;

import com.evreNix.view.adView.AdViewBase;

public interface OnAdLoadListener {
    void onLoaded(AdViewBase view);

    void onLoadFailed(AdViewBase view);
}
