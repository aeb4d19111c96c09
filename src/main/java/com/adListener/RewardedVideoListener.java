package com.adListener;

/**
 * The game's reward video listener; item is the one passed to the show call.
 */
public interface RewardedVideoListener {
    void onRewardedVideoReady(String item);

    void onRewardedVideoCompleted(String item);

    void onRewardedVideoFailed(String item);
}
