/*
 * Shows a Unity Ads banner at the bottom of the host layout. init starts the SDK with the game id
 * part of the unit id. loadAd builds the BannerView on the UI thread the first time, then loads
 * it. BannerListener turns the SDK's load, failure and leave-application events into the base
 * class's adLoaded, adLoadFailed and adClicked. showAd and hideAd attach and detach that same view
 * on the UI thread. onDestroy detaches, destroys and drops it, so the next loadAd builds a new
 * one.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

/**
 * Unity Ads banner; the unit's id is "gameId$placementId".
 */
public class UnityBanner extends AdViewBase {
    /**
     * Null before the first loadAd and again after onDestroy; in between, every load reuses this
     * one view.
     */
    public BannerView mBannerView;

    public UnityBanner(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        UnityAds.initialize(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        runOnUiThread(() -> {
            // Only the first call builds the view and its listener; later loads refresh the same
            // banner.
            if (mBannerView == null) {
                mBannerView = new BannerView(mInsActivity, spiltID(2, getAdId())[1]);
                mBannerView.setListener(new BannerListener(this));
            }
            mBannerView.load();
        });
    }

    @Override
    public boolean isBannerShowing() {
        // Being attached to a parent counts as showing, so a banner that is loaded but removed by
        // hideAd reports false.
        return mBannerView != null && mBannerView.getParent() != null;
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(() -> AdManager.addBottomBanner(mLayout, mBannerView));
    }

    @Override
    public void hideAd() {
        runOnUiThread(() -> mLayout.removeView(mBannerView));
    }

    @Override
    public void onDestroy() {
        // Runs directly rather than through runOnUiThread; the null checks cover a banner that was
        // never loaded or a layout that was never set.
        if (mLayout != null) mLayout.removeView(mBannerView);
        if (mBannerView != null) mBannerView.destroy();
        mBannerView = null;
        super.onDestroy();
    }

    public static class BannerListener implements BannerView.IListener {
        public final UnityBanner unityBanner;

        public BannerListener(final UnityBanner unityBanner) {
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
}
