/*
 * Wraps one AppLovin MAX rewarded ad, fetched for the unit id on the first load and reused for
 * later loads, with a listener object that reports its events. showAd plays it only when the SDK
 * says it is ready.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.evreNix.data.AdInfoData;

/**
 * An AppLovin MAX rewarded video.
 */
public class ApplovinMaxRewardVideo extends AdViewBase {
    public MaxRewardedAd mRewardedAd;

    public ApplovinMaxRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void loadAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardedAd == null) {
                    mRewardedAd = MaxRewardedAd.getInstance(getAdId(), mInsActivity);
                    mRewardedAd.setListener(new ApplovinMaxRewardVideoListener(ApplovinMaxRewardVideo.this));
                }
                mRewardedAd.loadAd();
            }
        });
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the ad is not ready, nothing is shown and this method reports nothing.
                if (mRewardedAd != null && mRewardedAd.isReady()) {
                    mRewardedAd.showAd();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mRewardedAd != null) {
            mRewardedAd.destroy();
            // Nulled so that a later load fetches the instance again.
            mRewardedAd = null;
        }
        super.onDestroy();
    }
}
