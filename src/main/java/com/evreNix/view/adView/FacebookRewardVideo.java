/*
 * Loads and shows an Audience Network rewarded video. init initialises the network through
 * FacebookHelper, loadAd replaces the previous ad object with a new one that reports to
 * FacebookRewardVideoListener, and showAd reports the show itself when the SDK accepts it.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.facebook.ads.RewardedVideoAd;

/**
 * Facebook Audience Network rewarded video. Its listener leaves the impression alone, so a show
 * the SDK accepts counts as shown here.
 */
public class FacebookRewardVideo extends AdViewBase {
    public RewardedVideoAd mRewardVideo;

    public FacebookRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        FacebookHelper.init(activity);
    }

    @Override
    public void loadAd() {
        runOnUiThread(() -> {
            // The old ad is destroyed before it is replaced, so only one ad object is held at a
            // time.
            if (mRewardVideo != null) {
                mRewardVideo.destroy();
            }
            mRewardVideo = new RewardedVideoAd(mInsActivity, getAdId());
            mRewardVideo.loadAd(mRewardVideo.buildLoadAdConfig().withAdListener(new FacebookRewardVideoListener(this)).build());
        });
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(() -> {
            if (mRewardVideo != null && mRewardVideo.show()) {
                adShowed();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mRewardVideo != null) {
            mRewardVideo.destroy();
        }
        // Clears the shared initialised flag, so the next init of any Audience Network view
        // initialises the SDK again.
        FacebookHelper.destroy();
        super.onDestroy();
    }
}
