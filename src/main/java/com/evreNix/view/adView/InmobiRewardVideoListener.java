/*
 * Passes InMobi rewarded events to InmobiRewardVideo, through the same interstitial listener type
 * as the plain interstitial. A fetch reports the bid for mPlacementId, and a load marks the ad
 * loaded or failed. Display, dismissal, click and unlocked rewards map to owner callbacks.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InmobiRewardVideoListener extends InterstitialAdEventListener {
    private final InmobiRewardVideo owner;

    public InmobiRewardVideoListener(InmobiRewardVideo thiz) {
        owner = thiz;
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
        owner.adLoaded(true);
    }

    @Override
    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
        // The bid from the fetched ad's metadata goes to the owner's bidding records for this
        // placement.
        owner.biddingRequestSuccess(owner.mPlacementId, adMetaInfo.getBid());
    }

    public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
        owner.biddingRequestError(owner.mPlacementId);
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        // The ad object is dropped before the failure is reported; the log uses code 0 and the
        // request status message.
        owner.mRewardVideo = null;
        owner.adLoadFailed();
        owner.logMessage(InMobiInterstitial.class.getSimpleName(), 0, inMobiAdRequestStatus.getMessage());
    }

    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
        owner.adShowed();
    }

    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        // A display failure is reported as a failed reward, not as a load failure.
        owner.adRewardFailed();
    }

    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        owner.adClosed();
    }

    @Override
    public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        owner.adClicked();
    }

    public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        // Any unlocked reward counts as rewarded; the reward map itself is not read.
        owner.adRewarded();
    }
}
