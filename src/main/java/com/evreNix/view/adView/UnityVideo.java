/*
 * Loads and plays a Unity Ads full-screen video. init starts the SDK with the game id part of the
 * unit id, and loadAd and showAd use the placement part. showAd plays only when isReady() returns
 * the string "true". Each load and show gets a fresh listener from listener(), which
 * UnityRewardVideo overrides to report rewards. VideoAdsListener passes ready, start, finish,
 * click and load errors to the base class's callbacks.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Unity Ads video placement; the unit's id is "gameId$placementId".
 */
public class UnityVideo extends AdViewBase {
    public UnityVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        UnityAds.initialize(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        // The listener given here receives onUnityAdsReady, which marks the ad loaded.
        UnityAds.load(spiltID(2, getAdId())[1], listener());
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        // Compared against the literal "true", so null or any other value skips the show without a
        // callback, although super.showAd has already run.
        if ("true".equals(isReady())) UnityAds.show(mInsActivity, spiltID(2, getAdId())[1], listener());
    }

    /**
     * Package-private hook, called on every load and show, so each call gets a new listener bound
     * to this view.
     */
    IUnityAdsExtendedListener listener() {
        return new VideoAdsListener(this);
    }

    public static class VideoAdsListener implements IUnityAdsExtendedListener {
        public final UnityVideo unityVideo;

        public VideoAdsListener(final UnityVideo unityVideo) {
            this.unityVideo = unityVideo;
        }

        public void onUnityAdsReady(final String placementId) {
            this.unityVideo.adLoaded();
        }

        public void onUnityAdsStart(final String placementId) {
            this.unityVideo.adShowed();
        }

        /**
         * The finish state is ignored, so every finish simply closes the ad.
         */
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
            this.unityVideo.adClosed();
        }

        /**
         * Player and show errors are dropped without any callback. Any other error is logged with the
         * SDK's message string and marks a load failure.
         */
        public void onUnityAdsError(final UnityAds.UnityAdsError unityAdsError, final String message) {
            if (unityAdsError == UnityAds.UnityAdsError.VIDEO_PLAYER_ERROR || unityAdsError == UnityAds.UnityAdsError.SHOW_ERROR) {
                return;
            }
            this.unityVideo.logMessage(UnityAds.class.getName(), unityAdsError.hashCode(), message);
            this.unityVideo.adLoadFailed();
        }

        public void onUnityAdsClick(final String placementId) {
            this.unityVideo.adClicked();
        }

        public void onUnityAdsPlacementStateChanged(final String placementId, final UnityAds.PlacementState oldState, final UnityAds.PlacementState newState) {
        }
    }
}
