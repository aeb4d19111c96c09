/*
 * Loads and plays a Vungle full-screen placement. init hands the app id part of the unit id to
 * VungleHelper. loadAd asks Vungle for the placement part with this object as the load callback,
 * so onAdLoad and onError report load success and failure. showAd plays only when Vungle.canPlayAd
 * accepts the placement, and it plays with the callback from playCallback(), which
 * VungleRewardedVideo overrides. InterstitialPlayListener forwards start, single-argument end and
 * click, and on a play error it clears the ready flag.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Vungle interstitial placement; the unit's id is "appId$placementId".
 */
public class VungleInterstitial extends AdViewBase implements LoadAdCallback {
    public VungleInterstitial(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        VungleHelper.getInstance().initSDK(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        // The result comes back through onAdLoad or onError below, because this object is the
        // LoadAdCallback.
        Vungle.loadAd(spiltID(2, getAdId())[1], this);
    }

    @Override
    public void onAdLoad(String placementId) {
        adLoaded(true);
    }

    /**
     * Handles load errors only. Play errors reach the play listener's onError, which does not call
     * adLoadFailed.
     */
    @Override
    public void onError(String placementId, VungleException e) {
        logMessage(Vungle.class.getSimpleName(), e.getExceptionCode(), e.getLocalizedMessage());
        adLoadFailed();
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        String id = spiltID(2, getAdId())[1];
        // When canPlayAd is false, nothing plays and no callback fires, although super.showAd has
        // already run.
        if (Vungle.canPlayAd(id)) Vungle.playAd(id, playCallback());
    }

    /**
     * Package-private so VungleRewardedVideo can return its rewarded listener instead; a new
     * listener is made for each show.
     */
    PlayAdCallback playCallback() {
        return new InterstitialPlayListener(this);
    }

    @Override
    public void onDestroy() {
        // VungleHelper.onDestroy is static and runs before the base class's teardown.
        VungleHelper.onDestroy();
        super.onDestroy();
    }

    public static class InterstitialPlayListener implements PlayAdCallback {
        public final VungleInterstitial vungleInterstitial;

        public InterstitialPlayListener(final VungleInterstitial vungleInterstitial) {
            this.vungleInterstitial = vungleInterstitial;
        }

        public void onAdStart(final String placementId) {
            this.vungleInterstitial.adShowed();
        }

        /**
         * The three-argument form is left empty, so close is reported only by the single-argument
         * onAdEnd.
         */
        public void onAdEnd(final String placementId, final boolean completed, final boolean isCTAClicked) {
        }

        public void onAdEnd(final String placementId) {
            this.vungleInterstitial.adClosed();
        }

        public void onAdRewarded(final String placementId) {
        }

        public void onAdLeftApplication(final String placementId) {
        }

        public void onAdClick(final String placementId) {
            this.vungleInterstitial.adClicked();
        }

        public void onAdViewed(final String placementId) {
        }

        public void onError(final String placementId, final VungleException ex) {
            this.vungleInterstitial.logMessage(Vungle.class.getSimpleName(), ex.getExceptionCode(), ex.getLocalizedMessage());
            // A play error clears the string ready flag instead of reporting a load failure or a
            // close.
            this.vungleInterstitial.mAdReady = "false";
        }
    }
}
