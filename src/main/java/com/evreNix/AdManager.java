/*
 * Reads the ad config from the assets once, builds one ad view per available unit by reflection,
 * and keeps every view loading through a one-second main-thread timer that also reloads loaded ads
 * that are no longer useful. Failed loads are retried a set number of times, and bidding views
 * load after their bid answers. Show calls pick the ready view with the highest price, then
 * weight. Layout ads are tracked per kind, with an optional page stack so that nested pages hide
 * the ad only when the last page leaves. init_ must come before start_, which does nothing once
 * views exist.
 */
package com.evreNix;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adListener.BannerAdListener;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.custom.policy.Policy;
import com.evreNix.data.AdInfoData;
import com.evreNix.listener.OnAdLoadListener;
import com.evreNix.listener.OnBiddingRequestListener;
import com.evreNix.listener.OnCallbackListener;
import com.evreNix.utils.AdUtil;
import com.evreNix.utils.RewardVideoEnum;
import com.evreNix.view.adView.AdViewBase;
import com.evreNix.view.adView.FacebookNativeMenu;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Runs the ads for EvreNix: reads the ad config, makes one ad view per available unit, keeps them
 * loaded and shows the best ready one of a kind.
 */
public class AdManager {
    /**
     * The two kinds an interstitial show may choose from; best compares them together, so a video
     * can win over a static one on price.
     */
    private static final String[] INTERSTITIAL = {"interstitial", "interstitialvideo"};
    private static Activity sActivity;
    private static RelativeLayout sBannerLayout;
    private static RelativeLayout sMenuLayout;
    private static boolean sPortrait;
    /**
     * Set by useTestServer_ and read in start_ to pick the test config file, so it must be set
     * before start_.
     */
    static boolean sTestServer;
    private static boolean sAdaptiveBanner;
    private static BannerAdListener sBannerListener;
    private static RewardedVideoListener sRewardListener;
    private static ConfigConstantListener sConstantListener;
    private static OnCallbackListener sDebugListener;
    /**
     * The constants object as JSON text, "{}" until start_ reads the config; getConfigConstant_
     * returns it.
     */
    private static String sConstants = "{}";
    /**
     * Item of the latest reward video or open ad show, handed back by rewardVideoNotice; each such
     * show call replaces it, even when nothing ends up shown.
     */
    private static String sItem = "";
    /**
     * Created on the main looper in start_ and null before, which is why onDestroy_ checks it.
     */
    private static Handler sHandler;
    /**
     * Every view made in start_, in config order; best walks them in this order.
     */
    static final List<AdViewBase> sViews = new ArrayList<>();
    /** The shown view of each kind that shows in a layout (banner, native, ingame, native_menu). */
    static final Map<String, AdViewBase> sShown = new HashMap<>();
    /**
     * Per layout kind, the pages that asked for the ad with stack, the latest last; hideInLayout
     * pops from the end.
     */
    private static final Map<String, ArrayList<String>> sStacks = new HashMap<>();
    /** Per interstitial scene: the time of the last show and the number of shows. */
    private static final Map<String, long[]> sSceneShows = new HashMap<>();

    /**
     * Each second, every view counts a timer tick and then ready() reloads any loaded ad that is
     * no longer useful. The loop walks a copy of the list, and the runnable reposts itself until
     * onDestroy_ removes it.
     */
    private static final Runnable sTimer = new Runnable() {
        @Override
        public void run() {
            for (AdViewBase view : new ArrayList<>(sViews)) {
                view.onUpdateTimer();
                ready(view);
            }
            sHandler.postDelayed(this, 1000);
        }
    };

    private static final OnAdLoadListener sLoadListener = new OnAdLoadListener() {
        @Override
        public void onLoaded(AdViewBase view) {
        }

        @Override
        public void onLoadFailed(final AdViewBase view) {
            // Retries after getDelayToNextCache while the view's try count is below
            // getTryCacheTimes; past the limit the view stays unloaded until loadAd_ asks again. A
            // successful load needs nothing here, since ready() asks the view directly.
            if (view.m_currentTryCacheTimes < view.getTryCacheTimes()) {
                view.increaseCurrentTryCacheTimes();
                view.asynRunOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(view);
                    }
                }, view.getDelayToNextCache());
            }
        }
    };

    /** A bid's answer, won or not, lets the view load; a view already loading only settled its price. */
    private static final OnBiddingRequestListener sBiddingListener = new OnBiddingRequestListener() {
        @Override
        public void onSuccess(AdViewBase view) {
            onFailed(view);
        }

        @Override
        public void onFailed(AdViewBase view) {
            // Skips a view that is already loading or holds a ready ad, so a late bid answer does
            // not start a second load.
            if (!view.isLoading() && !"true".equals(view.isReady())) {
                view.recordLoading();
                view.loadAd();
            }
        }
    };

    /**
     * Stores the activity, banner layout, orientation flag and banner listener; start_ returns at
     * once while the activity is unset.
     */
    public static void init_(Activity activity, RelativeLayout bannerLayout, boolean isPortrait, BannerAdListener listener) {
        sActivity = activity;
        sBannerLayout = bannerLayout;
        sPortrait = isPortrait;
        sBannerListener = listener;
    }

    public static void useTestServer_() {
        sTestServer = true;
        AdUtil.debug = true;
    }

    public static void start_() {
        // Runs only once: without an activity there is nothing to build on, and a non-empty view
        // list means start_ already ran.
        if (sActivity == null || !sViews.isEmpty()) {
            return;
        }
        JSONObject config;
        // The \A delimiter makes next() return the whole asset as one string. A missing or
        // unreadable file is logged and leaves no views and no timer.
        try (InputStream in = sActivity.getAssets().open(sTestServer ? "ad_config_test.json" : "ad_config.json")) {
            config = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            Log.e("AdManager", "ad config", e);
            return;
        }
        // Constants are applied before any view is made, so views see the config's tunables when
        // they start loading. The constant listener hears them only here; a listener set later
        // reads getConfigConstant_.
        JSONObject constants = config.getJSONObject("constants");
        AdUtil.setConstants(constants);
        sConstants = constants.toJSONString();
        if (sConstantListener != null) {
            sConstantListener.onConfigConstant(sConstants);
        }
        if (AdUtil.debug && sDebugListener != null) {
            sDebugListener.onCallback();
        }
        // Each available unit becomes an instance of the class in com.evreNix.view.adView named by
        // its name, built from its data and loader name. A unit whose class or constructor is
        // missing is logged and skipped, and the rest still load.
        for (AdInfoData info : config.getJSONArray("ads").toJavaList(AdInfoData.class)) {
            if (!info.isAvailable()) {
                continue;
            }
            try {
                add((AdViewBase) Class.forName("com.evreNix.view.adView." + info.getName())
                        .getConstructor(AdInfoData.class, String.class).newInstance(info, info.getLoaderName()));
            } catch (Exception e) {
                Log.e("AdManager", "no ad view " + info.getName(), e);
            }
        }
        // The timer starts only after all views exist, with its first tick one second later.
        sHandler = new Handler(Looper.getMainLooper());
        sHandler.postDelayed(sTimer, 1000);
    }

    /** Joins a view: its place is its type, AdManager listens to it, and it starts loading. */
    static void add(AdViewBase view) {
        // The place starts as the type, so loadAd_ called with a type name reaches every view of
        // that type.
        view.setPlace(view.getAdType());
        view.setAdLoadListener(sLoadListener);
        view.setBiddingRequestListener(sBiddingListener);
        view.init(sActivity, sBannerLayout);
        sViews.add(view);
        load(view);
    }

    /**
     * Starts a view either with a bid request, whose answer loads it through sBiddingListener, or
     * with a plain load; the attempt is recorded before it starts.
     */
    static void load(AdViewBase view) {
        if (view.isBidding()) {
            view.recordBidding();
            view.requestBidding();
        } else {
            view.recordLoading();
            view.loadAd();
        }
    }

    /** Loads the views of that place that are neither ready nor loading. */
    public static void loadAd_(String place) {
        for (AdViewBase view : new ArrayList<>(sViews)) {
            // Skips views that hold a useful ad, are loading, or are waiting on a bid, so repeated
            // calls start no duplicate requests.
            if (place.equals(view.place) && !view.hasUsefulAd() && !view.isLoading() && !view.mRequestBidding) {
                load(view);
            }
        }
    }

    public static void loadRewardVideo_() {
        loadAd_("rewardvideo");
    }

    /** Whether the view has an ad to show; a loaded ad past its discard time is loaded anew (the native menu reloads its own). */
    private static boolean ready(AdViewBase view) {
        // A view that is not loaded just returns false without a reload. Only a loaded view with
        // no useful ad is reloaded, so the timer does not restart loads that are running or
        // failing.
        boolean loaded = "true".equals(view.isReady());
        if ("native_menu".equals(view.getAdType()) || view.hasUsefulAd()) {
            return loaded;
        }
        if (loaded) {
            load(view);
        }
        return false;
    }

    /** The ready view of these types with the highest price; weight breaks ties. */
    static AdViewBase best(String... types) {
        AdViewBase best = null;
        for (AdViewBase view : sViews) {
            for (String type : types) {
                // Strict comparisons keep the earlier view on a full tie: with prices 2.0 and 2.0
                // and weights 5 and 5 the first view in sViews wins, while with weights 5 and 7
                // the second wins. The ready calls here may start reloads.
                if (type.equals(view.getAdType()) && ready(view) && (best == null || view.getPrice() > best.getPrice()
                        || view.getPrice() == best.getPrice() && view.getWeight() > best.getWeight())) {
                    best = view;
                }
            }
        }
        return best;
    }

    public static boolean isAdReady_(String type) {
        return best(type) != null;
    }

    public static boolean isBannerReady_() {
        return isAdReady_("banner");
    }

    /**
     * True when either interstitial kind has a ready view.
     */
    public static boolean isInterstitialReady_() {
        return best(INTERSTITIAL) != null;
    }

    public static boolean isRewardVideoReady_() {
        return isAdReady_("rewardvideo");
    }

    public static boolean isInGameReady_() {
        return isAdReady_("ingame");
    }

    public static boolean isNativeBannerReady_() {
        return isAdReady_("native");
    }

    public static boolean isNativeMenuReady_() {
        return isAdReady_("native_menu");
    }

    public static boolean isOpenAdReady_() {
        return isAdReady_("open");
    }

    /**
     * Passes the scene to the view both as its scene and as the show parameter. Returns false when
     * no view of the types is ready, and true once the show has been started, not when it ends.
     */
    private static boolean show(String scene, String... types) {
        AdViewBase view = best(types);
        if (view == null) {
            return false;
        }
        view.setScene(scene);
        // The preshow is reported before the show starts.
        view.adPreShowed();
        view.showAd(new Object[]{scene});
        return true;
    }

    public static boolean showInterstitialAD_() {
        return show("default", INTERSTITIAL);
    }

    public static boolean showInterstitialADWithAdScene_(String adScene) {
        return show(adScene, INTERSTITIAL);
    }

    /** Shows only when adInterval seconds passed since this scene's last show and fewer than maxAdTimes were shown. */
    public static boolean showInterstitialAD_(String adScene, int adInterval, int maxAdTimes) {
        // Each scene keeps {time of last show in ms, shows so far}, made on first use as {0, 0},
        // so the first check passes any interval.
        long[] shows = sSceneShows.get(adScene);
        if (shows == null) {
            sSceneShows.put(adScene, shows = new long[2]);
        }
        long now = System.currentTimeMillis();
        // A call that finds no ready ad leaves the record untouched, so it counts toward neither
        // the interval nor maxAdTimes. For example, with adInterval 30 and a show at t=100000 ms,
        // a call at t=120000 fails because 20000 < 30000.
        if (now - shows[0] < adInterval * 1000L || shows[1] >= maxAdTimes || !show(adScene, INTERSTITIAL)) {
            return false;
        }
        shows[0] = now;
        shows[1]++;
        return true;
    }

    public static boolean showInterstitialADWithAdScene_(String adScene, int adInterval, int maxAdTimes, String adPage) {
        return showInterstitialAD_(adScene, adInterval, maxAdTimes);
    }

    public static boolean showRewardVideo_() {
        return showRewardVideoWithAdScene_("", "default");
    }

    public static boolean showRewardVideo_(String item) {
        return showRewardVideoWithAdScene_(item, "default");
    }

    public static boolean showRewardVideoWithAdScene_(String adScene) {
        return showRewardVideoWithAdScene_("", adScene);
    }

    /**
     * The item is stored before showing so that rewardVideoNotice reports it for this show; the
     * shorter overloads pass the empty string.
     */
    public static boolean showRewardVideoWithAdScene_(String item, String adScene) {
        sItem = item;
        return show(adScene, "rewardvideo");
    }

    public static boolean showOpenAd_() {
        return showOpenAdWithAdScene_("default", "");
    }

    public static boolean showOpenAd_(String item) {
        return showOpenAdWithAdScene_("default", item);
    }

    public static boolean showOpenAdWithAdScene_(String adScene) {
        return showOpenAdWithAdScene_(adScene, "");
    }

    /**
     * An open ad show also replaces sItem, with itemScene.
     */
    public static boolean showOpenAdWithAdScene_(String adScene, String itemScene) {
        sItem = itemScene;
        return show(adScene, "open");
    }

    /**
     * Forwards a view's reward state to the game's listener with the item of the latest show. Any
     * state other than READY or COMPLETED reports failure, and nothing is sent while no listener
     * is set.
     */
    public static void rewardVideoNotice(RewardVideoEnum state) {
        if (sRewardListener == null) {
            return;
        }
        switch (state) {
            case READY: sRewardListener.onRewardedVideoReady(sItem); break;
            case COMPLETED: sRewardListener.onRewardedVideoCompleted(sItem); break;
            default: sRewardListener.onRewardedVideoFailed(sItem);
        }
    }

    /** Shows the best ready view of the type in the banner layout; with stack, the page is pushed first. */
    private static void showInLayout(String type, String page, boolean stack) {
        // The page is pushed even when no view is ready, so that a later hide still pops it and
        // the stack matches the game's show and hide calls.
        if (stack) {
            stackOf(type).add(page);
        }
        AdViewBase view = best(type);
        if (view == null) {
            return;
        }
        AdViewBase shown = sShown.get(type);
        // Only one view per kind is shown: a different view shown before is hidden, and the same
        // view is shown again with the new page.
        if (shown != null && shown != view) {
            shown.hideAd();
        }
        sShown.put(type, view);
        view.setScene(page);
        view.showAd(new Object[]{page});
    }

    /** With stack, one page is popped and the ad hides only when no page is left. */
    private static void hideInLayout(String type, boolean stack) {
        ArrayList<String> pages = stackOf(type);
        // For example, showing pages A and then B with stack gives [A, B]; the first hide pops B
        // and keeps the ad up, and the second pops A and hides it. Without stack the ad hides at
        // once and the stack is left as it is.
        if (stack && !pages.isEmpty()) {
            pages.remove(pages.size() - 1);
        }
        if (stack && !pages.isEmpty()) {
            return;
        }
        AdViewBase shown = sShown.remove(type);
        if (shown != null) {
            shown.hideAd();
        }
    }

    /**
     * Makes the list on first use, so every kind always has one.
     */
    private static ArrayList<String> stackOf(String type) {
        ArrayList<String> pages = sStacks.get(type);
        if (pages == null) {
            sStacks.put(type, pages = new ArrayList<>());
        }
        return pages;
    }

    public static void showBottomADBanner_(String adPage, boolean stack) {
        showInLayout("banner", adPage, stack);
    }

    public static void hiddenBottomADBanner_(boolean stack) {
        hideInLayout("banner", stack);
    }

    public static void showNativeADBanner_(String adPage, boolean stack) {
        showInLayout("native", adPage, stack);
    }

    public static void hiddenNativeADBanner_(boolean stack) {
        hideInLayout("native", stack);
    }

    public static void showInGameAD_(String adPage) {
        showInLayout("ingame", adPage, false);
    }

    public static void hiddenInGameAD_() {
        hideInLayout("ingame", false);
    }

    /**
     * Hands the menu view a full-screen layout over the activity's content, made on the first show
     * and reused after that; params go to the view unchanged. The cast means a native_menu unit
     * has to be a FacebookNativeMenu.
     */
    public static void showNativeMenuAd_(Object[] params) {
        AdViewBase view = best("native_menu");
        if (view == null || sActivity == null) {
            return;
        }
        if (sMenuLayout == null) {
            sMenuLayout = new RelativeLayout(sActivity);
            ((ViewGroup) sActivity.findViewById(android.R.id.content)).addView(sMenuLayout);
        }
        ((FacebookNativeMenu) view).mNativeMenuLayout = sMenuLayout;
        sShown.put("native_menu", view);
        view.showAd(params);
    }

    public static void hiddenNativeMenuAd_() {
        hideInLayout("native_menu", false);
    }

    /**
     * Hides every shown layout ad and forgets all page stacks, so the next stacked show starts
     * from empty; the views themselves stay in sViews.
     */
    public static void hiddenAllAds_() {
        for (AdViewBase view : sShown.values()) {
            view.hideAd();
        }
        sShown.clear();
        sStacks.clear();
    }

    public static void useAdaptiveBanner_() {
        sAdaptiveBanner = true;
    }

    /** A banner's height in pixels: 50dp, or with adaptive banners 15% of the screen height within 50-90dp. */
    public static int bannerHeight(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int dp = 50;
        if (sAdaptiveBanner) {
            int screenDp = context.getResources().getConfiguration().screenHeightDp;
            // For example, a 700dp-high screen gives 105dp, which is capped to 90, and a 300dp
            // screen gives 45, which is raised to 50. Integer division drops the fraction before
            // clamping.
            dp = Math.max(50, Math.min(90, screenDp * 15 / 100));
        }
        // Rounded to whole pixels: 50dp at density 2.75 is 137.5, which gives 138.
        return Math.round(dp * density);
    }

    /** Adds a banner view across the bottom of the layout, bannerHeight high, unless it is missing or already in a layout. */
    public static void addBottomBanner(RelativeLayout layout, View view) {
        // A view that already has a parent keeps its place, so repeated loads do not add it twice.
        if (view == null || view.getParent() != null) return;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight(layout.getContext()));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(view, lp);
    }

    public static int getBannerHeight() {
        // 0 while no banner is shown, even if one is loaded.
        return sShown.get("banner") == null || sActivity == null ? 0 : bannerHeight(sActivity);
    }

    public static void bannerLoaded(String ready) {
        if (sBannerListener != null) {
            // Any string other than "true" reports not loaded.
            sBannerListener.onBannerLoaded("true".equals(ready));
        }
    }

    /** The subLoaderName of each ready reward video. */
    public static ArrayList<Integer> checkRewardReadyAds_() {
        ArrayList<Integer> list = new ArrayList<>();
        for (AdViewBase view : sViews) {
            if ("rewardvideo".equals(view.getAdType()) && ready(view)) {
                // Each entry is the view's sub loader name as an Integer; the ready calls may also
                // reload stale videos.
                list.add(Integer.valueOf(view.getSubLoaderName()));
            }
        }
        return list;
    }

    public static String getConfigConstant_() {
        return sConstants;
    }

    public static void setConfigConstantListener_(ConfigConstantListener listener) {
        sConstantListener = listener;
    }

    public static void setDebugConfigConstantListener_(OnCallbackListener listener) {
        sDebugListener = listener;
    }

    public static void setRewardedAdListener_(RewardedVideoListener listener) {
        sRewardListener = listener;
    }

    public static boolean personalizedAds_() {
        return Policy.personalAds();
    }

    public static void setPersonalizedAds(boolean personal) {
        Policy.setPersonalAds(personal);
    }

    public static void setTestDevice_(String userMail, String sampleID) {
        AdUtil.mAdmobTestDevice = sampleID;
    }

    /**
     * Each lifecycle event is passed on to every view in sViews order.
     */
    public static void onResume_() {
        for (AdViewBase view : sViews) {
            view.onResume();
        }
    }

    public static void onPause_() {
        for (AdViewBase view : sViews) {
            view.onPause();
        }
    }

    public static void onStart_() {
        for (AdViewBase view : sViews) {
            view.onStart();
        }
    }

    public static void onStop_() {
        for (AdViewBase view : sViews) {
            view.onStop();
        }
    }

    /**
     * Stops the timer, destroys every view and clears all shared state, so a later start_ reads
     * the config and builds the views again. The activity and the listeners set before are kept.
     */
    public static void onDestroy_() {
        if (sHandler != null) {
            sHandler.removeCallbacks(sTimer);
        }
        for (AdViewBase view : sViews) {
            view.onDestroy();
        }
        sViews.clear();
        sShown.clear();
        sStacks.clear();
        sSceneShows.clear();
        sMenuLayout = null;
    }
}
