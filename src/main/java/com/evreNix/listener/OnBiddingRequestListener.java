/*
 * Tells a view's owner how its bid request ended.
 */
package com.evreNix.listener;

import com.evreNix.view.adView.AdViewBase;

public interface OnBiddingRequestListener {
    void onSuccess(AdViewBase view);

    void onFailed(AdViewBase view);
}
