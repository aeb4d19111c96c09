/*
 * Wraps a Smaato banner view. init initialises the SDK with the publisher part of the ad id and
 * creates the view with SmaatoBannerListener set once, so every later load reports to that same
 * listener. loadAd requests a 320x50 banner for the ad space on the UI thread; show and hide
 * attach and detach the view, and isBannerShowing reads its parent.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;

/**
 * Smaato banner. The ad id is "publisherId$adSpaceId".
 */
public class SmaatoBanner extends AdViewBase {
    public BannerView mBottomBannerAdView;

    public SmaatoBanner(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        SmaatoSdk.init(activity.getApplication(), spiltID(2, getAdId())[0]);
        mBottomBannerAdView = new BannerView(activity);
        mBottomBannerAdView.setEventListener(new SmaatoBannerListener(this));
    }

    @Override
    public void loadAd() {
        runOnUiThread(() -> mBottomBannerAdView.loadAd(spiltID(2, getAdId())[1], BannerAdSize.XX_LARGE_320x50));
    }

    @Override
    public boolean isBannerShowing() {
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
        // Removed from the layout before destroy, so the layout never holds a destroyed view.
        mLayout.removeView(mBottomBannerAdView);
        mBottomBannerAdView.destroy();
        super.onDestroy();
    }
}
