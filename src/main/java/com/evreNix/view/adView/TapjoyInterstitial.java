/*
 * Loads and shows a Tapjoy interstitial placement. init connects Tapjoy with the SDK key part of
 * the id; each loadAd gets the placement named by the second part with a new
 * InterstitialPlacementListener and requests its content. The listener maps placement callbacks to
 * the base class: a failed request or a success without content is a load failure, content ready
 * is the load, and show, dismiss and click become shown, closed and clicked. showAd plays content
 * only when the placement reports it available.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

/**
 * Tapjoy interstitial placement; the unit's id is "sdkKey$placementName".
 */
public class TapjoyInterstitial extends AdViewBase {
    public TJPlacement mPlacement;

    public TapjoyInterstitial(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        Tapjoy.connect(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        // A new placement and listener per load, replacing the ones from before.
        mPlacement = Tapjoy.getPlacement(spiltID(2, getAdId())[1], new InterstitialPlacementListener(this));
        mPlacement.requestContent();
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        // A show with no placement or no content available does nothing and reports no event.
        if (mPlacement != null && mPlacement.isContentAvailable()) mPlacement.showContent();
    }

    @Override
    public void onDestroy() {
        // Dropping the placement makes later shows do nothing.
        mPlacement = null;
        super.onDestroy();
    }

    public static class InterstitialPlacementListener implements TJPlacementListener {
        public final TapjoyInterstitial tapjoyInterstitial;

        public InterstitialPlacementListener(final TapjoyInterstitial tapjoyInterstitial) {
            this.tapjoyInterstitial = tapjoyInterstitial;
        }

        /**
         * A request can succeed with no content, which counts as a load failure. When content exists,
         * the load is reported later from onContentReady.
         */
        public void onRequestSuccess(final TJPlacement tjPlacement) {
            if (!tjPlacement.isContentAvailable()) {
                this.tapjoyInterstitial.logMessage(Tapjoy.class.getSimpleName(), 0, "TJPlacement contentAvailable is false");
                this.tapjoyInterstitial.adLoadFailed();
            }
        }

        public void onRequestFailure(final TJPlacement tjPlacement, final TJError tjError) {
            // The SDK's error code and message go to the log before the failure is reported.
            this.tapjoyInterstitial.logMessage(Tapjoy.class.getSimpleName(), tjError.code, tjError.message);
            this.tapjoyInterstitial.adLoadFailed();
        }

        public void onContentReady(final TJPlacement tjPlacement) {
            this.tapjoyInterstitial.adLoaded(true);
        }

        public void onContentShow(final TJPlacement tjPlacement) {
            this.tapjoyInterstitial.adShowed();
        }

        public void onContentDismiss(final TJPlacement tjPlacement) {
            this.tapjoyInterstitial.adClosed();
        }

        /**
         * Purchase and reward requests are ignored for the interstitial.
         */
        public void onPurchaseRequest(final TJPlacement tjPlacement, final TJActionRequest tjActionRequest, final String productId) {
        }

        /**
         * Rewards are ignored too, so this placement never reports a reward.
         */
        public void onRewardRequest(final TJPlacement tjPlacement, final TJActionRequest tjActionRequest, final String itemId, final int quantity) {
        }

        public void onClick(final TJPlacement tjPlacement) {
            this.tapjoyInterstitial.adClicked();
        }
    }
}
