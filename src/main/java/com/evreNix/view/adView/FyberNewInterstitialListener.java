/*
 * Passes Fyber fullscreen interstitial events to FyberNewInterstitial: impression becomes shown,
 * click becomes clicked, and dismissal becomes closed. External-app, internal-browser and
 * display-error events leave the owner unchanged.
 */
package com.evreNix.view.adView;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

public class FyberNewInterstitialListener implements InneractiveFullscreenAdEventsListener {
    private final FyberNewInterstitial owner;

    public FyberNewInterstitialListener(FyberNewInterstitial thiz) {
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
        // mShowStatus is cleared before adClosed runs, so the owner's close handling already sees
        // the ad as no longer showing.
        owner.mShowStatus = false;
        owner.adClosed();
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
