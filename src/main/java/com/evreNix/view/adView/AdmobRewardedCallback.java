/*
 * Forwards AdMob rewarded-ad callbacks to its AdmobRewardVideo, turning close, show failure, open
 * and earned reward into adClosed, adRewardFailed, adShowed and adRewarded.
 */
package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class AdmobRewardedCallback extends RewardedAdCallback {
        public final AdmobRewardVideo rewardVideo;

        public AdmobRewardedCallback(final AdmobRewardVideo rewardVideo)
        {
            this.rewardVideo = rewardVideo;
        }

        /**
         * The ad reference is cleared before adClosed, which may send a FAILED notice and ask
         * AdManager to load the next ad.
         */
        public void onRewardedAdClosed()
        {
            rewardVideo.mRewardedAd = null;
            rewardVideo.adClosed();
        }

        /**
         * Reporting a reward failure sets mCallReward, so the later close sends no second FAILED
         * notice.
         */
        public void onRewardedAdFailedToShow(AdError error)
        {
            rewardVideo.mRewardedAd = null;
            rewardVideo.adRewardFailed();
            rewardVideo.logMessage(RewardedAd.class.getName(), error.getCode(), error.getMessage());
        }

        public void onRewardedAdOpened()
        {
            rewardVideo.adShowed();
        }

        public void onUserEarnedReward(@NonNull RewardItem rewardItem)
        {
            rewardVideo.adRewarded();
        }

        /**
         * This int overload does nothing; the AdError overload handles show failures.
         */
        public void onRewardedAdFailedToShow(int errorCode) {}
    }
