/*
 * Runs once per row of adapters(). Each run starts EvreNix with the shipped config and removes
 * every loaded unit except the named adapter's. It then shows that unit the way the game would for
 * its type and checks the visible result, the listener notices and the analytics events tied to
 * the unit's ad id. A second test builds the adapter's class directly by reflection with an empty
 * id and checks that the load fails and is reported. EvreNix and AdManager hold their state
 * statically, so setUp initialises it again and tearDown destroys it between runs.
 */
package com.evreNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

/**
 * Each AppLovin, MoPub, PubNative, Smaato, Fyber, AdMob, Facebook and InMobi adapter's shipped unit
 * loads, shows and closes as the game asks through EvreNix.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Each row holds the adapter's simple class name under com.evreNix.view.adView, which is also
     * the name its unit reports, and the type string passed to isAdReady; {0} names each run after
     * the adapter.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> adapters() {
        return Arrays.asList(new Object[][]{
                {"ApplovinZoneBanner", "banner"}, {"MopubBanner", "banner"}, {"PubNativeBanner", "banner"},
                {"SmaatoBanner", "banner"}, {"FyberNewInterstitial", "interstitial"}, {"SmaatoInterstitial", "interstitial"},
                {"AdmobRewardVideo", "rewardvideo"}, {"ApplovinZoneRewardVideo", "rewardvideo"},
                {"FacebookRewardVideo", "rewardvideo"}, {"FyberNewRewardVideo", "rewardvideo"},
                {"InmobiRewardVideo", "rewardvideo"}});
    }

    private final String name;
    private final String type;
    /**
     * Listener callbacks recorded as short strings in arrival order, compared as one whole list
     * through toString.
     */
    private final List<String> notices = new ArrayList<>();
    private Activity activity;
    private RelativeLayout layout;

    public AdaptersTest(String name, String type) {
        this.name = name;
        this.type = type;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        // The banner listener's argument is logged as "banner true" or "banner false".
        EvreNix.init(activity, layout, true, loaded -> notices.add("banner " + loaded));
        EvreNix.setRewardedAdListener(new RewardedVideoListener() {
            public void onRewardedVideoReady(String item) { notices.add("ready"); }
            public void onRewardedVideoCompleted(String item) { notices.add("completed " + item); }
            public void onRewardedVideoFailed(String item) { notices.add("failed " + item); }
        });
    }

    @After
    public void tearDown() {
        // Views and listeners live in static state, so destroying EvreNix and dropping the reward
        // listener keeps one parameter's units and callbacks out of the next run.
        EvreNix.onDestroy();
        EvreNix.setRewardedAdListener(null);
    }

    /**
     * Runs every task already posted to the main looper, where load, show and close callbacks are
     * delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibleBanners() {
        int n = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    /**
     * Counts analytics records whose event name matches and whose properties carry this ad id; a
     * record lacking either key makes getJSONObject or getString throw, which fails the test.
     */
    private int events(String event, String adId) throws Exception {
        int n = 0;
        for (JSONObject record : ThinkingAnalyticsSDK.sharedInstance(activity, ThinkingData.appId).records) {
            JSONObject p = record.getJSONObject("properties");
            if (record.getString("event").equals(event) && p.getString("ad_id").equals(adId)) n++;
        }
        return n;
    }

    @Test
    public void loadsShowsAndCloses() throws Exception {
        ThinkingData.active(activity, "adapters-" + name, "https://receiver.invalid", false);
        EvreNix.start();
        idle();
        // Only this adapter's unit is kept, so it is the one of its kind that shows.
        AdManager.sViews.removeIf(view -> !name.equals(view.getName()));
        assertEquals(1, AdManager.sViews.size());
        String adId = AdManager.sViews.get(0).getAdId();
        assertTrue(EvreNix.isAdReady(type));
        notices.clear();
        // Banner and reward runs show once; the interstitial loop exits with shows equal to 2, the
        // number of ad_show events then expected.
        int shows = 1;
        if (type.equals("banner")) {
            EvreNix.showBottomADBannar("home");
            idle();
            assertEquals(1, visibleBanners());
            EvreNix.hiddenBottomADBannar();
            idle();
            assertEquals(0, visibleBanners());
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
            assertEquals(1, events("ad_reward", adId));
        }
        assertEquals(shows, events("ad_show", adId));
    }

    @Test
    public void failsAUnitWithoutId() throws Exception {
        AdInfoData info = new AdInfoData();
        info.name = name;
        info.type = type;
        AdViewBase view = (AdViewBase) Class.forName("com.evreNix.view.adView." + name)
                .getConstructor(AdInfoData.class, String.class).newInstance(info, "");
        view.setAdLoadListener(new OnAdLoadListener() {
            public void onLoaded(AdViewBase v) { notices.add("loaded"); }
            public void onLoadFailed(AdViewBase v) { notices.add("load failed"); }
        });
        view.init(activity, layout);
        view.loadAd();
        idle();
        // A banner also reports its failure to the banner listener registered in setUp, so its
        // list gains "banner false" after "load failed".
        assertEquals(type.equals("banner") ? "[load failed, banner false]" : "[load failed]", notices.toString());
        assertEquals("false", view.isReady());
        view.onDestroy();
    }
}
