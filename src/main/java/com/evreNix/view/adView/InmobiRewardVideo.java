package com.evreNix.view.adView;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.inmobi.ads.InMobiInterstitial;

/**
 * InMobi rewarded video, an InMobiInterstitial on a rewarded placement; the ad id is the numeric
 * placement id.
 */
public class InmobiRewardVideo extends AdViewBase {
    public String mPlacementId;
    public InMobiInterstitial mRewardVideo;

    public InmobiRewardVideo(@NonNull AdInfoData data, String name) {
        super(data, name);
    }

    @Override
    public void loadAd() {
        mPlacementId = getOriginAdId();
        runOnUiThread(() -> {
            long placementId = 0;
            try {
                placementId = Long.parseLong(mPlacementId);
            } catch (NumberFormatException e) {
                // an empty or wrong id loads as 0, which the SDK fails
            }
            mRewardVideo = new InMobiInterstitial(mInsActivity, placementId, new InmobiRewardVideoListener(this));
            mRewardVideo.load();
        });
    }

    @Override
    public void showAd(Object[] params) {
        super.showAd(params);
        runOnUiThread(() -> {
            if (mRewardVideo != null && mRewardVideo.isReady()) {
                mRewardVideo.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        mRewardVideo = null;
        super.onDestroy();
    }
}
