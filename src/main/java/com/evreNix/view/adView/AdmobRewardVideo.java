/*
 * Wraps an AdMob rewarded ad as an ad view. loadAd builds a new ad object on the UI thread for
 * each load and keeps it only once it has loaded, handing the outcome to adLoaded or adLoadFailed.
 * showAd plays the kept ad with a callback that reports the show events.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * AdMob rewarded video; AdmobRewardedCallback reports its show events.
 */
public class AdmobRewardVideo extends AdViewBase {
    public RewardedAd mRewardedAd;

    public AdmobRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        // The AdMob setup runs as the view joins, before its first load.
        AdmobHelper.init(activity, "");
    }

    @Override
    public void loadAd() {
        runOnUiThread(() -> {
            // A new object is made for each load and stored in mRewardedAd only in the loaded
            // callback, so a failed load leaves any earlier ad in place.
            final RewardedAd ad = new RewardedAd(mInsActivity, getAdId());
            ad.loadAd(AdmobHelper.getBuilder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    mRewardedAd = ad;
                    adLoaded(true);
                }

                @Override
                public void onRewardedAdFailedToLoad(AdError error) {
                    logMessage(RewardedAd.class.getName(), error.getCode(), error.getMessage());
                    adLoadFailed();
                }
            });
        });
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(() -> {
            if (mRewardedAd != null) {
                mRewardedAd.show(mInsActivity, new AdmobRewardedCallback(this));
            } else {
                adClosed(); // no ad to show (a failed show dropped it): FAILED, not ready, reloaded
            }
        });
    }

    @Override
    public void onDestroy() {
        // The ad is dropped before the helper teardown and the base cleanup.
        mRewardedAd = null;
        AdmobHelper.destroy();
        super.onDestroy();
    }
}
