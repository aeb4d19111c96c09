/*
 * Loads Pangle, Unity, Vungle and Tapjoy adapters for a single unit id and then calls their nested
 * SDK listener classes directly to reach error and edge branches. Reward events go to a recording
 * listener installed on AdManager in setUp; tearDown removes it and calls VungleHelper.onDestroy
 * after each test. Results are read back through isReady strings, the recorded reward list and the
 * view hierarchy.
 */
package com.evreNix.view.adView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.adListener.RewardedVideoListener;
import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Pangle, Unity, Vungle and Tapjoy adapters' SDK callbacks: the branches the load-show-close path does not take. */
@RunWith(RobolectricTestRunner.class)
public class AppAndPlacementCallbacksTest {
    private Activity activity;
    private RelativeLayout layout;
    /**
     * Records ready, completed and failed in arrival order, compared as a list string.
     */
    private final List<String> rewards = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        AdManager.setRewardedAdListener_(new RewardedVideoListener() {
            public void onRewardedVideoReady(String item) { rewards.add("ready"); }
            public void onRewardedVideoCompleted(String item) { rewards.add("completed"); }
            public void onRewardedVideoFailed(String item) { rewards.add("failed"); }
        });
    }

    @After
    public void tearDown() {
        AdManager.setRewardedAdListener_(null);
        VungleHelper.onDestroy();
    }

    /** A loaded view of that adapter for a unit "app$placement". */
    private <T extends AdViewBase> T loaded(T view) {
        view.init(activity, layout);
        view.loadAd();
        // The load must have made the view ready once the main looper drains, otherwise the test
        // stops here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", view.isReady());
        return view;
    }

    /**
     * Every adapter in these tests is built from this one unit id; only the type varies.
     */
    private static AdInfoData unit(String type) {
        AdInfoData info = new AdInfoData();
        info.type = type;
        info.adId = "app$placement";
        return info;
    }

    @Test
    public void pangleDislikeEmptiesTheBannerAndLoadsAnother() {
        TTBanner banner = loaded(new TTBanner(unit("banner"), ""));
        // Shows the banner so its express ad sits in mNativeLayout; first keeps that ad to compare
        // against after the reload.
        banner.showAd(new Object[]{"home"});
        Object first = banner.mExpressAd;
        // Choosing a dislike reason empties the native layout at once; the reload it starts
        // completes only when the looper runs, adding one new child and a different express ad,
        // with the native layout still the host layout's first child.
        new TTBanner.DislikeCallback(banner).onSelected(0, "not interested");
        assertEquals(0, banner.mNativeLayout.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.mNativeLayout.getChildCount());
        assertNotSame(first, banner.mExpressAd);
        assertEquals(banner.mNativeLayout, layout.getChildAt(0));
    }

    @Test
    public void unityPlaybackErrorsFailTheRewardOtherErrorsTheLoad() {
        UnityRewardVideo video = loaded(new UnityRewardVideo(unit("rewardvideo"), ""));
        UnityRewardVideo.RewardAdsListener callback = new UnityRewardVideo.RewardAdsListener(video);
        // Two errors reported during display each fail the reward, yet readiness stays true.
        callback.onUnityAdsError(UnityAds.UnityAdsError.VIDEO_PLAYER_ERROR, "player");
        callback.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "show");
        assertEquals("true", video.isReady());
        // A skipped finish also fails the reward, giving the third failed after ready.
        callback.onUnityAdsFinish("placement", UnityAds.FinishState.SKIPPED);
        assertEquals("[ready, failed, failed, failed]", rewards.toString());
        UnityVideo interstitial = loaded(new UnityVideo(unit("interstitial"), ""));
        // For the interstitial a show error keeps it ready, while an invalid-argument error is
        // treated as a load failure.
        new UnityVideo.VideoAdsListener(interstitial).onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "show");
        assertEquals("true", interstitial.isReady());
        new UnityVideo.VideoAdsListener(interstitial).onUnityAdsError(UnityAds.UnityAdsError.INVALID_ARGUMENT, "load");
        assertEquals("false", interstitial.isReady());
    }

    @Test
    public void pangleVideoErrorsAndUnverifiedRewardsFailTheReward() {
        // Loads the reward video and wraps it in its interaction listener in one expression.
        TTRewardVideo.InteractionListener callback = new TTRewardVideo.InteractionListener(loaded(new TTRewardVideo(unit("rewardvideo"), "")));
        callback.onVideoError();
        // An unverified reward (first argument false) fails just as the video error does, giving
        // two failed events after ready.
        callback.onRewardVerify(false, 0, "");
        assertEquals("[ready, failed, failed]", rewards.toString());
    }

    @Test
    public void vunglePlayErrorsClearReadiness() {
        // One NO_SERVE exception is passed to all three play listeners.
        VungleException error = new VungleException(VungleException.NO_SERVE);
        VungleInterstitial interstitial = loaded(new VungleInterstitial(unit("interstitial"), ""));
        new VungleInterstitial.InterstitialPlayListener(interstitial).onError("placement", error);
        VungleRewardedVideo video = loaded(new VungleRewardedVideo(unit("rewardvideo"), ""));
        new VungleRewardedVideo.RewardPlayListener(video).onError("placement", error);
        VungleLocalBanner banner = loaded(new VungleLocalBanner(unit("banner"), ""));
        new VungleLocalBanner.BannerPlayListener(banner).onError("placement", error);
        // All three adapters drop readiness, but only the rewarded video reports to the reward
        // listener, so a single failed follows its ready.
        assertEquals("false false false", interstitial.isReady() + " " + video.isReady() + " " + banner.isReady());
        assertEquals("[ready, failed]", rewards.toString());
    }

    @Test
    public void tapjoyRequestWithoutContentFailsTheLoad() {
        TapjoyInterstitial interstitial = loaded(new TapjoyInterstitial(unit("interstitial"), ""));
        // A request success for a placement that was never requested counts as a request without
        // content, so each adapter becomes not ready.
        new TapjoyInterstitial.InterstitialPlacementListener(interstitial).onRequestSuccess(Tapjoy.getPlacement("unrequested", null));
        TapjoyRewardVideo video = loaded(new TapjoyRewardVideo(unit("rewardvideo"), ""));
        new TapjoyRewardVideo.RewardPlacementListener(video).onRequestSuccess(Tapjoy.getPlacement("unrequested", null));
        assertEquals("false false", interstitial.isReady() + " " + video.isReady());
    }
}
