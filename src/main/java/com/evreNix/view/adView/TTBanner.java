/*
 * Loads and shows a Pangle express banner. init initialises the SDK with the app part of the id
 * and makes a holder layout; each load asks for an express banner for the code part, and onLoad
 * destroys the previous ad, keeps the new one, sets its dislike callback and swaps its view into
 * the holder. Show and hide attach and detach the holder, not the ad view, so a reload changes the
 * banner in place while it stays attached.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;
import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Pangle express banner. The unit's id is "appId$codeId"; the loaded ad's view sits in
 * mNativeLayout, which showAd puts into the banner layout.
 */
public class TTBanner extends AdViewBase implements TTAdSdk.LoadListener<TTNativeExpressAd> {
    public RelativeLayout mNativeLayout;
    public TTNativeExpressAd mExpressAd;

    public TTBanner(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        TTAdSdk.init(activity, spiltID(2, getAdId())[0]);
        mNativeLayout = new RelativeLayout(activity);
    }

    @Override
    public void loadAd() {
        loadNewNativeAd();
    }

    /**
     * Shared by loadAd and by DislikeCallback, which reloads after the user dislikes an ad.
     */
    public void loadNewNativeAd() {
        TTAdSdk.loadBannerExpressAd(mInsActivity, spiltID(2, getAdId())[1], this);
    }

    @Override
    public void onLoad(TTNativeExpressAd ad) {
        // The previous ad is released before the new one replaces it, so only one loaded ad is
        // held.
        if (mExpressAd != null) mExpressAd.destroy();
        mExpressAd = ad;
        ad.setDislikeCallback(mInsActivity, new DislikeCallback(this));
        mNativeLayout.removeAllViews();
        mNativeLayout.addView(ad.getExpressAdView());
        adLoaded(true);
    }

    @Override
    public void onError(int code, String message) {
        logMessage(TTAdSdk.class.getSimpleName(), code, message);
        adLoadFailed();
    }

    @Override
    public boolean isBannerShowing() {
        // The null check covers a call before init.
        return mNativeLayout != null && mNativeLayout.getParent() != null;
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(() -> AdManager.addBottomBanner(mLayout, mNativeLayout));
    }

    @Override
    public void hideAd() {
        runOnUiThread(() -> mLayout.removeView(mNativeLayout));
    }

    @Override
    public void onDestroy() {
        // The checks let onDestroy run before init or before any ad has loaded.
        if (mLayout != null) mLayout.removeView(mNativeLayout);
        if (mExpressAd != null) mExpressAd.destroy();
        mExpressAd = null;
        super.onDestroy();
    }

    public static class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
        public final TTBanner ttBanner;

        public DislikeCallback(final TTBanner ttBanner) {
            this.ttBanner = ttBanner;
        }

        public void onSelected(final int position, final String value) {
            // Empties the layout before loading a replacement once the user dislikes the shown ad.
            this.ttBanner.mNativeLayout.removeAllViews();
            this.ttBanner.loadNewNativeAd();
        }

        /**
         * Cancel and refuse leave the current ad in place.
         */
        public void onCancel() {
        }

        public void onRefuse() {
        }
    }
}
