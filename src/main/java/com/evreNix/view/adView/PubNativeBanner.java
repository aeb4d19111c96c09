/*
 * Wraps a HyBid banner view. init initialises HyBid with the first part of the ad id and creates
 * the view; each loadAd loads the zone named by the second part with a new
 * PubNativeBannerListener. Showing attaches the view to the banner layout through AdManager and
 * hiding detaches it, so isBannerShowing reads the view's parent.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.views.HyBidBannerAdView;

/**
 * PubNative HyBid banner; each load brings its bid price. The ad id is "appToken$zoneId".
 */
public class PubNativeBanner extends AdViewBase {
    public HyBidBannerAdView mBottomBannerAdView;

    public PubNativeBanner(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        HyBid.initialize(spiltID(2, getAdId())[0], activity.getApplication());
        mBottomBannerAdView = new HyBidBannerAdView(activity);
    }

    @Override
    public void loadAd() {
        runOnUiThread(() -> mBottomBannerAdView.load(spiltID(2, getAdId())[1], new PubNativeBannerListener(this)));
    }

    @Override
    public boolean isBannerShowing() {
        // Changes only on the UI thread, so it can lag a showAd or hideAd called just before.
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
