/*
 * Wraps a MoPub banner view. init creates the view for the ad unit and hides it; each loadAd
 * initialises the SDK, and SdkInitListener then sets the banner listener and loads the ad. Showing
 * adds the view to the banner layout and makes it visible, hiding only sets it gone and leaves it
 * attached, and mVisibility records which state was asked for, so isBannerShowing answers from it
 * rather than from the view.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubView;

/**
 * MoPub banner. Each load initialises the SDK, and SdkInitListener loads the banner once that is
 * done.
 */
public class MopubBanner extends AdViewBase {
    public MoPubView mBottomBannerAdView;
    /** The banner's visibility while shown or hidden, applied again after each load. */
    public int mVisibility = View.GONE;

    public MopubBanner(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        mBottomBannerAdView = new MoPubView(activity);
        mBottomBannerAdView.setAdUnitId(getAdId());
        mBottomBannerAdView.setVisibility(mVisibility);
    }

    @Override
    public void loadAd() {
        runOnUiThread(() -> MoPub.initializeSdk(mInsActivity, new SdkConfiguration.Builder(getAdId()).build(), new SdkInitListener(this)));
    }

    @Override
    public boolean isBannerShowing() {
        // Reads the requested state, so it turns true as soon as showAd runs, before the UI-thread
        // task attaches the view.
        return mVisibility == View.VISIBLE;
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        mVisibility = View.VISIBLE;
        runOnUiThread(() -> {
            AdManager.addBottomBanner(mLayout, mBottomBannerAdView);
            mBottomBannerAdView.setVisibility(mVisibility);
        });
    }

    @Override
    public void hideAd() {
        mVisibility = View.GONE;
        runOnUiThread(() -> mBottomBannerAdView.setVisibility(mVisibility));
    }

    @Override
    public void onDestroy() {
        mLayout.removeView(mBottomBannerAdView);
        mBottomBannerAdView.destroy();
        super.onDestroy();
    }

    /**
     * Once the SDK is initialised, hands the banner its MopubBannerListener and loads it.
     */
    public static class SdkInitListener implements SdkInitializationListener {
        public final MopubBanner owner;

        public SdkInitListener(final MopubBanner owner) {
            this.owner = owner;
        }

        @Override
        public void onInitializationFinished() {
            // A new listener is set on every initialisation, so each load replaces the listener
            // from the one before; the listener is given this init listener, not the banner.
            owner.mBottomBannerAdView.setBannerAdListener(new MopubBannerListener(this));
            owner.mBottomBannerAdView.loadAd();
        }
    }
}
