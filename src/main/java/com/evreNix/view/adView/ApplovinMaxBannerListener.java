/*
 * Feeds AppLovin MAX banner load results into ApplovinMaxBanner as both a bidding result and a
 * load result; click, expand, collapse, display and hide events are ignored.
 */
package com.evreNix.view.adView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

public class ApplovinMaxBannerListener
        implements MaxAdViewAdListener
{
    public final ApplovinMaxBanner banner;

    public ApplovinMaxBannerListener(ApplovinMaxBanner banner)
    {
        this.banner = banner;
    }

    public void onAdClicked(MaxAd ad) {}

    public void onAdCollapsed(MaxAd ad) {}

    public void onAdDisplayFailed(MaxAd ad, int errorCode) {}

    public void onAdDisplayed(MaxAd ad) {}

    public void onAdExpanded(MaxAd ad) {}

    public void onAdHidden(MaxAd ad) {}

    /**
     * A failure records a bid price of 0 and also fails the load, so both the bidding and load
     * listeners hear of it.
     */
    public void onAdLoadFailed(String adUnitId, int errorCode)
    {
        this.banner.biddingRequestError(this.banner.getAdId());
        this.banner.adLoadFailed();
        this.banner.logMessage(MaxAdView.class.getName(), errorCode, "onAdLoadFailed");
    }

    /**
     * The revenue scaled by 1000 becomes both the cache price and the real price, e.g. 0.0025
     * becomes 2.5. The real price is set before adLoaded, so whatever adLoaded triggers reads it
     * through getPrice.
     */
    public void onAdLoaded(MaxAd ad)
    {
        if (ad != null)
        {
            this.banner.biddingRequestSuccess(this.banner.getAdId(), ad.getRevenue() * 1000);
            this.banner.mRealPrice = ad.getRevenue() * 1000;
            this.banner.adLoaded();
        }
        else
        {
            this.banner.biddingRequestError(this.banner.getAdId());
            this.banner.adLoadFailed();
        }
    }
}
