/*
 * Passes InMobi interstitial events to InmobiInterstitial across two stages. The fetch result
 * reports a bid or a bid error for the owner's mPlacementId. The load and display results then
 * mark the ad loaded, failed, shown, closed or clicked.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InmobiInterstitialListener extends InterstitialAdEventListener {
    private final InmobiInterstitial owner;

    public InmobiInterstitialListener(InmobiInterstitial inmobiInterstitial) {
        owner = inmobiInterstitial;
    }

    @Override
    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
        owner.adLoaded(true);
    }

    @Override
    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
        // The bid from the fetched ad's metadata goes to the owner's bidding records for this
        // placement.
        owner.biddingRequestSuccess(owner.mPlacementId, adMetaInfo.getBid());
    }

    public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
        // A failed fetch reports a bidding error for the placement, without marking the load
        // failed.
        owner.biddingRequestError(owner.mPlacementId);
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        // The ad object is dropped before the failure is reported, so the owner holds no ad when
        // its failure handling runs. The log uses code 0 and the request status message.
        owner.mInterstitialAd = null;
        owner.adLoadFailed();
        owner.logMessage(InMobiInterstitial.class.getSimpleName(), 0, inMobiAdRequestStatus.getMessage());
    }

    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
        owner.adShowed();
    }

    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        owner.adClosed();
    }

    @Override
    public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        owner.adClicked();
    }
}
