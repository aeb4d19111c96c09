// Plain stand-in for the Facebook Audience Network SDK's NativeAd: fixed texts, views taken as given.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdHeadline() {
        return "Ad " + placementId;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public void registerViewForInteraction(View container, MediaView media, List<View> clickableViews) {
    }
}
