/*
 * Passes Audience Network rewarded-video events to its FacebookRewardVideo owner. Load, click,
 * close and completion each map to one owner callback, and impressions are ignored.
 */
package com.evreNix.view.adView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookRewardVideoListener implements RewardedVideoAdListener {

    private final FacebookRewardVideo owner;

    public FacebookRewardVideoListener(FacebookRewardVideo thiz) {
        owner = thiz;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.adLoaded(true);
    }

    @Override
    public void onAdClicked(Ad ad) {
        owner.adClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error first reports any pending bid as lost. It then logs the SDK's code and message
        // under the ad class name, and finally marks the load failed.
        owner.failedToBiding();
        owner.logMessage(RewardedVideoAd.class.getName(), adError.getErrorCode(), adError.getErrorMessage());
        owner.adLoadFailed();
    }

    @Override
    public void onRewardedVideoClosed() {
        owner.adClosed();
    }

    @Override
    public void onRewardedVideoCompleted() {
        owner.adRewarded();
    }
}
