/*
 * Turns the end of AppLovin rewarded playback into the reward outcome for ApplovinZoneRewardVideo.
 */
package com.evreNix.view.adView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class ApplovinZonePlaybackListener
        implements AppLovinAdVideoPlaybackListener
{
    public final ApplovinZoneRewardVideo video;

    public ApplovinZonePlaybackListener(ApplovinZoneRewardVideo video)
    {
        this.video = video;
    }

    public void videoPlaybackBegan(AppLovinAd ad) {}

    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched)
    {
        // Only a full watch rewards; a partial view reports a reward failure whatever
        // percentViewed is.
        if (fullyWatched) {
            this.video.adRewarded();
        } else {
            this.video.adRewardFailed();
        }
    }
}
