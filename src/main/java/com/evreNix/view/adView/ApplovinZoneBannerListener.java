/*
 * Handles AppLovin banner view events for ApplovinZoneBanner: leaving the app counts as a click
 * and can trigger a one-time reload, and a display failure is reported as a failed load.
 * Fullscreen open and close do nothing.
 */
package com.evreNix.view.adView;

import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;

public class ApplovinZoneBannerListener implements AppLovinAdViewEventListener {

    public final ApplovinZoneBanner banner;

    public ApplovinZoneBannerListener(ApplovinZoneBanner banner) {
        this.banner = banner;
    }

    @Override
    public void adOpenedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {

    }

    @Override
    public void adClosedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {

    }

    @Override
    public void adLeftApplication(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
        this.banner.adClicked();
        // mShouldRefresh is cleared first so this refresh happens once; the banner view is hidden
        // while the new ad loads.
        if (banner.mShouldRefresh) {
            banner.mShouldRefresh = false;
            banner.mBottomBannerAdView.setVisibility(View.GONE);
            banner.loadAd();
        }
    }

    @Override
    public void adFailedToDisplay(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView,
                                  AppLovinAdViewDisplayErrorCode appLovinAdViewDisplayErrorCode) {
        // As defined in AdViewBase, adLoadFailed also tells AdManager the banner is not loaded;
        // the log carries code 0 and an empty message because the display error code is not passed
        // on.
        this.banner.adLoadFailed();
        this.banner.logMessage(AppLovinAd.class.getSimpleName(), 0, "");
    }
}
