// Plain stand-in for Fyber's (Inneractive) full-screen controller: showing counts an impression, rewards
// (when a rewarded listener is set) and dismisses, later on the main looper.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListener eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            eventsListener.onAdImpression(adSpot);
            if (rewardedListener != null) rewardedListener.onAdRewarded(adSpot);
            eventsListener.onAdDismissed(adSpot);
        });
    }
}
