/*
 * Loads and shows a Pangle rewarded video. init initialises the SDK with the app part of the id,
 * loadAd requests the code part with this object as listener, and onLoad keeps the ad. showAd
 * attaches an InteractionListener that turns the ad's show, click, close, error and reward
 * callbacks into base-class events, then plays the ad and forgets it, so every loaded ad is shown
 * at most once.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evreNix.data.AdInfoData;

/**
 * Pangle reward video; the unit's id is "appId$codeId".
 */
public class TTRewardVideo extends AdViewBase implements TTAdSdk.LoadListener<TTRewardVideoAd> {
    public TTRewardVideoAd mRewardVideoAd;

    public TTRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        TTAdSdk.init(activity, spiltID(2, getAdId())[0]);
    }

    @Override
    public void loadAd() {
        TTAdSdk.loadRewardVideoAd(spiltID(2, getAdId())[1], this);
    }

    @Override
    public void onLoad(TTRewardVideoAd ad) {
        // A later load replaces any ad that was never shown.
        mRewardVideoAd = ad;
        adLoaded(true);
    }

    @Override
    public void onError(int code, String message) {
        logMessage(TTAdSdk.class.getSimpleName(), code, message);
        adLoadFailed();
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        // Without a loaded ad the show does nothing and no event is reported.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setRewardAdInteractionListener(new InteractionListener(this));
            mRewardVideoAd.showRewardVideoAd(mInsActivity);
            // Cleared at once, so a second showAd before the next load does nothing.
            mRewardVideoAd = null;
        }
    }

    @Override
    public void onDestroy() {
        mRewardVideoAd = null;
        super.onDestroy();
    }

    /**
     * Forwards the SDK's reward-video events to the owning view.
     */
    public static class InteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        public final TTRewardVideo ttRewardVideo;

        public InteractionListener(final TTRewardVideo ttRewardVideo) {
            this.ttRewardVideo = ttRewardVideo;
        }

        public void onAdShow() {
            this.ttRewardVideo.adShowed();
        }

        public void onAdVideoBarClick() {
            this.ttRewardVideo.adClicked();
        }

        /**
         * Close is reported whether or not a reward was verified.
         */
        public void onAdClose() {
            this.ttRewardVideo.adClosed();
        }

        /**
         * Completion and skip report nothing; only onRewardVerify and onVideoError decide the
         * reward outcome.
         */
        public void onVideoComplete() {
        }

        /**
         * A playback error is reported as a failed reward, not as a load failure.
         */
        public void onVideoError() {
            this.ttRewardVideo.logMessage(TTAdSdk.class.getSimpleName(), 0, "VideoError");
            this.ttRewardVideo.adRewardFailed();
        }

        /**
         * Only a verified reward counts; the amount and name arguments are ignored.
         */
        public void onRewardVerify(final boolean verify, final int amount, final String name) {
            if (verify) {
                this.ttRewardVideo.adRewarded();
                return;
            }
            this.ttRewardVideo.adRewardFailed();
        }

        public void onSkippedVideo() {
        }
    }
}
