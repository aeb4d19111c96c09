/*
 * Loads and shows a Smaato interstitial. init initialises the SDK with the publisher part of the
 * ad id, loadAd requests the ad space with a new SmaatoInterstitialListener, and showAd plays the
 * ad held in mInterstitialAd if there is one.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;

/**
 * Smaato interstitial; SmaatoInterstitialListener keeps the loaded ad. The ad id is
 * "publisherId$adSpaceId".
 */
public class SmaatoInterstitial extends AdViewBase {
    /**
     * Filled by the listener, not in this class; onDestroy clears it so later shows do nothing.
     */
    public InterstitialAd mInterstitialAd;

    public SmaatoInterstitial(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        SmaatoSdk.init(activity.getApplication(), spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        runOnUiThread(() -> Interstitial.loadAd(spiltID(2, getAdId())[1], new SmaatoInterstitialListener(this)));
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(() -> {
            // A show before an ad is stored is skipped and reports no event.
            if (mInterstitialAd != null) {
                mInterstitialAd.showAd(mInsActivity);
            }
        });
    }

    @Override
    public void onDestroy() {
        mInterstitialAd = null;
        super.onDestroy();
    }
}
