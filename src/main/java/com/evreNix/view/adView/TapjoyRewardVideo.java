package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

/**
 * Tapjoy rewarded placement; the unit's id is "sdkKey$placementName". TapjoyRewardVideo$2 reports
 * no reward, so the reward comes from the placement's video completion.
 */
public class TapjoyRewardVideo extends AdViewBase {
    public TJPlacement mPlacement;

    public TapjoyRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        Tapjoy.connect(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        mPlacement = Tapjoy.getPlacement(spiltID(2, getAdId())[1], new TapjoyRewardVideo$2(this));
        mPlacement.setVideoListener(placement -> adRewarded());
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
