package com.evreNix.view.adView;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public class UnityBanner$5 implements BannerView.IListener {
    public final UnityBanner unityBanner;

    public UnityBanner$5(final UnityBanner unityBanner) {
        this.unityBanner = unityBanner;
    }
    
    public void onBannerLoaded(final BannerView bannerView) {
        this.unityBanner.adLoaded(true);
    }
    
    /**
     * Clicks are reported from onBannerLeftApplication rather than here.
     */
    public void onBannerClick(final BannerView bannerView) {
    }
    
    public void onBannerFailedToLoad(final BannerView bannerView, final BannerErrorInfo bannerErrorInfo) {
        // The error info only supplies a message, so the code is logged as 0.
        this.unityBanner.logMessage(BannerView.class.getSimpleName(), 0, bannerErrorInfo.errorMessage);
        this.unityBanner.adLoadFailed();
    }
    
    public void onBannerLeftApplication(final BannerView bannerView) {
        this.unityBanner.adClicked();
    }
}
