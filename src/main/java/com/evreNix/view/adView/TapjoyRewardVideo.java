package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.tapjoy.Tapjoy;

/**
 * Tapjoy rewarded placement; the unit's id is "sdkKey$placementName". Works as TapjoyInterstitial;
 * TapjoyRewardVideo$2 reports no reward, so the reward comes from the placement's video completion.
 */
public class TapjoyRewardVideo extends TapjoyInterstitial {
    public TapjoyRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void loadAd() {
        mPlacement = Tapjoy.getPlacement(spiltID(2, getAdId())[1], new TapjoyRewardVideo$2(this));
        mPlacement.setVideoListener(placement -> adRewarded());
        mPlacement.requestContent();
    }
}
