// Plain stand-in for the Smaato SDK's Interstitial loader: fills when the ad space id is non-empty; the
// result comes later on the main looper.
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Interstitial {
    public static void loadAd(String adSpaceId, EventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adSpaceId)) listener.onAdFailedToLoad(new InterstitialRequestError(InterstitialError.NO_AD_AVAILABLE));
            else listener.onAdLoaded(new InterstitialAd(listener));
        });
    }
}
