// Plain stand-in for the Facebook Audience Network SDK's AdListener: the callbacks every ad kind shares.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
