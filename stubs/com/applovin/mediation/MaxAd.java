// Plain stand-in for the AppLovin MAX SDK's MaxAd: a loaded ad and its revenue per impression (USD).
package com.applovin.mediation;

public class MaxAd {
    public double getRevenue() {
        return 0.001;
    }
}
