package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Vungle interstitial placement; the unit's id is "appId$placementId".
 */
public class VungleInterstitial extends AdViewBase implements LoadAdCallback {
    public VungleInterstitial(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        VungleHelper.getInstance().initSDK(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        Vungle.loadAd(spiltID(2, getAdId())[1], this);
    }

    @Override
    public void onAdLoad(String placementId) {
        adLoaded(true);
    }

    @Override
    public void onError(String placementId, VungleException e) {
        logMessage(Vungle.class.getSimpleName(), e.getExceptionCode(), e.getLocalizedMessage());
        adLoadFailed();
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        String id = spiltID(2, getAdId())[1];
        if (Vungle.canPlayAd(id)) Vungle.playAd(id, playCallback());
    }

    PlayAdCallback playCallback() {
        return new VungleInterstitial$3(this);
    }

    @Override
    public void onDestroy() {
        VungleHelper.onDestroy();
        super.onDestroy();
    }
}
