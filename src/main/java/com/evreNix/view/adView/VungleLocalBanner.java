/*
 * Shows a Vungle banner at the bottom of the host layout. init hands the app id part of the unit
 * id to VungleHelper. loadAd asks Vungle to load the placement part, with this object as the load
 * callback that reports adLoaded or adLoadFailed. showAd, on the UI thread, builds the
 * VungleBanner from the placement and a BannerPlayListener the first time, then attaches it.
 * hideAd detaches it, and onDestroy detaches, destroys and clears it before calling
 * VungleHelper.onDestroy. BannerPlayListener forwards only close, click and errors.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

/**
 * Vungle banner; the unit's id is "appId$placementId". The banner view is made from the loaded
 * placement on its first show.
 */
public class VungleLocalBanner extends AdViewBase implements LoadAdCallback {
    /**
     * Null until the first showAd and again after onDestroy; it is built from the placement that
     * loadAd fetched.
     */
    public VungleBanner mBanner;

    public VungleLocalBanner(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        VungleHelper.getInstance().initSDK(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        // Unlike UnityBanner, loading creates no view; the view is made only when the banner is
        // shown.
        Vungle.loadAd(spiltID(2, getAdId())[1], this);
    }

    @Override
    public void onAdLoad(String placementId) {
        adLoaded(true);
    }

    /**
     * Load errors only. Play-time errors arrive at BannerPlayListener.onError, which also calls
     * adLoadFailed.
     */
    @Override
    public void onError(String placementId, VungleException e) {
        logMessage(Vungle.class.getSimpleName(), e.getExceptionCode(), e.getLocalizedMessage());
        adLoadFailed();
    }

    @Override
    public boolean isBannerShowing() {
        // Showing means attached; hideAd removes the banner from the layout but keeps the object
        // for the next show.
        return mBanner != null && mBanner.getParent() != null;
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(() -> {
            // Later shows reattach this same banner rather than building a new one.
            if (mBanner == null) mBanner = new VungleBanner(mInsActivity, spiltID(2, getAdId())[1], new BannerPlayListener(this));
            AdManager.addBottomBanner(mLayout, mBanner);
        });
    }

    @Override
    public void hideAd() {
        runOnUiThread(() -> mLayout.removeView(mBanner));
    }

    @Override
    public void onDestroy() {
        // Detached, destroyed, then cleared, so a later showAd builds a fresh banner instead of
        // reattaching a destroyed one.
        if (mLayout != null) mLayout.removeView(mBanner);
        if (mBanner != null) mBanner.destroyAd();
        mBanner = null;
        // Static call, shared with VungleInterstitial.onDestroy.
        VungleHelper.onDestroy();
        super.onDestroy();
    }

    public static class BannerPlayListener implements PlayAdCallback {
        public final VungleLocalBanner vungleLocalBanner;

        public BannerPlayListener(final VungleLocalBanner vungleLocalBanner) {
            this.vungleLocalBanner = vungleLocalBanner;
        }

        /**
         * The banner reports no show event; only close and click are forwarded.
         */
        public void onAdStart(final String placementId) {
        }

        public void onAdEnd(final String placementId, final boolean completed, final boolean isCTAClicked) {
        }

        public void onAdEnd(final String placementId) {
            this.vungleLocalBanner.adClosed();
        }

        public void onAdRewarded(final String placementId) {
        }

        public void onAdLeftApplication(final String placementId) {
        }

        public void onAdClick(final String placementId) {
            this.vungleLocalBanner.adClicked();
        }

        public void onAdViewed(final String placementId) {
        }

        public void onError(final String placementId, final VungleException ex) {
            // Every play error is treated as a load failure, and the load failure is reported before
            // the log entry.
            this.vungleLocalBanner.adLoadFailed();
            this.vungleLocalBanner.logMessage(VungleException.class.getSimpleName(), ex.getExceptionCode(), ex.getLocalizedMessage());
        }
    }
}
