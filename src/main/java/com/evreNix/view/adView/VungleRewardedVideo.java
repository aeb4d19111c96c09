/*
 * Plays a Vungle rewarded placement and uses all of VungleInterstitial's init, load and show
 * steps; only the play callback differs. RewardPlayListener reports start, close and click as the
 * interstitial one does. It grants the reward on onAdRewarded and fails the reward on a play
 * error.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Vungle rewarded placement; the unit's id is "appId$placementId". Works as VungleInterstitial,
 * with the rewarded play callback.
 */
public class VungleRewardedVideo extends VungleInterstitial {
    public VungleRewardedVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    PlayAdCallback playCallback() {
        // VungleInterstitial.showAd calls this on each play, so every show gets a new listener
        // bound to this view.
        return new RewardPlayListener(this);
    }

    public static class RewardPlayListener implements PlayAdCallback {
        public final VungleRewardedVideo vungleRewardedVideo;

        public RewardPlayListener(final VungleRewardedVideo vungleRewardedVideo) {
            this.vungleRewardedVideo = vungleRewardedVideo;
        }

        public void onAdStart(final String placementId) {
            this.vungleRewardedVideo.adShowed();
        }

        /**
         * The completion flags are ignored here; the reward comes only from onAdRewarded.
         */
        public void onAdEnd(final String placementId, final boolean completed, final boolean isCTAClicked) {
        }

        public void onAdEnd(final String placementId) {
            this.vungleRewardedVideo.adClosed();
        }

        public void onAdRewarded(final String placementId) {
            // A show that closes without this callback reports only adClosed, with neither a
            // reward nor a reward failure.
            this.vungleRewardedVideo.adRewarded();
        }

        public void onAdLeftApplication(final String placementId) {
        }

        public void onAdClick(final String placementId) {
            this.vungleRewardedVideo.adClicked();
        }

        public void onAdViewed(final String placementId) {
        }

        /**
         * An error fails the reward and also clears the string ready flag.
         */
        public void onError(final String placementId, final VungleException ex) {
            this.vungleRewardedVideo.logMessage(Vungle.class.getSimpleName(), ex.getExceptionCode(), ex.getLocalizedMessage());
            this.vungleRewardedVideo.adRewardFailed();
            // The inherited flag holds a string, so the text "false" is written after the failure
            // is reported.
            this.vungleRewardedVideo.mAdReady = "false";
        }
    }
}
