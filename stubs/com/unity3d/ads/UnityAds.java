// Plain stand-in for the Unity Ads SDK: init, placement loads and shows, each reported to the listener
// given with the call.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAds {
    public enum FinishState { SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, SHOW_ERROR }

    public enum PlacementState {}

    /**
     * This does nothing here, whereas Unity Ads starts its SDK with the game id; load and show
     * below never check that it ran.
     */
    public static void initialize(Context context, String gameId) {
    }

    public static void load(String placementId, IUnityAdsExtendedListener listener) {
        later(() -> {
            if (TextUtils.isEmpty(placementId)) listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "no placement");
            else listener.onUnityAdsReady(placementId);
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsExtendedListener listener) {
        later(() -> {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }

    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
