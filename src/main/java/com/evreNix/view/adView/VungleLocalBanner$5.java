package com.evreNix.view.adView;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class VungleLocalBanner$5 implements PlayAdCallback {
    public final VungleLocalBanner vungleLocalBanner;

    public VungleLocalBanner$5(final VungleLocalBanner vungleLocalBanner) {
        this.vungleLocalBanner = vungleLocalBanner;
    }
    
    /**
     * The banner reports no show event; only close and click are forwarded.
     */
    public void onAdStart(final String s) {
    }
    
    public void onAdEnd(final String s, final boolean b, final boolean b2) {
    }
    
    public void onAdEnd(final String s) {
        this.vungleLocalBanner.adClosed();
    }
    
    public void onAdRewarded(final String s) {
    }
    
    public void onAdLeftApplication(final String s) {
    }
    
    public void onAdClick(final String s) {
        this.vungleLocalBanner.adClicked();
    }
    
    public void onAdViewed(final String s) {
    }
    
    public void onError(final String s, final VungleException ex) {
        // Every play error is treated as a load failure, and the load failure is reported before
        // the log entry.
        this.vungleLocalBanner.adLoadFailed();
        this.vungleLocalBanner.logMessage(VungleException.class.getSimpleName(), ex.getExceptionCode(), ex.getLocalizedMessage());
    }
}
