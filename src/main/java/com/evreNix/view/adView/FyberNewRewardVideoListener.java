/*
 * Passes Fyber fullscreen rewarded-video events to FyberNewRewardVideo. Impression, click and
 * dismissal map to owner callbacks, and the other events are ignored. No event here grants the
 * reward; only mRewarded, set by the owner, decides how a dismissal ends.
 */
package com.evreNix.view.adView;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

public class FyberNewRewardVideoListener implements InneractiveFullscreenAdEventsListener {
    private final FyberNewRewardVideo owner;

    public FyberNewRewardVideoListener(FyberNewRewardVideo thiz) {
        owner = thiz;
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

    }

    @Override
    public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
        // mShowStatus is cleared before adClosed so the close handling sees the ad as no longer
        // showing.
        owner.mShowStatus = false;
        owner.adClosed();
        // A dismissal without a reward also reports the reward as failed, after the close.
        if(!owner.mRewarded) {
            owner.adRewardFailed();
        }
    }

    @Override
    public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
        owner.adShowed();
    }

    @Override
    public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
        owner.adClicked();
    }
}
