// Plain stand-in for PubNative HyBid's banner view.
package net.pubnative.lite.sdk.views;

import android.content.Context;

public class HyBidBannerAdView extends PNAdView {
    public HyBidBannerAdView(Context context) {
        super(context);
    }
}
