package com.evreNix.view.adView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Forwards the SDK's reward-video events to the owning view.
 */
public class TTRewardVideo$3 implements TTRewardVideoAd.RewardAdInteractionListener {
    public final TTRewardVideo ttRewardVideo;

    public TTRewardVideo$3(final TTRewardVideo ttRewardVideo) {
        this.ttRewardVideo = ttRewardVideo;
    }
    
    public void onAdShow() {
        this.ttRewardVideo.adShowed();
    }
    
    public void onAdVideoBarClick() {
        this.ttRewardVideo.adClicked();
    }
    
    public void onAdClose() {
        this.ttRewardVideo.adClosed();
    }
    
    public void onVideoComplete() {
    }
    
    /**
     * A playback error is reported as a failed reward, not as a load failure.
     */
    public void onVideoError() {
        this.ttRewardVideo.logMessage(TTAdSdk.class.getSimpleName(), 0, "VideoError");
        this.ttRewardVideo.adRewardFailed();
    }
    
    /**
     * Only a verified reward counts; the amount and name arguments are ignored.
     */
    public void onRewardVerify(final boolean b, final int n, final String s) {
        if (b) {
            this.ttRewardVideo.adRewarded();
            return;
        }
        this.ttRewardVideo.adRewardFailed();
    }
    
    public void onSkippedVideo() {
    }
}
