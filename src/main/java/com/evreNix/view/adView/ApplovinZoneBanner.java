/*
 * Wraps an AppLovin banner ad view for the shared ad-view lifecycle: init initialises the SDK and
 * builds the view with this object as its load listener, loadAd asks the view for its next ad on
 * the UI thread, and the load callbacks report success or failure to the base class. Showing
 * attaches the view to the banner layout through AdManager and hiding detaches it, so whether the
 * banner is showing is read from the view's parent. init must run before any other call, since
 * every method uses the view it creates.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;

/**
 * AppLovin zone banner; the ad id is the zone id. Each received ad may be refreshed once when the
 * user leaves the app through it (ApplovinZoneBannerListener).
 */
public class ApplovinZoneBanner extends AdViewBase implements AppLovinAdLoadListener {
    public AppLovinAdView mBottomBannerAdView;
    /**
     * Set true on every received ad and never cleared in this class, marking that the current ad
     * has not been refreshed yet.
     */
    public boolean mShouldRefresh = false;

    public ApplovinZoneBanner(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        AppLovinSdk.initializeSdk(activity);
        mBottomBannerAdView = new AppLovinAdView(AppLovinAdSize.BANNER, getAdId(), activity);
        mBottomBannerAdView.setAdLoadListener(this);
        mBottomBannerAdView.setAdViewEventListener(new ApplovinZoneBannerListener(this));
    }

    @Override
    public void loadAd() {
        runOnUiThread(() -> mBottomBannerAdView.loadNextAd());
    }

    /**
     * Shows the new ad again after a refresh hid the view.
     */
    @Override
    public void adReceived(AppLovinAd ad) {
        mShouldRefresh = true;
        mBottomBannerAdView.setVisibility(View.VISIBLE);
        adLoaded(true);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        logMessage(AppLovinAdView.class.getSimpleName(), errorCode, "failedToReceiveAd");
        adLoadFailed();
    }

    @Override
    public boolean isBannerShowing() {
        // True only while the view is attached to some parent, which showAd and hideAd change on
        // the UI thread.
        return mBottomBannerAdView.getParent() != null;
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(() -> AdManager.addBottomBanner(mLayout, mBottomBannerAdView));
    }

    @Override
    public void hideAd() {
        runOnUiThread(() -> mLayout.removeView(mBottomBannerAdView));
    }

    @Override
    public void onDestroy() {
        mLayout.removeView(mBottomBannerAdView);
        mBottomBannerAdView.destroy();
        super.onDestroy();
    }
}
