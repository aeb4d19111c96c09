/*
 * Adds rewards to the Fyber interstitial flow: setListeners attaches rewarded event listeners and
 * this object as reward listener, onAdRewarded records and reports the reward, and showAd clears
 * the record before each show.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;

/**
 * Fyber (Inneractive) rewarded video: the interstitial's spot with its own events listener, and
 * the reward through the SDK's rewarded listener.
 */
public class FyberNewRewardVideo extends FyberNewInterstitial implements InneractiveFullScreenAdRewardedListener {
    public boolean mRewarded;

    public FyberNewRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void setListeners(InneractiveFullscreenUnitController controller) {
        controller.setEventsListener(new FyberNewRewardVideoListener(this));
        controller.setRewardedListener(this);
    }

    @Override
    public void onAdRewarded(InneractiveAdSpot adSpot) {
        mRewarded = true;
        adRewarded();
    }

    @Override
    public void showAd(Object[] params) {
        // Cleared before the parent shows the ad, so a reward from an earlier show never counts
        // for this one.
        mRewarded = false;
        super.showAd(params);
    }
}
