package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Unity Ads video placement; the unit's id is "gameId$placementId".
 */
public class UnityVideo extends AdViewBase {
    public UnityVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        UnityAds.initialize(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        UnityAds.load(spiltID(2, getAdId())[1], listener());
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        if ("true".equals(isReady())) UnityAds.show(mInsActivity, spiltID(2, getAdId())[1], listener());
    }

    IUnityAdsExtendedListener listener() {
        return new UnityVideo$3(this);
    }
}
