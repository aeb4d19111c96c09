// Plain stand-in for Google Mobile Ads' RewardedAdLoadCallback: the load result of a RewardedAd.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(AdError error) {
    }
}
