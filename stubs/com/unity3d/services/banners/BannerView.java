// Plain stand-in for the Unity Ads SDK's banner view: a load fills unless the placement id is empty.
package com.unity3d.services.banners;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private final String placementId;
    private IListener listener;

    public BannerView(Activity activity, String placementId) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        UnityAds.later(() -> {
            if (TextUtils.isEmpty(placementId)) listener.onBannerFailedToLoad(this, new BannerErrorInfo("no placement"));
            else listener.onBannerLoaded(this);
        });
    }

    /**
     * This body is empty, unlike Unity Ads, where destroy releases the banner; a later load still
     * fills this view.
     */
    public void destroy() {
    }
}
