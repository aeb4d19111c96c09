/*
 * Receives AppLovin reward validation results for ApplovinZoneRewardVideo; of these callbacks only
 * a failed validation request has an effect.
 */
package com.evreNix.view.adView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

public class ApplovinZoneRewardListener
        implements AppLovinAdRewardListener
{
    public final ApplovinZoneRewardVideo video;

    public ApplovinZoneRewardListener(ApplovinZoneRewardVideo video)
    {
        this.video = video;
    }

    public void userDeclinedToViewAd(AppLovinAd ad) {}

    public void userOverQuota(AppLovinAd ad, Map response) {}

    public void userRewardRejected(AppLovinAd ad, Map response) {}

    public void userRewardVerified(AppLovinAd ad, Map response) {}

    /**
     * A failed validation request is reported as a failed load, which in AdViewBase clears
     * readiness and the loading flag and notifies the load listener; the error code is not used.
     */
    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
        this.video.adLoadFailed();
    }
}
