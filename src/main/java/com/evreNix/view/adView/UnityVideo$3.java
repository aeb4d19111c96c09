package com.evreNix.view.adView;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityVideo$3 implements IUnityAdsExtendedListener {
    public final UnityVideo unityVideo;

    public UnityVideo$3(final UnityVideo unityVideo) {
        this.unityVideo = unityVideo;
    }
    
    public void onUnityAdsReady(final String s) {
        this.unityVideo.adLoaded();
    }
    
    public void onUnityAdsStart(final String s) {
        this.unityVideo.adShowed();
    }
    
    /**
     * The finish state is ignored, so every finish simply closes the ad.
     */
    public void onUnityAdsFinish(final String s, final UnityAds.FinishState finishState) {
        this.unityVideo.adClosed();
    }
    
    /**
     * Player and show errors are dropped without any callback. Any other error is logged with the
     * SDK's message string and marks a load failure.
     */
    public void onUnityAdsError(final UnityAds.UnityAdsError unityAdsError, final String s) {
        if (unityAdsError == UnityAds.UnityAdsError.VIDEO_PLAYER_ERROR || unityAdsError == UnityAds.UnityAdsError.SHOW_ERROR) {
            return;
        }
        this.unityVideo.logMessage(UnityAds.class.getName(), unityAdsError.hashCode(), s);
        this.unityVideo.adLoadFailed();
    }
    
    public void onUnityAdsClick(final String s) {
        this.unityVideo.adClicked();
    }
    
    public void onUnityAdsPlacementStateChanged(final String s, final UnityAds.PlacementState placementState, final UnityAds.PlacementState placementState2) {
    }
}
