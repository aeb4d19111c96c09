/*
 * Maps AppLovin MAX rewarded-ad events onto ApplovinMaxRewardVideo: load results become bidding
 * and load results, video start becomes adShowed, and click, hide and reward become adClicked,
 * adClosed and adRewarded.
 */
package com.evreNix.view.adView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class ApplovinMaxRewardVideoListener
        implements MaxRewardedAdListener
{
    public final ApplovinMaxRewardVideo video;

    public ApplovinMaxRewardVideoListener(ApplovinMaxRewardVideo video)
    {
        this.video = video;
    }

    public void onAdClicked(MaxAd ad)
    {
        this.video.adClicked();
    }

    /**
     * adRewardFailed also sets mCallReward, so the following adClosed sends no second FAILED
     * notice.
     */
    public void onAdDisplayFailed(MaxAd ad, int errorCode)
    {
        this.video.adRewardFailed();
        this.video.logMessage(MaxRewardedAd.class.getName(), errorCode, "onAdDisplayFailed");
    }

    public void onAdDisplayed(MaxAd ad) {}

    /**
     * adClosed sends FAILED if no reward was reported, then asks AdManager to load the next
     * rewarded ad.
     */
    public void onAdHidden(MaxAd ad)
    {
        this.video.adClosed();
    }

    public void onAdLoadFailed(String adUnitId, int errorCode)
    {
        this.video.biddingRequestError(this.video.getAdId());
        this.video.adLoadFailed();
        this.video.logMessage(MaxRewardedAd.class.getName(), errorCode, "onAdLoadFailed");
    }

    /**
     * Revenue times 1000 becomes the bid and real price, e.g. 0.004 gives 4.0; in AdViewBase,
     * adLoaded then sends the READY notice for a rewardvideo type.
     */
    public void onAdLoaded(MaxAd ad)
    {
        if (ad != null)
        {
            this.video.biddingRequestSuccess(this.video.getAdId(), ad.getRevenue() * 1000);
            this.video.mRealPrice = (ad.getRevenue() * 1000);
            this.video.adLoaded();
        }
        else
        {
            this.video.biddingRequestError(this.video.getAdId());
            this.video.adLoadFailed();
        }
    }

    public void onRewardedVideoCompleted(MaxAd ad) {}

    public void onRewardedVideoStarted(MaxAd ad)
    {
        this.video.adShowed();
    }

    public void onUserRewarded(MaxAd ad, MaxReward reward)
    {
        this.video.adRewarded();
    }
}
