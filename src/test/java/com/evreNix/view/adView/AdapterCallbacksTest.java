/*
 * Drives each ad adapter to a ready state through one helper, then calls its SDK listener methods
 * directly to reach outcomes the normal load-show-close path never takes. setUp installs a
 * rewarded-video listener on AdManager that records every ready, completed and failed callback in
 * order, and tearDown removes it. Assertions then compare isReady's string answer, public view
 * fields and the recorded reward events. Calls whose effects are posted to the main looper, such
 * as loads and the banner's restore, are followed by idle() before anything is checked.
 */
package com.evreNix.view.adView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.adListener.RewardedVideoListener;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.smaato.sdk.interstitial.InterstitialError;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The AppLovin, Fyber, AdMob, PubNative, InMobi, Smaato and MoPub adapters' SDK callbacks: the
 * branches the load-show-close path does not take.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterCallbacksTest {
    private Activity activity;
    private RelativeLayout layout;
    /**
     * Reward callbacks in arrival order, as the words ready, completed and failed; assertions
     * compare its toString, for example [ready, failed].
     */
    private final List<String> rewards = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        // The listener is static state on AdManager, so it is set for each test and cleared again
        // in tearDown.
        AdManager.setRewardedAdListener_(new RewardedVideoListener() {
            public void onRewardedVideoReady(String item) { rewards.add("ready"); }
            public void onRewardedVideoCompleted(String item) { rewards.add("completed"); }
            public void onRewardedVideoFailed(String item) { rewards.add("failed"); }
        });
    }

    @After
    public void tearDown() {
        AdManager.setRewardedAdListener_(null);
    }

    /**
     * Builds the unit description an adapter is constructed from; several tests pass ids joined by
     * $, such as pub$space.
     */
    private static AdInfoData info(String adId, String type) {
        AdInfoData info = new AdInfoData();
        info.adId = adId;
        info.type = type;
        return info;
    }

    /**
     * Runs the tasks queued on the Robolectric main looper, so posted callbacks take effect before
     * the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Initialises the view against the activity and layout, loads it, drains the looper and
     * requires isReady to answer "true"; the view is returned so the call can be chained. Passing
     * an already loaded view, as expiredAdsCountAsFailedLoads does, reloads it through the same
     * path.
     */
    private <T extends AdViewBase> T loaded(T view) {
        view.init(activity, layout);
        view.loadAd();
        idle();
        assertEquals("true", view.isReady());
        return view;
    }

    @Test
    public void applovinZoneBannerRefreshesWhenTheUserLeavesThroughIt() {
        ApplovinZoneBanner banner = loaded(new ApplovinZoneBanner(info("zone1", "banner"), ""));
        ApplovinZoneBannerListener listener = new ApplovinZoneBannerListener(banner);
        // Leaving the app through the banner marks it clicked, stops refresh and hides the view at
        // once; after the looper runs, the view is shown again and refresh is re-enabled.
        listener.adLeftApplication(null, banner.mBottomBannerAdView);
        assertTrue(banner.mClicked);
        assertFalse(banner.mShouldRefresh);
        assertEquals(View.GONE, banner.mBottomBannerAdView.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.mBottomBannerAdView.getVisibility());
        assertTrue(banner.mShouldRefresh);
        // A display failure afterwards drops readiness, even though the banner had loaded.
        listener.adFailedToDisplay(null, banner.mBottomBannerAdView, AppLovinAdViewDisplayErrorCode.UNSPECIFIED);
        assertEquals("false", banner.isReady());
    }

    @Test
    public void unfinishedOrUnrewardedVideosFailTheReward() {
        ApplovinZoneRewardVideo zone = loaded(new ApplovinZoneRewardVideo(info("zone2", "rewardvideo"), ""));
        // Playback ended at 50 percent with fullyWatched false, so a failed reward follows the
        // ready event from the load.
        new ApplovinZonePlaybackListener(zone).videoPlaybackEnded(null, 50, false);
        assertEquals("[ready, failed]", rewards.toString());
        // A failed reward validation leaves the zone not ready.
        new ApplovinZoneRewardListener(zone).validationRequestFailed(null, -1);
        assertEquals("false", zone.isReady());

        rewards.clear();
        FyberNewRewardVideo fyber = loaded(new FyberNewRewardVideo(info("1$2", "rewardvideo"), ""));
        // Marks the ad as showing, so the dismissal is handled as the end of a show; it clears the
        // flag and fails the reward without any completed event.
        fyber.mShowStatus = true;
        new FyberNewRewardVideoListener(fyber).onAdDismissed(null);
        assertFalse(fyber.mShowStatus);
        assertEquals("failed", rewards.get(rewards.size() - 1));
        assertFalse(rewards.contains("completed"));

        // AdMob: a show of an ad the SDK never loaded fails and drops it; the next ask closes the unit as failed.
        AdmobRewardVideo admob = loaded(new AdmobRewardVideo(info("unit", "rewardvideo"), ""));
        admob.mRewardedAd = new RewardedAd(activity, "unit");
        // Cleared so that only the events from the two shows below are compared.
        rewards.clear();
        admob.showAd(null);
        idle();
        assertNull(admob.mRewardedAd);
        assertEquals("[failed]", rewards.toString());
        admob.showAd(null);
        idle();
        assertEquals("[failed, failed]", rewards.toString());
        assertEquals("false", admob.isReady());
    }

    @Test
    public void bidsSetThePrice() {
        // HyBid's 1234 bid points are 1.234 per thousand.
        PubNativeBanner banner = loaded(new PubNativeBanner(info("token$zone", "banner"), ""));
        assertEquals(1.234, banner.getPrice(), 1e-9);
        assertEquals(1.234, banner.getLoadPrice(), 1e-9);
        // InMobi reports a load price of 1.0 once loaded; a fetch failure resets it to 0.
        InmobiRewardVideo inmobi = loaded(new InmobiRewardVideo(info("42", "rewardvideo"), ""));
        assertEquals(1.0, inmobi.getLoadPrice(), 1e-9);
        new InmobiRewardVideoListener(inmobi).onAdFetchFailed(inmobi.mRewardVideo, null);
        assertEquals(0, inmobi.getLoadPrice(), 1e-9);
        // A display failure fails the reward; only the last recorded event is checked.
        new InmobiRewardVideoListener(inmobi).onAdDisplayFailed(inmobi.mRewardVideo);
        assertEquals("failed", rewards.get(rewards.size() - 1));
    }

    @Test
    public void expiredAdsCountAsFailedLoads() {
        SmaatoInterstitial interstitial = loaded(new SmaatoInterstitial(info("pub$space", "interstitial"), ""));
        // TTL expiry drops the ad reference and readiness, the same outcome as a failed load.
        new SmaatoInterstitialListener(interstitial).onAdTTLExpired(interstitial.mInterstitialAd);
        assertNull(interstitial.mInterstitialAd);
        assertEquals("false", interstitial.isReady());
        // The same view is reloaded through loaded(), which asserts it is ready again before the
        // error path is tried.
        interstitial = loaded(interstitial);
        new SmaatoInterstitialListener(interstitial).onAdError(interstitial.mInterstitialAd, InterstitialError.NO_AD_AVAILABLE);
        assertNull(interstitial.mInterstitialAd);
        assertEquals("false", interstitial.isReady());
        // For the banner only readiness is checked after expiry.
        SmaatoBanner banner = loaded(new SmaatoBanner(info("pub$space", "banner"), ""));
        new SmaatoBannerListener(banner).onAdTTLExpired(banner.mBottomBannerAdView);
        assertEquals("false", banner.isReady());
    }

    @Test
    public void mopubBannerKeepsItsVisibilityOverALoad() {
        MopubBanner banner = loaded(new MopubBanner(info("unit", "banner"), ""));
        // Loaded but not yet shown, the MoPub banner stays GONE.
        assertEquals(View.GONE, banner.mBottomBannerAdView.getVisibility());
        banner.showAd(null);
        // After showAd the view is forced INVISIBLE; the reload sets it back to VISIBLE because
        // the banner had been shown before the load.
        banner.mBottomBannerAdView.setVisibility(View.INVISIBLE);
        banner.loadAd();
        idle();
        assertEquals(View.VISIBLE, banner.mBottomBannerAdView.getVisibility());
    }
}
