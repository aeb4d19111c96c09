// Plain stand-in for the Vungle SDK: init, consent, and loading and playing full-screen placements.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    private static final Set<String> loaded = new HashSet<>();

    /**
     * This always succeeds at once with no network call, unlike Vungle, whose init can report
     * onError; loadAd and playAd here never check that init ran.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        later(callback::onSuccess);
    }

    public static void updateConsentStatus(Consent consent, String consentMessageVersion) {
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        later(() -> {
            if (TextUtils.isEmpty(placementId)) {
                callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
                return;
            }
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, PlayAdCallback callback) {
        later(() -> {
            if (!loaded.remove(placementId)) {
                callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }

    static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
