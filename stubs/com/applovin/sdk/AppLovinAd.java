// Plain stand-in for the AppLovin SDK's AppLovinAd: an ad handed to the zone listeners.
package com.applovin.sdk;

public interface AppLovinAd {
}
