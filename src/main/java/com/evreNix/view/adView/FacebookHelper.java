package com.evreNix.view.adView;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookHelper {
    public static volatile boolean mInited;

    /**
     * Initialises the Audience Network once until destroy clears the flag.
     */
    public static synchronized void init(Context context) {
        if (mInited) {
            return;
        }
        AudienceNetworkAds.initialize(context);
        mInited = true;
    }

    public static void destroy() {
        mInited = false;
    }
}
