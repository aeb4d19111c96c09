package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

/**
 * Unity Ads banner; the unit's id is "gameId$placementId".
 */
public class UnityBanner extends AdViewBase {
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
            if (mBannerView == null) {
                mBannerView = new BannerView(mInsActivity, spiltID(2, getAdId())[1]);
                mBannerView.setListener(new UnityBanner$5(this));
            }
            mBannerView.load();
        });
    }

    @Override
    public boolean isBannerShowing() {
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
        if (mLayout != null) mLayout.removeView(mBannerView);
        if (mBannerView != null) mBannerView.destroy();
        mBannerView = null;
        super.onDestroy();
    }
}
