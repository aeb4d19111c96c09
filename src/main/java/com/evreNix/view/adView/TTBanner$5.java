package com.evreNix.view.adView;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class TTBanner$5 implements TTAdDislike.DislikeInteractionCallback {
    public final TTBanner ttBanner;

    public TTBanner$5(final TTBanner ttBanner) {
        this.ttBanner = ttBanner;
    }
    
    public void onSelected(final int n, final String s) {
        // Empties the layout before loading a replacement once the user dislikes the shown ad.
        this.ttBanner.mNativeLayout.removeAllViews();
        this.ttBanner.loadNewNativeAd();
    }
    
    public void onCancel() {
    }
    
    public void onRefuse() {
    }
}
