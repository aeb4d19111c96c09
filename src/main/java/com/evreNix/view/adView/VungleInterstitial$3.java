package com.evreNix.view.adView;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitial$3 implements PlayAdCallback {
    public final VungleInterstitial vungleInterstitial;

    public VungleInterstitial$3(final VungleInterstitial vungleInterstitial) {
        this.vungleInterstitial = vungleInterstitial;
    }
    
    public void onAdStart(final String s) {
        this.vungleInterstitial.adShowed();
    }
    
    /**
     * The three-argument form is left empty, so close is reported only by the single-argument
     * onAdEnd.
     */
    public void onAdEnd(final String s, final boolean b, final boolean b2) {
    }
    
    public void onAdEnd(final String s) {
        this.vungleInterstitial.adClosed();
    }
    
    public void onAdRewarded(final String s) {
    }
    
    public void onAdLeftApplication(final String s) {
    }
    
    public void onAdClick(final String s) {
        this.vungleInterstitial.adClicked();
    }
    
    public void onAdViewed(final String s) {
    }
    
    public void onError(final String s, final VungleException ex) {
        this.vungleInterstitial.logMessage(Vungle.class.getSimpleName(), ex.getExceptionCode(), ex.getLocalizedMessage());
        // A play error clears the string ready flag instead of reporting a load failure or a
        // close.
        this.vungleInterstitial.mAdReady = "false";
    }
}
