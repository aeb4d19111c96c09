/*
 * Exercises the EvreNix facade under Robolectric against the shipped ad configuration. Each test
 * gets a fresh activity and layout and listeners that record banner and reward callbacks; start
 * loads every configured unit and then runs the posted tasks. Timed behaviour such as retries,
 * load timeouts and expiry is driven by advancing the main looper's clock with idleFor. Tests read
 * the static state in AdManager and AdUtil directly, and tearDown destroys EvreNix and resets
 * flags a test may turn on, so later tests start clean. Probe units, added with AdManager.add, let
 * a test control loading, price, weight and lifecycle counts without any network.
 */
package com.evreNix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adListener.RewardedVideoListener;
import com.custom.policy.Policy;
import com.evreNix.data.AdInfoData;
import com.evreNix.utils.AdUtil;
import com.evreNix.view.adView.AdViewBase;
import com.facebook.internal.plugin.R;
import com.plugin.analytics.ThinkingData;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EvreNixTest {
    private Activity activity;
    private RelativeLayout layout;
    /**
     * Every boolean passed to the banner listener, in order.
     */
    private final List<Object> banners = new ArrayList<>();
    /**
     * Reward callbacks recorded as "READY:", "COMPLETED:" or "FAILED:" followed by the item.
     */
    private final List<String> rewards = new ArrayList<>();

    /** A view with no network: it counts loads and lifecycle calls; fails or hangs as told. */
    static class Probe extends AdViewBase {
        /**
         * How many times loadAd, showAd and any of the four lifecycle methods were called.
         */
        int loads, shows, lifecycle;
        /**
         * True makes each loadAd report failure at once; tests set it false to leave a load
         * running with no result.
         */
        boolean fail = true;

        Probe(String type, double price, int weight) {
            super(info(type, price, weight), "probe");
        }

        @Override public void loadAd() { loads++; if (fail) adLoadFailed(); }
        @Override public void showAd(Object[] params) { shows++; }
        @Override public void onPause() { lifecycle++; }
        @Override public void onResume() { lifecycle++; }
        @Override public void onStart() { lifecycle++; }
        @Override public void onStop() { lifecycle++; }
    }

    /**
     * Fills in only type, price and weight, the fields the tests rely on for picking which ready
     * unit shows.
     */
    static AdInfoData info(String type, double price, int weight) {
        AdInfoData d = new AdInfoData();
        d.type = type;
        d.price = price;
        d.weight = weight;
        return d;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        EvreNix.init(activity, layout, true, banners::add);
        EvreNix.setRewardedAdListener(new RewardedVideoListener() {
            public void onRewardedVideoReady(String item) { rewards.add("READY:" + item); }
            public void onRewardedVideoCompleted(String item) { rewards.add("COMPLETED:" + item); }
            public void onRewardedVideoFailed(String item) { rewards.add("FAILED:" + item); }
        });
    }

    @After
    public void tearDown() {
        EvreNix.onDestroy();
        // useTestServer in configConstantsReachTheListeners turns on these static flags, so they
        // are reset here for the next test.
        AdManager.sTestServer = false;
        AdUtil.debug = false;
    }

    private void start() {
        EvreNix.start();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * sShown maps an ad type to the view currently on screen; the tests expect null once it is
     * hidden.
     */
    private static AdViewBase shown(String type) {
        return AdManager.sShown.get(type);
    }

    /**
     * Returns the first unit of the type in load order, or null when none is configured.
     */
    private AdViewBase view(String type) {
        for (AdViewBase v : AdManager.sViews) if (type.equals(v.getAdType())) return v;
        return null;
    }

    @Test
    public void startLoadsEveryKindFromTheShippedConfig() {
        // Nothing is loaded before start, so no kind is ready.
        assertFalse(EvreNix.isBannerReady());
        start();
        assertTrue(EvreNix.isBannerReady() && EvreNix.isInterstitialReady() && EvreNix.isRewardVideoReady()
                && EvreNix.isInGameReady() && EvreNix.isNativeBannerReady() && EvreNix.isOpenAdReady() && EvreNix.isNativeMenuReady());
        // "interstitialvideo" is accepted as a type name, while an unknown name is simply not
        // ready.
        assertTrue(EvreNix.isAdReady("interstitialvideo"));
        assertFalse(EvreNix.isAdReady("nothing"));
        assertTrue(banners.contains(true));
    }

    @Test
    public void bannerShowsHidesAndKeepsAStack() {
        start();
        // A hidden banner reports height 0; a standard banner then reports 50.
        assertEquals(0, EvreNix.getBannerHeight());
        EvreNix.showBottomADBannar("menu");
        assertNotNull(shown("banner"));
        assertEquals(50, EvreNix.getBannerHeight());
        EvreNix.hiddenBottomADBannar();
        assertNull(shown("banner"));
        EvreNix.showBannarWithStack("a");
        EvreNix.showBannarWithStack("b");
        // Two stacked shows need two stacked hides: after the first hide a banner is still shown,
        // and after the second none is.
        EvreNix.hiddenBannarWithStack();
        assertNotNull(shown("banner"));
        EvreNix.hiddenBannarWithStack();
        assertNull(shown("banner"));
        EvreNix.useAdaptiveBanner();
        EvreNix.showBottomADBannar("menu");
        // Adaptive mode makes the next banner taller than the standard 50.
        assertTrue(EvreNix.getBannerHeight() > 50);
    }

    @Test
    public void nativeBannerAndInGameShowInTheLayout() {
        start();
        EvreNix.showNativeBannarWithStack("a");
        EvreNix.showNativeADBannar("b");
        assertNotNull(shown("native"));
        // Only the stacked show counts here, so one stacked hide removes the native banner even
        // after the extra direct show.
        EvreNix.hiddenNativeBannarWithStack();
        assertNull(shown("native"));
        EvreNix.showInGameAD("level");
        assertNotNull(shown("ingame"));
        EvreNix.hiddenInGameAD();
        assertNull(shown("ingame"));
    }

    @Test
    public void hiddenAllAdsHidesEveryShownAd() {
        start();
        EvreNix.showBottomADBannar("a");
        EvreNix.showNativeADBannar("a");
        EvreNix.showInGameAD("a");
        EvreNix.hiddenAllAds();
        assertNull(shown("banner"));
        assertNull(shown("native"));
        assertNull(shown("ingame"));
    }

    @Test
    public void interstitialFormsKeepIntervalAndLimit() {
        // Before start there is no ready unit, so the show is refused.
        assertFalse(EvreNix.showInterstitialAD());
        start();
        assertTrue(EvreNix.showInterstitialAD());
        assertTrue(EvreNix.showInterstitialADWithAdScene("pause"));
        idle();
        assertTrue(EvreNix.showInterstitialAD("level", 0, 1));
        idle();
        // The third argument caps shows for the scene: with 1, the second "level" show is refused.
        assertFalse(EvreNix.showInterstitialAD("level", 0, 1));
        assertTrue(EvreNix.showInterstitialADWithAdScene("shop", 1000, 5, "page"));
        idle();
        assertTrue(EvreNix.isInterstitialReady());
        // The unit is ready again, yet the repeat "shop" show is refused, which the test
        // attributes to the 1000 interval.
        assertFalse(EvreNix.showInterstitialADWithAdScene("shop", 1000, 5, "page"));
        // A cap of 0 refuses even the first show.
        assertFalse(EvreNix.showInterstitialAD("none", 0, 0));
    }

    @Test
    public void rewardVideoRewardsTheItemAndReloads() {
        start();
        // Loading the video fires the ready callback before anything is shown.
        assertTrue(rewards.get(0).startsWith("READY:"));
        assertTrue(EvreNix.checkRewardReadyAds().contains(4));
        assertTrue(EvreNix.showRewardVideo("coins"));
        idle();
        // The completion comes with the item, and the reload that follows reports ready with the
        // same item.
        assertTrue(rewards.containsAll(Arrays.asList("COMPLETED:coins", "READY:coins")));
        view("rewardvideo").adRewardFailed();
        // A failed reward is reported with the item of the last show.
        assertEquals("FAILED:coins", rewards.get(rewards.size() - 1));
        // The best unit is taken before the show so the test can check that this very view
        // received the scene.
        AdViewBase best = AdManager.best("rewardvideo");
        assertTrue(EvreNix.showRewardVideoWithAdScene("gems", "shop"));
        assertEquals("shop", best.getScene());
    }

    @Test
    public void loadRewardVideoLoadsAnUnreadyVideo() {
        start();
        // The readiness flag is a string; setting it to "false" drops the video from the ready
        // list.
        view("rewardvideo").mAdReady = "false";
        assertFalse(EvreNix.checkRewardReadyAds().contains(4));
        EvreNix.loadRewardVideo();
        // loadRewardVideo starts the load at once, and it finishes only when the looper runs.
        assertTrue(view("rewardvideo").isLoading());
        idle();
        assertTrue(EvreNix.checkRewardReadyAds().contains(4));
    }

    @Test
    public void openAdShowsAndReloads() {
        start();
        assertTrue(EvreNix.showOpenAd("gift"));
        idle();
        assertTrue(EvreNix.isOpenAdReady());
        // As with reward video, the unit taken before the show is the one expected to carry the
        // scene.
        AdViewBase best = AdManager.best("open");
        assertTrue(EvreNix.showOpenAdWithAdScene("launch", "gift"));
        assertEquals("launch", best.getScene());
    }

    @Test
    public void nativeMenuShowsTheBidAdAndHides() {
        start();
        EvreNix.showNativeMenuAd(1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The menu is attached as the last child of the activity's content view.
        View menu = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // the winning bid's unit id, from the ad key
        assertEquals("Ad 2901000000000_001", ((TextView) menu.findViewById(R.id.ad_title)).getText().toString());
        idle();
        // the shown ad stays registered in the menu while the spare loads, and the spare takes the next show
        assertEquals("Ad 2901000000000_001", menu.findViewById(R.id.native_ad_media).getContentDescription());
        EvreNix.hiddenNativeMenuAd();
        // Hiding leaves the menu view in place and only makes it invisible.
        assertEquals(View.INVISIBLE, menu.getVisibility());
        idle();
        assertTrue(EvreNix.isNativeMenuReady());
        EvreNix.showNativeMenuAd(1);
        assertEquals("Ad 2901000000000_001", menu.findViewById(R.id.native_ad_media).getContentDescription());
    }

    @Test
    public void configConstantsReachTheListeners() {
        List<String> constants = new ArrayList<>();
        int[] debug = {0};
        EvreNix.setConfigConstantListener(constants::add);
        EvreNix.setDebugConfigConstantListener(() -> debug[0]++);
        // Must be called before start so the test-server config is the one loaded.
        EvreNix.useTestServer();
        start();
        assertTrue(AdUtil.debug);
        // The debug listener fires once during start.
        assertEquals(1, debug[0]);
        assertEquals(EvreNix.getConfigConstant(), constants.get(0));
        assertTrue(EvreNix.getConfigConstant().contains("\"tryCacheTimes\":3"));
        assertEquals("test0000000000b1", view("banner").getAdId());
        // This value, like the banner's ad id, comes from the test-server config.
        assertEquals(2, AdUtil.mMenuClickAreaOld);
    }

    @Test
    public void adEventsReachThinkingData() {
        // Activating under the id "ads" lets the test read back the records of that analytics
        // instance.
        ThinkingData.active(activity, "ads", "", false);
        start();
        EvreNix.showRewardVideo("coins");
        idle();
        String sent = ThinkingAnalyticsSDK.sharedInstance(activity, "ads").records.toString();
        // One rewarded show is expected to produce bid, pre-show, show and reward events, each
        // named in the records.
        for (String e : new String[]{"ad_bid", "ad_preshow", "ad_show", "ad_reward"}) assertTrue(e, sent.contains("\"event\":\"" + e + "\""));
        assertTrue(sent.contains("\"ad_type\":\"a5\""));
    }

    @Test
    public void personalizedAdsAreKept() {
        assertFalse(EvreNix.personalizedAds());
        EvreNix.setPersonalizedAds(true);
        Policy.init(activity);
        // The stored choice is read back as true after Policy.init.
        assertTrue(EvreNix.personalizedAds());
    }

    @Test
    public void testDeviceIsSet() {
        EvreNix.setTestDevice("a@b.c", "DEVICE1");
        // Only the second argument is checked: it is kept as the test device id.
        assertEquals("DEVICE1", AdUtil.mAdmobTestDevice);
    }

    @Test
    public void lifecycleReachesEveryView() {
        start();
        Probe probe = new Probe("banner", 1, 1);
        AdManager.add(probe);
        EvreNix.onPause();
        EvreNix.onResume();
        EvreNix.onStart();
        EvreNix.onStop();
        // Each of the four lifecycle calls reaches the probe once, giving 4.
        assertEquals(4, probe.lifecycle);
        EvreNix.onDestroy();
        assertFalse(EvreNix.isBannerReady());
        // After destroy no banner is ready and the probe's type has been cleared to an empty
        // string.
        assertEquals("", probe.getAdType());
    }

    @Test
    public void failedLoadIsRetriedThenGivenUp() {
        start();
        Probe probe = new Probe("banner", 1, 1);
        AdManager.add(probe);
        // Adding the probe loads it once, and that load fails at once.
        assertEquals(1, probe.loads);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(1, probe.loads);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No retry within the first 9 seconds; the retry comes at 10 seconds, making 2 loads.
        assertEquals(2, probe.loads);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(4, probe.loads);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Two more retries within the next minute bring the total to 4, and a further minute adds
        // none, so retrying stops there.
        assertEquals(4, probe.loads);
    }

    @Test
    public void loadTimesOutInTicks() {
        start();
        EvreNix.onDestroy(); // stops the timer, so the restart below ticks once a second
        start();
        Probe probe = new Probe("banner", 1, 1);
        probe.fail = false;
        AdManager.add(probe);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(probe.isLoading());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A load with no result is still running after 30 seconds and is dropped after the 31st.
        assertFalse(probe.isLoading());
    }

    @Test
    public void expiredAdIsNoLongerReadyAndIsLoadedAnew() {
        start();
        // Moving every unit's load time back by the discard period plus one makes each one count
        // as expired.
        for (AdViewBase v : AdManager.sViews) v.mLoadedTime -= AdUtil.mDiscardBanner + 1;
        assertFalse(EvreNix.isBannerReady());
        EvreNix.showBottomADBannar("a");
        // An expired banner is not shown.
        assertNull(shown("banner"));
        // Nothing asks for the others: the timer loads them anew within a few ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(EvreNix.isBannerReady() && EvreNix.isOpenAdReady() && EvreNix.showInterstitialADWithAdScene("level_end"));
    }

    @Test
    public void highestPriceThenWeightIsShown() {
        start();
        // low and tie share price 50 but differ in weight, while high has price 100.
        Probe low = new Probe("interstitial", 50, 1), high = new Probe("interstitial", 100, 1), tie = new Probe("interstitial", 50, 2);
        for (Probe p : new Probe[]{low, high, tie}) {
            AdManager.add(p);
            // Each probe's load on add fails because fail is true, and adLoaded then marks it
            // ready by hand.
            p.adLoaded();
        }
        EvreNix.showInterstitialAD();
        // The highest price wins: high shows and the others do not.
        assertEquals(1, high.shows);
        high.mAdReady = "false";
        EvreNix.showInterstitialAD();
        // With high out, the price tie between low and tie is broken by weight, 2 over 1, so tie
        // shows and low still has no show.
        assertEquals(1, tie.shows);
        assertEquals(0, low.shows);
    }
}
