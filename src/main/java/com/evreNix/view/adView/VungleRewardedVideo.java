package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.vungle.warren.PlayAdCallback;

/**
 * Vungle rewarded placement; the unit's id is "appId$placementId". Works as VungleInterstitial,
 * with the rewarded play callback.
 */
public class VungleRewardedVideo extends VungleInterstitial {
    public VungleRewardedVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    PlayAdCallback playCallback() {
        return new VungleRewardedVideo$3(this);
    }
}
