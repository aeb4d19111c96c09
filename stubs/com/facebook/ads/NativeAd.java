// Plain stand-in for the Facebook Audience Network SDK's NativeAd: fixed texts; a registered ad shows in its
// media view (its headline as the view's description) until it is unregistered.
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

    private MediaView media;

    public void registerViewForInteraction(View container, MediaView media, List<View> clickableViews) {
        this.media = media;
        media.setContentDescription(getAdHeadline());
    }

    @Override
    public void unregisterView() {
        if (media != null) media.setContentDescription(null);
        media = null;
    }
}
