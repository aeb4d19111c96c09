/*
 * Keeps one AppLovin MAX banner view, made on the first load and added hidden at the bottom of the
 * banner layout; later loads reuse it. showAd and hideAd only switch its visibility on the UI
 * thread, and mShowing follows them for isBannerShowing. onDestroy destroys the view and takes it
 * out of the layout.
 */
package com.evreNix.view.adView;

import android.view.View;

import androidx.annotation.NonNull;

import com.applovin.mediation.ads.MaxAdView;
import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;

/**
 * An AppLovin MAX banner at the bottom of the banner layout; it stays in the layout, hidden until shown.
 */
public class ApplovinMaxBanner extends AdViewBase {
    public MaxAdView mAdView;
    public boolean mShowing = false;

    public ApplovinMaxBanner(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void loadAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner view is made only once, and addBottomBanner skips a view that already
                // has a parent.
                if (mAdView == null) {
                    mAdView = new MaxAdView(getAdId(), mInsActivity);
                    mAdView.setListener(new ApplovinMaxBannerListener(ApplovinMaxBanner.this));
                    mAdView.setVisibility(View.GONE);
                    AdManager.addBottomBanner(mLayout, mAdView);
                }
                mAdView.loadAd();
            }
        });
    }

    @Override
    public boolean isBannerShowing() {
        return mShowing;
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.setVisibility(View.VISIBLE);
                    mShowing = true;
                }
            }
        });
    }

    @Override
    public void hideAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.setVisibility(View.GONE);
                }
                // mShowing is cleared even when there is no view, so isBannerShowing reads false
                // after any hide.
                mShowing = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
            if (mLayout != null) {
                mLayout.removeView(mAdView);
            }
            // Nulled so that a later load makes and adds a fresh view.
            mAdView = null;
        }
        super.onDestroy();
    }
}
