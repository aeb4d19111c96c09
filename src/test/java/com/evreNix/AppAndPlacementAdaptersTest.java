/*
 * Performs the same load, show and close checks as AdaptersTest for these adapters, but each test
 * builds its own activity and layout, and EvreNix is initialised without a banner listener.
 * Banners are judged by the layout's child count, with one view added on show and removed on hide,
 * rather than by visibility. Reward runs check the notices and the ad_show count but not an
 * ad_reward event. Because no banner listener is registered, the failure test expects only the
 * load-failed notice.
 */
package com.evreNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.adListener.RewardedVideoListener;
import com.evreNix.data.AdInfoData;
import com.evreNix.listener.OnAdLoadListener;
import com.evreNix.view.adView.AdViewBase;
import com.plugin.analytics.ThinkingData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

/**
 * Each Pangle, Tapjoy, Unity and Vungle adapter's shipped "app$placement" unit loads, shows and
 * closes as the game asks through EvreNix.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AppAndPlacementAdaptersTest {
    /**
     * Each row gives the adapter's simple class name, also the name its unit reports, and the type
     * string used for readiness and showing.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> adapters() {
        return Arrays.asList(new Object[][]{
                {"TTBanner", "banner"}, {"UnityBanner", "banner"}, {"VungleLocalBanner", "banner"},
                {"TapjoyInterstitial", "interstitial"}, {"UnityVideo", "interstitial"}, {"VungleInterstitial", "interstitial"},
                {"TTRewardVideo", "rewardvideo"}, {"TapjoyRewardVideo", "rewardvideo"},
                {"UnityRewardVideo", "rewardvideo"}, {"VungleRewardedVideo", "rewardvideo"}});
    }

    private final String name;
    private final String type;
    /**
     * Callbacks recorded as short strings in arrival order and compared through toString.
     */
    private final List<String> notices = new ArrayList<>();

    public AppAndPlacementAdaptersTest(String name, String type) {
        this.name = name;
        this.type = type;
    }

    @After
    public void tearDown() {
        // Destroying EvreNix clears its static views, so the next parameter's start loads from
        // scratch.
        EvreNix.onDestroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsShowsAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        ThinkingData.active(activity, "adapters-" + name, "https://receiver.invalid", false);
        // No banner listener is given here, so a banner's load result never reaches notices.
        EvreNix.init(activity, layout, true);
        EvreNix.setRewardedAdListener(new RewardedVideoListener() {
            public void onRewardedVideoReady(String item) { notices.add("ready"); }
            public void onRewardedVideoCompleted(String item) { notices.add("completed " + item); }
            public void onRewardedVideoFailed(String item) { notices.add("failed " + item); }
        });
        EvreNix.start();
        idle();
        // Only this adapter's unit is kept, so it is the one of its kind that shows.
        AdManager.sViews.removeIf(view -> !name.equals(view.getName()));
        assertEquals(1, AdManager.sViews.size());
        String adId = AdManager.sViews.get(0).getAdId();
        assertTrue(EvreNix.isAdReady(type));
        // Drops notices produced during loading, such as "ready", so the reward assertion sees
        // only what the show itself produced.
        notices.clear();
        // Banner and reward runs expect one ad_show event; the interstitial loop leaves shows at 2
        // when it exits, so two events are then expected.
        int shows = 1;
        if (type.equals("banner")) {
            // The layout may already hold views after start, so the count is taken as a baseline
            // and compared against plus one while shown.
            int views = layout.getChildCount();
            EvreNix.showBottomADBannar("home");
            idle();
            assertEquals(views + 1, layout.getChildCount());
            EvreNix.hiddenBottomADBannar();
            idle();
            assertEquals(views, layout.getChildCount());
        } else if (type.equals("interstitial")) {
            // The second show needs the reload that follows the first close.
            for (shows = 0; shows < 2; shows++) {
                assertTrue(EvreNix.showInterstitialAD());
                idle();
            }
        } else {
            assertTrue(EvreNix.showRewardVideo("gem"));
            idle();
            assertEquals("[completed gem, ready]", notices.toString());
        }
        // Counts ad_show records for this unit's ad id; a record lacking the properties or ad_id
        // key makes org.json throw and fails the test.
        int shown = 0;
        for (JSONObject record : ThinkingAnalyticsSDK.sharedInstance(activity, ThinkingData.appId).records) {
            JSONObject p = record.getJSONObject("properties");
            if (record.getString("event").equals("ad_show") && p.getString("ad_id").equals(adId)) shown++;
        }
        assertEquals(shows, shown);
    }

    @Test
    public void failsAUnitWithoutId() throws Exception {
        AdInfoData info = new AdInfoData();
        info.name = name;
        info.type = type;
        // Builds the unit by reflection from the adapter name with an empty id as the second
        // constructor argument, outside EvreNix, so only its own listener hears the result.
        AdViewBase view = (AdViewBase) Class.forName("com.evreNix.view.adView." + name)
                .getConstructor(AdInfoData.class, String.class).newInstance(info, "");
        view.setAdLoadListener(new OnAdLoadListener() {
            public void onLoaded(AdViewBase v) { notices.add("loaded"); }
            public void onLoadFailed(AdViewBase v) { notices.add("load failed"); }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view.init(activity, new RelativeLayout(activity));
        view.loadAd();
        idle();
        assertEquals("[load failed]", notices.toString());
        // isReady reports readiness as a string, "false" after the failed load.
        assertEquals("false", view.isReady());
        view.onDestroy();
    }
}
