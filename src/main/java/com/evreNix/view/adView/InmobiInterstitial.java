/*
 * Loads and shows an InMobi interstitial. Each loadAd parses the placement id, builds a new ad
 * with InmobiInterstitialListener on the UI thread and loads it; showAd plays it only when the SDK
 * reports it ready.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.inmobi.ads.InMobiInterstitial;

/**
 * An InMobi full-screen ad; the ad id is the numeric placement id.
 */
public class InmobiInterstitial extends AdViewBase {
    public String mPlacementId;
    public InMobiInterstitial mInterstitialAd;

    public InmobiInterstitial(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void loadAd() {
        // Read from the original id rather than getAdId, and kept in a field for the UI-thread
        // task.
        mPlacementId = getOriginAdId();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long placementId = 0;
                try {
                    placementId = Long.parseLong(mPlacementId);
                } catch (NumberFormatException e) {
                    // an empty or wrong id loads as 0, which the SDK fails
                }
                mInterstitialAd = new InMobiInterstitial(mInsActivity, placementId, new InmobiInterstitialListener(InmobiInterstitial.this));
                mInterstitialAd.load();
            }
        });
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A show before a load finishes, after a failed load or after onDestroy does
                // nothing.
                if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mInterstitialAd = null;
        super.onDestroy();
    }
}
