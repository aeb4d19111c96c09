/*
 * Loads a Tapjoy rewarded placement and turns the placement's callbacks into the ad view's load,
 * show, click, close and failure events. loadAd creates the placement with a
 * RewardPlacementListener bound to this view, attaches a video listener, then requests content. A
 * request that succeeds with no content counts as a failed load, while onContentReady reports a
 * successful one.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

/**
 * Tapjoy rewarded placement; the unit's id is "sdkKey$placementName". Works as TapjoyInterstitial;
 * RewardPlacementListener reports no reward, so the reward comes from the placement's video
 * completion.
 */
public class TapjoyRewardVideo extends TapjoyInterstitial {
    public TapjoyRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void loadAd() {
        // The placement name is element 1 of what spiltID(2, ...) returns for the ad id, and the
        // listener is given at creation. Both listeners are attached before requestContent below,
        // so they are in place for any callback that request causes.
        mPlacement = Tapjoy.getPlacement(spiltID(2, getAdId())[1], new RewardPlacementListener(this));
        // This lambda is the only place in the class that calls adRewarded.
        mPlacement.setVideoListener(placement -> adRewarded());
        mPlacement.requestContent();
    }

    public static class RewardPlacementListener implements TJPlacementListener {
        public final TapjoyRewardVideo tapjoyRewardVideo;

        public RewardPlacementListener(final TapjoyRewardVideo tapjoyRewardVideo) {
            this.tapjoyRewardVideo = tapjoyRewardVideo;
        }

        public void onRequestSuccess(final TJPlacement tjPlacement) {
            // When content is available nothing is reported here, because onContentReady reports
            // the load; without content the successful request still ends as a failed load.
            if (!tjPlacement.isContentAvailable()) {
                this.tapjoyRewardVideo.logMessage(Tapjoy.class.getSimpleName(), 0, "TJPlacement contentAvailable is false");
                this.tapjoyRewardVideo.adLoadFailed();
            }
        }

        public void onRequestFailure(final TJPlacement tjPlacement, final TJError tjError) {
            this.tapjoyRewardVideo.logMessage(Tapjoy.class.getSimpleName(), tjError.code, tjError.message);
            this.tapjoyRewardVideo.adLoadFailed();
        }

        public void onContentReady(final TJPlacement tjPlacement) {
            this.tapjoyRewardVideo.adLoaded(true);
        }

        public void onContentShow(final TJPlacement tjPlacement) {
            this.tapjoyRewardVideo.adShowed();
        }

        public void onContentDismiss(final TJPlacement tjPlacement) {
            this.tapjoyRewardVideo.adClosed();
        }

        public void onPurchaseRequest(final TJPlacement tjPlacement, final TJActionRequest tjActionRequest, final String productId) {
        }

        /**
         * Left empty, so no reward is credited from this callback.
         */
        public void onRewardRequest(final TJPlacement tjPlacement, final TJActionRequest tjActionRequest, final String itemId, final int quantity) {
        }

        public void onClick(final TJPlacement tjPlacement) {
            this.tapjoyRewardVideo.adClicked();
        }
    }
}
