/*
 * Passes MoPub banner events to the MopubBanner reached through the given SdkInitListener. A load
 * marks the banner loaded and reapplies the owner's stored visibility. A failure is logged and
 * reported, a click is passed on, and expand and collapse are ignored.
 */
package com.evreNix.view.adView;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MopubBannerListener implements MoPubView.BannerAdListener {

    /**
     * The owner is reached through the owner field of MopubBanner.SdkInitListener.
     */
    private final MopubBanner.SdkInitListener parent;

    public MopubBannerListener(MopubBanner.SdkInitListener thePar) {
        parent = thePar;
    }


    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        parent.owner.adLoaded(true);
        // The banner view takes the owner's mVisibility after every load, so the stored visibility
        // wins over the view's own state.
        parent.owner.mBottomBannerAdView.setVisibility(parent.owner.mVisibility);
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // The log code is the error's hashCode, and its string form is the message.
        parent.owner.logMessage(MoPubView.class.getName(), moPubErrorCode.hashCode(), moPubErrorCode.toString());
        parent.owner.adLoadFailed();
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        parent.owner.adClicked();
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        // ignore
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        // ignore
    }
}
