/*
 * Passes PubNative banner events to PubNativeBanner, turning each load into a priced bid before
 * the ad is marked loaded.
 */
package com.evreNix.view.adView;

import java.math.BigDecimal;

import net.pubnative.lite.sdk.views.HyBidBannerAdView;
import net.pubnative.lite.sdk.views.PNAdView;

public class PubNativeBannerListener implements PNAdView.Listener {
    private final PubNativeBanner owner;

    public PubNativeBannerListener(PubNativeBanner thiz) {
        owner = thiz;
    }

    @Override
    public void onAdLoaded() {
        // Bid points are divided by 1000 and rounded half-up to three decimals; for example, 1234
        // points give 1.234 and 1 point gives 0.001.
        owner.mCachePrice = new BigDecimal(owner.mBottomBannerAdView.getBidPoints() / 1000.0).
                setScale(3, BigDecimal.ROUND_HALF_UP).
                doubleValue();
        owner.mRealPrice = owner.mCachePrice;
        // The bid is recorded before adLoaded, so the owner's load handling already sees the
        // price.
        owner.biddingRequestSuccess(owner.getAdId(), owner.mRealPrice);
        owner.adLoaded();
    }

    @Override
    public void onAdLoadFailed(Throwable throwable) {
        // A failure reports a bidding error before the load failure, then logs code 1 with the
        // throwable's text.
        owner.biddingRequestError(owner.getAdId());
        owner.adLoadFailed();
        owner.logMessage(HyBidBannerAdView.class.getName(), 1, throwable.toString());
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdClick() {
        owner.adClicked();
    }

}
