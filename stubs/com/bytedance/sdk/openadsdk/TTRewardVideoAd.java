// Plain stand-in for the Pangle (TT) ads SDK's reward video ad: showing delivers show, reward and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Showing plays nothing here, just later reports show, completion, a reward of 1, close.
 */
public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.later(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward");
            listener.onAdClose();
        });
    }
}
