/*
 * Keeps whether personalised ads are allowed in a private preferences file. init must run first:
 * before it, personalAds reads false and setPersonalAds does nothing; an unset key also reads
 * false.
 */
package com.custom.policy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's consent to personalised ads, kept in preferences.
 */
public class Policy {
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        sPrefs = context.getSharedPreferences("policy", Context.MODE_PRIVATE);
    }

    public static boolean personalAds() {
        return sPrefs != null && sPrefs.getBoolean("personal_ads", false);
    }

    public static void setPersonalAds(boolean personal) {
        if (sPrefs != null) {
            sPrefs.edit().putBoolean("personal_ads", personal).apply();
        }
    }
}
