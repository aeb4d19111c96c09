/*
 * Loads and shows an AppLovin rewarded video for a zone. Each loadAd creates a fresh incentivized
 * interstitial on the UI thread and preloads it with this object as the load listener, whose
 * callbacks report success or failure. showAd plays the current ad with separate reward and
 * playback listeners, plus this object as display listener, which turns display and hide into
 * shown and closed events. showAd needs a prior loadAd, since the ad object exists only after it.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.evreNix.data.AdInfoData;

/**
 * AppLovin zone rewarded video; the ad id is the zone id. The reward is decided by
 * ApplovinZonePlaybackListener.
 */
public class ApplovinZoneRewardVideo extends AdViewBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener {
    public AppLovinIncentivizedInterstitial mRewardVideo;

    public ApplovinZoneRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        AppLovinSdk.initializeSdk(activity);
    }

    @Override
    public void loadAd() {
        runOnUiThread(() -> {
            // A new object per load drops any ad left from an earlier preload; the SDK instance
            // comes from the activity set in init.
            mRewardVideo = AppLovinIncentivizedInterstitial.create(getAdId(), AppLovinSdk.getInstance(mInsActivity));
            mRewardVideo.preload(this);
        });
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        adLoaded(true);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        logMessage(AppLovinIncentivizedInterstitial.class.getSimpleName(), errorCode, "failedToReceiveAd");
        adLoadFailed();
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(() -> mRewardVideo.show(mInsActivity, new ApplovinZoneRewardListener(this),
                new ApplovinZonePlaybackListener(this), this));
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        adShowed();
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        adClosed();
    }

    @Override
    public void onDestroy() {
        mRewardVideo = null;
        super.onDestroy();
    }
}
