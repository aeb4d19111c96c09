package com.evreNix.view.adView;

import com.mopub.common.SdkInitializationListener;

/**
 * Once the SDK is initialised, hands the banner its MopubBannerListener and loads it.
 */
public class MopubBanner$1 implements SdkInitializationListener {
    public final MopubBanner owner;

    public MopubBanner$1(final MopubBanner owner) {
        this.owner = owner;
    }

    @Override
    public void onInitializationFinished() {
        owner.mBottomBannerAdView.setBannerAdListener(new MopubBannerListener(this));
        owner.mBottomBannerAdView.loadAd();
    }
}
