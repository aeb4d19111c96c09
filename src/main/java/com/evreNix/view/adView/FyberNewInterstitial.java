/*
 * Loads and shows a Fyber interstitial. init initialises the SDK with the first part of the ad id;
 * each loadAd destroys the previous spot, builds a new spot with a full-screen controller, lets
 * setListeners attach the event listeners and requests the ad for the second part of the id. The
 * request callbacks report load success or failure, and showAd plays the loaded ad through the
 * controller. FyberNewRewardVideo reuses this flow by overriding setListeners.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;

/**
 * Fyber (Inneractive) interstitial. The ad id is "appId$spotId".
 */
public class FyberNewInterstitial extends AdViewBase implements InneractiveAdSpot.RequestListener {
    /**
     * Set on each showAd and never cleared in this class.
     */
    public boolean mShowStatus;
    public InneractiveAdSpot mAdSpot;
    public InneractiveFullscreenUnitController mController;

    public FyberNewInterstitial(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        InneractiveAdManager.initialize(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        runOnUiThread(() -> {
            if (mAdSpot != null) {
                mAdSpot.destroy();
            }
            mAdSpot = InneractiveAdSpotManager.get().createSpot();
            mController = new InneractiveFullscreenUnitController();
            setListeners(mController);
            mAdSpot.addUnitController(mController);
            mAdSpot.setRequestListener(this);
            mAdSpot.requestAd(new InneractiveAdRequest(spiltID(2, getAdId())[1]));
        });
    }

    /**
     * Hook called during each load before the controller is added to the spot; subclasses override
     * it to attach their own listeners.
     */
    public void setListeners(InneractiveFullscreenUnitController controller) {
        controller.setEventsListener(new FyberNewInterstitialListener(this));
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
        adLoaded(true);
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
        // The enum's ordinal is logged as the numeric error code, with its name as the message.
        logMessage(InneractiveAdSpot.class.getName(), errorCode.ordinal(), errorCode.toString());
        adLoadFailed();
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        mShowStatus = true;
        runOnUiThread(() -> mController.show(mInsActivity));
    }

    @Override
    public void onDestroy() {
        if (mAdSpot != null) {
            mAdSpot.destroy();
        }
        super.onDestroy();
    }
}
