// Plain stand-in for the Smaato SDK's interstitial EventListener.
package com.smaato.sdk.interstitial;

public interface EventListener {
    void onAdLoaded(InterstitialAd ad);

    void onAdFailedToLoad(InterstitialRequestError error);

    void onAdImpression(InterstitialAd ad);

    void onAdOpened(InterstitialAd ad);

    void onAdClicked(InterstitialAd ad);

    void onAdClosed(InterstitialAd ad);

    void onAdTTLExpired(InterstitialAd ad);

    void onAdError(InterstitialAd ad, InterstitialError error);
}
