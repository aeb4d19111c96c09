/*
 * Passes Smaato banner events to SmaatoBanner. A failed load and an expired ad both report
 * adLoadFailed, so the owner treats an expired banner like one that never loaded. Impressions are
 * ignored.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

public class SmaatoBannerListener implements BannerView.EventListener {
    private final SmaatoBanner owner;

    public SmaatoBannerListener(SmaatoBanner thiz) {
        owner = thiz;
    }

    @Override
    public void onAdLoaded(@NonNull BannerView bannerView) {
        owner.adLoaded();
    }

    @Override
    public void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError bannerError) {
        owner.adLoadFailed();
    }

    @Override
    public void onAdImpression(@NonNull BannerView bannerView) {
    }

    @Override
    public void onAdClicked(@NonNull BannerView bannerView) {
        owner.adClicked();
    }

    @Override
    public void onAdTTLExpired(@NonNull BannerView bannerView) {
        // Expiry counts as a load failure.
        owner.adLoadFailed();
    }
}
