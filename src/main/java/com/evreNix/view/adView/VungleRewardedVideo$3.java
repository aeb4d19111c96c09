package com.evreNix.view.adView;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleRewardedVideo$3 implements PlayAdCallback {
    public final VungleRewardedVideo vungleRewardedVideo;

    public VungleRewardedVideo$3(final VungleRewardedVideo vungleRewardedVideo) {
        this.vungleRewardedVideo = vungleRewardedVideo;
    }
    
    public void onAdStart(final String s) {
        this.vungleRewardedVideo.adShowed();
    }
    
    /**
     * The completion flags are ignored here; the reward comes only from onAdRewarded.
     */
    public void onAdEnd(final String s, final boolean b, final boolean b2) {
    }
    
    public void onAdEnd(final String s) {
        this.vungleRewardedVideo.adClosed();
    }
    
    public void onAdRewarded(final String s) {
        this.vungleRewardedVideo.adRewarded();
    }
    
    public void onAdLeftApplication(final String s) {
    }
    
    public void onAdClick(final String s) {
        this.vungleRewardedVideo.adClicked();
    }
    
    public void onAdViewed(final String s) {
    }
    
    /**
     * An error fails the reward and also clears the string ready flag.
     */
    public void onError(final String s, final VungleException ex) {
        this.vungleRewardedVideo.logMessage(Vungle.class.getSimpleName(), ex.getExceptionCode(), ex.getLocalizedMessage());
        this.vungleRewardedVideo.adRewardFailed();
        this.vungleRewardedVideo.mAdReady = "false";
    }
}
