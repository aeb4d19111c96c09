// Plain stand-in for the Smaato SDK's banner view: fills when the ad space id is non-empty; the result
// comes later on the main looper.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;

/**
 * Fetches nothing: loadAd reports loaded or NO_AD_AVAILABLE by whether the id is empty and ignores
 * the size, and impression, click and TTL events never fire.
 */
public class BannerView extends FrameLayout {
    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }

    private EventListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adSpaceId, BannerAdSize bannerAdSize) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(adSpaceId)) listener.onAdFailedToLoad(this, BannerError.NO_AD_AVAILABLE);
            else listener.onAdLoaded(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
