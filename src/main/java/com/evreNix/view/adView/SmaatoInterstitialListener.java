/*
 * Passes Smaato interstitial events to SmaatoInterstitial and keeps its mInterstitialAd field in
 * step. The field is set on load and cleared on close, expiry, request failure or display error,
 * so null means no ad is held.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

public class SmaatoInterstitialListener implements EventListener {
    private final SmaatoInterstitial owner;

    public SmaatoInterstitialListener(SmaatoInterstitial thiz) {
        owner = thiz;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        owner.mInterstitialAd = ad;
        // The same fixed background color is applied to every loaded ad before the owner is told
        // it loaded.
        owner.mInterstitialAd.setBackgroundColor(0xFF123456);
        owner.adLoaded();
    }

    @Override
    public void onAdFailedToLoad(@NonNull InterstitialRequestError error) {
        owner.mInterstitialAd = null;
        owner.adLoadFailed();
        // Log codes 2 and 3 tell request failures apart from errors reported against a loaded ad.
        owner.logMessage(InterstitialAd.class.getName(), 2, error.getInterstitialError().toString());
    }

    @Override
    public void onAdImpression(@NonNull InterstitialAd ad) {
        owner.adShowed();
    }

    @Override
    public void onAdOpened(@NonNull InterstitialAd ad) {
        // ignore
    }

    @Override
    public void onAdClicked(@NonNull InterstitialAd ad) {
        owner.adClicked();
    }

    @Override
    public void onAdClosed(@NonNull InterstitialAd ad) {
        owner.mInterstitialAd = null;
        owner.adClosed();
    }

    @Override
    public void onAdTTLExpired(@NonNull InterstitialAd ad) {
        // An expired ad is dropped and counted as a load failure.
        owner.mInterstitialAd = null;
        owner.adLoadFailed();
    }

    @Override
    public void onAdError(@NonNull InterstitialAd ad, @NonNull InterstitialError error) {
        // Here the failure is reported before the field is cleared, so adLoadFailed still sees the
        // ad.
        owner.adLoadFailed();
        owner.mInterstitialAd = null;
        owner.logMessage(InterstitialAd.class.getName(), 3, error.toString());
    }
}
