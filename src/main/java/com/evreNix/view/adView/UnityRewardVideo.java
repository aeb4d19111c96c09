package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Unity Ads rewarded placement; the unit's id is "gameId$placementId". Works as UnityVideo, with
 * the rewarded listener.
 */
public class UnityRewardVideo extends UnityVideo {
    public UnityRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    IUnityAdsExtendedListener listener() {
        return new UnityRewardVideo$3(this);
    }
}
