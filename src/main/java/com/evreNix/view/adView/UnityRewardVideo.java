/*
 * Unity Ads rewarded video that supplies UnityVideo with a listener mapping Unity's callbacks onto
 * the ad view's events. A finished placement reports a reward only when its finish state is
 * COMPLETED, and reports a close after either outcome. Errors are split into show-time failures,
 * which fail the reward, and the rest, which fail the load.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Unity Ads rewarded placement; the unit's id is "gameId$placementId". Works as UnityVideo, with
 * the rewarded listener.
 */
public class UnityRewardVideo extends UnityVideo {
    public UnityRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    /**
     * Overrides UnityVideo's listener hook to return a rewarded listener bound to this view.
     */
    @Override
    IUnityAdsExtendedListener listener() {
        return new RewardAdsListener(this);
    }

    public static class RewardAdsListener implements IUnityAdsExtendedListener {
        public final UnityRewardVideo unityRewardVideo;

        public RewardAdsListener(final UnityRewardVideo unityRewardVideo) {
            this.unityRewardVideo = unityRewardVideo;
        }

        public void onUnityAdsReady(final String placementId) {
            this.unityRewardVideo.adLoaded();
        }

        public void onUnityAdsStart(final String placementId) {
            this.unityRewardVideo.adShowed();
        }

        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
            // Any finish state other than COMPLETED counts as a failed reward, and adClosed runs
            // after either branch.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                this.unityRewardVideo.adRewarded();
            }
            else {
                this.unityRewardVideo.adRewardFailed();
            }
            this.unityRewardVideo.adClosed();
        }

        public void onUnityAdsError(final UnityAds.UnityAdsError unityAdsError, final String message) {
            // Errors from the video player or from showing fail the reward. Every other error is a
            // failed load, logged with the error's hashCode as its code and its name as the
            // message.
            if (unityAdsError == UnityAds.UnityAdsError.VIDEO_PLAYER_ERROR || unityAdsError == UnityAds.UnityAdsError.SHOW_ERROR) {
                this.unityRewardVideo.adRewardFailed();
            }
            else {
                this.unityRewardVideo.adLoadFailed();
                this.unityRewardVideo.logMessage(UnityAds.class.getName(), unityAdsError.hashCode(), unityAdsError.name());
            }
        }

        public void onUnityAdsClick(final String placementId) {
            this.unityRewardVideo.adClicked();
        }

        public void onUnityAdsPlacementStateChanged(final String placementId, final UnityAds.PlacementState oldState, final UnityAds.PlacementState newState) {
        }
    }
}
