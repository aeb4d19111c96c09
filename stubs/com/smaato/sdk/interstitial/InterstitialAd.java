// Plain stand-in for the Smaato SDK's InterstitialAd: showing opens, counts an impression and closes,
// later on the main looper.
package com.smaato.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final EventListener listener;

    InterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    public void setBackgroundColor(int color) {
    }

    public void showAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdOpened(this);
            listener.onAdImpression(this);
            listener.onAdClosed(this);
        });
    }
}
