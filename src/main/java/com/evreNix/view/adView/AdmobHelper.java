/*
 * Initializes the Mobile Ads SDK at most once until destroy clears the flag, and builds ad
 * requests that carry AdMob network extras. init is synchronized and returns early while mInited
 * is set; destroy only resets the flag, so the next init runs the setup again. Both builder pairs
 * fill a Bundle and attach it to the request through AdMobAdapter.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.os.Bundle;

import com.evreNix.utils.AdUtil;
import com.custom.policy.Policy;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.Arrays;

public class AdmobHelper {
    public static volatile boolean mInited;
    public static synchronized void init(final Activity activity, String userid) {
        if (mInited){
            return;
        }
        // When AdUtil.debug is set, AdUtil.mAdmobTestDevice is registered as a test device before
        // the SDK starts.
        if (AdUtil.debug) {
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList(AdUtil.mAdmobTestDevice)).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
        MobileAds.initialize(activity);
        mInited = true;
    }

    public static  void destroy(){
        mInited = false;
    }

    public static PublisherAdRequest.Builder getAdaptiveBuilder(){
        return getAdaptiveBuilder(new Bundle());
    }

    public static AdRequest.Builder getBuilder(){
        return getBuilder(new Bundle());
    }
    public static PublisherAdRequest.Builder getAdaptiveBuilder(Bundle bundle)
    {

        // The passed bundle is changed in place: npa and rdp are set to "1" when
        // Policy.personalAds() is false.
        if (!Policy.personalAds()) {
            bundle.putString("npa", "1");
            bundle.putString("rdp", "1");
        }
        PublisherAdRequest.Builder builder;
        // Unlike getBuilder, this adds the test device whenever one is configured, whether or not
        // AdUtil.debug is set.
        if (AdUtil.mAdmobTestDevice != null) {
            builder = new PublisherAdRequest.Builder()
                    .addTestDevice(AdUtil.mAdmobTestDevice);
        } else {
            builder = new PublisherAdRequest.Builder();
        }
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        return builder;
    }



    public static AdRequest.Builder getBuilder(Bundle bundle)
    {

        if (!Policy.personalAds()) {
            bundle.putString("npa", "1");
            bundle.putString("rdp", "1");
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        return builder;
    }
}
