// Plain stand-in for the InMobi SDK's interstitial (full-screen) ad: loading fetches a bid and fills when
// the placement id is above 0; showing displays it, unlocks its rewards and dismisses it. All later
// on the main looper; showing an ad that is not ready fails to display.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("NO_FILL"));
                return;
            }
            listener.onAdFetchSuccessful(this, new AdMetaInfo());
            ready = true;
            listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        boolean shown = ready;
        ready = false;
        post(() -> {
            if (!shown) {
                listener.onAdDisplayFailed(this);
                return;
            }
            listener.onAdDisplayed(this, new AdMetaInfo());
            listener.onRewardsUnlocked(this, new java.util.HashMap<>());
            listener.onAdDismissed(this);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
