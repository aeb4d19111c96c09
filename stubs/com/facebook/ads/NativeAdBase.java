// Plain stand-in for the Facebook Audience Network SDK's NativeAdBase: loading fills when the placement
// id is non-empty (else error 1001, no fill); the result comes later on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NativeAdBase implements Ad {
    public final String placementId;

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeAdLoadConfigBuilder config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) config.listener.onError(this, AdError.NO_FILL);
            else config.listener.onAdLoaded(this);
        });
    }

    public void unregisterView() {
    }

    public void destroy() {
    }

    public class NativeAdLoadConfigBuilder {
        NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withBid(String bid) {
            return this;
        }

        public NativeAdLoadConfigBuilder build() {
            return this;
        }
    }
}
