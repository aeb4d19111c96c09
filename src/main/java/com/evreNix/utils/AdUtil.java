/*
 * Holds the tunables that the ad views read as static fields. The defaults apply until
 * setConstants copies values from the config's constants, and keys missing there keep their
 * current value. Also sends the ad events: each is a JSON object of ad type, channel, ad id, scene
 * and price, passed as text under its event name to ThinkingData.
 */
package com.evreNix.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.plugin.analytics.ThinkingData;

/**
 * The ad SDK's tunables, set from the ad config's constants (keys are the field names without
 * the leading "m"), and the ad events sent through ThinkingData.
 */
public class AdUtil {
    /**
     * Set by AdManager.useTestServer_; when true, start_ fires the debug listener.
     */
    public static boolean debug = false;
    /**
     * Test device id stored by AdManager.setTestDevice_; null until that call.
     */
    public static String mAdmobTestDevice = null;
    /** Tries of a failed load, and the seconds before the next try. */
    public static int mTryCacheTimes = 3;
    public static int mDelayToNextCache = 10;
    /** Load timeouts in timer ticks (seconds). */
    public static long mAdLoadWaitingTime = 30;
    public static long mVideoLoadWaitingTime = 60;
    /** Ages in milliseconds after which a loaded ad is discarded. */
    public static long mDiscardBanner = 3600000;
    public static long mDiscardInterstitial = 3600000;
    public static long mDiscardNative = 3600000;
    public static long mDiscardMenu = 3600000;
    public static long mDiscardRewardVideo = 3600000;
    public static long mDiscardVideo = 3600000;
    public static int mNativeShowCount = 3;
    public static int mNativeMenuTemplateId = 1;
    public static int mMenuClickAreaNew = 0;
    public static int mMenuClickAreaOld = 0;

    /**
     * Every value is read as a long, and the int fields are narrowed with a cast, so a number
     * outside the int range wraps around.
     */
    public static void setConstants(JSONObject c) {
        mTryCacheTimes = (int) get(c, "tryCacheTimes", mTryCacheTimes);
        mDelayToNextCache = (int) get(c, "delayToNextCache", mDelayToNextCache);
        mAdLoadWaitingTime = get(c, "adLoadWaitingTime", mAdLoadWaitingTime);
        mVideoLoadWaitingTime = get(c, "videoLoadWaitingTime", mVideoLoadWaitingTime);
        mDiscardBanner = get(c, "discardBanner", mDiscardBanner);
        mDiscardInterstitial = get(c, "discardInterstitial", mDiscardInterstitial);
        mDiscardNative = get(c, "discardNative", mDiscardNative);
        mDiscardMenu = get(c, "discardMenu", mDiscardMenu);
        mDiscardRewardVideo = get(c, "discardRewardVideo", mDiscardRewardVideo);
        mDiscardVideo = get(c, "discardVideo", mDiscardVideo);
        mNativeShowCount = (int) get(c, "nativeShowCount", mNativeShowCount);
        mNativeMenuTemplateId = (int) get(c, "nativeMenuTemplateId", mNativeMenuTemplateId);
        mMenuClickAreaNew = (int) get(c, "menuClickAreaNew", mMenuClickAreaNew);
        mMenuClickAreaOld = (int) get(c, "menuClickAreaOld", mMenuClickAreaOld);
    }

    /**
     * getLong gives null for an absent key, which keeps the old value; for example
     * {"tryCacheTimes": 5} sets 5 and leaves every other field as it was.
     */
    private static long get(JSONObject c, String key, long value) {
        Long v = c.getLong(key);
        return v == null ? value : v;
    }

    public static void sendBidAdEvent(Activity activity, String type, String channel, String adId, double price) {
        // A bid event carries no scene.
        send("ad_bid", type, channel, adId, null, price);
    }

    public static void sendClickAdEvent(Activity activity, String type, String channel, String adId, String scene, double price) {
        send("ad_click", type, channel, adId, scene, price);
    }

    public static void sendPreShowEvent(String type, String channel, String adId, String scene, double price) {
        send("ad_preshow", type, channel, adId, scene, price);
    }

    public static void sendRewardAdEvent(Activity activity, String type, String channel, String adId, String scene, double price) {
        send("ad_reward", type, channel, adId, scene, price);
    }

    public static void sendShowAdEvent(Activity activity, String type, String channel, String adId, String scene, double price) {
        send("ad_show", type, channel, adId, scene, price);
    }

    /**
     * A fresh object is built for each event and turned into text before it goes to
     * ThinkingData.sendEvent.
     */
    private static void send(String event, String type, String channel, String adId, String scene, double price) {
        JSONObject fields = new JSONObject();
        fields.put("ad_type", type);
        fields.put("channel", channel);
        fields.put("ad_id", adId);
        fields.put("scene", scene);
        fields.put("price", price);
        ThinkingData.sendEvent(event, fields.toJSONString());
    }
}
