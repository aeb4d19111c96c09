package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

/**
 * Tapjoy interstitial placement; the unit's id is "sdkKey$placementName".
 */
public class TapjoyInterstitial extends AdViewBase {
    public TJPlacement mPlacement;

    public TapjoyInterstitial(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        Tapjoy.connect(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        mPlacement = Tapjoy.getPlacement(spiltID(2, getAdId())[1], new TapjoyInterstitial$2(this));
        mPlacement.requestContent();
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        if (mPlacement != null && mPlacement.isContentAvailable()) mPlacement.showContent();
    }

    @Override
    public void onDestroy() {
        mPlacement = null;
        super.onDestroy();
    }
}
