// Plain stand-in for the Facebook Audience Network SDK's initializer: nothing to set up here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
